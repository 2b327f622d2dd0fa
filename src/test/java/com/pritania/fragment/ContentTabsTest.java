/*
 * Runs the video, pictures and downloads tabs of MainActivity against the TestSupport backend,
 * whose address is kept in base so that expected URLs can be built from it. Each test opens a
 * fresh MainActivity and taps a bottom tab through tab. It then reaches one category page through
 * page, which finds the pager's child fragment by its tag and waits until that page shows a given
 * text. Assertions read a page as the flat list of its texts from TestSupport.texts, or follow a
 * tap to the next started intent, a dialog or the clipboard. The very tall screen set in Config
 * lets lists lay out many rows at once, so their texts can be read. Other helpers pull a list down
 * to refresh it and write cached lists to disk before a screen opens.
 */
package com.pritania.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.CourseDetailActivity;
import com.pritania.activity.H5Activity;
import com.pritania.activity.MainActivity;
import com.pritania.activity.PictureDetailActivity;
import com.pritania.util.ApkUtil;
import com.pritania.util.CacheUtil;
import com.pritania.util.FileUtil;
import com.pritania.util.JsonUtil;
import com.pritania.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import static com.pritania.TestSupport.idleUntil;
import static com.pritania.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Video, Pictures and Downloads tabs, their rows, caches and apps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ContentTabsTest {

    /**
     * Application context used for system services and SPUtils throughout the tests.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private String base;

    @After
    public void tearDown() {
        TestSupport.quiesce();
    }

    @Before
    public void setUp() {
        base = "http://127.0.0.1:" + TestSupport.backend().port();
        // the cache version the backend announces, so that no cleaning races the lists
        SPUtils.put(app, "cache", "1");
    }

    @Test
    public void videoTabShowsCategoryTabsAndTheVideosOfTheFirstWithAds() {
        Fragment video = tab(open(), R.id.btnVideo, VideoFragment.class, "搞笑", "萌宠", "办公室的日常");
        View first = page(video, R.id.vp_video, 0, "一秒破功");
        // Video rows alternate with ads: each of the two video titles is followed by an ad.
        assertEquals(Arrays.asList("办公室的日常", "广告", "一秒破功", "广告"), texts(first).subList(0, 4));
        // two videos and the minimum of eight ads
        assertEquals(10, ((RecyclerView) first.findViewById(R.id.rv_video_vp)).getAdapter().getItemCount());
    }

    @Test
    public void startingAVideoOffersTheAdFirstAndPlaysAfterIt() {
        // Reports a connected Wi-Fi network to the app, so the start below runs with the network
        // up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        View first = page(tab(open(), R.id.btnVideo, VideoFragment.class, "办公室的日常"), R.id.vp_video, 0, "办公室的日常");
        // The player sits in the same row as the title, so it is looked up from the title's
        // parent.
        JzvdStd player = ((View) find(first, "办公室的日常").getParent()).findViewById(R.id.myVideo);
        player.startButton.performClick();
        TestSupport.settle(0);
        View offer = TestSupport.dialog().getWindow().getDecorView();
        assertTrue(texts(offer).contains("观看广告学习详细教程"));
        // The offer dialog comes first, and the player stays in its normal, unstarted state until
        // the ad is watched.
        assertEquals(Jzvd.STATE_NORMAL, player.state);

        TestSupport.click(offer, "立即观看");
        idleUntil(() -> player.state != Jzvd.STATE_NORMAL);
        // After the ad, the player holds the row's video, whose address is built from base.
        assertEquals(base + "/static/video/v1.mp4", player.jzDataSource.getCurrentUrl().toString());
    }

    @Test
    public void picturesTabListsEveryRowTypeOfItsCategories() {
        Fragment pic = tab(open(), R.id.btnPic, PicFragment.class, "精选", "资源", "推荐");
        List<String> chosen = texts(page(pic, R.id.vp_pic, 0, "萌宠短视频"));
        // after returns the text that follows the title, here the row's play-count label.
        assertTrue(after(chosen, "春日踏青好去处").startsWith("播放量："));
        // Checks the order of the rows between the two titles: the browser-opened topic, its
        // label, an ad, then the inline video.
        assertEquals(Arrays.asList("浏览器打开的专题", "浏览器打开", "广告", "萌宠短视频"),
                chosen.subList(chosen.indexOf("浏览器打开的专题"), chosen.indexOf("萌宠短视频") + 1));
        // type 13 is an inline video
        View videoRow = find(page(pic, R.id.vp_pic, 0, "萌宠短视频"), "萌宠短视频");
        assertTrue(((View) videoRow.getParent()).findViewById(R.id.myVideo) instanceof JzvdStd);

        // Clicking the category's text switches the pager to page 1.
        TestSupport.click(pic.getView(), "资源");
        List<String> resources = texts(page(pic, R.id.vp_pic, 1, "考研资料"));
        // Each resource row shows a title, a kind and a price, and an ad follows the first one.
        assertEquals(Arrays.asList("定制手机壳", "实物", "800积分", "广告", "PPT 模板包", "H5", "50积分"),
                resources.subList(resources.indexOf("定制手机壳"), resources.indexOf("50积分") + 1));

        TestSupport.click(pic.getView(), "推荐");
        // category 25: the PDD rows of types 11 and 12, and no ads
        assertEquals(Arrays.asList("吉他入门课", "课程", "60积分", "绘画入门课", "课程", "60积分"),
                texts(page(pic, R.id.vp_pic, 2, "绘画入门课")));
    }

    @Test
    public void readingAnArticleShowsItAndCountsTheRead() {
        MainActivity main = open();
        View chosen = page(tab(main, R.id.btnPic, PicFragment.class, "精选"), R.id.vp_pic, 0, "春日踏青好去处");
        // The count after the label: "播放量：12" gives 12, and the later check then waits for
        // "播放量：13".
        int reads = Integer.parseInt(after(texts(chosen), "春日踏青好去处").replace("播放量：", ""));
        tapRow(chosen, "春日踏青好去处");
        Activity detail = TestSupport.next(main);
        assertEquals(PictureDetailActivity.class, detail.getClass());
        assertTrue(texts(detail.findViewById(R.id.toolbar)).contains("攻略秘籍"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("春日踏青好去处"));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("<p>春天来了，推荐几个踏青的好地方。</p>"));
        // The detail page fills its banner container after a delay, so the test waits for a child.
        idleUntil(() -> ((ViewGroup) detail.findViewById(R.id.bannerContainerPic)).getChildCount() > 0);

        // The 500 ms settle lets the read reach the backend before the list is loaded again.
        TestSupport.settle(500);
        // opened again, the list comes from the server with the read counted
        View again = page(tab(open(), R.id.btnPic, PicFragment.class, "精选"), R.id.vp_pic, 0, "春日踏青好去处");
        idleUntil(() -> after(texts(again), "春日踏青好去处").equals("播放量：" + (reads + 1)));
    }

    @Test
    public void downloadsTabShowsAppsUnderTheBanners() {
        MainActivity main = open();
        View downloads = tab(main, R.id.btnDownload, DownloadFragment.class, "记账本", "天气通").getView();
        // Each app shows its name, a description and a download button; an ad follows the second
        // app.
        assertEquals(Arrays.asList("记账本", "简单好用的记账工具", "下载", "天气通", "精准天气预报", "下载", "广告"),
                texts(downloads).subList(0, 7));
        // The banner flipper appears only after its data arrives, so the test waits for it.
        idleUntil(() -> downloads.findViewById(R.id.vf_banner) != null);
        ViewFlipper banners = downloads.findViewById(R.id.vf_banner);
        assertEquals(2, banners.getChildCount());
        banners.getChildAt(1).performClick();
        // Tapping the second banner starts an intent that carries that banner's page address.
        assertEquals(base + "/static/html/banner2.html", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void inAppWebPageLoadsTheRowsAddressShowsItsTitleAndBackCloses() {
        MainActivity main = open();
        tapRow(page(tab(main, R.id.btnPic, PicFragment.class, "精选"), R.id.vp_pic, 0, "每日一笑"), "每日一笑");
        Activity h5 = TestSupport.next(main);
        assertEquals(H5Activity.class, h5.getClass());
        WebView web = h5.findViewById(R.id.web_view);
        assertEquals(base + "/static/html/joke.html", shadowOf(web).getLastLoadedUrl());
        // The page needs JavaScript, and H5Activity turns it on.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Robolectric's WebView loads no real page, so the test hands the chrome client a title as
        // a loaded page would.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "每日一笑 - 笑话");
        assertEquals("每日一笑 - 笑话", ((TextView) h5.findViewById(R.id.tv_title_name)).getText().toString());

        Toolbar toolbar = h5.findViewById(R.id.toolbar);
        // The navigation button has no view id to find it by, so every ImageButton child of the
        // toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Going back from the toolbar finishes the in-app page.
        assertTrue(h5.isFinishing());
    }

    @Test
    public void pictureRowsOpenWhatTheirTypeSays() {
        MainActivity main = open();
        Fragment pic = tab(main, R.id.btnPic, PicFragment.class, "精选");
        tapRow(page(pic, R.id.vp_pic, 0, "浏览器打开的专题"), "浏览器打开的专题");
        Intent browser = shadowOf(main).getNextStartedActivity();
        // The topic row hands its address to an outside browser through a view intent.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(base + "/static/html/topic.html", browser.getDataString());

        TestSupport.click(pic.getView(), "资源");
        View resources = page(pic, R.id.vp_pic, 1, "考研资料");
        tapRow(resources, "壁纸合集网盘");
        // The share-code row copies its code to the clipboard before showing the install prompt.
        assertEquals("k3x9", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertTrue(dialogShows("您还没有安装百度网盘哦~~~\n点击确认可前往安装"));
        tapRow(resources, "加入交流群");
        // The join-group row starts an intent whose URL ends with the group key.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().matches("mqqopensdkapi://bizAgent/qm/qr\\?url=.*pritaniaGroupKey01"));
        tapRow(resources, "关注公众号");
        assertTrue(dialogShows("pritania_fuli"));
        // no points yet: the get-points popup instead of the exchange
        tapRow(resources, "定制手机壳");
        assertTrue(dialogShows("积分不足，观看视频可以赚取积分"));
        // an item exchanged before opens at once
        SPUtils.put(main, "1008", true);
        tapRow(resources, "PPT 模板包");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(base + "/static/html/ppt.html", web.getStringExtra(H5Activity.KEY_URL));

        TestSupport.click(pic.getView(), "推荐");
        tapRow(page(pic, R.id.vp_pic, 2, "吉他入门课"), "吉他入门课");
        // Course rows of this category open CourseDetailActivity.
        assertEquals(CourseDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cachedListsAreShownInsteadOfTheServersAndRefreshAsksTheServer() {
        // Cached copies of each list are written before MainActivity opens, so the first load can
        // take them.
        cache("video", "[{\"id\":1,\"title\":\"缓存分类\"}]");
        cache("video_detail1", "[{\"title\":\"缓存视频\",\"videourl\":\"v.mp4\",\"imgurl\":\"\"}]");
        cache("download", "[{\"name\":\"缓存应用\",\"desc\":\"\",\"packageName\":\"com.example.cached\",\"url\":\"\",\"img\":\"\"}]");
        cache("pic_detail1", "[{\"id\":1,\"type\":1,\"title\":\"缓存文章\"}]");
        MainActivity main = open();
        Fragment video = tab(main, R.id.btnVideo, VideoFragment.class, "缓存分类", "缓存视频");
        // The server's categories are absent, so the tab showed the cached list in place of the
        // server's.
        assertFalse(texts(video.getView()).contains("搞笑"));
        View downloads = tab(main, R.id.btnDownload, DownloadFragment.class, "缓存应用").getView();
        assertFalse(texts(downloads).contains("记账本"));
        // a pull brings the server's lists
        View videos = page(video, R.id.vp_video, 0, "缓存视频");
        // A pull on the cached page fetches the server's videos.
        refresh(videos, R.id.srl_video_vp);
        idleUntil(() -> texts(videos).contains("办公室的日常"));
        refresh(downloads, R.id.srlDownload);
        idleUntil(() -> texts(downloads).contains("记账本"));

        // an empty picture list asks the server even with a cached copy, whose answer is cached
        View chosen = page(tab(main, R.id.btnPic, PicFragment.class, "精选"), R.id.vp_pic, 0, "春日踏青好去处");
        assertFalse(texts(chosen).contains("缓存文章"));
        // The server's answer for the picture page is written to the same file that the cache
        // helper writes.
        idleUntil(() -> FileUtil.loadData("_cachepic_detail1+1.txt").contains("春日踏青好去处"));
        // The cache is overwritten again, so a refresh that read it would bring the cached article
        // back.
        cache("pic_detail1", "[{\"id\":1,\"type\":1,\"title\":\"缓存文章\"}]");
        refresh(chosen, R.id.srl_pic_vp);
        // Waits until the list springs back from the pull, which marks the refresh as over.
        idleUntil(() -> !pulledDown(chosen.findViewById(R.id.rv_pic_vp)));
        assertTrue(texts(chosen).contains("春日踏青好去处"));
        // The refresh took the server's list, not the cache written just before.
        assertFalse(texts(chosen).contains("缓存文章"));
    }

    @Test
    public void aFailedOrNon1AnswerLeavesTheListAndItsAdsAsTheyWere() throws Exception {
        MainActivity main = open();
        View videos = page(tab(main, R.id.btnVideo, VideoFragment.class, "搞笑"), R.id.vp_video, 0, "一秒破功");
        List<String> clips = texts(videos);
        View chosen = page(tab(main, R.id.btnPic, PicFragment.class, "精选"), R.id.vp_pic, 0, "萌宠短视频");
        List<String> shown = texts(chosen);
        View downloads = tab(main, R.id.btnDownload, DownloadFragment.class, "记账本", "广告").getView();
        idleUntil(() -> downloads.findViewById(R.id.vf_banner) != null);
        List<String> apps = texts(downloads);

        // A second local server answers every path with status 200 and a body whose resultCode is
        // 0, carrying the message that the app is expected to toast.
        HttpServer non1 = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        non1.createContext("/", ex -> {
            byte[] body = "{\"resultCode\":0,\"resultMsg\":\"系统维护中\",\"code\":0,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        non1.start();
        try {
            // The requests take their server from this property; at port 1 the refreshes here are
            // expected to fail and end in a toast.
            System.setProperty("pritania.server", "http://127.0.0.1:1");
            ShadowToast.reset();
            refresh(chosen, R.id.srl_pic_vp);
            refresh(downloads, R.id.srlDownload);
            // The failure shows a toast, and 300 ms more lets any late change to the lists happen
            // before they are compared.
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            TestSupport.settle(300);
            assertEquals(shown, texts(chosen));
            assertEquals(apps, texts(downloads));

            System.setProperty("pritania.server", "http://127.0.0.1:" + non1.getAddress().getPort());
            refresh(videos, R.id.srl_video_vp);
            refresh(chosen, R.id.srl_pic_vp);
            refresh(downloads, R.id.srlDownload);
            idleUntil(() -> "系统维护中".equals(ShadowToast.getTextOfLatestToast()));
            TestSupport.settle(300);
            // After a non-1 answer the video list springs back rather than staying pulled down.
            assertFalse(pulledDown(videos.findViewById(R.id.rv_video_vp)));
            assertEquals(clips, texts(videos));
            assertEquals(shown, texts(chosen));
            assertEquals(apps, texts(downloads));
            // The banner flipper still holds its two banners.
            assertEquals(2, ((ViewFlipper) downloads.findViewById(R.id.vf_banner)).getChildCount());
        } finally {
            // Restores the backend address even when an assertion fails, so that later tests reach
            // the backend again.
            System.setProperty("pritania.server", base);
            non1.stop(0);
        }
    }

    @Test
    public void anInstalledAppOpensAndAMissingOneDownloads() throws Exception {
        ComponentName weather = new ComponentName("com.example.weather", "com.example.weather.Main");
        // Registers an activity with a launcher filter for the weather package, so the app finds a
        // launch intent for it and treats it as installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weather);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weather, launcher);
        MainActivity main = open();
        View downloads = tab(main, R.id.btnDownload, DownloadFragment.class, "记账本", "天气通").getView();
        assertEquals("下载", after(texts(downloads), "简单好用的记账工具"));
        // The installed app's row shows the open label, and the other row shows the download
        // label.
        assertEquals("打开", after(texts(downloads), "精准天气预报"));

        TestSupport.click(downloads, "打开");
        assertEquals(weather, shadowOf(main).getNextStartedActivity().getComponent());
        // An app that is not on the device is handed to a browser, which downloads its APK.
        TestSupport.click(downloads, "下载");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(base + "/static/apk/notebook.apk", browser.getDataString());

        // the install reward compares the APK's MD5 as lowercase hex, leading zeros kept
        File file = File.createTempFile("apk", ".txt");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        // The expected value is the well-known MD5 digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ApkUtil.getFileMd5(file));
        // A directory cannot be read as a file, and getFileMd5 returns null for it.
        assertNull(ApkUtil.getFileMd5(file.getParentFile()));
    }

    private MainActivity open() {
        // Each call builds and resumes a new MainActivity, so a second call loads the lists again.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a bottom tab and waits until its page shows the texts. */
    private static Fragment tab(MainActivity main, int button, Class<? extends Fragment> type, String... shown) {
        main.findViewById(button).performClick();
        // Takes the first fragment of the tab's type from the activity's manager, where the click
        // has put it.
        Fragment tab = main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
        idleUntil(() -> texts(tab.getView()).containsAll(Arrays.asList(shown)));
        return tab;
    }

    /** The view of a category page of a tab once it shows the text. */
    private static View page(Fragment tab, int pager, int index, String shown) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; position 1
        // of vp_pic is "android:switcher:" + R.id.vp_pic + ":1".
        String tag = "android:switcher:" + pager + ":" + index;
        idleUntil(() -> {
            Fragment page = tab.getChildFragmentManager().findFragmentByTag(tag);
            // The page may not exist yet or may have no view, so both are checked before its texts
            // are read.
            return page != null && page.getView() != null && texts(page.getView()).contains(shown);
        });
        // The page is looked up again after the wait, because the lambda's result is not kept.
        return tab.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void tapRow(View list, String title) {
        View row = find(list, title);
        // Climbs from the title to the enclosing row with the id layoutPicture and clicks that row
        // rather than the title; the title must lie inside such a row.
        while (row.getId() != R.id.layoutPicture) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Settling runs the work the click posted, so the caller can then read the started intent
        // or dialog.
        TestSupport.settle(0);
    }

    /** Pulls the list down well past the refresh header and lets go. */
    private static void refresh(View page, int layout) {
        SmartRefreshLayout srl = page.findViewById(layout);
        // All the events share one down time, as parts of a single gesture.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            // Down at y 10, moves to 100 and 600, up at 600: a 590-pixel pull at x 100.
            MotionEvent event = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
            srl.dispatchTouchEvent(event);
            event.recycle();
        }
        TestSupport.settle(0);
    }

    private static boolean dialogShows(String text) {
        // The dialog can appear some time after the tap, so the helper waits for it before reading
        // its texts.
        idleUntil(() -> TestSupport.dialog() != null);
        return texts(TestSupport.dialog().getWindow().getDecorView()).contains(text);
    }

    private static String after(List<String> texts, String text) {
        // Returns the text right after the given one; if the text is absent, indexOf gives -1 and
        // the first text comes back.
        return texts.get(texts.indexOf(text) + 1);
    }

    /** Whether the list still stands pulled down under the refresh spinner, once it has had time to go back. */
    private static boolean pulledDown(View list) {
        // The 300 ms give the refresh header time to spring back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // While the header still holds the list down, the list's translationY is not 0.
        return list.getTranslationY() != 0;
    }

    /** Writes a cached list through CacheUtil and waits until it is on disk. */
    private static void cache(String key, String json) {
        // Both the stored list and the compared list go through JsonUtil, so they are parsed the
        // same way.
        List<?> list = JsonUtil.toBean(json, List.class);
        CacheUtil.cache(key, list);
        idleUntil(() -> {
            // Cache files are named "_cache" + key + "+1.txt", for example "_cachevideo+1.txt" for
            // the key video.
            String stored = FileUtil.loadData("_cache" + key + "+1.txt");
            // The file is parsed and compared as a List, so the write counts as done only when its
            // whole content matches.
            return stored != null && list.equals(JsonUtil.toBean(stored, List.class));
        });
    }

    private static TextView find(View view, String text) {
        // contentEquals compares against the CharSequence itself, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Searches depth-first, a view before its children and the children in order; the first
        // match wins, and null means no TextView has the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
