/*
 * Drives the login flow through the app's launcher activity: the first-start agreement dialog and
 * the consent it stores, the form checks, the show-password toggle, a successful login that opens
 * the four-tab menu, and the timeout and retry dialogs. Each test starts from launch(), which
 * resolves the launcher intent from the package manager, so the tests follow whatever activity the
 * manifest marks as the entry point. Results are read from the private "MyUserInfo" preferences
 * and from the latest dialog and toast that Robolectric's shadows record. slowServer and release
 * bracket a reply that a test wants to arrive late, and idling the main looper moves the clock
 * past the login timeout.
 */
package uni.UNI152C405;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import uni.UNI152C405.activity.HomeActivity;
import uni.UNI152C405.activity.LogonActivity;
import uni.UNI152C405.activity.MyActivity;
import uni.UNI152C405.activity.TabMenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ShopTestBase {

    /**
     * Reads the same private preference file the app writes, so tests can check what consent and
     * login stored under "readid", "userid", "islogin" and "password".
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyUserInfo", Context.MODE_PRIVATE);
    }

    private static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getComponent() names the launcher class; asSubclass throws ClassCastException if that
        // class is not an Activity, before open starts it with the launch intent.
        return open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
    }

    @Test
    public void firstStartAsksForTheAgreementAndRemembersConsent() throws Exception {
        Activity logon = launch();
        assertTrue(logon instanceof LogonActivity);
        // On a first start nothing is stored under "readid", so the logon screen shows the
        // agreement dialog right away.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());
        // Accepting stores "1" under "readid"; with the "" default, a missing key would read as
        // empty and fail here.
        assertEquals("1", prefs().getString("readid", ""));

        // Clearing the recorded dialogs makes the null check below mean that the second launch
        // showed no dialog, rather than that the first one was still recorded.
        ShadowDialog.reset();
        launch();
        assertNull("no second ask", ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeingSavesNothing() throws Exception {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Cancel leaves the key unwritten, so the default "" comes back.
        assertEquals("", prefs().getString("readid", ""));
    }

    @Test
    public void loginSavesTheMemberAndOpensTheFourTabs() throws Exception {
        Activity logon = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        ((CheckBox) logon.findViewById(R.id.agreement)).setChecked(true);
        ((CheckBox) logon.findViewById(R.id.Login_Remember)).setChecked(true);
        type(logon, R.id.login_phone, PHONE);
        type(logon, R.id.login_pwd, PASSWORD);
        click(logon, R.id.login_btn_login);
        // A successful login finishes the logon screen, so the toast and the stored member id are
        // checked only once the reply has been handled.
        waitFor(logon::isFinishing);
        assertToast("登录成功");
        assertFalse(prefs().getString("userid", "").isEmpty());
        assertTrue(prefs().getBoolean("islogin", false));

        // follow gives the activity that the logon screen started, which must be the tab menu for
        // this cast to hold.
        TabMenu tabs = (TabMenu) follow(logon);
        TabHost host = tabs.getTabHost();
        assertEquals(4, host.getTabWidget().getTabCount());
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
        // Tab indexes start at 0, so 3 is the fourth and last tab, the member page, whose invite
        // code arrives asynchronously.
        host.setCurrentTab(3);
        Activity my = tabs.getLocalActivityManager().getCurrentActivity();
        assertTrue(my instanceof MyActivity);
        waitFor(() -> text(my, R.id.memid).contains(MEMID));

        // remembered: the next start fills both fields
        Activity again = launch();
        assertEquals(PHONE, text(again, R.id.login_phone));
        assertEquals(PASSWORD, text(again, R.id.login_pwd));
    }

    @Test
    public void formChecksStopTheRequest() throws Exception {
        // The checks run in the order agreement, phone, password; each step below fixes the
        // earlier fault so that the next check is the one reported.
        Activity logon = launch();
        type(logon, R.id.login_phone, PHONE);
        type(logon, R.id.login_pwd, PASSWORD);
        click(logon, R.id.login_btn_login);
        assertToast("请阅读并同意用户协议和隐私协议！");
        ((CheckBox) logon.findViewById(R.id.agreement)).setChecked(true);
        type(logon, R.id.login_phone, "");
        click(logon, R.id.login_btn_login);
        assertToast("手机号不能为空！");
        type(logon, R.id.login_phone, PHONE);
        type(logon, R.id.login_pwd, "");
        click(logon, R.id.login_btn_login);
        assertToast("密码不能为空！");
        type(logon, R.id.login_pwd, "wrong");
        click(logon, R.id.login_btn_login);
        // The wrong password passes every form check, so a reply comes back; waiting for any toast
        // other than the empty-password one ensures that reply was handled before the screen and
        // storage are checked.
        waitFor(() -> !"密码不能为空！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(logon.isFinishing());
        // A rejected login stores no member id.
        assertEquals("", prefs().getString("userid", ""));
    }

    @Test
    public void eyeShowsAndHidesThePassword() throws Exception {
        Activity logon = launch();
        EditText pwd = logon.findViewById(R.id.login_pwd);
        // The password field starts masked, and each tap on the eye icon flips its transformation
        // method.
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(logon, R.id.imageView);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(logon, R.id.imageView);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /**
     * Prepares the logon screen with consent given and the agreement ticked, leaving the remember
     * box untouched.
     */
    private static Activity agreedLogon(String password) throws Exception {
        Activity logon = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        ((CheckBox) logon.findViewById(R.id.agreement)).setChecked(true);
        type(logon, R.id.login_phone, PHONE);
        type(logon, R.id.login_pwd, password);
        return logon;
    }

    private static String wrongPasswordReply() throws Exception {
        // Gets the reply that a wrong-password login for PHONE receives; the tests hand it to
        // slowServer as the reply to hold back.
        return call("login_in", null, "memphone", PHONE, "password", "wrong");
    }

    @Test
    public void aLoginWithoutReplyOffersRetry() throws Exception {
        Activity logon = agreedLogon("wrong");
        slowServer(wrongPasswordReply());
        click(logon, R.id.login_btn_login);
        // Sixteen seconds of main-looper time pass the 15-second login timeout while the held
        // reply is still outstanding, so the retry dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertTrue(screenTextOf(retry).contains("链接超时，请重试！"));
        release(); // the reply comes late, while the retry is offered
        waitForToast("手机号或密码错误");
        type(logon, R.id.login_pwd, PASSWORD);
        // The retry dialog's submit sends the login again with the corrected password, and this
        // time the screen finishes.
        retry.findViewById(R.id.submit).performClick();
        waitFor(logon::isFinishing);
        // With a null default, this checks that the key was written as an empty string, not merely
        // left absent.
        assertEquals("not remembered, not kept", "", prefs().getString("password", null));
    }

    @Test
    public void anEarlierAttemptsTimeoutDoesNotEndALaterOne() throws Exception {
        Activity logon = agreedLogon("wrong");
        click(logon, R.id.login_btn_login);
        waitForToast("手机号或密码错误");
        // Ten seconds after the first attempt, its 15-second timer still has 5 seconds left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        slowServer(wrongPasswordReply());
        click(logon, R.id.login_btn_login);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the first attempt's 15 s are past
        // The second attempt is only 6 seconds old, so its progress dialog must still be showing
        // even though the first attempt's timer has fired.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在登陆", screenTextOf(progress).trim());
        // Clearing toasts makes the wait below match the second attempt's reply, not the identical
        // toast left by the first attempt.
        ShadowToast.reset();
        release();
        waitForToast("手机号或密码错误");
    }

    private static String screenTextOf(Dialog dialog) {
        // Passes the dialog window's root view to AppHost.texts, so the checks match text anywhere
        // in the dialog rather than in one view id.
        return apphost.AppHost.texts(dialog.getWindow().getDecorView());
    }
}
