/*
 * Drives the account screens end to end: registration with an SMS code, password reset by SMS,
 * password change while logged in, form validation and the agreement pages. Outcomes are checked
 * by toasts and screen transitions and also, independently, by logging in through the login_in API
 * call. A screen that shows success without saving therefore fails its test.
 */
package uni.UNI152C405;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import uni.UNI152C405.activity.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends ShopTestBase {

    /** A member registered through the stand-in, password old111. */
    private static void member(String phone) throws Exception {
        // Used by the tests that then prove old111 stops working after a reset or change.
        register(MEMID, phone, "old111", "李四");
    }

    private static boolean canLogIn(String phone, String password) throws Exception {
        // The response is matched as raw text: success means it contains "code":"0", with the code
        // as a string.
        return call("login_in", null, "memphone", phone, "password", password).contains("\"code\":\"0\"");
    }

    /**
     * Overwrites all five registration fields so each case starts from a known state; passing ""
     * empties a field.
     */
    private static void fill(Activity reg, String invite, String name, String phone, String pw, String pw2) {
        type(reg, R.id.yqcode, invite);
        type(reg, R.id.username, name);
        type(reg, R.id.zh, phone);
        type(reg, R.id.pow, pw);
        type(reg, R.id.qrmm, pw2);
    }

    private static void expect(Activity screen, int button, String toast) {
        click(screen, button);
        assertToast(toast);
    }

    /**
     * Opens registration the way a user does, from the login screen's register button, and returns
     * the screen that click started.
     */
    private static Activity register() {
        Activity logon = open(LogonActivity.class);
        click(logon, R.id.login_btn_register);
        return follow(logon);
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        Activity reg = register();
        String phone = "13900000001";
        fill(reg, MEMID, "王五", phone, "abc123", "abc123");
        // The first tap starts the countdown. The button must then refuse a second tap both
        // straight away and once it shows 60s.
        click(reg, R.id.getphnoeno);
        assertFalse("no second code before the first tick", reg.findViewById(R.id.getphnoeno).performClick());
        waitFor(() -> "60s".equals(text(reg, R.id.getphnoeno)));
        assertFalse("no second code while counting", reg.findViewById(R.id.getphnoeno).performClick());
        // The code is read back from what the API recorded for this phone and then typed in as a
        // user would.
        waitFor(() -> api.lastSmsCode(phone) != null);
        type(reg, R.id.phoneno, api.lastSmsCode(phone));
        ((CheckBox) reg.findViewById(R.id.agreement)).setChecked(true);
        click(reg, R.id.btn);
        waitFor(reg::isFinishing);
        assertToast("注册成功");
        // Success must finish the form and lead back to login, and the new password must work
        // through the API.
        assertTrue(follow(reg) instanceof LogonActivity);
        assertTrue(canLogIn(phone, "abc123"));
    }

    @Test
    public void registerFormChecks() throws Exception {
        Activity reg = register();
        fill(reg, MEMID, "王五", "13900000009", "abc123", "abc123");
        // With every field valid but the agreement box unticked, the agreement message comes
        // first.
        expect(reg, R.id.btn, "请阅读并同意用户协议和隐私协议！");
        ((CheckBox) reg.findViewById(R.id.agreement)).setChecked(true);
        // Each case breaks one field while the earlier fields stay valid, and expects that field's
        // message. A ten-digit phone fails the format check.
        String[][] cases = {
                {"", "王五", "13900000009", "abc123", "abc123", "邀请码不能为空！"},
                {MEMID, "", "13900000009", "abc123", "abc123", "用户姓名不能为空！"},
                {MEMID, "王五", "", "abc123", "abc123", "账号不能为空！"},
                {MEMID, "王五", "1390000000", "abc123", "abc123", "请输入正确的手机号！"},
                {MEMID, "王五", "13900000009", "", "abc123", "密码不能为空！"},
                {MEMID, "王五", "13900000009", "abc123", "", "确认密码不能为空！"},
                {MEMID, "王五", "13900000009", "abc123", "abc124", "两次密码不一致！"}};
        for (String[] c : cases) {
            fill(reg, c[0], c[1], c[2], c[3], c[4]);
            expect(reg, R.id.btn, c[5]);
        }
        fill(reg, MEMID, "王五", "1390000000", "abc123", "abc123");
        expect(reg, R.id.getphnoeno, "请输入正确的手机号！");
        // A rejected phone must not have produced a code.
        assertNull(api.lastSmsCode("1390000000"));
        // all filled but no code was sent: the stand-in refuses, late, after the retry is offered
        fill(reg, MEMID, "王五", "13900000009", "abc123", "abc123");
        type(reg, R.id.phoneno, "123456");
        // The direct register call's reply, made with a code that was never sent, is handed to
        // slowServer before the screen submits the same data.
        slowServer(call("register", null, "memid", MEMID, "phone", "13900000009", "passkey", "abc123", "memname", "王五", "code", "123456"));
        click(reg, R.id.btn);
        // Nine seconds of main-looper time pass while the reply is still held, long enough for the
        // retry dialog to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(apphost.AppHost.texts(retry.getWindow().getDecorView()).contains("链接超时，请重试！"));
        release();
        waitForToast("验证码错误");
        ShadowToast.reset();
        // Retrying resends the request and gets the same refusal. The form stays open and the
        // account is never created.
        retry.findViewById(R.id.submit).performClick();
        waitForToast("验证码错误");
        assertFalse(reg.isFinishing());
        assertFalse(canLogIn("13900000009", "abc123"));
    }

    @Test
    public void forgotPasswordSetsANewOneBySms() throws Exception {
        String phone = "13900000002";
        member(phone);
        Activity logon = open(LogonActivity.class);
        // The login screen's change-password link must lead to EditPowssdActivity.
        click(logon, R.id.login_text_change_pwd);
        Activity set = follow(logon);
        assertTrue(set instanceof EditPowssdActivity);
        type(set, R.id.phone, phone);
        click(set, R.id.getphnoeno);
        assertFalse("no second code before the first tick", set.findViewById(R.id.getphnoeno).performClick());
        // Waits for both the sent code and the countdown's first tick before typing.
        waitFor(() -> api.lastSmsCode(phone) != null && "60s".equals(text(set, R.id.getphnoeno)));
        type(set, R.id.code, api.lastSmsCode(phone));
        type(set, R.id.x_pow, "new222");
        type(set, R.id.t_pow, "new222");
        click(set, R.id.login_btn_login);
        waitFor(set::isFinishing);
        assertToast("密码设置成功");
        assertTrue(follow(set) instanceof LogonActivity);
        assertTrue(canLogIn(phone, "new222"));
        // The reset must replace the password rather than add one, so old111 must now fail.
        assertFalse(canLogIn(phone, "old111"));
    }

    @Test
    public void changePasswordWithTheOldOne() throws Exception {
        String phone = "13900000003";
        member(phone);
        // Logs in through the API and keeps the response's data field as the session value.
        String token = new org.json.JSONObject(call("login_in", null, "memphone", phone, "password", "old111")).getString("data");
        // Stored with commit, which writes synchronously, so the value is in place before
        // SetActivity opens.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("MyUserInfo", 0)
                .edit().putString("userid", token).commit();
        Activity settings = open(SetActivity.class);
        click(settings, R.id.setpow);
        Activity edit = follow(settings);
        assertTrue(edit instanceof EditPowsActivity);
        type(edit, R.id.old_pow, "old111");
        type(edit, R.id.x_pow, "new333");
        type(edit, R.id.t_pow, "new333");
        click(edit, R.id.login_btn_login);
        waitFor(edit::isFinishing);
        assertToast("密码修改成功");
        assertTrue(follow(edit) instanceof LogonActivity);
        assertTrue(canLogIn(phone, "new333"));
        assertFalse(canLogIn(phone, "old111"));
    }

    @Test
    public void passwordFormChecks() throws Exception {
        // The reset screen is opened with an empty phones extra and the change screen with no
        // extra.
        Activity forgot = open(EditPowssdActivity.class, new android.content.Intent().putExtra("phones", ""));
        Activity edit = open(EditPowsActivity.class);
        type(edit, R.id.old_pow, PASSWORD);
        // Both screens must give the same three messages for the new-password and confirm fields.
        String[][] cases = {{"", "x1", "新密码不能为空！"}, {"x1", "", "确认密码不能为空！"}, {"x1", "x2", "两次密码不一致！"}};
        for (Activity a : new Activity[]{forgot, edit})
            for (String[] c : cases) {
                type(a, R.id.x_pow, c[0]);
                type(a, R.id.t_pow, c[1]);
                expect(a, R.id.login_btn_login, c[2]);
            }
        // The new and confirm fields still hold x1 and x2 from the last case, yet an empty old
        // password must be reported, so that check runs before the match check.
        type(edit, R.id.old_pow, "");
        expect(edit, R.id.login_btn_login, "旧密码不能为空！");
        // wrong SMS code / wrong old password: the stand-in refuses, nothing changes
        type(forgot, R.id.phone, PHONE);
        // A code that was never sent must be refused.
        type(forgot, R.id.code, "999999x");
        type(forgot, R.id.x_pow, "zz9");
        type(forgot, R.id.t_pow, "zz9");
        click(forgot, R.id.login_btn_login);
        waitForToast("验证码错误");
        type(forgot, R.id.phone, "13900000099");
        // The code button refuses a phone that has no account.
        click(forgot, R.id.getphnoeno);
        waitForToast("该手机号未注册");
        loggedIn();
        Activity edit2 = open(EditPowsActivity.class);
        type(edit2, R.id.old_pow, "bad");
        type(edit2, R.id.x_pow, "zz9");
        type(edit2, R.id.t_pow, "zz9");
        click(edit2, R.id.login_btn_login);
        waitForToast("原密码错误");
        // No refusal may close a screen, and the shared account's password must still work.
        assertFalse(forgot.isFinishing() || edit2.isFinishing());
        assertTrue(canLogIn(PHONE, PASSWORD));
    }

    @Test
    public void agreementPagesFromLoginRegisterAndSettings() throws Exception {
        Activity logon = open(LogonActivity.class);
        Activity reg = register();
        Activity settings = open(SetActivity.class);
        // All three screens link to both agreement pages through the same view ids, zcxy and ysyy.
        for (Activity from : new Activity[]{logon, reg, settings}) {
            page(from, R.id.zcxy, "用户协议", "欢迎使用本商城。");
            page(from, R.id.ysyy, "隐私政策", "我们重视您的隐私。");
        }
    }

    private static void page(Activity from, int link, String title, String start) {
        click(from, link);
        Activity treaty = follow(from);
        assertTrue(treaty instanceof TreatyActivity);
        // Content loads asynchronously, so the test waits for its opening words before checking
        // the title.
        waitFor(() -> text(treaty, R.id.content).startsWith(start));
        assertEquals(title, text(treaty, R.id.title));
        // A line beginning with 三、 shows the body kept its line breaks past its second section.
        assertTrue(text(treaty, R.id.content).contains("\n三、"));
    }
}
