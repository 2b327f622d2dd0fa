/*
 * Robolectric tests of the Mine tab's other entries: profile and stats, logging in from the tab,
 * the user's draws, the strategy shortcut, customer service and the disclaimer. Each test calls
 * openMine, which launches MainActivity, can wait for the launch login and, for a logged-out user,
 * then clear it. It also opens the Mine tab and empties the queue of started activities, so later
 * checks see only intents the test causes. Dialog fragments are looked up with shown. One test
 * points the pritania.server property at a closed port and restores it afterwards.
 */
package com.pritania.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.MainActivity;
import com.pritania.activity.MyLuckDrawActivity;
import com.pritania.activity.RuleActivity;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.user.SpUser;
import com.pritania.dialog.CustomerServiceDialog;
import com.pritania.dialog.LoginDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Kept so tests can pause and resume main after changing cached values; this makes the Mine
     * tab resume again and show them.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View mine;

    @After
    public void tearDown() {
        TestSupport.quiesce();
    }

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Main as launched, on the Mine tab; after its tourist login the user comes back to it, logged in or out. */
    private void openMine(Boolean loggedIn) {
        // setup() runs create, start and resume, so the MineFragment below is already attached.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        // null skips the wait, for a server that cannot answer. false clears the user only after
        // the login has finished, so the finished login cannot undo the clear.
        if (loggedIn != null) {
            TestSupport.idleUntil(SpUser::checkLogin);
            if (!loggedIn) {
                SpUser.clear();
            }
        }
        tap(main.findViewById(R.id.btnMine));
        // A pause and resume cycle, so main resumes with the login state just set.
        controller.pause().resume();
        // getNextStartedActivity removes each intent it returns, so the loop ends with the queue
        // empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request made at start
        }
    }

    private void tap(int id) {
        tap(mine.findViewById(id));
    }

    private static void tap(View view) {
        // idle() runs only the tasks already due, without moving the clock; a delayed popup needs
        // TestSupport waits instead.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T shown(FragmentActivity activity, Class<T> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (T) f;
            }
        }
        return null;
    }

    private void loginAsTourist() {
        // Needs a LoginDialog on screen; if none is showing, shown returns null and this throws.
        tap(shown(main, LoginDialog.class).getView().findViewById(R.id.iv_tourist));
        TestSupport.idleUntil(SpUser::checkLogin);
    }

    /** Opens the customer-service dialog as the user does: 客服, then the ad offer "立即观看". */
    private void startCustomerService() {
        // The contact details sit behind an ad: the tap shows a SimpleTipDialog, whose offer text
        // is checked before it is accepted.
        tap(R.id.tv_customer_service);
        SimpleTipDialog offer = shown(main, SimpleTipDialog.class);
        assertTrue(TestSupport.texts(offer.getView()).contains("观看广告获取客服信息"));
        TestSupport.click(offer.getView(), "立即观看");
    }

    @Test
    public void mineShowsProfileAndStats() {
        openMine(true);
        // Saves 250 points, then cycles pause and resume so the tab shows them. The score appears
        // as a double's string, "250.0", and a zero rate as "0.0%".
        SpScore.saveScore(250);
        controller.pause().resume();
        assertEquals(SpUser.getUserInfo().getName(), text(R.id.tv_name));
        assertEquals("去完成", text(R.id.tv_bind_phone_status));
        assertEquals("250.0", text(R.id.tv_score));
        assertEquals("0.0%", text(R.id.tv_rate));
    }

    @Test
    public void loginFromMineShowsTheNewName() {
        openMine(false);
        // Logged out, the name field asks for login; after a tourist login it shows the user's
        // name and the LoginDialog is gone.
        assertEquals("点击登录", text(R.id.tv_name));
        tap(R.id.iv_head);
        loginAsTourist();
        assertEquals(SpUser.getUserInfo().getName(), text(R.id.tv_name));
        assertNull(shown(main, LoginDialog.class));
    }

    @Test
    public void myLuckDrawsListsTheDrawsJoinedOnTwoTabs() {
        openMine(true);
        // Joins draw 4 straight through the backend and turns the callback into a number: -1 while
        // waiting, 0 on error, otherwise the result code. 1 means the draw was joined.
        AtomicInteger joined = new AtomicInteger(-1);
        Map<String, String> draw = new HashMap<>();
        draw.put("id", "4");
        MyHttpUtil.postWithToken("app/takeDraw", draw).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                joined.set(0);
            }

            @Override
            public void onResponse(Result<Object> response, int id) {
                joined.set(response.getResultCode());
            }
        });
        TestSupport.idleUntil(() -> joined.get() >= 0);
        assertEquals(1, joined.get());

        tap(R.id.ll_my_luck_draw);
        MyLuckDrawActivity draws = (MyLuckDrawActivity) TestSupport.next(main);
        List<String> texts = TestSupport.texts(draws.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("我的抽奖", "往期抽奖", "全部抽奖", "中奖纪录")));
        Map<Integer, View> pages = new HashMap<>();
        // Collects each MyLuckDrawFragment by its typeId argument until both pages exist and page
        // 1 lists the joined prize.
        TestSupport.idleUntil(() -> {
            draws.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyLuckDrawFragment)
                    .forEach(f -> pages.put(f.getArguments().getInt("typeId"), f.getView()));
            return pages.size() == 2 && TestSupport.texts(pages.get(1)).stream().anyMatch(t -> t.contains("电动牙刷"));
        });
        // Page 2 must not carry the prize line shown on page 1.
        assertFalse(TestSupport.texts(pages.get(2)).contains("一等奖：电动牙刷 X1份"));
    }

    @Test
    public void strategyShortcutShowsThePicturesTab() {
        openMine(true);
        // The strategy entry moves the main pager to index 2, the page the adapter builds as a
        // PicFragment.
        tap(R.id.rl_strategy);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof PicFragment);
    }

    @Test
    public void customerServiceCopiesNumbersAndOpensChatAndGroup() {
        openMine(true);
        // Waits for the dialog to appear after the ad, then checks both contact ids and the group
        // entry.
        startCustomerService();
        TestSupport.idleUntil(() -> shown(main, CustomerServiceDialog.class) != null);
        View list = shown(main, CustomerServiceDialog.class).getView();
        assertTrue(TestSupport.texts(list).containsAll(List.of("微信客服：", "pritania_kefu", "QQ客服：", "800012345", "官方QQ群")));

        // The first copy button puts the first contact id on the clipboard and toasts.
        TestSupport.click(list, "复制");
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pritania_kefu", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信号已复制到粘贴板~", ShadowToast.getTextOfLatestToast());

        // Tapping the number starts a view intent with the chat link for that number; the third
        // list row starts one whose data ends with the encoded group key.
        TestSupport.click(list, "800012345");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", shadowOf(main).getNextStartedActivity().getDataString());
        tap(((RecyclerView) list.findViewById(R.id.rv_customer_service)).getChildAt(2));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("k%3DpritaniaGroupKey01"));
    }

    @Test
    public void disclaimerOpensRulePage() {
        openMine(true);
        // The disclaimer entry opens RuleActivity, whose title and opening sentence are checked.
        tap(R.id.tv_disclaimer);
        RuleActivity rule = (RuleActivity) TestSupport.next(main);
        List<String> texts = TestSupport.texts(rule.getWindow().getDecorView());
        assertTrue(texts.contains("免责声明"));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("本应用内的奖品、积分与活动仅供娱乐")));
    }

    @Test
    public void loggedOutMineAsksForLoginFirstLoggedInGoesStraight() {
        // Logged out, the draws entry starts nothing and asks for login; after the tourist login
        // the waiting entry goes on to MyLuckDrawActivity.
        openMine(false);
        tap(R.id.ll_my_luck_draw);
        assertNull(shadowOf(main).getNextStartedActivity());
        loginAsTourist();
        assertEquals(MyLuckDrawActivity.class, TestSupport.next(main).getClass());

        // Logged in, tapping the name opens no LoginDialog, and the draws entry opens at once.
        tap(R.id.tv_name);
        assertNull(shown(main, LoginDialog.class));
        tap(R.id.ll_my_luck_draw);
        assertEquals(MyLuckDrawActivity.class, TestSupport.next(main).getClass());
    }

    @Test
    public void failedCustomerServiceFetchShowsTheErrorThenARetryWorks() throws Exception {
        // The configured server is kept so the finally block can put it back for the retry and for
        // other tests.
        String server = System.getProperty("pritania.server");
        int dead;
        // Binding port 0 takes a free port; closing the socket leaves nothing listening there, so
        // connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = socket.getLocalPort();
        }
        System.setProperty("pritania.server", "http://127.0.0.1:" + dead);
        try {
            // null: there is no login wait, because this server cannot answer.
            openMine(null);
            // Lets the launch-time requests fail first and then clears their toasts, so only the
            // customer-service error is seen.
            TestSupport.settle(500);
            ShadowToast.reset();
            startCustomerService();
            TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // The error toast must name the dead port.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(String.valueOf(dead)));
            assertNull(shown(main, CustomerServiceDialog.class));
        } finally {
            System.setProperty("pritania.server", server);
        }
        // Once the server is restored, a second try opens the dialog, so a failed fetch leaves
        // nothing stuck.
        startCustomerService();
        TestSupport.idleUntil(() -> shown(main, CustomerServiceDialog.class) != null);
    }
}
