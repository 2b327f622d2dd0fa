/*
 * Robolectric tests of the points features on MainActivity's Mine tab: ad videos, daily sign-in,
 * exchange codes, trading active value for points, sharing and binding a phone. Before each test,
 * setUp prepares the backend through TestSupport, launches MainActivity, waits until
 * SpUser.checkLogin holds, opens the Mine tab and keeps the MineFragment's view in mine. Steps go
 * through tap, which clicks and then advances the main looper 900 ms. Results are read from
 * ScoreManager, ActiveCache, toasts and the texts of the latest dialog through popup and texts.
 */
package com.pritania.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.MainActivity;
import com.pritania.cache.ActiveCache;
import com.pritania.cache.user.SpUser;
import com.pritania.common.ScoreManager;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.DateUtil;
import com.pritania.util.SPUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinePointsTest {
    /**
     * Rebuilt by setUp for every test, so the tests share no activity.
     */
    private MainActivity main;
    /**
     * Root view of the MineFragment in main's fragment list; tap(int) and label look ids up here,
     * so setUp must set it before either is used.
     */
    private View mine;

    @After
    public void tearDown() {
        TestSupport.quiesce();
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the Mine tab button is clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Mine tab is opened only once SpUser.checkLogin holds, so every test starts as a
        // logged-in user.
        TestSupport.idleUntil(SpUser::checkLogin);
        tap(main.findViewById(R.id.btnMine));
        // findFirst().get() throws if no MineFragment is attached, so the test fails here in setUp
        // rather than later on a null view.
        mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
    }

    private static void pass() {
        // Moves the main looper's clock on 900 ms and runs the tasks that fall due in that time,
        // so a popup posted with a shorter delay is showing before the test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    }

    private static void tap(View view) {
        view.performClick();
        pass();
    }

    private void tap(int id) {
        // Only views under the Mine tab can be found this way; views in dialogs or other
        // activities go through tap(View).
        tap(mine.findViewById(id));
    }

    private static View popup() {
        // Decor view of the dialog that TestSupport.dialog returns; because that value can be
        // null, calling this with no dialog open throws NullPointerException.
        return TestSupport.dialog().getWindow().getDecorView();
    }

    private static List<String> texts() {
        return TestSupport.texts(popup());
    }

    private static boolean shows(View root, String part) {
        return TestSupport.texts(root).stream().anyMatch(t -> t.contains(part));
    }

    private static double score() {
        return ScoreManager.getInstance().getScore();
    }

    private static void waitToast(String text) {
        // The text must match exactly. Resetting afterwards means a later waitToast with the same
        // text cannot be satisfied by this toast.
        TestSupport.idleUntil(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    private static void enter(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private String label(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void watchVideoAddsPointsThenDoubleAndLoopPopupsAddMore() {
        tap(R.id.rl_watch_video);
        TestSupport.idleUntil(() -> score() > 0);
        double first = score();
        // The popup shows the amount as a whole number, so a first score of 12.0 is looked for as
        // "12".
        assertTrue(texts().containsAll(List.of("立即翻倍", (int) first + "", "活力值+1 已完成1/60", "广告")));

        tap(popup().findViewById(R.id.ll_confirm));
        // The doubling is checked exactly: a first payment of 12 must bring the score to 24.
        TestSupport.idleUntil(() -> score() == 2 * first);
        // The extra pass gives the next popup time to show before its texts are read.
        pass();
        assertTrue(texts().containsAll(List.of("继续获得积分", (int) (2 * first) + "", "活力值+1 已完成2/60")));

        tap(popup().findViewById(R.id.ll_confirm));
        TestSupport.idleUntil(() -> score() > 2 * first);
        pass();
        // This popup shows only what the third step added, the total minus the doubled first
        // amount; with a total of 31 after 24 it must show "7".
        assertTrue(texts().containsAll(List.of("继续获得积分", (int) (score() - 2 * first) + "", "活力值+1 已完成3/60")));
        assertEquals(ScoreManager.getInstance().getScoreStr(), label(R.id.tv_score));
        // All three videos must appear both in ScoreManager's count for main and as an active
        // value of 3.
        assertEquals(3, ScoreManager.getInstance().getTimes(main));
        assertEquals(3, ActiveCache.getActive(), 0);
    }

    @Test
    public void signInPaysTheFirstDayAndMarksTheDialog() {
        tap(R.id.iv_sign_in);
        View sign = popup();
        // A new user has signed in on 0 days; the dialog lists the 5-point first-day reward and
        // the 266-point seventh-day prize.
        assertTrue(TestSupport.texts(sign).containsAll(List.of("已签到0天\n连续签到7天领取大奖", "5", "266", "7天")));

        TestSupport.click(sign, "立即签到");
        TestSupport.idleUntil(() -> score() == 5);
        pass();
        assertTrue(texts().containsAll(List.of("继续获得积分", "5")));
        // The sign-in dialog is still open behind the result popup; its button has turned to the
        // signed state and its count reads 1.
        assertTrue(TestSupport.texts(sign).containsAll(List.of("已签到", "已签到1天\n连续签到7天领取大奖")));
    }

    /**
     * Stores a last sign-in date daysAgo days back and a streak of days, signs in through the
     * dialog and returns the points gained. For example, signIn(1, 6) makes yesterday the sixth
     * day, so today counts as day seven.
     */
    private double signIn(int daysAgo, long days) {
        Calendar last = Calendar.getInstance();
        // Adding a negative amount moves the date back, so 1 means yesterday and 2 leaves a full
        // day out.
        last.add(Calendar.DATE, -daysAgo);
        SPUtils.put(main, "sign_in_date", DateUtil.format("yyyyMMdd", last.getTime()));
        SPUtils.put(main, "sign_in_days", days);
        double before = score();
        tap(R.id.iv_sign_in);
        TestSupport.click(popup(), "立即签到");
        // Waits only for the score to rise, so the returned amount is whatever this one sign-in
        // paid.
        TestSupport.idleUntil(() -> score() > before);
        return score() - before;
    }

    @Test
    public void signInOnceADayWithASevenDayStreak() {
        // Yesterday as day 6 makes today day 7, which pays the 266 prize.
        assertEquals(266, signIn(1, 6), 0);
        tap(R.id.iv_sign_in);
        View sign = popup();
        assertTrue(TestSupport.texts(sign).contains("已签到7天\n连续签到7天领取大奖"));
        // Tapping the already-signed button only brings a notice; the score stays at 266.
        TestSupport.click(sign, "已签到");
        assertTrue(shows(popup(), "您已签到"));
        assertEquals(266, score(), 0);

        // After a full streak of 7, the next day pays the first-day 5 again.
        assertEquals(5, signIn(1, 7), 0);
        // A two-day gap breaks a streak of 3, so only the first-day 5 is paid.
        assertEquals(5, signIn(2, 3), 0);
    }

    @Test
    public void exchangeCodeAddsItsPoints() {
        tap(R.id.ll_score_exchange);
        // The code is typed with spaces around it and must still be accepted, paying 500.
        enter(popup(), R.id.et_score_code, " PRT500B2 ");
        TestSupport.click(popup(), "兑换");
        TestSupport.idleUntil(() -> score() == 500);
        pass();
        assertTrue(texts().containsAll(List.of("继续获得积分", "500")));
    }

    @Test
    public void exchangeDialogClosedBeforeTheAnswerStillShowsThePoints() {
        tap(R.id.ll_score_exchange);
        View dialog = popup();
        enter(dialog, R.id.et_score_code, "PRT888C3");
        // Exchange and close run back to back with no looper time in between, so the dialog is
        // gone before the answer comes back; the reward popup must still appear.
        dialog.findViewById(R.id.btn_exchange).performClick();
        dialog.findViewById(R.id.iv_close).performClick();
        // Runs the fragment transaction left pending by the close before the test waits for the
        // score.
        main.getSupportFragmentManager().executePendingTransactions();
        TestSupport.idleUntil(() -> score() == 888);
        pass();
        assertTrue(texts().containsAll(List.of("继续获得积分", "888")));
    }

    @Test
    public void exchangeCodeMustBeGivenKnownAndUnused() {
        tap(R.id.ll_score_exchange);
        View dialog = popup();
        // A blank code and an unknown code each give their own toast; waitToast clears the toast
        // record between the two cases.
        for (String[] c : new String[][]{{"  ", "请输入兑换码~"}, {"NOPE-0", "卡密不存在，请检查后再试"}}) {
            enter(dialog, R.id.et_score_code, c[0]);
            TestSupport.click(dialog, "兑换");
            waitToast(c[1]);
        }
        enter(dialog, R.id.et_score_code, "PRT100A1");
        TestSupport.click(dialog, "兑换");
        TestSupport.idleUntil(() -> score() == 100);

        // Using the same code again in a new dialog is refused, and the score stays at 100.
        tap(R.id.ll_score_exchange);
        enter(popup(), R.id.et_score_code, "PRT100A1");
        TestSupport.click(popup(), "兑换");
        waitToast("该卡密已被使用");
        assertEquals(100, score(), 0);
    }

    @Test
    public void activeValueBuysPointsAndItsRulesShow() {
        ActiveCache.saveActive(130);
        tap(R.id.tv_active_exchange);
        Activity exchange = TestSupport.next(main);
        View screen = exchange.getWindow().getDecorView();
        assertTrue(TestSupport.texts(screen).contains("130"));

        TestSupport.click(screen, "活跃度规则");
        assertTrue(texts().contains("什么是活力值？"));
        TestSupport.click(popup(), "我知道了");
        // Dismissing the rules leaves no dialog open.
        assertNull(TestSupport.dialog());

        tap(exchange.findViewById(R.id.alipay_300));
        TestSupport.click(popup(), "确定");
        assertEquals("恭喜您兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, score(), 0);
        // The remaining 10 must show on the exchange screen and in the Mine tab's tv_active.
        assertTrue(TestSupport.texts(screen).contains("10"));
        assertEquals("10", label(R.id.tv_active));
    }

    @Test
    public void notEnoughActiveIsRefusedOnTheTileAndOnConfirm() {
        ActiveCache.saveActive(100);
        // Tapping tv_active opens the same exchange screen as tv_active_exchange.
        tap(R.id.tv_active);
        Activity exchange = TestSupport.next(main);
        // The latest dialog is recorded so assertSame can prove that the too-costly wechat_100
        // tile only toasted and opened no new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        tap(exchange.findViewById(R.id.wechat_100));
        assertEquals("活力值不足，无法兑换", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());

        // The alipay_100 dialog opens while 100 active value is still enough. Dropping the value
        // to 30 before confirming shows the check is made again on confirm, which refuses and
        // spends nothing.
        tap(exchange.findViewById(R.id.alipay_100));
        ShadowToast.reset();
        ActiveCache.saveActive(30);
        TestSupport.click(popup(), "确定");
        assertEquals("活力值不足，无法兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(0, score(), 0);
        assertEquals(30, ActiveCache.getActive(), 0);
    }

    @Test
    public void activeRulesOpenFromMine() {
        tap(R.id.iv_what_active);
        assertTrue(shows(popup(), "每观看一次广告视频，活力值+1，每天最多获得60活力值"));
        TestSupport.click(popup(), "我知道了");
        assertNull(TestSupport.dialog());
    }

    @Test
    public void shareRaisesTheCritRate() {
        tap(R.id.iv_what_rate);
        TestSupport.click(popup(), "去分享");
        TestSupport.idleUntil(() -> ScoreManager.getInstance().getRate(main) > 0);
        pass();
        float rate = ScoreManager.getInstance().getRate(main) / 10f;
        assertTrue(texts().contains("恭喜您获得了 " + rate + "% 暴击率"));
        assertEquals(rate + "%", label(R.id.tv_rate));
    }

    @Test
    public void shareTheAppForPoints() {
        tap(R.id.rl_share_app);
        TestSupport.idleUntil(() -> score() > 0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        pass();
        assertTrue(score() <= 20);
        assertTrue(texts().containsAll(List.of("继续获得积分", (int) score() + "")));
        assertFalse(shows(popup(), "活力值"));
    }

    @Test
    public void fiveSharesOfEachKindADay() {
        for (int i = 0; i < 5; i++) {
            double before = score();
            tap(R.id.rl_share_app);
            TestSupport.idleUntil(() -> score() > before);
            int rate = ScoreManager.getInstance().getRate(main);
            tap(R.id.iv_what_rate);
            TestSupport.click(popup(), "去分享");
            TestSupport.idleUntil(() -> ScoreManager.getInstance().getRate(main) > rate);
        }
        double score = score();
        int rate = ScoreManager.getInstance().getRate(main);
        // Clears earlier toasts so waitToast cannot match one from before the limit.
        ShadowToast.reset();
        tap(R.id.rl_share_app);
        waitToast("今日分享已达上限~");
        tap(R.id.iv_what_rate);
        TestSupport.click(popup(), "去分享");
        waitToast("今日分享已达上限~");
        assertEquals(score, score(), 0);
        assertEquals(rate, ScoreManager.getInstance().getRate(main));
    }

    @Test
    public void aCancelledAppShareCountsAgainstTheDailyLimit() throws Exception {
        tap(R.id.rl_share_app);
        TestSupport.idleUntil(() -> score() > 0);
        Field listener = UmSharePlug.class.getDeclaredField("mMUmShareListener");
        listener.setAccessible(true);
        UmShareListener share = (UmShareListener) listener.get(UmSharePlug.getInstance());
        for (int i = 0; i < 4; i++) {
            share.onCancel(SHARE_MEDIA.QQ);
        }
        pass();
        // The score is taken after the looper has run, so it includes anything the first five
        // attempts paid.
        double score = score();
        share.onCancel(SHARE_MEDIA.QQ);
        pass();
        assertEquals("今日分享已达上限~", ShadowToast.getTextOfLatestToast());
        assertEquals(score, score(), 0);
    }

    @Test
    public void bindPhoneGivesFiveHundredPoints() {
        tap(R.id.rl_bind_phone);
        Activity bind = TestSupport.next(main);
        // Builds an 11-digit number from 139 and the last eight digits of nanoTime: 1234567890123
        // gives 13967890123. This way repeated runs against the same backend seldom reuse a
        // number.
        String phone = String.format("139%08d", System.nanoTime() % 100_000_000L);
        enter(bind.getWindow().getDecorView(), R.id.et_phone, phone);
        tap(bind.findViewById(R.id.btn_bind));
        TestSupport.idleUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, SpUser.getUserInfo().getPhone());

        // Hands bind's result code and intent to main as the answer to its starting intent; the
        // 500-point popup is checked only after this.
        shadowOf(main).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        pass();
        assertEquals(500, score(), 0);
        assertTrue(texts().containsAll(List.of("继续获得积分", "500")));
    }

    @Test
    public void phoneMustBeGivenAndValidAndIsBoundOnce() {
        tap(R.id.rl_bind_phone);
        Activity bind = TestSupport.next(main);
        for (String[] c : new String[][]{{" ", "请输入手机号"}, {"12345678901", "请输入正确的手机号"}}) {
            enter(bind.getWindow().getDecorView(), R.id.et_phone, c[0]);
            tap(bind.findViewById(R.id.btn_bind));
            // A blank number and a malformed number each give their own toast and leave the bind
            // screen open.
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(bind.isFinishing());
        }

        // With a phone already saved, the tap brings a notice and starts no activity: the next
        // started intent is the same one as before the tap.
        SpUser.saveUserInfo(SpUser.getUserInfo().setPhone("13900000000"));
        Intent started = shadowOf(main).peekNextStartedActivity();
        tap(R.id.rl_bind_phone);
        assertTrue(shows(popup(), "您已绑定"));
        assertSame(started, shadowOf(main).peekNextStartedActivity());
    }
}
