package uni.UNI152C405;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.Test;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import uni.UNI152C405.activity.AdrListActivity;
import uni.UNI152C405.activity.HomeActivity;
import uni.UNI152C405.activity.LogonActivity;
import uni.UNI152C405.activity.LxkfActivity;
import uni.UNI152C405.activity.OtherActivity;
import uni.UNI152C405.activity.SytActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends ShopTestBase {

    private static int goods(Activity home) {
        ListAdapter a = ((GridView) home.findViewById(R.id.shopgood)).getAdapter();
        return a == null ? 0 : a.getCount();
    }

    private static HomeActivity home() {
        HomeActivity home = open(HomeActivity.class);
        waitFor(() -> goods(home) == 6);
        return home;
    }

    /** Scrolls to the end and drags up on the refresh layout, as a finger would. */
    private static void pullUp(Activity home) {
        ScrollView sv = home.findViewById(R.id.main_scrollview);
        sv.scrollTo(0, sv.getChildAt(0).getHeight());
        View layout = home.findViewById(R.id.smartRefreshLayout_home);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}})
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
    }

    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void homeShowsBannerTypesAndPagedGoods() {
        HomeActivity home = home();
        long threads = volleyThreads();
        assertTrue(screenText(home).contains("数码\n食品\n家居\n服饰\n蓝牙耳机\n￥39.90\n"));
        TextView title = (TextView) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(1);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            titles.add(title.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals(List.of("新人注册送积分", "积分兑换好礼", "邀请好友得奖励", "新人注册送积分"), titles);

        pullUp(home);
        waitFor(() -> screenText(home).contains("蓝牙音箱"));
        assertEquals(8, goods(home));
        ScrollView sv = home.findViewById(R.id.main_scrollview);
        assertTrue(sv.getScrollY() > 0);
        click(home, R.id.floating_btn_main);
        assertEquals(0, sv.getScrollY());

        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.horizontal_navigation)).getChildAt(0)).getChildAt(1).performClick();
        pullUp(home); // before the new type's first page: past its last page, and no goods of the old type stay
        waitFor(() -> screenText(home).contains("坚果礼盒"));
        settle();
        assertEquals(2, goods(home));
        assertEquals("one request queue for every request", threads, volleyThreads());

        click(home, R.id.signin);
        assertEquals(OtherActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static Activity detail() {
        HomeActivity home = home();
        GridView grid = home.findViewById(R.id.shopgood);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return follow(home);
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void goodDetailShowsTheGoodAndCountsNeverBelowOne() throws Exception {
        Activity d = detail();
        assertEquals("蓝牙耳机", text(d, R.id.goodname));
        assertEquals("秒杀价: ￥39.90", text(d, R.id.price));
        Spanned first = (Spanned) ((TextView) d.findViewById(R.id.firstprice)).getText();
        assertEquals("原价: ￥99.00", first.toString());
        assertEquals(1, first.getSpans(0, first.length(), StrikethroughSpan.class).length);
        assertTrue(shadowOf((WebView) d.findViewById(R.id.new_web)).getLastLoadDataWithBaseURL().data.contains("<p>无线蓝牙耳机，续航8小时。</p>"));
        ViewPager pager = d.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        click(d, R.id.delgood);
        assertEquals("1", text(d, R.id.count));
        click(d, R.id.addgood);
        click(d, R.id.addgood);
        click(d, R.id.delgood);
        assertEquals("2", text(d, R.id.count));

        click(d, R.id.gotoorder);
        assertEquals(LogonActivity.class.getName(), next(d));
        click(d, R.id.lxkf);
        assertEquals(LxkfActivity.class.getName(), next(d));
        loggedIn();
        click(d, R.id.gotoorder);
        Activity syt = follow(d);
        assertTrue(syt instanceof SytActivity);
        assertEquals("X2", text(syt, R.id.count));
        for (String typed : new String[]{"", "0"}) { // as with the buttons, less than 1 buys 1
            type(d, R.id.count, typed);
            click(d, R.id.gotoorder);
            assertEquals("X1", text(follow(d), R.id.count));
        }
    }

    private static String score(String token) throws Exception {
        return new JSONObject(call("get_meminfo", token)).getJSONObject("data").getString("score");
    }

    private static Activity checkout(String count) {
        Activity d = detail();
        type(d, R.id.count, count);
        click(d, R.id.gotoorder);
        return follow(d);
    }

    /** Picks the first address in the list the checkout opens and hands its result back. */
    private static void chooseAddress(Activity syt) {
        click(syt, R.id.shdz);
        Intent request = shadowOf(syt).getNextStartedActivityForResult().intent;
        Activity list = open(AdrListActivity.class, request);
        ListView lv = list.findViewById(R.id.shop_lv);
        waitFor(() -> lv.getCount() > 0);
        lv.performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        shadowOf(syt).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void checkoutPaysFromScoreAndTheOrderIsListed() throws Exception {
        String token = loggedIn();
        AddressTest.add(token, "李四");
        String before = score(token);
        Activity syt = checkout("2");
        assertEquals("合计: ￥79.80", text(syt, R.id.allmoney));
        chooseAddress(syt);
        assertEquals("李四", text(syt, R.id.userName));
        assertEquals("广东省深圳市南山区科技园1号", text(syt, R.id.userAdr));
        type(syt, R.id.buyerdesc, "请尽快发货");
        click(syt, R.id.submit);
        waitFor(syt::isFinishing);
        assertToast("购买成功");
        assertEquals(new BigDecimal(before).subtract(new BigDecimal("79.80")), new BigDecimal(score(token)));
        JSONObject order = new JSONObject(call("order_list", token, "page", "1", "limit", "10", "orderflag", ""))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("蓝牙耳机 2 请尽快发货 已支付 李四", order.getString("goodname") + " " + order.getString("goodnum") + " "
                + order.getString("buyerdesc") + " " + order.getString("orderflag") + " " + order.getString("getman"));
    }

    @Test
    public void checkoutNeedsAnAddressAndEnoughScore() throws Exception {
        String token = loggedIn();
        AddressTest.add(token, "李四");
        String before = score(token);
        Activity syt = checkout("100");
        click(syt, R.id.submit);
        assertToast("请选择收货地址！");
        chooseAddress(syt);
        click(syt, R.id.submit);
        waitForToast("积分不足");
        assertFalse(syt.isFinishing());
        assertEquals(before, score(token));
        slowServer("");
        click(syt, R.id.submit);
        apphost.AppHost.waitUntil(() -> taken.get() > 1, 16500); // past the app's 15 s timeout
        assertEquals("a payment is never sent twice", 1, taken.get());
    }
}
