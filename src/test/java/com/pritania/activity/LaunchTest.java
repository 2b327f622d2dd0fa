/*
 * Tests for the launch path through SplashActivity against the local backend. A first run shows a
 * disclaimer dialog; agreeing stores the SpFirst flag and opens MainActivity, while declining asks
 * whether to quit. With the flag already stored, the splash logs in silently as a tourist. A VIEW
 * deep link whose type matches the MD5 of the app's own APK file awards points once for each
 * origin.
 */
package com.pritania.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.util.SPUtils;
import com.ta.utdid2.device.UTDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void tearDown() {
        // Waits for OkHttp calls still in flight, so that answers arrive inside this test.
        TestSupport.quiesce();
    }

    @Before
    public void setUp() {
        // Starts the shared backend, or reuses it, and points the app at it before any activity is
        // built.
        TestSupport.backend();
    }

    @Test
    public void firstRunShowsDisclaimerThenAgreeingOpensMainWithFiveTabs() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The disclaimer is shown asynchronously after setup, so the test waits for a showing
        // dialog.
        TestSupport.idleUntil(() -> TestSupport.dialog() != null);
        Dialog disclaimer = TestSupport.dialog();
        assertTrue(TestSupport.texts(disclaimer.getWindow().getDecorView()).contains("同意"));

        TestSupport.click(disclaimer.getWindow().getDecorView(), "同意");
        // Agreeing finishes the splash, and only then is the next started activity checked: the
        // main screen with all five bottom buttons.
        TestSupport.idleUntil(() -> splash.isFinishing());
        assertTrue(SpFirst.isKnow());
        Activity main = TestSupport.next(splash);
        assertEquals(MainActivity.class, main.getClass());
        for (int id : new int[]{R.id.btnWelfare, R.id.btnVideo, R.id.btnPic, R.id.btnDownload, R.id.btnMine}) {
            assertNotNull(main.findViewById(id));
        }
    }

    @Test
    public void anAdViewWithNoContainerOpensMainOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleUntil(() -> showing("同意"));
        // Clears the splash's ad container before agreeing. The first poll must find a started
        // activity and the second none, so the main screen is started exactly once; the 100 ms
        // settle leaves time for any late second start.
        splash.splashContainer = null;
        TestSupport.click(root(), "同意");
        TestSupport.idleUntil(splash::isFinishing);
        TestSupport.settle(100);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void decliningAsksToExitAndThinkingAgainBringsTheDisclaimerBack() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Declining opens an exit dialog and stores no flag. The keep-thinking button brings the
        // disclaimer back, and agreeing from it still opens the main screen.
        TestSupport.idleUntil(() -> showing("不同意"));
        TestSupport.click(root(), "不同意");
        TestSupport.idleUntil(() -> showing("退出应用"));
        assertFalse(SpFirst.isKnow());
        TestSupport.click(root(), "再想想");
        TestSupport.idleUntil(() -> showing("同意"));
        TestSupport.click(root(), "同意");
        TestSupport.idleUntil(splash::isFinishing);
        assertEquals(MainActivity.class, TestSupport.next(splash).getClass());
    }

    @Test
    public void legalLinksOpenTheAgreementAndThePrivacyPage() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleUntil(() -> showing("同意"));
        TextView content = root().findViewById(R.id.tv_content);
        // The disclaimer's content text holds exactly two clickable spans, in the same order as
        // the expected pages in the array below.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"https://www.company.example/static/html/mzsm.html", "https://www.company.example/static/html/yszz8.html"};
        for (int i = 0; i < 2; i++) {
            // Calls the span directly instead of computing a touch position, then reads the
            // H5Activity intent it started.
            links[i].onClick(content);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i], intent.getStringExtra(H5Activity.KEY_URL));
        }
    }

    @Test
    public void silentTouristLoginInheritsOldLocalPoints() {
        // Storing the flag skips the disclaimer. The old balance of 350 is kept under the plain
        // "score" preference through SPUtils, and the silent tourist login must carry it into
        // SpScore.
        SpFirst.saveIKnow(true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "score", 350L);
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.idleUntil(SpUser::checkLogin);
        // The tourist account id is the device utdid, and a non-empty token is saved.
        assertEquals(UTDevice.getUtdid(RuntimeEnvironment.getApplication()), SpUser.getUserInfo().getId());
        assertFalse(SpToken.getToken().isEmpty());
        assertEquals(350, SpScore.getScore(), 0);
    }

    @Test
    public void installLinkRewardsOncePerOriginAndIgnoresAWrongSignature() throws Exception {
        File apk = File.createTempFile("pritania", ".apk");
        apk.deleteOnExit();
        Files.write(apk.toPath(), "apk bytes".getBytes());
        // new BigInteger(1, digest) reads the bytes as an unsigned number, and %032x pads with
        // zeros to 32 hex digits, so a digest starting with byte 0x0f gives "0f…" and not "f…".
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath()))));
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        // Points both source paths of the app at the temp file, so the app hashes these bytes as
        // its own APK.
        info.sourceDir = info.publicSourceDir = apk.getPath();
        SpFirst.saveIKnow(true);

        // The type parameter carries the upper-case MD5; only the origin is appended per launch.
        String link = "sw://pull.com.pritania/strategy?type=" + md5.toUpperCase() + "&origin=";
        // The first launch with origin "voice" awards 100 points; the second with the same origin
        // only shows the already-rewarded tip. A type that is not the digest gives no tip and
        // leaves the balance at 100.
        assertTrue(tip(launch(link + "voice")).contains("恭喜您获得100.0下载体验积分"));
        assertEquals(100, SpScore.getScore(), 0);
        assertTrue(tip(launch(link + "voice")).contains("您已经获得过该应用积分奖励"));
        assertNull(tip(launch("sw://pull.com.pritania/strategy?type=0123&origin=zhuan")));
        assertEquals(100, SpScore.getScore(), 0);
    }

    private static MainActivity launch(String uri) {
        // Delivers the URI as an ACTION_VIEW intent to the splash and waits until it has both
        // finished and logged in. It then builds the main screen it started, and settle(0) runs
        // one idle pass for pending work.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
        TestSupport.idleUntil(() -> splash.isFinishing() && SpUser.checkLogin());
        MainActivity main = (MainActivity) TestSupport.next(splash);
        TestSupport.settle(0);
        return main;
    }

    /**
     * Returns the texts of the score tip dialog fragment joined by spaces, or null when the main
     * screen holds no ScoreChangeTipDialog.
     */
    private static String tip(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScoreChangeTipDialog) {
                return String.join(" ", TestSupport.texts(((ScoreChangeTipDialog) f).getDialog().getWindow().getDecorView()));
            }
        }
        return null;
    }

    private static View root() {
        // Requires a showing dialog; callers check with showing() first.
        return TestSupport.dialog().getWindow().getDecorView();
    }

    private static boolean showing(String text) {
        return TestSupport.dialog() != null && TestSupport.texts(root()).contains(text);
    }
}
