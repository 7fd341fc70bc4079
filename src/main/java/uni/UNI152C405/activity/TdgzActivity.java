/*
 * Shows the static team reward rules from its layout, with the shared title bar's extra buttons
 * hidden and only the back arrow active. It sends no requests and takes no input.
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

/**
 * 团队奖励规则（从 MyActivity 的 tdgz 打开），规则文字在 activity_tdgz 布局里。
 */
public class TdgzActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title, btn_one, btn_two;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_tdgz);
        Utils.fullScreen(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("团队奖励规则");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setVisibility(View.GONE);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back is the only view given this listener, so every other click does nothing.
        if (view.getId() == R.id.back) {
            this.finish();
        }
    }
}
