/*
 * Collects a feedback title and body and, after a confirmation dialog, posts them as a signed
 * request. A reply with code "0" closes the screen, and the server's message is shown either way.
 * A second link opens FklogActivity, and the back arrow finishes the activity.
 */
package uni.UNI152C405.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.dialog.CommonDialog_del;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.MD5;
import uni.UNI152C405.unit.Utils;

public class LxkfActivity extends AppCompatActivity implements View.OnClickListener {
    private MyApplication myApp = MyApplication.getInstance();

    private TextView title, btn_one, btn_two;
    private ImageView back;
    private EditText lytitle, textcox;
    private TextView ly, lylog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_lxkf);
        Utils.fullScreen(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("客服反馈");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setVisibility(View.GONE);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        lytitle = (EditText) findViewById(R.id.lytitle);
        textcox = (EditText) findViewById(R.id.textcox);
        ly = (TextView) findViewById(R.id.ly);
        ly.setOnClickListener(this);


        lylog = (TextView) findViewById(R.id.lylog);
        lylog.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // A new Intent is built for every click, but only the lylog case uses it.
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;

            case R.id.lylog:
                intent.setClass(this, FklogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;

            case R.id.ly:
                // Nothing is sent unless the user confirms, and both buttons close the dialog.
                // Neither field is checked, so empty text is sent as empty strings.
                new CommonDialog_del(LxkfActivity.this, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            adduserback();
                        }
                        dialog.dismiss();
                    }
                }).setTitle("确定留言吗？").show();
                break;
            default:
                break;
        }

    }


    private void adduserback() {
        Map<String, String> data = new HashMap<String, String>();
        String DATAURL = myApp.getNewURL() + HttpToPc.adduserback;

        try {
            data.put("title", lytitle.getText().toString());
            data.put("backco", textcox.getText().toString());
            data.put("timestamp", (System.currentTimeMillis() / 1000) + "");
            // As in the login, the value is computed before the put, so it covers title, backco
            // and timestamp, in seconds. The keys here are "timestamp" and "sign", not "timeint"
            // and "sign_encr".
            data.put("sign", MD5.md5(Utils.formatUrlMap(Utils.toUpperKey(data), false, true) + Utils.encryption()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //实例化子类，Volley请求
        DataOfString request = new DataOfString(LxkfActivity.this.getApplicationContext(), DATAURL);
        request.setVolleyCallBck(new VolleyCallBck() {
            @Override
            public void getStringFromVolley(String result) {

                try {
                    // The body must be JSON with string values "code" and "messgin". A parse
                    // failure is only printed, leaving the form open with no message.
                    JSONObject jo = new JSONObject(result);
                    String code = jo.getString("code");
                    String messgin = jo.getString("messgin");
                    // Only code "0" closes the form; any other code leaves the text in place so
                    // the user can send it again.
                    if (code.equals("0")) {

                        finish();
                    }
                    Toast.makeText(LxkfActivity.this, messgin, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //发送请求
        request.StringFromAndPutNet(data);
    }


}
