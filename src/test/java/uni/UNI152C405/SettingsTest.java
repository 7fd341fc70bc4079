/*
 * Covers the screens reached from the member page's settings and rules rows, the cache-size
 * display and clearing, the version check, the pay-password dialog's input checks, and the health
 * article tab. fromMy logs in, opens the member page, taps the given row and follows to the screen
 * that row starts, so each of these checks also confirms the row's target.
 */
package uni.UNI152C405;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import uni.UNI152C405.activity.*;

import static org.junit.Assert.*;

public class SettingsTest extends ShopTestBase {

    private static Activity fromMy(int row) throws Exception {
        loggedIn();
        Activity my = open(MyActivity.class);
        click(my, row);
        return follow(my);
    }

    @Test
    public void rulesPagesFromMyPage() throws Exception {
        Activity lx = fromMy(R.id.lxgz);
        assertTrue(lx instanceof LxgzActivity);
        assertEquals("拉新奖励规则", text(lx, R.id.title));
        assertTrue(screenText(lx).contains("填写您的邀请码"));
        Activity td = fromMy(R.id.tdgz);
        assertTrue(td instanceof TdgzActivity);
        assertEquals("团队奖励规则", text(td, R.id.title));
        assertTrue(screenText(td).contains("团队成员"));
    }

    @Test
    public void settingsShowAndClearTheCacheAndShowTheVersion() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        // 3 << 20 is 3 × 1,048,576 = 3,145,728 bytes, which the settings page must show as
        // "3.0MB", so sizes are counted in units of 1024.
        Files.write(cached.toPath(), new byte[3 << 20]);
        Activity set = fromMy(R.id.set);
        assertTrue(set instanceof SetActivity);
        assertEquals(PHONE, text(set, R.id.user_name));
        assertEquals("3.0MB", text(set, R.id.hcsize));
        assertEquals("V1.0", text(set, R.id.verNames));
        click(set, R.id.clearhc);
        assertToast("清理成功！");
        // An emptied cache is reported in bytes, and the file written above must be gone from
        // disk.
        assertEquals("0.0Byte", text(set, R.id.hcsize));
        assertFalse(cached.exists());
        click(set, R.id.verNames);
        assertToast("当前为最新版本！");
    }

    @Test
    public void payPasswordDialogChecksThenSaves() throws Exception {
        loggedIn();
        Activity set = open(SetActivity.class);
        click(set, R.id.setpaypow);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        // Each case is {pay password, confirmation, expected toast}; none of them may close the
        // dialog.
        String[][] cases = {{"", "", "输入支付密码"}, {"888", "", "输入确认支付密码"}, {"888", "889", "两次密码不一致！"}};
        for (String[] c : cases) {
            ((TextView) pay.findViewById(R.id.ppet)).setText(c[0]);
            ((TextView) pay.findViewById(R.id.ppet1)).setText(c[1]);
            // performClick returns true only when a click listener is set on the button.
            assertTrue(pay.findViewById(R.id.btn_one).performClick());
            assertToast(c[2]);
            assertTrue(pay.isShowing());
        }
        ((TextView) pay.findViewById(R.id.ppet1)).setText("888");
        pay.findViewById(R.id.btn_one).performClick();
        waitForToast("支付密码设置成功");
        assertFalse(pay.isShowing());
    }

    @Test
    public void healthArticleTab() {
        TabMenu tabs = open(TabMenu.class);
        // Index 2 is the third tab, which shows a fixed article.
        tabs.getTabHost().setCurrentTab(2);
        Activity news = tabs.getLocalActivityManager().getCurrentActivity();
        assertTrue(news instanceof Other1Activity);
        assertEquals("详情", text(news, R.id.title));
        String article = text(news, R.id.textcox);
        assertTrue(article.startsWith("在大家都在讲究各种方式的养生"));
        assertTrue(article.contains("三、延缓衰老 颐养天年"));
    }
}
