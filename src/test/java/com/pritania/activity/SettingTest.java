/*
 * Drives the settings screen through the real MainActivity under Robolectric, against the local
 * backend that TestSupport starts before each test. setUp logs in, keeps the Mine fragment's view,
 * switches to the Mine tab and empties the queue of started activities. Each test then opens
 * settings by tapping Mine's entry and takes the new activity from TestSupport.next. The channel
 * helper rewrites the application meta-data before settings opens, and tapLogo repeats logo taps
 * to reach the channel lookup. The tests cover switching accounts, logging out and showing the
 * install channel after repeated logo taps.
 */
package com.pritania.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.LoginDialog;
import com.pritania.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Kept in a field so a test can cycle the activity through pause and resume after leaving
     * settings.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Root view of the MineFragment found in setUp; the logout test reads its name and points
     * views from it.
     */
    private View mine;

    @After
    public void tearDown() {
        TestSupport.quiesce();
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Later steps need a logged-in user, so setup waits until SpUser reports a login.
        TestSupport.idleUntil(SpUser::checkLogin);
        mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        tap(main.findViewById(R.id.btnMine));
        // Cycles the activity through pause and resume after the tab switch, the same step the
        // logout test takes before it reads Mine's views again.
        controller.pause().resume();
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // TestSupport.next later sees only activities the test started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request made at start
        }
    }

    /** Settings as the user opens it: Mine's 设置. */
    private SettingActivity openSettings() {
        tap(mine.findViewById(R.id.tv_setting));
        return (SettingActivity) TestSupport.next(main);
    }

    private static void tap(View view) {
        view.performClick();
        // A click can post work to the main looper, and idling runs that work before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The PROXY_ID meta-data of the build (the install channel); null for none. */
    private static void channel(String proxyId) {
        Bundle metaData = new Bundle();
        if (proxyId != null) {
            metaData.putString("PROXY_ID", proxyId);
        }
        // The bundle replaces the package's meta-data; with a null id it is empty rather than
        // null, so a read of PROXY_ID finds no key.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = metaData;
    }

    private static void tapLogo(SettingActivity settings, int times) {
        for (int i = 0; i < times; i++) {
            tap(settings.findViewById(R.id.iv_app_logo));
        }
    }

    @Test
    public void switchAccountLogsInWithQqAndClosesSettings() {
        // The id of the user logged in by setUp, compared after the switch to prove that a
        // different account took over.
        String tourist = SpUser.getUserInfo().getId();
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.tv_switch_login));
        LoginDialog login = (LoginDialog) settings.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginDialog).findFirst().get();
        // When the dialog is opened to switch accounts, its tourist option stays hidden.
        assertEquals(View.GONE, login.getView().findViewById(R.id.iv_tourist).getVisibility());
        // Registers the package the dialog's login button needs, so the tap below can go on to log
        // in.
        TestSupport.install("com.tencent.mobileqq");
        tap(login.getView().findViewById(R.id.iv_qq));
        // Settings finishes only after the new login completes, so its finishing is the signal
        // that the account has changed.
        TestSupport.idleUntil(settings::isFinishing);
        assertFalse(tourist.equals(SpUser.getUserInfo().getId()));
        assertTrue(SpUser.getUserInfo().getName().startsWith("QQ用户"));
    }

    @Test
    public void tenTapsOnTheLogoShowTheChannel() {
        channel("7");
        SettingActivity settings = openSettings();
        TextView channel = settings.findViewById(R.id.tv_channel);
        // Nine taps stay below the threshold; the 200 ms settle gives any lookup time to show the
        // channel before the check that it is still hidden.
        tapLogo(settings, 9);
        TestSupport.settle(200);
        assertEquals(View.GONE, channel.getVisibility());
        tapLogo(settings, 1);
        // The tenth tap starts the lookup, and the channel name arrives after a wait rather than
        // at once.
        TestSupport.idleUntil(() -> channel.getVisibility() == View.VISIBLE);
        assertEquals("星河推广渠道", channel.getText().toString());
    }

    @Test
    public void logoutClearsUserAndPointsAndMineShowsLoggedOut() {
        // Points are saved before logout, so reading zero afterwards shows that logout cleared
        // them.
        SpScore.saveScore(120);
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.tv_logout));
        Dialog confirm = TestSupport.dialog();
        assertTrue(TestSupport.texts(confirm.getWindow().getDecorView()).contains("确定退出登录吗？"));
        TestSupport.click(confirm.getWindow().getDecorView(), "确定");
        // Confirming finishes settings with no wait, and the user and points are already cleared
        // at that point.
        assertTrue(settings.isFinishing());
        assertFalse(SpUser.checkLogin());
        assertEquals(0.0, SpScore.getScore(), 0);

        controller.pause().resume();
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("0.0", ((TextView) mine.findViewById(R.id.tv_score)).getText().toString());
        // A logged-out user sees neither the switch-account entry nor the logout entry when
        // settings opens again.
        List<String> texts = TestSupport.texts(openSettings().getWindow().getDecorView());
        assertFalse(texts.contains("切换登录") || texts.contains("退出登录"));
    }

    @Test
    public void onlyTheTenthTapLooksUpAndNeverForTheOwnChannel() {
        // With no PROXY_ID the app is on its own channel, so even the tenth tap must show no
        // channel and no toast.
        channel(null);
        SettingActivity own = openSettings();
        tapLogo(own, 10);
        TestSupport.settle(300);
        assertEquals(View.GONE, own.findViewById(R.id.tv_channel).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        channel("99");
        SettingActivity settings = openSettings();
        tap(settings.findViewById(R.id.tv_switch_login));
        tapLogo(settings, 8);
        TestSupport.settle(200);
        // No toast yet, so no lookup has run before the next tap.
        assertNull(ShadowToast.getTextOfLatestToast());
        tapLogo(settings, 1);
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The backend does not know channel 99, so the lookup ends in this toast.
        assertEquals("渠道不存在", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // After the reset, one more tap brings no new toast, so a tap past the lookup does not
        // look the channel up again.
        tapLogo(settings, 1);
        TestSupport.settle(300);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
