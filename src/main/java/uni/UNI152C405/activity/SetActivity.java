/*
 * Settings screen: it shows the stored user name, the current cache size and the app version, and
 * routes taps to the password screen, a pay-password dialog, cache clearing and the two agreement
 * pages. The name is read from the "MyUserInfo" preferences in `onCreate` and read again in
 * `onResume`, so a name changed on another screen appears on return. Cache clearing recomputes and
 * redisplays the size right after clearing. The agreement links open TreatyActivity with `id` "1"
 * or "2".
 */
package uni.UNI152C405.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.dialog.SetPayDialog;
import uni.UNI152C405.unit.CleanDataUtils;
import uni.UNI152C405.unit.Common;
import uni.UNI152C405.unit.Utils;
import uni.UNI152C405.view.CircleImageView;

public class SetActivity extends AppCompatActivity implements OnClickListener {
    private static final String PREFS_NAME = "MyUserInfo";
    private TextView title;
    private TextView btn_one;
    private TextView btn_two;
    private TextView zcxy;
    private TextView ysyy;
    private TextView hcsize;
    private ImageView back;
    private LinearLayout sethead;
    private LinearLayout setpow;
    private LinearLayout clearhc;
    private LinearLayout setpaypow;
    private TextView user_name;
    private CircleImageView yuanimage;
    private TextView verNames;
    private String userid;
    private String usernames;
    private MyApplication myApp = MyApplication.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_set);
        Utils.fullScreen(this);
        myApp.addActivity(this);
        SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        userid = settings.getString("userid", "");
        usernames = settings.getString("name", "");

        user_name = (TextView) findViewById(R.id.user_name);
        user_name.setText(usernames);
        sethead = (LinearLayout) findViewById(R.id.sethead);
        sethead.setOnClickListener(this);
        setpaypow = (LinearLayout) findViewById(R.id.setpaypow);
        setpaypow.setOnClickListener(this);
        setpow = (LinearLayout) findViewById(R.id.setpow);
        setpow.setOnClickListener(this);
        yuanimage = (CircleImageView) findViewById(R.id.yuanimage);
        clearhc = (LinearLayout) findViewById(R.id.clearhc);
        clearhc.setOnClickListener(this);
        hcsize = (TextView) findViewById(R.id.hcsize);
        verNames = (TextView) findViewById(R.id.verNames);
        title = (TextView) findViewById(R.id.title);
        title.setText("设置");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setVisibility(View.GONE);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        // If reading the cache size throws, the screen still opens, and `hcsize` keeps the text
        // from the layout.
        try {
            String cacheSize = CleanDataUtils.getTotalCacheSize(this);
            hcsize.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The version label is built once, with a "V" prefix; for a version name of "1.2" it shows
        // "V1.2".
        String versionName = Common.getVerName(getApplicationContext());
        verNames.setText("V" + versionName);
        verNames.setOnClickListener(this);

        zcxy = (TextView) findViewById(R.id.zcxy);
        zcxy.setOnClickListener(this);
        ysyy = (TextView) findViewById(R.id.ysyy);
        ysyy.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name is read again here because `onCreate` does not run again when the user returns
        // from another screen.
        SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        usernames = settings.getString("name", "");
        user_name.setText(usernames);
    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sethead:

                break;
            case R.id.setpow:
                mIntent = new Intent();
                mIntent.setClass(this, EditPowsActivity.class);
                startActivity(mIntent);
                break;
            case R.id.setpaypow:
                SetPayDialog dialog = new SetPayDialog(this);
                dialog.show();
                break;
            // The size is recomputed after clearing, not set to zero, so whatever cache remains is
            // what the label shows.
            case R.id.clearhc:
                CleanDataUtils.clearAllCache(this);
                String cacheSize = CleanDataUtils.getTotalCacheSize(this);
                hcsize.setText(cacheSize);
                Toast.makeText(this, "清理成功！", Toast.LENGTH_SHORT).show();
                break;
            // This toast shows the same fixed message each time; no version check is made here.
            case R.id.verNames:
                Toast.makeText(this, "当前为最新版本！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.zcxy:
                mIntent = new Intent();
                mIntent.putExtra("id", "1");
                mIntent.setClass(this, TreatyActivity.class);
                // With CLEAR_TOP, an existing TreatyActivity in the task is brought forward and
                // the activities above it are closed, rather than a second copy being stacked.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                break;
            case R.id.ysyy:
                mIntent = new Intent();
                mIntent.putExtra("id", "2");
                mIntent.setClass(this, TreatyActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                break;
            default:
                break;
        }

    }
}
