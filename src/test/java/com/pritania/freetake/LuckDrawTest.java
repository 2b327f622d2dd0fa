/*
 * Robolectric tests of the luck-draw screens: the waiting list on FreeTakeActivity, draw detail,
 * participants, past draws with paging, my draws, results, the winner list and claiming a second
 * prize. The tests move through the app as a user would: open a list, find a row by its exact
 * text, click it, and follow the activity it started. newUser gets a fresh tourist through the
 * splash screen's login. user and use save and restore a tourist's stored info and token, so one
 * test can act as two people. BargainTest imports start, newUser, started, toast, root, shows and
 * clickRow, so changing them changes both classes.
 */
package com.pritania.freetake;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritania.R;
import com.pritania.activity.DrawUsersActivity;
import com.pritania.activity.FreeTakeActivity;
import com.pritania.activity.LuckDrawDetailActivity;
import com.pritania.activity.MyLuckDrawActivity;
import com.pritania.activity.OutDrawInfoActivity;
import com.pritania.activity.PastLuckDrawActivity;
import com.pritania.activity.SplashActivity;
import com.pritania.activity.WinnerListActivity;
import com.pritania.cache.first.SpFirst;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfoEntity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import static com.pritania.TestSupport.backend;
import static com.pritania.TestSupport.click;
import static com.pritania.TestSupport.dialog;
import static com.pritania.TestSupport.idleUntil;
import static com.pritania.TestSupport.quiesce;
import static com.pritania.TestSupport.next;
import static com.pritania.TestSupport.settle;
import static com.pritania.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Luck draws, on the seeded draws: 1 平板电脑 (10 heads), 2 智能手环 (3 heads, 1 joined), 3 opened, 4 电动牙刷. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LuckDrawTest {
    /**
     * Display names of the seeded participants as they appear on screen. The result screens may
     * show only names from this list.
     */
    private static final List<String> SEEDED = List.of("快***鱼", "追**年", "橘**水");

    @After
    public void tearDown() {
        quiesce();
    }

    @Before
    public void setUp() {
        start();
    }

    @Test
    public void pastDrawsListTheOpenedOnesAndEndOnTheShortPage() {
        newUser();
        Activity my = Robolectric.buildActivity(MyLuckDrawActivity.class).setup().get();
        click(root(my), "往期抽奖");
        Activity past = next(my);
        idleUntil(() -> shows(past, "已经到底啦"));
        List<String> t = texts(root(past));
        assertTrue(t.contains("奖品：500元购物卡"));
        // Exactly one row carries the opened label, so the list here holds a single opened draw.
        assertEquals(1, t.stream().filter("已开奖"::equals).count());
        click(root(past), "去抽奖");
        assertEquals(FreeTakeActivity.class.getName(), shadowOf(past).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadMoreFetchesPagesUntilAShortOne() throws Exception {
        newUser();
        // Both lists show the same opened draws. With a page size of 1, each row needs its own
        // request. Loading stops only on a page shorter than the size (here the empty second
        // page), and it must end with the same prizes in the same order as the single 20-row page.
        Activity whole = pastList(20);
        Activity paged = pastList(1);
        idleUntil(() -> shows(whole, "已经到底啦") && shows(paged, "已经到底啦"));
        // At least one prize is required, so the equality below cannot pass on two empty lists.
        assertTrue(prizes(whole).size() >= 1);
        assertEquals(prizes(whole), prizes(paged));
    }

    @Test
    public void aFailedPageIsAskedAgainOnATapOfTheFooter() {
        newUser();
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        AtomicInteger calls = new AtomicInteger();
        // The interceptor fails only the second getDrawedList call. With a page size of 1, the
        // first page loads, the load-more for page two fails and shows the retry footer, and the
        // tap on the footer makes a third call, which goes through.
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/getDrawedList") && calls.incrementAndGet() == 2) {
                throw new IOException("网络不可用");
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            Activity past = pastList(1);
            idleUntil(() -> shows(past, "没加载出来，轻点再试"));
            ((View) find(root(past), "没加载出来，轻点再试").getParent()).performClick();
            idleUntil(() -> shows(past, "已经到底啦"));
        } finally {
            // The original client goes back in finally, so the counting interceptor does not stay
            // in the shared OkHttpUtils client for later tests.
            OkHttpUtils.initClient(client);
        }
    }

    @Test
    public void aWaitingRowOfMyDrawsOpensTheDrawDetail() {
        newUser();
        // Joining first is what puts a waiting row for 电动牙刷 into my draws.
        join(detail("电动牙刷"));
        Activity my = Robolectric.buildActivity(MyLuckDrawActivity.class).setup().get();
        idleUntil(() -> shows(my, "一等奖：电动牙刷 X1份"));
        clickRow(my, "一等奖：电动牙刷 X1份");
        Activity detail = started(my);
        assertEquals(LuckDrawDetailActivity.class, detail.getClass());
        assertTrue(shows(detail, "待开奖"));
    }

    @Test
    public void joiningShowsTheWaitingDrawWithOneMoreParticipant() {
        newUser();
        Activity detail = detail("电动牙刷");
        // Before joining, the detail shows both prizes, the head count rule and the join button.
        assertTrue(texts(root(detail)).containsAll(List.of("一等奖：电动牙刷 X1份", "二等奖：30积分 X5份", "满20人 自动开奖", "点击抽奖")));
        int before = count(detail);
        join(detail);
        assertEquals(before + 1, count(detail));
        // After joining, the invite area appears, and its help count starts at 0 because nobody
        // has helped yet.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_invite_friend).getVisibility());
        assertEquals("0", ((TextView) detail.findViewById(R.id.tv_help_num)).getText().toString());
    }

    @Test
    public void joiningTwiceDoesNothingOnTheScreenAndIsRefusedByTheServer() {
        newUser();
        // A screen opened before joining keeps its 点击抽奖 button, so its tap reaches the server even
        // after the other screen has joined.
        Activity stale = detail("电动牙刷");
        Activity detail = detail("电动牙刷");
        join(detail);
        int joined = count(detail);
        // The join toast is cleared so that a null latest toast after the tap proves the joined
        // state's 待开奖 label shows no toast at all.
        ShadowToast.reset();
        click(root(detail), "待开奖");
        settle(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        click(root(stale), "点击抽奖");
        toast("您已参与过该抽奖");
        // The refused second join must not change the count on the joined screen.
        assertEquals(joined, count(detail));
    }

    @Test
    public void invitingSharesOnlyAfterJoining() {
        newUser();
        Activity detail = detail("电动牙刷");
        // Tapping invite before joining gives only the hint toast. After joining, the same action
        // shares.
        detail.findViewById(R.id.btn_invite_friend).performClick();
        toast("请先参与抽奖哦~~~");
        join(detail);
        click(root(detail), "邀请好友助力");
        toast("分享成功");
    }

    @Test
    public void allParticipantsAreListedMaskedAndMoreDrawsGoesBack() {
        newUser();
        Activity detail = detail("平板电脑");
        int n = count(detail);
        click(root(detail), "查看全部 >");
        Activity users = next(detail);
        assertEquals(DrawUsersActivity.class, users.getClass());
        idleUntil(() -> shows(users, "快***鱼"));
        // The participants screen's header must carry the count shown on the detail.
        assertTrue(shows(users, "参与用户(" + n + "人)"));
        assertTrue(texts(root(users)).containsAll(List.of("追**年", "橘**水")));
        click(root(detail), "更多抽奖");
        // 更多抽奖 leads back by finishing the detail, not by starting another screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aFinishedDrawShowsTheResultToWhoDidNotTakePart() {
        newUser();
        Activity result = result("500元购物卡");
        List<String> t = texts(root(result));
        // The tourist is new and never joined, so the result reads 您未参与抽奖 and the exchange row
        // stays hidden.
        assertTrue(t.containsAll(List.of("您未参与抽奖", "一等奖：500元购物卡 X1份", "奖品：100积分 x2名")));
        assertTrue(t.stream().anyMatch(SEEDED::contains));
        assertEquals(View.GONE, result.findViewById(R.id.ll_exchange).getVisibility());
    }

    @Test
    public void theWinnerListShowsFirstAndSecondPrizeWinners() {
        newUser();
        Activity result = result("500元购物卡");
        click(root(result), "查看全部 >");
        Activity list = started(result);
        assertEquals(WinnerListActivity.class, list.getClass());
        RecyclerView second = list.findViewById(R.id.rv_second_prize);
        // The second-prize list holds two rows, matching 100积分 x2名. Every name in it must be a
        // seeded one.
        idleUntil(() -> second.getChildCount() == 2);
        assertTrue(SEEDED.containsAll(texts(second)));
        assertTrue(texts(root(list)).containsAll(List.of("中奖者名单", "奖品：500元购物卡 x1名", "奖品：100积分 x2名")));
        // One first-prize winner and two second-prize winners make three different seeded names on
        // the screen.
        assertEquals(3, texts(root(list)).stream().filter(SEEDED::contains).distinct().count());
    }

    @Test
    public void theDrawOpensAtItsHeadCountAndASecondPrizeIsClaimedOnce() {
        newUser();
        Object[] a = user();
        // 智能手环 needs 3 people and already has 1. Two new tourists joining bring it to 3, which
        // opens the draw and takes it off the waiting list.
        Activity detail = detail("智能手环");
        join(detail);
        assertEquals(2, count(detail));
        newUser();
        Object[] b = user();
        Activity last = detail("智能手环");
        join(last);
        assertEquals(3, count(last));
        Activity list = Robolectric.buildActivity(FreeTakeActivity.class).setup().get();
        idleUntil(() -> shows(list, "平板电脑"));
        assertFalse(shows(list, "智能手环"));

        Activity result = null;
        // Prizes go out at random, so each saved tourist is tried in turn until one result reads
        // 恭喜!您已中奖. The break leaves that tourist's token active and result on their screen. If
        // neither won, result stays on the second tourist's screen and the checks below fail.
        for (Object[] u : new Object[][]{a, b}) {
            use(u);
            result = result("智能手环");
            if (shows(result, "恭喜!您已中奖")) {
                break;
            }
        }
        // A second result screen is opened before claiming, so it still offers 兑换积分 for the
        // refused claim below.
        Activity stale = result("智能手环");
        assertTrue(texts(root(result)).containsAll(List.of("奖品：50积分", "您还未兑换积分，点击下方按钮可兑换积分哦~")));
        double before = SpScore.getScore();
        click(root(result), "兑换积分");
        // result is reassigned in the loop, so it cannot be used in a lambda. This effectively
        // final copy can.
        Activity won = result;
        idleUntil(() -> shows(won, "已兑换"));
        // Claiming adds exactly the 50 points the prize states.
        assertEquals(before + 50, SpScore.getScore(), 0.001);
        assertFalse(won.findViewById(R.id.btn_exchange).isEnabled());
        idleUntil(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("继续获得积分"));

        // The stale screen's button is still enabled, so the claim reaches the server. The refusal
        // must leave the score unchanged.
        click(root(stale), "兑换积分");
        toast("您已兑换过积分了");
        assertEquals(before + 50, SpScore.getScore(), 0.001);
        Activity again = result("智能手环");
        assertTrue(texts(root(again)).containsAll(List.of("您已兑换过积分了哦~", "已兑换")));
        assertFalse(again.findViewById(R.id.btn_exchange).isEnabled());
    }

    /** The backend, the disclaimer agreed to, and a host that can play the app's sounds. */
    static void start() {
        backend();
        SpFirst.saveIKnow(true);
    }

    /** A new tourist: a new device id, then the splash screen's silent login. */
    static void newUser() {
        // The user and token caches are cleared too, so the splash screen logs in again instead of
        // reusing the previous tourist.
        RuntimeEnvironment.getApplication().getSharedPreferences("utdid", 0).edit().clear().commit();
        SpUser.clear();
        SpToken.clear();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both conditions are required: the login stored and the splash screen finishing.
        idleUntil(() -> SpUser.checkLogin() && splash.isFinishing());
        // This takes every queued start off the application, so later peeks and next calls see
        // only activities that tests start after this point.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the splash screen's start of the main screen is not followed
        }
    }

    private static Object[] user() {
        // The stored user and token are kept as a pair, because use must restore both for requests
        // to act as that tourist.
        return new Object[]{SpUser.getUserInfo(), SpToken.getToken()};
    }

    private static void use(Object[] user) {
        SpUser.saveUserInfo((UserInfoEntity) user[0]);
        SpToken.saveToken((String) user[1]);
    }

    /** The detail of a waiting draw, opened from the free-take draw list. */
    private static Activity detail(String prize) {
        Activity list = Robolectric.buildActivity(FreeTakeActivity.class).setup().get();
        idleUntil(() -> shows(list, prize));
        clickRow(list, prize);
        return started(list);
    }

    private static void join(Activity detail) {
        // Every join shows the same toast, including joins by different tourists in one test, so
        // earlier ones are cleared before waiting.
        ShadowToast.reset();
        click(root(detail), "点击抽奖");
        toast("您已成功参与抽奖，待开奖~~~");
        // The wait ends only when the screen itself shows the joined state, not just the toast.
        idleUntil(() -> shows(detail, "待开奖"));
    }

    /** The result of an opened draw, opened from the past-draws list. */
    private static Activity result(String prize) {
        // A page size of 20 puts every opened draw on the first page, so the row can be found
        // without loading more.
        Activity past = pastList(20);
        idleUntil(() -> shows(past, "奖品：" + prize));
        clickRow(past, "奖品：" + prize);
        Activity result = started(past);
        assertEquals(OutDrawInfoActivity.class, result.getClass());
        return result;
    }

    private static Activity pastList(int pageSize) {
        // The field is set on the built but not yet created instance. That way the first request
        // made during setup already uses the chosen size. A missing field fails the test with
        // IllegalStateException.
        ActivityController<PastLuckDrawActivity> c = Robolectric.buildActivity(PastLuckDrawActivity.class);
        try {
            java.lang.reflect.Field f = PastLuckDrawActivity.class.getDeclaredField("pageSize");
            f.setAccessible(true);
            f.setInt(c.get(), pageSize);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return c.setup().get();
    }

    private static List<String> prizes(Activity past) {
        // Keeps screen order, which is why two lists can be compared with equals.
        return texts(root(past)).stream().filter(s -> s.startsWith("奖品：")).collect(java.util.stream.Collectors.toList());
    }

    static Activity started(Activity from) {
        // peek only looks without taking, so the wait does not use up the start. next then takes
        // it and builds the activity.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Activity next = next(from);
        assertNotNull(next);
        return next;
    }

    private static int count(Activity detail) {
        // Throws NumberFormatException if the count view does not hold a plain integer.
        return Integer.parseInt(((TextView) detail.findViewById(R.id.tv_partake_num)).getText().toString());
    }

    static void toast(String text) {
        // Only the latest toast is compared. A matching toast from earlier also satisfies the
        // wait, which is why callers clear the history before an action that repeats a text.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static boolean shows(Activity activity, String text) {
        // Matches a whole TextView's text exactly, not a substring.
        return texts(root(activity)).contains(text);
    }

    /** Taps the list row that shows the text. */
    static void clickRow(Activity activity, String text) {
        // The tap goes to the row itself, the direct child of the RecyclerView, because the row
        // carries the click listener that the text view inside it may not. The text must sit
        // inside a RecyclerView row.
        View v = find(root(activity), text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first, in child order, returning the first match. A view that is not VISIBLE is
     * skipped with its whole subtree, so rows hidden by a GONE or INVISIBLE parent never match. It
     * returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
