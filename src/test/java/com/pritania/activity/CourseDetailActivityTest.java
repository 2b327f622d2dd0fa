/*
 * Tests for the course detail screen, which is reached by tapping a course row on the welfare page
 * or the picture page, with the local backend answering the app's requests. Each test opens the
 * main screen in setUp and sets the point balance in SpScore itself. It then drives the pay button
 * and its dialogs, and checks what comes back: the deducted balance, the button label changing
 * from exchange to go, and the address given to the H5Activity intent that is started.
 */
package com.pritania.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.cache.score.SpScore;
import com.pritania.fragment.PicFragment;
import com.pritania.fragment.WelfareTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.pritania.fragment.WelfareTest.dialogTexts;
import static com.pritania.fragment.WelfareTest.find;
import static com.pritania.fragment.WelfareTest.tab;
import static com.pritania.fragment.WelfareTest.tapRow;
import static com.pritania.fragment.WelfareTest.toast;
import static com.pritania.fragment.WelfareTest.welfare;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run on a 400dp-wide, 3000dp-tall device configuration, so a page lays out far more list
 * rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CourseDetailActivityTest {
    /**
     * A fresh main screen for each test, opened in setUp through the welfare test helpers.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        // Waits for OkHttp calls still in flight, so that a late answer cannot reach the next
        // test.
        TestSupport.quiesce();
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        main = WelfareTest.openMain();
    }

    /**
     * Opens a course from the second welfare tab. The balance is saved before the row is tapped,
     * so the detail screen already reads it while being built: the first test sees 100 shown. The
     * helper fails unless the activity started is CourseDetailActivity.
     */
    private Activity course(String name, double points) {
        View root = welfare(main);
        tab(root, 1, name);
        SpScore.saveScore(points);
        tapRow(root, name);
        Activity course = TestSupport.next(main);
        assertEquals(CourseDetailActivity.class, course.getClass());
        return course;
    }

    private static String pay(Activity course) {
        return ((TextView) course.findViewById(R.id.btn_pay)).getText().toString();
    }

    /**
     * The 100 ms settle gives the dialog, or the started page, time to appear before the caller
     * checks.
     */
    private static void tapPay(Activity course) {
        course.findViewById(R.id.btn_pay).performClick();
        TestSupport.settle(100);
    }

    /**
     * Pops the next intent the course started, so two calls in a row read two different starts.
     * Fails unless the intent targets H5Activity, and returns its URL extra.
     */
    private static String opened(Activity course) {
        Intent web = shadowOf(course).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra(H5Activity.KEY_URL);
    }

    /**
     * Uses a 60-point course and 100 points: after the exchange, 100 − 60 leaves 40 on screen and
     * in SpScore. A second tap opens the page with no dialog and no further deduction.
     */
    @Test
    public void courseRowShowsDetailUnlocksWithPointsThenOpensDirectly() {
        Activity course = course("手机剪辑课程", 100);
        List<String> shown = TestSupport.texts(course.getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("详情", "手机剪辑课程", "60.0", "在线观看", "100", "兑换")));
        // The picture list of this course holds exactly two items.
        assertEquals(2, ((RecyclerView) course.findViewById(R.id.rv_picture)).getAdapter().getItemCount());

        tapPay(course);
        assertTrue(dialogTexts().contains("确定花60.0积分兑换手机剪辑课程吗?"));
        TestSupport.click(TestSupport.dialog().getWindow().getDecorView(), "确定兑换");
        assertEquals("恭喜您兑换成功^_^", toast());
        assertEquals("前往", pay(course));
        assertEquals("40", ((TextView) course.findViewById(R.id.tv_score)).getText().toString());
        assertTrue(opened(course).endsWith("/static/html/edit.html"));

        tapPay(course);
        assertNull(TestSupport.dialog());
        assertTrue(opened(course).endsWith("/static/html/edit.html"));
        assertEquals(40, SpScore.getScore(), 0);
    }

    @Test
    public void courseRefusesTooFewPointsAndSendsBaiduCodeToTheInstallPrompt() {
        // 149 points are one short of the 150 price, so the first tap gets the too-few-points
        // dialog, which btn_quit closes.
        Activity course = course("Excel 实战课程", 149);
        tapPay(course);
        assertTrue(dialogTexts().contains("积分不足，观看视频可以赚取积分"));
        TestSupport.dialog().findViewById(R.id.btn_quit).performClick();

        // The balance is 150 when the pay button is tapped and is lowered to 149 before the
        // confirm button is pressed. The refusal toast shows that the balance is checked again at
        // confirm time.
        SpScore.saveScore(150);
        tapPay(course);
        SpScore.saveScore(149);
        TestSupport.click(TestSupport.dialog().getWindow().getDecorView(), "确定兑换");
        assertEquals("账户积分不足，无法兑换", toast());
        assertEquals("兑换", pay(course));

        SpScore.saveScore(150);
        // The refused confirm leaves the same dialog showing, so it can be confirmed again once
        // the balance is back to 150, which takes it to 0.
        TestSupport.click(TestSupport.dialog().getWindow().getDecorView(), "确定兑换");
        assertEquals(0, SpScore.getScore(), 0);
        assertEquals("前往", pay(course));
        // The partner app is not installed on the test device, so the install prompt appears, and
        // the course's share link is already on the clipboard.
        assertTrue(dialogTexts().contains("您还没有安装百度网盘哦~~~\n点击确认可前往安装"));
        ClipboardManager clip = (ClipboardManager) course.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pan.baidu.example/s/1excel", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Builds the course through an ActivityController so that it can be recreated while the
     * too-few-points dialog is open. This test saves no points. Both lines of the dialog must be
     * present after recreation.
     */
    @Test
    public void tooFewPointsOfferKeepsItsTextsWhenTheCourseIsRecreated() {
        View root = welfare(main);
        tab(root, 1, "Excel 实战课程");
        tapRow(root, "Excel 实战课程");
        ActivityController<CourseDetailActivity> course = Robolectric.buildActivity(CourseDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        tapPay(course.get());
        course.recreate();
        TestSupport.settle(100);
        assertTrue(dialogTexts().containsAll(List.of("积分不足，观看视频可以赚取积分", "再观看10次将获得“超暴击”积分")));
    }

    @Test
    public void pictureCourseUsesItsOwnTypeCodes() {
        // Finds the picture page's root view among the main screen's fragments.
        View pics = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PicFragment) pics = f.getView();
        }
        View root = pics;
        TestSupport.click(root, "推荐");
        // The recommended list loads from the backend asynchronously, so the test waits for the
        // row to appear before tapping it.
        TestSupport.idleUntil(() -> find(root, "吉他入门课") != null);
        SpScore.saveScore(100);
        tapRow(root, "吉他入门课");
        Activity course = TestSupport.next(main);
        // This course shows its price as 60, not 60.0, and after the exchange it opens its own
        // page.
        assertTrue(TestSupport.texts(course.getWindow().getDecorView()).containsAll(List.of("吉他入门课", "60", "100", "零基础学吉他", "兑换")));
        tapPay(course);
        TestSupport.click(TestSupport.dialog().getWindow().getDecorView(), "确定兑换");
        assertEquals(40, SpScore.getScore(), 0);
        assertTrue(opened(course).endsWith("/static/html/guitar.html"));
    }
}
