/*
 * Robolectric tests of the Welfare tab: its catalogue, type filter and tabs, the winners marquee,
 * and exchanging prizes and paid content, plus link rows and the official-account row. The public
 * static helpers (openMain, welfare, tab, tapRow, find, dialogTexts, toast) can be used from other
 * test classes. find searches the view tree depth-first for a visible TextView with exactly the
 * given text, and tapRow climbs from there to the RecyclerView row and clicks it. The qualifier
 * sets a 3000dp-tall screen; points seeds SpScore and ActiveCache before each exchange.
 */
package com.pritania.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.H5Activity;
import com.pritania.activity.MainActivity;
import com.pritania.cache.ActiveCache;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.user.SpUser;
import com.pritania.entity.Type;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class WelfareTest {
    private MainActivity main;
    private View root;

    @After
    public void tearDown() {
        TestSupport.quiesce();
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        // Every test starts from a MainActivity whose first Welfare page has loaded, with root as
        // that fragment's view.
        main = openMain();
        root = welfare(main);
    }

    /** MainActivity after its tourist login, with the Welfare tab's first page loaded. */
    public static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the login and the first catalogue page, marked by the 蓝牙耳机 row. The empty
        // loop then drains the intents started at launch.
        TestSupport.idleUntil(() -> SpUser.checkLogin() && find(welfare(main), "蓝牙耳机") != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    public static View welfare(FragmentActivity activity) {
        // Returns the view of the first WelfareFragment found, or null if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelfareFragment) return f.getView();
        }
        return null;
    }

    public static void tab(View welfare, int index, String row) {
        ((TabLayout) welfare.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // The given row text is waited for as the sign that the selected tab's page has loaded.
        TestSupport.idleUntil(() -> find(welfare, row) != null);
    }

    /** Taps the list row that shows the text. */
    public static void tapRow(View root, String text) {
        // Throws NullPointerException if the text is not shown.
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        TestSupport.settle(100);
    }

    public static View find(View v, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden or filtered rows
        // are not found.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        // contentEquals needs the whole text to match; a substring does not count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static List<String> dialogTexts() {
        return TestSupport.texts(TestSupport.dialog().getWindow().getDecorView());
    }

    public static String toast() {
        // The 50 ms settle lets a toast posted from a callback appear first.
        TestSupport.settle(50);
        return ShadowToast.getTextOfLatestToast();
    }

    private void points(double score, double active) {
        // Seeds the cached points and active value that the exchange checks read.
        SpScore.saveScore(score);
        ActiveCache.saveActive(active);
    }

    @Test
    public void catalogueShowsFirstTypeTabsRowsAndSecondTypeFilter() {
        List<String> shown = TestSupport.texts(root);
        assertTrue(shown.containsAll(List.of("热门兑换", "学习资料", "蓝牙耳机", "3000", "已兑128", "获取积分",
                "视频会员周卡", "马上兑换", "已兑100000+", "关注公众号获积分卡", "平板电脑")));
        // A new user's score shows as "0".
        assertEquals("0", ((TextView) root.findViewById(R.id.tv_score)).getText().toString());

        Spinner spinner = root.findViewById(R.id.spinner_select);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Spinner index 1 hides the video card row but keeps both goods; index 2 hides the
        // earphones. Back at 0, the five "积分" labels return.
        spinner.setSelection(1);
        TestSupport.idleUntil(() -> find(root, "视频会员周卡") == null);
        assertTrue(find(root, "蓝牙耳机") != null && find(root, "平板电脑") != null);

        spinner.setSelection(2);
        TestSupport.idleUntil(() -> find(root, "蓝牙耳机") == null);
        spinner.setSelection(0);
        TestSupport.idleUntil(() -> TestSupport.texts(root).stream().filter("积分"::equals).count() == 5);

        tab(root, 1, "经典小说合集");
        assertTrue(TestSupport.texts(root).containsAll(List.of("摄影入门课", "Excel 实战课程", "手机剪辑课程")));
        // The second tab's spinner is filled later, so the test waits until its third item is
        // titled 电子书.
        TestSupport.idleUntil(() -> "电子书".equals(((Type) spinner.getAdapter().getItem(2)).getTitle()));
    }

    @Test
    public void aListAskedBeforeThePageIsSetUpDoesNotCrash() {
        // The global first type id is set to "1" and restored in finally so other tests keep
        // theirs. The test passes if setSecondTypeId on a fragment never attached, and the work
        // after it, do not throw.
        String first = BaseApplication.WELFARE_FIRST_TYPE_ID;
        BaseApplication.WELFARE_FIRST_TYPE_ID = "1";
        try {
            ProductFragment.newInstance("1", "").setSecondTypeId("", false);
            TestSupport.quiesce();
        } finally {
            BaseApplication.WELFARE_FIRST_TYPE_ID = first;
        }
    }

    @Test
    public void marqueeShowsWinnersAndShowcaseListsThem() {
        String name = SpUser.getUserInfo().getName();
        // Waits for a marquee line of the form user, seconds ago, points; then the title's right
        // action opens ExchangeDetailActivity, which lists the current user's name.
        TestSupport.idleUntil(() -> TestSupport.texts(root).stream().anyMatch(t -> t.matches("用户.+运气爆棚，\\d+秒前获得\\d+积分")));
        root.findViewById(R.id.tv_title_right).performClick();
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity showcase = TestSupport.next(main);
        assertEquals(ExchangeDetailActivity.class, showcase.getClass());
        TestSupport.settle(100);
        assertTrue(TestSupport.texts(showcase.getWindow().getDecorView()).containsAll(List.of("兑换详情", name)));
    }

    @Test
    public void qqPrizeTakesPointsAndActiveAfterAQqNumber() {
        // The prize costs 3000 points and 420 active value, so 5000 and 500 drop to 2000 and 80.
        // Confirming without a QQ number only toasts and takes nothing.
        points(5000, 500);
        tapRow(root, "蓝牙耳机");
        assertTrue(dialogTexts().contains("确定花3000.0积分兑换蓝牙耳机吗?"));
        TestSupport.click(TestSupport.dialog().getWindow().getDecorView(), "确定兑换");
        assertEquals("请填写您的QQ号，否则客服无法联系发放所兑换的宝贝", toast());
        assertEquals(5000, SpScore.getScore(), 0);

        ((EditText) TestSupport.dialog().findViewById(R.id.etQQ)).setText("12345678");
        TestSupport.click(TestSupport.dialog().getWindow().getDecorView(), "确定兑换");
        assertEquals("恭喜您兑换成功^_^\n客服将在48小时内审核后联系您发放宝贝，请耐心等待", toast());
        assertNull(TestSupport.dialog());
        assertEquals(2000, SpScore.getScore(), 0);
        assertEquals(80, ActiveCache.getActive(), 0);
        assertEquals("2000", ((TextView) root.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void qqPrizeOfALoggedOutUserTakesNoActiveBeforeTheExchange() {
        // After the user is cleared, confirming and then closing leaves 500 active value and 5000
        // points, so nothing is taken before an exchange succeeds.
        points(5000, 500);
        SpUser.clear();
        tapRow(root, "蓝牙耳机");
        ((EditText) TestSupport.dialog().findViewById(R.id.etQQ)).setText("12345678");
        TestSupport.click(TestSupport.dialog().getWindow().getDecorView(), "确定兑换");
        TestSupport.settle(50);
        TestSupport.dialog().findViewById(R.id.iv_close).performClick();
        assertEquals(500, ActiveCache.getActive(), 0);
        assertEquals(5000, SpScore.getScore(), 0);
    }

    @Test
    public void qqPrizeRefusesLimitedRowsAndTooFewPointsOrActive() {
        // A limited row only toasts. 2999 points or 419 active value is refused as soon as the row
        // is tapped.
        tapRow(root, "平板电脑");
        assertEquals("更多宝贝敬请期待", toast());

        points(2999, 500);
        tapRow(root, "蓝牙耳机");
        assertTrue(dialogTexts().contains("积分不足，观看视频可以赚取积分"));
        TestSupport.dialog().findViewById(R.id.btn_quit).performClick();

        points(3000, 419);
        tapRow(root, "蓝牙耳机");
        assertTrue(dialogTexts().contains("兑换需要扣除420活力值，您当前活力值不足，加油奥力给~"));
        TestSupport.dialog().dismiss();

        points(3000, 420);
        tapRow(root, "蓝牙耳机");
        ((EditText) TestSupport.dialog().findViewById(R.id.etQQ)).setText("12345678");
        // Points dropping to 2999 after the dialog opened are caught on confirm, leaving both
        // values as they were.
        SpScore.saveScore(2999);
        TestSupport.click(TestSupport.dialog().getWindow().getDecorView(), "确定兑换");
        assertEquals("账户积分不足，无法兑换", toast());
        assertEquals(2999, SpScore.getScore(), 0);
        assertEquals(420, ActiveCache.getActive(), 0);
    }

    @Test
    public void paidContentUnlocksOnceThenOpensDirectly() {
        tab(root, 1, "经典小说合集");
        // The content costs 80, so 100 leaves 20, and H5Activity opens on the novels page.
        points(100, 0);
        tapRow(root, "经典小说合集");
        assertTrue(dialogTexts().contains("确定花80.0积分兑换经典小说合集吗?"));
        TestSupport.click(TestSupport.dialog().getWindow().getDecorView(), "确定兑换");
        assertEquals("恭喜您兑换成功^_^", toast());
        assertEquals(20, SpScore.getScore(), 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(H5Activity.KEY_URL).endsWith("/static/html/novels.html"));

        ShadowToast.reset();
        // A second tap opens the page directly, with no dialog, no toast and no charge.
        tapRow(root, "经典小说合集");
        assertNull(TestSupport.dialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(H5Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20, SpScore.getScore(), 0);
    }

    @Test
    public void paidContentRefusesTooFewPointsAndSendsBaiduCodeToTheInstallPrompt() {
        tab(root, 1, "摄影入门课");
        // Exactly 120 is enough: 119 is refused both when the row is tapped and, if the points
        // drop after the dialog opened, on confirm.
        points(119, 0);
        tapRow(root, "摄影入门课");
        assertTrue(dialogTexts().contains("积分不足，观看视频可以赚取积分"));
        TestSupport.dialog().findViewById(R.id.btn_quit).performClick();

        points(120, 0);
        tapRow(root, "摄影入门课");
        SpScore.saveScore(119);
        TestSupport.click(TestSupport.dialog().getWindow().getDecorView(), "确定兑换");
        assertEquals("账户积分不足，无法兑换", toast());

        // After paying all 120, the share link goes to the clipboard and a prompt offers to
        // install the app that opens it.
        SpScore.saveScore(120);
        TestSupport.click(TestSupport.dialog().getWindow().getDecorView(), "确定兑换");
        assertEquals(0, SpScore.getScore(), 0);
        assertTrue(dialogTexts().contains("您还没有安装百度网盘哦~~~\n点击确认可前往安装"));
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pan.baidu.example/s/1photo", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void linkedRowOpensItsPageInTheBrowser() {
        // A link row starts an ACTION_VIEW intent for its page instead of an exchange.
        tapRow(root, "视频会员周卡");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/static/html/vip.html"));
    }

    @Test
    public void officialAccountRowCopiesTheAccountName() {
        // The dialog shows the account name, and its copy button puts that name on the clipboard.
        tapRow(root, "pritania_fuli");
        assertTrue(dialogTexts().contains("pritania_fuli"));
        TestSupport.click(TestSupport.dialog().getWindow().getDecorView(), "复制");
        assertEquals("微信公众号名称已复制到粘贴板~", toast());
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pritania_fuli", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
