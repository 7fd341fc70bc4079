/*
 * Shows the "拉新奖励规则" page in portrait and full screen with both header buttons hidden; the back
 * arrow is the only control that acts, and it closes the activity.
 */
package uni.UNI152C405.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import uni.UNI152C405.R;
import uni.UNI152C405.unit.Utils;

public class LxgzActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title, btn_one, btn_two;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android throws if a window feature is requested after content is set, so this call must
        // stay before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);     //隐去标题栏（应用程序的名字）

        // 设置屏幕为竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_lxgz);
        Utils.fullScreen(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("拉新奖励规则");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setVisibility(View.GONE);
        // The hidden buttons still get this listener, but onClick handles only back, so their
        // clicks would fall to the default case and do nothing.
        btn_one.setOnClickListener(this);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        btn_two.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;

            default:
                break;
        }
    }
}
