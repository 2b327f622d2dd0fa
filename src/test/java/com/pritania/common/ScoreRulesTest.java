/*
 * Checks the daily limits and side effects of rewarded ads, banner ads and points, on a fresh
 * MainActivity or exchange screen backed by the TestSupport backend. The tests raise the day's
 * watch count through ScoreManager.addTimes and ActiveCache.addCount instead of watching ads one
 * by one. They then drive the popups by their texts and read the outcome from ScoreManager,
 * ActiveCache and the ad records the backend keeps. adRecords reaches the backend's private list
 * through reflection and counts only the entries of the current user.
 */
package com.pritania.common;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.ActiveExchangeActivity;
import com.pritania.activity.MainActivity;
import com.pritania.cache.ActiveCache;
import com.pritania.cache.user.SpUser;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.ad.AdManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {
    /**
     * Toast shown once the day's 60 rewarded views are used up; the cap test waits for it after
     * each extra attempt.
     */
    private static final String CAP = "今日积分获取已达上限，明天再试";

    @After
    public void tearDown() {
        TestSupport.quiesce();
    }

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    private static MainActivity login() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Score and ad calls need a user, so each test waits until SpUser reports a login before
        // going on.
        TestSupport.idleUntil(SpUser::checkLogin);
        return main;
    }

    private static void pass() {
        // Advancing the main looper by 900 ms lets popups and delayed steps appear before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    }

    private static View popup() {
        return TestSupport.dialog().getWindow().getDecorView();
    }

    private static double score() {
        return ScoreManager.getInstance().getScore();
    }

    private static void waitToast(String text) {
        TestSupport.idleUntil(() -> ShadowToast.showedToast(text));
        // Resetting means the next wait needs a new toast with this text, not the one already
        // shown.
        ShadowToast.reset();
    }

    /** Ad records of this type and kind (impression or success) that the backend got for this user. */
    private static long adRecords(String type, String kind) {
        try {
            // The backend keeps its records in a private field, so the test reads that field by
            // reflection.
            Field f = Backend.class.getDeclaredField("adRecords");
            f.setAccessible(true);
            List<?> records = (List<?>) f.get(TestSupport.backend());
            String me = SpUser.getUserInfo().getId();
            long n = 0;
            for (int i = records.size() - 1; i >= 0; i--) {
                Map<?, ?> r = (Map<?, ?>) records.get(i);
                // A record counts only when user, type and kind all match; the loop runs from the
                // end, but the order does not change the total.
                n += me.equals(r.get("user")) && type.equals(r.get("type")) && kind.equals(r.get("kind")) ? 1 : 0;
            }
            return n;
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an unchecked error, so the test fails instead of going
            // on with a count of zero.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void sixtyRewardedAdsADayThenTheCapMessage() {
        MainActivity main = login();
        // With 59 views already recorded, the next ad is number 60, the last one of the day.
        for (int i = 0; i < 59; i++) {
            ScoreManager.getInstance().addTimes(main);
            ActiveCache.addCount();
        }
        main.findViewById(R.id.ll_get_score).performClick();
        pass();
        // The popup promises the bonus on the next view, which is the 60th.
        assertTrue(TestSupport.texts(popup()).containsAll(List.of("观看广告获取积分兑换福利", "再观看1次将获得“超暴击”积分")));
        TestSupport.click(popup(), "立即观看");
        TestSupport.idleUntil(() -> score() > 0);
        pass();
        double got = score();
        // The test accepts only a bonus of at least 50 points that is a multiple of 5, such as 50,
        // 55 or 60.
        assertTrue(got >= 50 && got % 5 == 0);
        assertTrue(TestSupport.texts(popup()).contains("今日活力值获取已达上限 已完成60/60"));

        View doubling = popup();
        ShadowToast.reset();
        // Three more ways to watch an ad are tried: the watch-video row, the doubling popup's
        // confirm and the get-points popup; each must end in the cap toast.
        main.findViewById(R.id.rl_watch_video).performClick();
        waitToast(CAP);
        doubling.findViewById(R.id.ll_confirm).performClick();
        waitToast(CAP);
        main.findViewById(R.id.ll_get_score).performClick();
        pass();
        TestSupport.click(popup(), "立即观看");
        waitToast(CAP);
        // None of the capped attempts changed the points, the view count or the activity value.
        assertEquals(got, score(), 0);
        assertEquals(60, ScoreManager.getInstance().getTimes(main));
        assertEquals(60, ActiveCache.getActive(), 0);
    }

    @Test
    public void rewardAdProviderFollowsTheDayCount() {
        MainActivity main = login();
        long pangolin = 0;
        // Each pair is a day count and whether an ad at that count adds a type 2 impression: 14
        // yes, 15 and 29 no, 30 and 44 yes, 45 and 59 no, 60 yes.
        for (long[] step : new long[][]{{14, 1}, {15, 0}, {29, 0}, {30, 1}, {44, 1}, {45, 0}, {59, 0}, {60, 1}}) {
            // Raises the count until it reaches the step; a count already at the step is left as
            // it is.
            while (ScoreManager.getInstance().getTimes(main) < step[0]) {
                ScoreManager.getInstance().addTimes(main);
            }
            int[] rewards = {0};
            AdManage.getInstance().showRewardAd(main, ConfigManager.getInstance().getVideo(), o -> rewards[0]++);
            TestSupport.idleUntil(() -> rewards[0] == 1);
            // The running total is copied into an effectively final local for the lambda; over the
            // eight steps it runs 1, 1, 1, 2, 3, 3, 3, 4.
            long expected = pangolin += step[1];
            TestSupport.idleUntil(() -> adRecords("2", "impression") >= expected);
        }
        TestSupport.settle(300);
        // After settling, exactly four type 2 impressions show that no other step added one.
        assertEquals(4, adRecords("2", "impression"));

        int[] rewards = {0};
        // An ad requested for a finished activity must not call back with a reward.
        main.finish();
        AdManage.getInstance().showRewardAd(main, ConfigManager.getInstance().getVideo(), o -> rewards[0]++);
        TestSupport.settle(300);
        assertEquals(0, rewards[0]);
    }

    @Test
    public void aTapOnABannerIsReportedOnceAndNotInterestedRemovesIt() {
        MainActivity main = login();
        FrameLayout layout = new FrameLayout(main);
        AdManage.getInstance().showBannerAd(main, ConfigManager.getInstance().getBanner(), layout);
        TestSupport.idleUntil(() -> layout.getChildCount() > 0);
        // The same banner is tapped twice, yet the backend must get only one type 5 success
        // record.
        TestSupport.click(layout, "广告");
        TestSupport.click(layout, "广告");
        TestSupport.idleUntil(() -> adRecords("5", "success") > 0);
        TestSupport.settle(300);
        assertEquals(1, adRecords("5", "success"));
        TestSupport.click(layout, "不感兴趣");
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void pointsWaitForALoginAndStayOnTheDevice() {
        Activity screen = Robolectric.buildActivity(ActiveExchangeActivity.class).setup().get();
        double[] total = {-1};
        // No user is logged in yet, so adding 30 points has to wait: the callback leaves -1
        // untouched and ScoreManager still holds 0.
        new ScoreModel().addScore(screen, ScoreModel.ID_ADD_SCORE_4, "30", ScoreModel.TYPE_SCORE_1, b -> total[0] = b.getAllScore());
        pass();
        assertEquals(-1, total[0], 0);
        assertEquals(0, score(), 0);

        // The tourist login in the popup lets the held request through, and the callback then
        // reports 30.
        popup().findViewById(R.id.iv_tourist).performClick();
        TestSupport.idleUntil(() -> total[0] == 30);
        assertTrue(SpUser.checkLogin());
        new ScoreModel().consumeScore(screen, "1", "12", b -> total[0] = b.getAllScore());
        // The consume callback has already run when consumeScore returns: 30 − 12 = 18, both in
        // the callback and in ScoreManager.
        assertEquals(18, total[0], 0);
        assertEquals(18, score(), 0);
    }
}
