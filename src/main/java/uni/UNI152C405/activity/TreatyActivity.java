/*
 * Displays one article, the user agreement or the privacy policy, picked by the id extra. A local
 * title is set first and is then replaced by the title and body that article_info returns. On a
 * non-"0" code only the server's messgin toast appears and the content stays empty.
 */
package uni.UNI152C405.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.Utils;

/**
 * 用户协议 / 隐私政策：extra "id"（String）"1" 或 "2"，正文从 article_info 读取。
 */
public class TreatyActivity extends AppCompatActivity implements View.OnClickListener {
    private MyApplication myApp = MyApplication.getInstance();
    private TextView title, btn_one, btn_two, content;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_treaty);
        Utils.fullScreen(this);

        String id = getIntent().getStringExtra("id");
        title = (TextView) findViewById(R.id.title);
        // Any id other than "2", including a missing one, gets the user agreement title.
        title.setText("2".equals(id) ? "隐私政策" : "用户协议");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setVisibility(View.GONE);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        content = (TextView) findViewById(R.id.content);
        article(id);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    private void article(String id) {
        Map<String, String> maps = new HashMap<String, String>();
        // A missing extra is sent as an empty id rather than leaving the key out.
        maps.put("id", id == null ? "" : id);
        DataOfString request = new DataOfString(getApplicationContext(), myApp.getNewURL() + HttpToPc.article_info);
        request.setVolleyCallBck(new VolleyCallBck() {
            @Override
            public void getStringFromVolley(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Success is code "0", and the article then sits under data.
                    if (obj.getString("code").equals("0")) {
                        JSONObject data = obj.getJSONObject("data");
                        // The server's title replaces the one chosen locally from the id.
                        title.setText(data.getString("title"));
                        content.setText(data.getString("content"));
                    } else {
                        Toast.makeText(TreatyActivity.this, obj.getString("messgin"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.StringFromAndPutNet(maps);
    }
}
