/*
 * Covers the address list and address form: listing, choosing the default, deleting after
 * confirmation, and adding and editing with province, city and district picked from dialogs.
 * Screen results are cross-checked against address_list, so the saved data must match what the
 * list shows.
 */
package uni.UNI152C405;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import uni.UNI152C405.activity.AdrListActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends ShopTestBase {

    private static JSONArray saved(String token) throws Exception {
        // Returns the data array of the address_list response, in the order the API gives.
        return new org.json.JSONObject(call("address_list", token)).getJSONArray("data");
    }

    /**
     * Adds an address with a fixed phone and a Shenzhen Nanshan region under the given recipient
     * name, and returns the raw response.
     */
    static String add(String token, String man) throws Exception {
        return call("add_address", token, "getman", man, "getphone", "13900000000", "provinceid", "44", "province", "广东省",
                "cityid", "4403", "city", "深圳市", "districtid", "440305", "district", "南山区", "adr", "科技园1号");
    }

    /** Each test starts with no address (the stand-in lives for the whole class). */
    @Before
    public void noAddresses() throws Exception {
        String token = loggedIn();
        JSONArray all = saved(token);
        // Deletes each entry by its memadrid.
        for (int i = 0; i < all.length(); i++) call("del_address", token, "memadrid", all.getJSONObject(i).getString("memadrid"));
    }

    /** The texts of the list's rows, one row a line. */
    private static String rows(Activity list) {
        ListView lv = list.findViewById(R.id.shop_lv);
        StringBuilder out = new StringBuilder();
        // Only rows currently laid out are counted, since getChildCount covers visible children;
        // newlines inside a row become spaces.
        for (int i = 0; i < lv.getChildCount(); i++) out.append(apphost.AppHost.texts(lv.getChildAt(i)).replace('\n', ' ')).append('\n');
        return out.toString();
    }

    private static void clickRow(Activity list, int row, int id) {
        assertTrue(((ListView) list.findViewById(R.id.shop_lv)).getChildAt(row).findViewById(id).performClick());
    }

    @Test
    public void listSetDefaultAndDeleteAfterConfirm() throws Exception {
        String token = loggedIn();
        add(token, "李四");
        add(token, "王五");
        Activity list = open(AdrListActivity.class);
        String row = " 13900000000 广东省深圳市南山区科技园1号 ", tail = "默认地址 编辑 删除 \n";
        // The first address added is the default, and the second row shows 非 before the same tail.
        waitFor(() -> rows(list).equals("李四" + row + tail + "王五" + row + "非" + tail));
        settle(); // the second of the screen's two first loads (onCreate and onResume) is in

        // Tapping the second row's layout_m makes it the default, and the first row loses the
        // mark.
        clickRow(list, 1, R.id.layout_m);
        waitForToast("修改成功");
        waitFor(() -> rows(list).equals("李四" + row + "非" + tail + "王五" + row + tail));
        // The change must reach the saved data as well as the list: entry 0 reads 否 and entry 1
        // reads 是.
        assertEquals("否是", saved(token).getJSONObject(0).getString("isdefaut") + saved(token).getJSONObject(1).getString("isdefaut"));

        clickRow(list, 0, R.id.del);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定删除该收货地址吗？", shadowOf(confirm).getMessage().toString());
        // Cancelling must delete nothing, so two addresses remain saved.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(2, saved(token).length());
        clickRow(list, 0, R.id.del);
        // Confirming deletes the first row, and the remaining one keeps the default mark.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        waitFor(() -> rows(list).equals("王五" + row + tail));
        assertEquals("王五", saved(token).getJSONObject(0).getString("getman"));
    }

    /** Opens a region field's list dialog and picks the named region. */
    private static void pick(Activity form, int field, String name) {
        click(form, field);
        // Region lists load asynchronously, so the helper waits for a showing dialog that contains
        // the name, then clicks it by index.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && Arrays.asList(shadowOf(d).getItems()).contains(name);
        });
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        d.clickOnItem(Arrays.asList(d.getItems()).indexOf(name));
    }

    @Test
    public void addAndEditWithRegionChoice() throws Exception {
        String token = loggedIn();
        // Built through a controller so that pause and resume can be driven to make the list
        // reload after the form closes.
        ActivityController<AdrListActivity> c = Robolectric.buildActivity(AdrListActivity.class).setup();
        AdrListActivity list = c.get();
        click(list, R.id.add_adr);
        Activity form = follow(list);
        assertEquals("新增地址", text(form, R.id.title));
        type(form, R.id.getman, "赵六");
        type(form, R.id.getphone, "13700000000");
        click(form, R.id.save);
        // Saving without a region is refused before anything else.
        assertToast("请选择省市区");
        click(form, R.id.city);
        // The city list cannot be opened before a province is chosen.
        assertToast("请先选择省份");
        pick(form, R.id.province, "广东省");
        pick(form, R.id.city, "深圳市");
        pick(form, R.id.district, "福田区");
        click(form, R.id.save);
        // With all three regions set, the detail address is still required.
        assertToast("请输入详细地址");
        type(form, R.id.adr, "华强北1号");
        click(form, R.id.save);
        waitFor(form::isFinishing);
        assertToast("添加成功");
        // Pausing and then resuming refreshes the list, and the only address becomes the default.
        c.pause().resume();
        waitFor(() -> rows(list).equals("赵六 13700000000 广东省深圳市福田区华强北1号 默认地址 编辑 删除 \n"));

        clickRow(list, 0, R.id.updatas);
        form = follow(list);
        assertEquals("修改地址", text(form, R.id.title));
        // The edit form opens with every field filled from the saved address.
        assertEquals("赵六 13700000000 广东省 深圳市 福田区 华强北1号", text(form, R.id.getman) + " " + text(form, R.id.getphone) + " "
                + text(form, R.id.province) + " " + text(form, R.id.city) + " " + text(form, R.id.district) + " " + text(form, R.id.adr));
        pick(form, R.id.province, "北京市");
        // Changing the province clears city and district, and saving then asks for the region
        // again.
        assertEquals("", text(form, R.id.city) + text(form, R.id.district));
        click(form, R.id.save);
        assertToast("请选择省市区");
        pick(form, R.id.city, "北京市");
        pick(form, R.id.district, "朝阳区");
        type(form, R.id.getman, "赵七");
        click(form, R.id.save);
        waitFor(form::isFinishing);
        assertToast("修改成功");
        c.pause().resume();
        waitFor(() -> rows(list).equals("赵七 13700000000 北京市北京市朝阳区华强北1号 默认地址 编辑 删除 \n"));
        // The edit updates in place, leaving one saved address.
        assertEquals(1, saved(token).length());
    }
}
