/*
 * Tests the reward tab's claim: a claim adds 1.00 to the score, shows a reward dialog, then
 * disables the button while a 15-minute countdown runs. counting() recognises that state by a 14-
 * or 15-minute remaining time together with a disabled button. The second test claims through the
 * API first, so the screen's own claim is refused, and a pause and resume lets the screen pick up
 * that claim before the clock is run forward.
 */
package uni.UNI152C405;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import uni.UNI152C405.activity.OtherActivity;
import uni.UNI152C405.activity.TabMenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static uni.UNI152C405.MyPageTest.*;

public class RewardTest extends ShopTestBase {

    private static boolean counting(Activity reward) {
        // 1[45] accepts both 15 and 14 minutes, so a few seconds ticking by after the start do not
        // fail the check.
        return text(reward, R.id.djstime).matches("1[45]分\\d+秒") && !reward.findViewById(R.id.getmoney).isEnabled();
    }

    @Test
    public void aClaimAddsScoreShowsTheRewardAndStartsTheCountdown() throws Exception {
        String token = member(MEMID, "领奖人")[0];
        signIn(token);
        TabMenu tabs = open(TabMenu.class);
        tabs.getTabHost().setCurrentTab(1);
        Activity reward = tabs.getLocalActivityManager().getCurrentActivity();
        assertTrue(reward instanceof OtherActivity);
        click(reward, R.id.getmoney);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得奖励", dialogText(R.id.dialog_title));
        // Checked over the API, so the score change is confirmed on the server and not only on
        // screen.
        assertEquals("1.00", data(call("get_meminfo", token)).getString("score"));
        dialog.findViewById(R.id.submit).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> counting(reward));
    }

    @Test
    public void theCountdownRunsFifteenMinutesFromTheLastClaimAndAnEarlyClaimIsRefused() throws Exception {
        String token = member(MEMID, "早领人")[0];
        signIn(token);
        ActivityController<OtherActivity> screen = Robolectric.buildActivity(OtherActivity.class).setup();
        Activity reward = screen.get();
        call("addGoldCoin", token); // claimed meanwhile on another device
        click(reward, R.id.getmoney);
        waitForToast("距离上次领取不足15分钟，请稍后再来");

        // Pausing and resuming makes the screen pick up the API claim and start its countdown.
        screen.pause().resume();
        waitFor(() -> counting(reward));
        // Fifteen minutes of looper time run the countdown out, which restores the label and
        // re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("领取奖励", text(reward, R.id.djstime));
        assertTrue(reward.findViewById(R.id.getmoney).isEnabled());
    }
}
