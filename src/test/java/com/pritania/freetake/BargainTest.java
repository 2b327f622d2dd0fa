/*
 * Robolectric tests of the bargain flow. Each test opens FreeTakeActivity, taps a list row to
 * reach ChopAKnifeForSelfActivity, then clicks buttons and waits for toasts, dialogs and TextView
 * contents to show the expected state. Setup and most helpers come from LuckDrawTest, so both
 * classes start the same way, and most tests begin with a fresh tourist from newUser. The private
 * helpers bargain, help and text cover three steps: opening a bargain by its list name, the
 * owner's own help with its success toast, and reading a TextView by id.
 */
package com.pritania.freetake;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.activity.ChopAKnifeForSelfActivity;
import com.pritania.activity.FreeTakeActivity;
import com.pritania.cache.user.SpUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.pritania.TestSupport.click;
import static com.pritania.TestSupport.dialog;
import static com.pritania.TestSupport.idleUntil;
import static com.pritania.TestSupport.quiesce;
import static com.pritania.TestSupport.settle;
import static com.pritania.TestSupport.texts;
import static com.pritania.freetake.LuckDrawTest.clickRow;
import static com.pritania.freetake.LuckDrawTest.newUser;
import static com.pritania.freetake.LuckDrawTest.root;
import static com.pritania.freetake.LuckDrawTest.shows;
import static com.pritania.freetake.LuckDrawTest.started;
import static com.pritania.freetake.LuckDrawTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One's own bargain, its speed-up share, and the free-take lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BargainTest {

    @After
    public void tearDown() {
        quiesce();
    }

    @Before
    public void setUp() {
        // The same start as LuckDrawTest, which starts the backend and stores the disclaimer as
        // agreed, so these screens open without that prompt.
        LuckDrawTest.start();
    }

    @Test
    public void ownBargainIsHelpedTwiceThenTheButtonSpeedsItUp() {
        // A fresh tourist has no bargain yet, so the screen opens on a new one with nothing taken:
        // 0.0 of the full 100.0.
        newUser();
        Activity chop = bargain("100元现金红包");
        assertTrue(texts(root(chop)).containsAll(List.of(SpUser.getUserInfo().getName(), "100元现金红包", "已领取", "元，还差", "元可提现", "0.0", "100.0")));
        idleUntil(() -> text(chop, R.id.tv_time).endsWith(" 后结束") && shows(chop, "砍价成功"));
        help(chop);
        idleUntil(() -> shows(chop, "为你助力"));
        // The amount cut so far. With a cut of 23.45, the progress bar must read 23 because the
        // int cast truncates, and the amount still needed must read 76.55.
        double cut = Double.parseDouble(text(chop, R.id.tv_now_money));
        assertTrue(cut > 0);
        assertEquals((int) cut, ((ProgressBar) chop.findViewById(R.id.progress)).getProgress());
        assertEquals(100 - cut, Double.parseDouble(text(chop, R.id.tv_need_money)), 0.001);
        // One help from the owner leaves the button unchanged, because the refusal checked in
        // aHelpTheServerRefusesShowsItsMessage only comes after the second.
        assertEquals("砍一刀", text(chop, R.id.tv_knife));
        click(root(chop), "邀请好友暴击");
        toast("分享成功");
        // After the share, the knife button must still read 砍一刀 once pending work has run. The
        // dialog that stays open is dismissed so it does not cover the next taps.
        quiesce();
        assertEquals("砍一刀", text(chop, R.id.tv_knife));
        dialog().dismiss();
        // The owner's second help uses up their own cuts, so the same button turns into the
        // speed-up share.
        help(chop);
        idleUntil(() -> "加速砍价".equals(text(chop, R.id.tv_knife)));
        chop.findViewById(R.id.btn_help_for_friends).performClick();
        toast("分享成功");
        idleUntil(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("加速成功"));
    }

    @Test
    public void speedUpShareShowsTheCutAndSharesAgain() {
        newUser();
        Activity chop = bargain("10000金币");
        // Coin bargains label the amounts 已砍 and 金币，还差, where the cash bargain uses 已领取.
        assertTrue(texts(root(chop)).containsAll(List.of("10000金币", "已砍", "金币，还差")));
        click(root(chop), "邀请好友暴击");
        toast("分享成功");
        // Nothing has been cut yet on this new bargain, so the speed-up dialog shows 0.0.
        idleUntil(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).containsAll(List.of("加速成功", "0.0", "继续分享加速")));
        Dialog first = dialog();
        // The share toast that follows has the same text as the last one, so the toast history is
        // cleared first. Without that, the wait for it would succeed at once.
        ShadowToast.reset();
        click(first.getWindow().getDecorView(), "继续分享加速");
        assertFalse(first.isShowing());
        toast("分享成功");
        // The second share must open a new dialog, not show the first one again.
        idleUntil(() -> dialog() != null);
        assertNotSame(first, dialog());
    }

    @Test
    public void leavingTheBargainStopsItsCountdown() {
        newUser();
        Activity list = Robolectric.buildActivity(FreeTakeActivity.class).setup().get();
        idleUntil(() -> shows(list, "100元现金红包"));
        clickRow(list, "100元现金红包");
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The started intent is built into a controller here, not through started(), so the test
        // can drive the screen's lifecycle to destroy.
        ActivityController<ChopAKnifeForSelfActivity> chop = Robolectric.buildActivity(ChopAKnifeForSelfActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        TextView time = chop.get().findViewById(R.id.tv_time);
        idleUntil(() -> time.getText().toString().endsWith(" 后结束"));
        chop.pause().stop().destroy();
        // The countdown text is blanked after the screen is destroyed. A timer that was still
        // ticking would write " 后结束" text again within the 1.5 s settle, so an empty text shows it
        // stopped.
        time.setText("");
        settle(1500);
        assertEquals("", time.getText().toString());
    }

    @Test
    public void freeTakeListsWaitingDrawsAndBargainsWithTheirRules() {
        // No newUser here, and tapping a draw row is expected to ask for login.
        Activity list = Robolectric.buildActivity(FreeTakeActivity.class).setup().get();
        idleUntil(() -> shows(list, "电动牙刷") && shows(list, "100元现金红包"));
        // The waiting draw 平板电脑 shows its head count 10. The bargains show their prices as 100.0元
        // and 10000.0金币.
        assertTrue(texts(root(list)).containsAll(List.of("抽奖", "砍价", "全部", "平板电脑", "10", "100.0元", "10000金币", "10000.0金币")));
        // 500元购物卡 is the opened draw that the past-draws tests find, and opened draws are left out
        // of this list.
        assertFalse(shows(list, "500元购物卡"));
        click(root(list), "活动规则");
        idleUntil(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("砍价规则"));
        Dialog rule = dialog();
        rule.findViewById(R.id.iv_close).performClick();
        idleUntil(() -> !rule.isShowing());
        clickRow(list, "平板电脑");
        idleUntil(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("登录"));
    }

    @Test
    public void aHelpTheServerRefusesShowsItsMessage() {
        newUser();
        Activity stale = bargain("100元现金红包");
        // Two screens on the same bargain. Helps made on the second screen leave the first one
        // showing 砍一刀, so its click is decided by the server's two-help limit, not by the screen's
        // state.
        Activity chop = bargain("100元现金红包");
        help(chop);
        idleUntil(() -> shows(chop, "为你助力"));
        help(chop);
        idleUntil(() -> "加速砍价".equals(text(chop, R.id.tv_knife)));
        stale.findViewById(R.id.btn_help_for_friends).performClick();
        toast("您已经砍过两刀了，快邀请好友帮忙吧");
        assertEquals("砍一刀", text(stale, R.id.tv_knife));
    }

    /** One's own bargain of the activity, opened from the free-take bargain list. */
    private static Activity bargain(String name) {
        Activity list = Robolectric.buildActivity(FreeTakeActivity.class).setup().get();
        idleUntil(() -> shows(list, name));
        clickRow(list, name);
        Activity chop = started(list);
        // The row must lead to the owner's bargain screen, not to another activity such as a login
        // screen.
        assertEquals(ChopAKnifeForSelfActivity.class, chop.getClass());
        return chop;
    }

    private static void help(Activity chop) {
        // Both of the owner's helps show the same success toast. Clearing the toast history first
        // keeps an earlier help's toast from satisfying this wait.
        ShadowToast.reset();
        chop.findViewById(R.id.btn_help_for_friends).performClick();
        toast("哇偶，距离现金红包又更近一步了呢~~~");
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is not in the layout or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
