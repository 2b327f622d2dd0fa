/*
 * Tests for MainActivity against the local backend. setUp adds an interceptor to the shared OkHttp
 * client: a request whose last two path segments are a key in canned gets that JSON without
 * reaching the backend, and cannedHits counts each such answer. The tests cover the bottom tabs,
 * the permission prompt, remote config, the proxy channel, the red packet and login dialogs, the
 * partner app guide, clipboard codes, the back dialog and inherited points. Helpers find dialog
 * fragments that are showing and pop started intents. backend() and friend() call the backend
 * directly over HTTP to create other accounts and codes.
 */
package com.pritania.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pritania.BaseApplication;
import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.pritania.config.Constant;
import com.pritania.dialog.GuideDialog;
import com.pritania.dialog.HongBaoDialog;
import com.pritania.dialog.LoginDialog;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.entity.KnifeCodeBean;
import com.pritania.plugs.login.LoginPlatform;
import com.pritania.util.FileUtil;
import com.pritania.util.ProxyChannelHelper;
import com.pritania.util.SPUtils;
import com.ta.utdid2.device.UTDevice;
import com.yanzhenjie.permission.PermissionActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Canned JSON keyed by route such as "news/cacheConfig". It is concurrent because the
     * interceptor runs on OkHttp's threads while the test thread writes to it.
     */
    private final Map<String, String> canned = new ConcurrentHashMap<>();
    /**
     * Lets a test wait until a canned answer has actually been served.
     */
    private final AtomicInteger cannedHits = new AtomicInteger();
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestSupport.quiesce();
    }

    @Before
    public void setUp() {
        TestSupport.backend();
        // Replaces the shared client with one built from the current client plus this test's
        // interceptor.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            // Keeps only the last two word segments of the path, so "/miniapp/news/cacheConfig"
            // becomes "news/cacheConfig". A path that does not fit the pattern stays whole and
            // matches no key.
            String json = canned.get(chain.request().url().encodedPath().replaceFirst(".*/(\\w+/\\w+)$", "$1"));
            if (json == null) {
                // Routes that are not canned go to the real backend.
                return chain.proceed(chain.request());
            }
            cannedHits.incrementAndGet();
            // A synthetic 200 answer built from the canned JSON, with no network call.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
        }).build());
    }

    @Test
    public void bottomTabsSwitchPages() {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Pairs of a bottom button id and the pager page it selects. Welfare comes last, so the
        // test also checks that it moves back to page 0.
        int[][] tabs = {{R.id.btnVideo, 1}, {R.id.btnPic, 2}, {R.id.btnDownload, 3}, {R.id.btnMine, 4}, {R.id.btnWelfare, 0}};
        for (int[] tab : tabs) {
            main.findViewById(tab[0]).performClick();
            TestSupport.settle(0);
            assertEquals(tab[1], pager.getCurrentItem());
        }
    }

    @Test
    public void withoutAdsThePictureTabOpensThePicturePage() {
        // Constant.OPEN_AD is static and shared by every test in the process, so the finally block
        // restores it. With it off, the picture button leaves the pager on page 0.
        Constant.OPEN_AD = false;
        try {
            MainActivity main = main();
            main.findViewById(R.id.btnPic).performClick();
            TestSupport.settle(0);
            assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        } finally {
            Constant.OPEN_AD = true;
        }
    }

    @Test
    public void openingAsksForThePermissions() {
        main();
        // The permission request is started from the application context and not from the
        // activity, so it is read from there. The prompt must ask for exactly these three
        // permissions, in this order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity prompt = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES), Arrays.asList(shadowOf(prompt).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void remoteConfigIsKeptAndANewCacheVersionClearsListCaches() {
        // Clears the saved config and the saved account info and seeds a list cache file. The wait
        // succeeds only once the remote config has stored cache version "1", the seeded file has
        // been removed and the account info has been fetched again.
        BaseApplication.setConfigBean(null);
        BaseApplication.saveWechatInfo(null);
        FileUtil.saveData("_cachestale+1.txt", "[]");
        MainActivity main = main();
        TestSupport.idleUntil(() -> "1".equals(SPUtils.get(main, "cache", "")) && FileUtil.loadData("_cachestale+1.txt") == null
                && BaseApplication.getWechatInfo() != null);
        assertTrue(BaseApplication.getConfigBean().getShare().endsWith("/static/html/download.html"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void destroyFlagClosesMain() {
        // A canned config with destroy set to 1 must make the main screen finish. idleUntil fails
        // the test if it doesn't finish within ten seconds.
        canned.put("news/cacheConfig", "{\"resultCode\":1,\"resultMsg\":\"\",\"resultBody\":{\"destroy\":1,\"cache\":\"1\",\"share\":\"\"}}");
        MainActivity main = main();
        TestSupport.idleUntil(main::isFinishing);
    }

    @Test
    public void closedProxyChannelFallsBackToTheOwnChannel() {
        Bundle meta = new Bundle();
        meta.putString("PROXY_ID", "8");
        // Gives the app a PROXY_ID of "8" in its manifest metadata. Once the main screen has
        // checked it, the helper reports "1".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("8", ProxyChannelHelper.getProxyId());
        main();
        TestSupport.idleUntil(() -> "1".equals(ProxyChannelHelper.getProxyId()));
    }

    @Test
    public void redPacketOpensOwnBargain() {
        MainActivity main = main();
        // The red packet button is pressed only after the silent login, so it opens the user's own
        // bargain with a non-empty share code.
        TestSupport.idleUntil(SpUser::checkLogin);
        TestSupport.click(root(shown(main, HongBaoDialog.class)), "開");
        Intent intent = started(main, ChopAKnifeForSelfActivity.class);
        assertFalse(((KnifeCodeBean) intent.getSerializableExtra(ChopAKnifeForSelfActivity.KEY_INFO)).getShareCode().isEmpty());
    }

    @Test
    public void redPacketAsksToLogInAndARefusedLoginKeepsTheUserOut() {
        // A canned login refusal with resultCode 0. Waiting for exactly one hit means the silent
        // login got the refusal before the packet is opened, so the packet asks for a login.
        canned.put("app/appLogin", "{\"resultCode\":0,\"resultMsg\":\"登录服务维护中\"}");
        MainActivity main = main();
        TestSupport.idleUntil(() -> cannedHits.get() == 1);
        TestSupport.click(root(shown(main, HongBaoDialog.class)), "開");
        LoginDialog login = shown(main, LoginDialog.class);
        // The tourist login is refused too: its message is shown as a toast, the user stays logged
        // out and the login dialog stays open.
        root(login).findViewById(R.id.iv_tourist).performClick();
        TestSupport.idleUntil(() -> ShadowToast.showedToast("登录服务维护中"));
        assertFalse(SpUser.checkLogin());
        assertNotNull(shown(main, LoginDialog.class));

        // With nothing canned, the next tourist tap reaches the backend, logs in with the device
        // id, opens the bargain and closes the login dialog.
        canned.clear();
        root(login).findViewById(R.id.iv_tourist).performClick();
        started(main, ChopAKnifeForSelfActivity.class);
        assertEquals(UTDevice.getUtdid(app), SpUser.getUserInfo().getId());
        assertNull(shown(main, LoginDialog.class));
    }

    @Test
    public void guideInstallsMissingPartnerAppsAndTellsWhenOneIsThere() {
        // Keeps the controller so that pause and resume can later make the guide check again which
        // apps are installed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestSupport.settle(0);
        View guide = root(shown(main, GuideDialog.class));
        assertTrue(TestSupport.texts(guide).containsAll(Arrays.asList("去领现金", "去变声音")));
        TestSupport.click(guide, "一键安装");
        // One-click install starts one VIEW intent per missing partner app. The links are compared
        // as a set because their order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("http://company.example/2y1q", "http://company.example/zqbbbb")),
                new HashSet<>(Arrays.asList(startedView(main), startedView(main))));

        TestSupport.install(GuideDialog.PACKAGE_VOICE);
        controller.pause().resume();
        assertTrue(TestSupport.texts(guide).contains("已安装"));
        guide.findViewById(R.id.item_voice).findViewById(R.id.ll_confirm).performClick();
        TestSupport.idleUntil(() -> "已经安装啦，可以直接打开软件哦~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bargainCodeInTheClipboardLogsInByQqAndOpensTheFriendsBargain() throws IOException {
        // Creates a bargain code for a separate new account, then wraps it in the clipboard text
        // format the app scans for on start.
        String code = backend("app/getShareCode", friend(), "{}").get("shareCode").getAsString();
        copy("帮我砍一刀￥" + code + "￥打开App");
        MainActivity main = main();
        LoginDialog login = shown(main, LoginDialog.class);
        // The silent tourist login finishes first. The first sign-in attempt fails because the
        // sign-in platform's client is missing, and after install() the second succeeds with an id
        // prefixed "qq_".
        TestSupport.idleUntil(SpUser::checkLogin);
        root(login).findViewById(R.id.iv_qq).performClick();
        TestSupport.idleUntil(() -> ShadowToast.showedToast("您没有安装QQ，请先安装！"));
        TestSupport.install("com.tencent.mobileqq");
        root(login).findViewById(R.id.iv_qq).performClick();
        Intent intent = started(main, HelpFriendsChopAKnifeActivity.class);
        assertTrue(SpUser.getUserInfo().getId().startsWith("qq_"));
        assertNotNull(intent.getSerializableExtra(HelpFriendsChopAKnifeActivity.KEY_INFO));
        // Using the code clears the clipboard, which getCopy then reads as empty.
        assertEquals("", MainActivity.getCopy(app));
    }

    @Test
    public void drawCodeInTheClipboardLogsInByWechatAndHelps() throws IOException {
        // A draw code (draw id 4) from another account, wrapped in dollar signs. Signing in
        // through the other platform's client helps the draw and gives an id prefixed "weixin_".
        String code = backend("app/takeDraw", friend(), "{\"id\":\"4\"}").getAsJsonObject("info").get("shareCode").getAsString();
        copy("帮我助力$" + code + "$");
        MainActivity main = main();
        LoginDialog login = shown(main, LoginDialog.class);
        TestSupport.idleUntil(SpUser::checkLogin);
        TestSupport.install("com.tencent.mm");
        root(login).findViewById(R.id.iv_wechat).performClick();
        TestSupport.idleUntil(() -> ShadowToast.showedToast("帮好友助力成功~"));
        assertTrue(SpUser.getUserInfo().getId().startsWith("weixin_"));
        assertEquals("", MainActivity.getCopy(app));
    }

    @Test
    public void drawHelpShowsTheRefusalAndAnExpiredLoginLogsOut() throws IOException {
        // A saved user with another account's valid token, plus a code that does not exist. The
        // backend's refusal is shown as a toast, and the clipboard text is left in place.
        SpUser.saveUserInfo(new UserInfoEntity("u", "用户", "", "", LoginPlatform.Tourist));
        SpToken.saveToken(friend());
        copy("$NOSUCH$");
        main();
        TestSupport.idleUntil(() -> ShadowToast.showedToast("助力码不存在"));
        assertEquals("$NOSUCH$", MainActivity.getCopy(app));

        // A token the backend rejects makes the next main screen show the expired-login toast, log
        // the user out and empty the saved token.
        SpToken.saveToken("expired");
        main();
        TestSupport.idleUntil(() -> ShadowToast.showedToast("登录过期，请重新登录哦~~"));
        assertFalse(SpUser.checkLogin());
        assertEquals("", SpToken.getToken());
    }

    @Test
    public void backOffersMorePointsOrQuits() {
        MainActivity main = main();
        TestSupport.idleUntil(SpUser::checkLogin);
        // The first back press offers more points: taking them credits the balance and shows the
        // tip dialog with a double-up button. The second back press quits through the exit button.
        main.onBackPressed();
        TestSupport.settle(0);
        TestSupport.click(root(shown(main, QuitDialog.class)), "继续领积分");
        TestSupport.idleUntil(() -> shown(main, ScoreChangeTipDialog.class) != null);
        assertTrue(TestSupport.texts(root(shown(main, ScoreChangeTipDialog.class))).contains("立即翻倍"));
        assertTrue(SpScore.getScore() > 0);

        main.onBackPressed();
        TestSupport.settle(0);
        TestSupport.click(root(shown(main, QuitDialog.class)), "残忍退出");
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedInMainInheritsOldLocalPoints() {
        // A logged-in user with an old plain "score" preference of 200 has it carried into SpScore
        // as soon as the main screen opens.
        SpUser.saveUserInfo(new UserInfoEntity("old", "老用户", "", "", LoginPlatform.Tourist));
        SPUtils.put(app, "score", 200L);
        main();
        assertEquals(200, SpScore.getScore(), 0);
    }

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settle(0) runs one main-looper idle pass so that work posted during setup runs before
        // the caller checks.
        TestSupport.settle(0);
        return main;
    }

    /**
     * Returns the first fragment of the given type whose dialog exists and is showing, or null.
     */
    private static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static View root(DialogFragment dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Polls started intents until one targets the given class. Intents for other classes are
     * popped and dropped, and the wait fails after ten seconds.
     */
    private static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        TestSupport.idleUntil(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Skips started intents until an ACTION_VIEW one and returns its data URI.
     */
    private static String startedView(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(i.getAction())) {
            i = shadowOf(from).getNextStartedActivity();
        }
        return i.getDataString();
    }

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
    }

    /**
     * The nanoTime suffix gives a new account id on each call, so every test gets its own friend.
     * The login token is returned.
     */
    private static String friend() throws IOException {
        String wxId = "friend" + System.nanoTime();
        return backend("app/appLogin", null, "{\"wxId\":\"" + wxId + "\",\"name\":\"好友\",\"type\":\"1\"}").get("token").getAsString();
    }

    /**
     * setDoOutput turns the request into a POST of the JSON body to /miniapp/ plus the route. The
     * token header is sent only when one is given, and the reply's resultBody object is returned.
     */
    private static JsonObject backend(String route, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSupport.backend().port() + "/miniapp/" + route).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        c.getOutputStream().write(json.getBytes(UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class).getAsJsonObject("resultBody");
        }
    }
}
