/*
 * Checks the order list filtered by state, its paging, and the order detail and tracking screens
 * for a shipped order and an unshipped one. orders() prepares 11 orders of 数据线 for the shared
 * logged-in member, the newest of two items and marked shipped through api.ship, and caches the
 * shipped row. list() opens OrderActivity with an ordertype extra, and detail() taps the first row
 * and follows to the detail screen.
 */
package uni.UNI152C405;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;

import uni.UNI152C405.activity.OrderActivity;

import static org.junit.Assert.*;
import static uni.UNI152C405.MyPageTest.*;

public class OrderTest extends ShopTestBase {
    /**
     * Holds the shipped order's row as the API returns it; once it is set, orders() skips creating
     * the data again.
     */
    private static JSONObject shipped;

    /** The first member with 11 orders of 数据线, the newest of 2 items and shipped by the merchant. */
    private static void orders() throws Exception {
        String token = loggedIn();
        // loggedIn runs before this check, so every test is signed in even when the orders already
        // exist.
        if (shipped != null) return;
        // Ten single buys plus the 2-item order below make 11 orders: a full page of 10 and one on
        // page two.
        buy(token, 10);
        String adr = new JSONObject(call("address_list", token)).getJSONArray("data").getJSONObject(0).getString("memadrid");
        call("buy_goods", token, "goodid", "103", "count", "2", "addressid", adr, "buyerdesc", "");
        // The first row of the unfiltered list is the newest order, the 2-item one, and that is
        // the one shipped.
        String id = new JSONObject(call("order_list", token, "page", "1", "orderflag", "")).getJSONArray("data").getJSONObject(0).getString("oderid");
        assertTrue(api.ship(id));
        // Read again through the shipped filter so that salecode, express_no and send_time match
        // what the screens will show.
        shipped = new JSONObject(call("order_list", token, "page", "1", "orderflag", "已发货")).getJSONArray("data").getJSONObject(0);
    }

    private static ListView list(String ordertype) {
        // An empty ordertype asks for orders in every state.
        return open(OrderActivity.class, new Intent().putExtra("ordertype", ordertype)).findViewById(R.id.list_new);
    }

    /** Taps the first row and opens the order's detail. */
    private static Activity detail(ListView list) {
        waitFor(() -> rows(list) > 0);
        // performItemClick returns true only when an item-click listener handled the tap.
        assertTrue(list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0));
        return follow((Activity) list.getContext());
    }

    @Test
    public void ordersAreListedByStateAndPaged() throws Exception {
        orders();
        ListView all = list("");
        waitFor(() -> rows(all) == 10);
        assertEquals("已发货", cell(all, 0, R.id.ordertype));
        assertEquals("数据线", cell(all, 0, R.id.goodname));
        assertEquals("X 2", cell(all, 0, R.id.ordercount));
        // 2 × 9.90 = 19.80 for the newest order.
        assertEquals("19.80", cell(all, 0, R.id.score));
        scrollToEnd(all);
        waitFor(() -> rows(all) == 11);
        // The 11th row, on page two, is the oldest order, which is still only paid.
        assertEquals("已支付", cell(all, 10, R.id.ordertype));

        ListView paid = list("已支付");
        waitFor(() -> rows(paid) == 10);
        for (int i = 0; i < 10; i++) assertEquals("已支付", cell(paid, i, R.id.ordertype));
        ListView sent = list("已发货");
        waitFor(() -> rows(sent) == 1);
        assertEquals(shipped.getString("salecode"), cell(sent, 0, R.id.orderno));
    }

    @Test
    public void aShippedOrderShowsItsCourierAndTrackingAnUnshippedOneNone() throws Exception {
        orders();
        Activity desc = detail(list("已发货"));
        assertEquals("数据线", text(desc, R.id.name));
        assertEquals("订单积分: 19.80", text(desc, R.id.allmoney));
        assertEquals("广东省深圳市南山区科技园1号", text(desc, R.id.userAdr));
        assertEquals("顺丰速运", text(desc, R.id.express_name));
        assertEquals(shipped.getString("express_no"), text(desc, R.id.express_no));
        assertEquals("发货时间: " + shipped.getString("send_time"), text(desc, R.id.send_time));
        click(desc, R.id.poss_message);
        ListView track = follow(desc).findViewById(R.id.loglist);
        waitFor(() -> rows(track) == 3);
        // Tracking is newest first: row 0 is the delivery step and row 2 the pickup.
        assertEquals("  快件正在派送中，请保持电话畅通", cell(track, 0, R.id.title));
        assertEquals("  商家已发货，快递员已揽收", cell(track, 2, R.id.title));

        desc = detail(list("已支付"));
        assertEquals("暂未发货", text(desc, R.id.express_name));
        // Without a shipment, the courier field shows a placeholder and the tracking number is
        // hidden.
        assertEquals(View.GONE, desc.findViewById(R.id.express_no).getVisibility());
        click(desc, R.id.poss_message);
        Activity none = follow(desc);
        waitFor(() -> none.findViewById(R.id.nomessage).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(none.findViewById(R.id.loglist)));
    }
}
