/*
 * Main screen: hosts four activities as bottom tabs (home, reward, news, my) in a TabHost and
 * opens on the home tab. Each tab runs its own activity, started from an Intent.
 */
package uni.UNI152C405.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import uni.UNI152C405.R;
import uni.UNI152C405.unit.Utils;

/**
 * 主界面：底部四个标签 首页 / 奖励 / 资讯 / 我的，LogonActivity 登录成功后打开（无 extras）。
 */
public class TabMenu extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_tab_menu);
        Utils.fullScreen(this);

        TabHost tabHost = getTabHost();
        addTab(tabHost, "home", "首页", R.mipmap.tab_home, HomeActivity.class);
        addTab(tabHost, "reward", "奖励", R.mipmap.tab_reward, OtherActivity.class);
        addTab(tabHost, "news", "资讯", R.mipmap.tab_news, Other1Activity.class);
        addTab(tabHost, "my", "我的", R.mipmap.tab_my, MyActivity.class);
        // Index 0 is the first tab added, home.
        tabHost.setCurrentTab(0);
    }

    /**
     * The tag names the tab inside the TabHost. The label and icon form the indicator, and the
     * Intent starts the activity shown as the tab's content.
     */
    private void addTab(TabHost tabHost, String tag, String label, int icon, Class<?> cls) {
        tabHost.addTab(tabHost.newTabSpec(tag)
                .setIndicator(label, getResources().getDrawable(icon))
                .setContent(new Intent(this, cls)));
    }
}
