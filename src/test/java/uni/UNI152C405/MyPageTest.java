/*
 * Tests the member page and the screens it opens: profile fields, copying the invite code, each
 * row's target activity and extra, the exit confirmation, feedback, the leaderboard, fans, and the
 * paged account logs. member, buy and the small list helpers are shared with OrderTest and
 * RewardTest through static imports. member makes a fresh account by registering with an invite
 * code and logging in over the API, so a test can build chains such as head, then member, then
 * fan. Paged lists are driven by scrolling to the last data row and idling one second, then
 * waiting on a row count that leaves out footer views.
 */
package uni.UNI152C405;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import uni.UNI152C405.activity.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyPageTest extends ShopTestBase {
    /**
     * A static counter for generated phone numbers; it only grows, so each member made in one run
     * gets a distinct phone.
     */
    private static int phones = 0;

    /** Registers a member who gave the invite code and logs them in at the stand-in: {token, memid, phone}. */
    static String[] member(String invite, String name) throws Exception {
        // %04d zero-pads to four digits: the first call gives "1390000" + "0001" = "13900000001".
        String phone = "1390000" + String.format("%04d", ++phones);
        register(invite, phone, PASSWORD, name);
        // The login reply's "data" field is the session token, which get_meminfo then uses to read
        // the new member's id.
        String token = new JSONObject(call("login_in", null, "memphone", phone, "password", PASSWORD)).getString("data");
        return new String[]{token, data(call("get_meminfo", token)).getString("memid"), phone};
    }

    static JSONObject data(String reply) throws Exception {
        // Unwraps the "data" object that these API replies carry.
        return new JSONObject(reply).getJSONObject("data");
    }

    /** Adds an address (AddressTest.add) and buys the 9.90 数据线 n times. */
    static void buy(String token, int n) throws Exception {
        AddressTest.add(token, "张三");
        // Takes the id of the first listed address as the delivery address for every purchase.
        String id = new JSONObject(call("address_list", token)).getJSONArray("data").getJSONObject(0).getString("memadrid");
        // Goods 103 is bought one unit per call, so n calls give n separate orders and n
        // deductions of 9.90.
        for (int i = 0; i < n; i++) call("buy_goods", token, "goodid", "103", "count", "1", "addressid", id, "buyerdesc", "");
    }

    /** Scrolls to the last row and lets the list's one-second delayed next-page request go out. */
    static void scrollToEnd(ListView list) {
        list.setSelection(rows(list) - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static int rows(ListView list) {
        // Footer views, such as a loading row, are subtracted so the count covers data rows only.
        return list.getCount() - list.getFooterViewsCount();
    }

    static String cell(ListView list, int row, int id) {
        // Builds a fresh row view from the adapter instead of reading on-screen children, so rows
        // scrolled out of view can still be checked.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackIsSentAfterConfirmAndListedPaged() throws Exception {
        String token = member(MEMID, "反馈人")[0];
        // Only this new member is signed in, so the feedback list holds only their items.
        signIn(token);
        Activity lxkf = open(LxkfActivity.class);
        type(lxkf, R.id.lytitle, "发货太慢");
        type(lxkf, R.id.textcox, "三天还没发货，物流显示null");
        click(lxkf, R.id.ly);
        // Sending asks for confirmation first, and nothing is posted until submit is pressed.
        assertEquals("确定留言吗？", dialogText(R.id.dialog_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitFor(lxkf::isFinishing);
        assertToast("提交成功");
        // Ten more items through the API make 11 in total, one more than a page of 10, so the
        // oldest, the one sent through the screen, lands on page two.
        for (int i = 1; i <= 10; i++) call("adduserback", token, "title", "标题" + i, "backco", "内容" + i);

        lxkf = open(LxkfActivity.class);
        click(lxkf, R.id.lylog);
        // The list is newest first, so row 0 is the last item added, "标题10".
        ListView list = follow(lxkf).findViewById(R.id.list_new);
        waitFor(() -> rows(list) == 10);
        assertEquals("标题10", cell(list, 0, R.id.title));
        scrollToEnd(list);
        waitFor(() -> rows(list) == 11);
        assertEquals("发货太慢", cell(list, 10, R.id.title));
        assertEquals("三天还没发货，物流显示null", cell(list, 10, R.id.textcox));
    }

    @Test
    public void myPageShowsProfileCopiesCodeOpensEachRowAndExitsOnConfirm() throws Exception {
        // Reading the score over the API gives the value the page must show without fixing it in
        // the test.
        String score = data(call("get_meminfo", loggedIn())).getString("score");
        Activity my = open(MyActivity.class);
        waitFor(() -> text(my, R.id.memid).equals("邀请码:" + MEMID));
        assertEquals("张三", text(my, R.id.user_name));
        assertEquals("VIP会员", text(my, R.id.vip));
        assertEquals(PHONE, text(my, R.id.userPhoto));
        assertEquals(score, text(my, R.id.score));
        assertEquals("0.00", text(my, R.id.yesterdayscore));
        click(my, R.id.copy);
        assertToast("复制成功");
        ClipboardManager clip = (ClipboardManager) my.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(MEMID, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Each entry is "view-id activity key=value"; the extra part is optional, and an empty
        // value after = means the extra must be an empty string.
        String[] rows = {"order1 OrderActivity ordertype=", "order2 OrderActivity ordertype=已支付", "order3 OrderActivity ordertype=已发货",
                "jyphb PhbActivity", "myson MyKhActivity", "scorelog ScoreLogActivity daytype=", "showlog ScoreLogActivity daytype=",
                "yesterdaylog ScoreLogActivity daytype=昨天", "lxgz LxgzActivity", "tdgz TdgzActivity", "set SetActivity phones=1"};
        for (String row : rows) {
            String[] f = row.split(" ");
            // getIdentifier turns the id name into its resource id, so the table can name rows as
            // strings.
            click(my, my.getResources().getIdentifier(f[0], "id", my.getPackageName()));
            // getNextStartedActivity removes the intent it returns, so each row's check sees only
            // the intent its own click started.
            Intent next = shadowOf(my).getNextStartedActivity();
            assertEquals(row, "uni.UNI152C405.activity." + f[1], next.getComponent().getClassName());
            // The -1 limit keeps a trailing empty value: "ordertype=" splits into ["ordertype",
            // ""], whereas the default would drop it and index 1 would throw.
            if (f.length > 2) assertEquals(row, f[2].split("=", -1)[1], next.getStringExtra(f[2].split("=")[0]));
        }

        click(my, R.id.tuichu);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("确定退出吗？", dialogText(R.id.dialog_content));
        exit.findViewById(R.id.cancel).performClick();
        assertFalse(exit.isShowing());
        // Cancelling the exit leaves the process running.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        click(my, R.id.tuichu);
        // System.exit would end the test JVM, so this security manager turns it into an exception;
        // checkPermission is emptied so that every other check, including removing this manager
        // later, is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
            fail("no exit");
        } catch (SecurityException expected) {
            // The message shows exit was called with status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The process kill happened before exit was called, since the exception stops the handler
        // at the exit call.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void leaderboardKeepsTheTopThreeOnThePodiumAndAppendsTheRest() throws Exception {
        String[] head = member(MEMID, "团长");
        // Six members register with the head's invite code before the ranking pages are read.
        for (int i = 1; i <= 6; i++) member(head[1], "队员" + i);
        signIn(head[0]);
        // The API's own pages give the expected order, and the screen must show the same members
        // in the same order.
        JSONArray p1 = new JSONObject(call("getuserbyTeamMemNum", head[0], "page", "1")).getJSONArray("data");
        JSONArray p2 = new JSONObject(call("getuserbyTeamMemNum", head[0], "page", "2")).getJSONArray("data");

        Activity phb = open(PhbActivity.class);
        ListView list = phb.findViewById(R.id.userlist);
        // The first three members of page one go to the podium views, not the list, so the list
        // starts with three fewer rows.
        waitFor(() -> rows(list) == p1.length() - 3);
        scrollToEnd(list);
        waitFor(() -> rows(list) == p1.length() - 3 + p2.length());
        for (int i = 0; i < 3; i++)
            assertEquals(p1.getJSONObject(i).getString("memname"), text(phb, new int[]{R.id.name1, R.id.name2, R.id.name3}[i]));
        for (int i = 3; i < p1.length() + p2.length(); i++) {
            JSONObject m = i < p1.length() ? p1.getJSONObject(i) : p2.getJSONObject(i - p1.length());
            assertEquals(m.getString("memname"), cell(list, i - 3, R.id.name));
            // Ranks count from the podium: overall index 3, the first list row, shows "NO.4".
            assertEquals("NO." + (i + 1), cell(list, i - 3, R.id.paiming));
        }
    }

    @Test
    public void fansAreTheMembersWhoGaveMyInviteCode() throws Exception {
        String[] me = member(MEMID, "李四");
        String[] fan = member(me[1], "王五");
        signIn(me[0]);
        Activity kh = open(MyKhActivity.class);
        // The count is 1 because only the fan registered with this member's code.
        waitFor(() -> text(kh, R.id.mykh_count).equals("1"));
        ListView list = kh.findViewById(R.id.list_new);
        assertEquals("王五", cell(list, 0, R.id.user_name));
        assertEquals("手机号码:" + fan[2], cell(list, 0, R.id.phone));
    }

    @Test
    public void accountHistoryShowsAllRowsSignedAndPagedAndYesterdaysRows() throws Exception {
        String token = loggedIn();
        buy(token, 6);
        // total is the API's count of all log rows and tells the loop below when paging is done.
        int total = new JSONObject(call("scorelog", token, "page", "1", "daytype", "")).getInt("count");
        Activity my = open(MyActivity.class);
        click(my, R.id.scorelog);
        ListView list = follow(my).findViewById(R.id.loglist);
        waitFor(() -> rows(list) == 6);
        // The log is newest first, and each of the six 9.90 purchases shows as -9.90 of type 购物.
        assertEquals("-9.90", cell(list, 0, R.id.Score));
        assertEquals("购物", cell(list, 0, R.id.type));
        // Loads page after page; shown is captured before each scroll so the wait can detect the
        // newly added rows.
        while (rows(list) < total) {
            int shown = rows(list);
            scrollToEnd(list);
            waitFor(() -> rows(list) > shown);
        }
        // The last row is the oldest one, the 500.00 added at registration.
        assertEquals("+500.00", cell(list, total - 1, R.id.Score));
        assertEquals("注册", cell(list, total - 1, R.id.type));
        assertEquals("操作后: 500.00", cell(list, total - 1, R.id.after_Score));

        click(my, R.id.yesterdaylog); // every row is today's
        Activity yesterday = follow(my);
        waitFor(() -> yesterday.findViewById(R.id.nomessage).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(yesterday.findViewById(R.id.loglist)));
    }

    @Test
    public void laterPagesAppendUntilTheTotalAndAReturnReloadsPageOne() throws Exception {
        String token = member(MEMID, "翻页")[0];
        signIn(token);
        for (int i = 1; i <= 11; i++) call("adduserback", token, "title", "标题" + i, "backco", "内容" + i);
        ListView list = open(FklogActivity.class).findViewById(R.id.list_new);
        waitFor(() -> rows(list) == 10);
        scrollToEnd(list);
        waitFor(() -> rows(list) == 11);
        scrollToEnd(list); // 2 pages of 10: no third is asked for
        // No toast and an unchanged count of 11 after settle show that the extra scroll added
        // nothing.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows(list));

        buy(loggedIn(), 6);
        // Built with a controller rather than open so the test can pause and resume the screen.
        ActivityController<ScoreLogActivity> log = Robolectric.buildActivity(ScoreLogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScoreLogActivity.class).putExtra("daytype", "")).setup();
        ListView logs = log.get().findViewById(R.id.loglist);
        waitFor(() -> rows(logs) == 6);
        scrollToEnd(logs);
        waitFor(() -> rows(logs) > 6);
        // Returning to the screen reloads page one, cutting the appended rows back to 6.
        log.pause().resume();
        waitFor(() -> rows(logs) == 6);
    }
}
