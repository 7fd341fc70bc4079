/*
 * Lets a user change their password by entering the old one and the new one twice. onClick checks,
 * in order, that old, new and confirm are non-empty and that new equals confirm; it shows one
 * toast and stops at the first failure. Only after all four pass does updatePow send a signed
 * request. On code "0" the screen opens LogonActivity and finishes, and the server's message is
 * shown whatever the code. The back arrow also opens LogonActivity rather than only closing.
 */
package uni.UNI152C405.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.MD5;
import uni.UNI152C405.unit.Utils;

public class EditPowsActivity extends BaseActivity implements View.OnClickListener {
    private MyApplication myApp = MyApplication.getInstance();
    private static final String PREFS_NAME = "MyUserInfo";
    private TextView title;
    private TextView btn_one;
    private TextView btn_two;
    private ImageView back;
    private EditText x_pow;
    private EditText t_pow;
    private EditText old_pow;
    private Button login_btn_login;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Locks the screen to portrait before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_editpow1);
        Utils.fullScreen(this);
        // 加入当前Activity到MyApplication集合
        myApp.addActivity(this);
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        userid = settings.getString("userid", "");

        // 实例化对象
        title = (TextView) findViewById(R.id.title);
        title.setText("修改密码");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setText("新增");
        // Both header buttons are hidden, and onClick has no case for either id, so their
        // listeners have no effect.
        btn_one.setVisibility(View.GONE);
        btn_one.setOnClickListener(this);

        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        btn_two.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        login_btn_login = (Button) findViewById(R.id.login_btn_login);
        login_btn_login.setOnClickListener(this);
        x_pow = (EditText) findViewById(R.id.x_pow);

        t_pow = (EditText) findViewById(R.id.t_pow);
        old_pow = (EditText) findViewById(R.id.old_pow);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_login:
                // These are exact comparisons with "", so a field holding only spaces passes the
                // checks.
                if (old_pow.getText().toString().equals("")) {
                    Toast.makeText(EditPowsActivity.this, "旧密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (x_pow.getText().toString().equals("")) {
                    Toast.makeText(EditPowsActivity.this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (t_pow.getText().toString().equals("")) {
                    Toast.makeText(EditPowsActivity.this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // New and confirm are compared exactly as typed, with no trimming.
                if (!x_pow.getText().toString().equals(t_pow.getText().toString())) {
                    Toast.makeText(EditPowsActivity.this, "两次密码不一致！", Toast.LENGTH_SHORT).show();
                    return;
                }
                updatePow();

                break;
            case R.id.back:
                Intent i = new Intent();
                i.setClass(this, LogonActivity.class);
                // REORDER_TO_FRONT brings an existing LogonActivity forward instead of creating
                // another; this screen then finishes.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                finish();
                break;
        }
    }

    /**
     * Sends old_pow, and passkey taken from the new-password field, both read at call time. It
     * adds a seconds timestamp and then sign, the MD5 of the upper-keyed, formatted map plus the
     * Utils.encryption() suffix; sign goes in last so it is not part of its own input. getNewURL
     * sits outside the try, so an exception there escapes to onClick.
     */
    private void updatePow() {
        Map<String, String> maps = new HashMap<String, String>();
        String newurl = myApp.getNewURL();
        String url = newurl + HttpToPc.edit_password;
        try {

            maps.put("old_pow", old_pow.getText().toString());
            maps.put("passkey", x_pow.getText().toString());
            maps.put("timestamp", "" + System.currentTimeMillis() / 1000);
            maps.put("sign", MD5.md5(Utils.formatUrlMap(Utils.toUpperKey(maps), false, true) + Utils.encryption()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        DataOfString request = new DataOfString(getApplicationContext(), url);
        request.setVolleyCallBck(new VolleyCallBck() {

            @Override
            public void getStringFromVolley(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String code = obj.getString("code");
                    // Code "0" opens LogonActivity and finishes. The toast below still runs after
                    // finish, with this activity as its context.
                    if (code.equals("0")) {
                        Intent i = new Intent();
                        i.setClass(EditPowsActivity.this, LogonActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(i);
                        finish();
                    }
                    // messgin arrives percent-encoded and is decoded as UTF-8. A missing key
                    // throws into the catch, and then no toast is shown.
                    String messgin = URLDecoder.decode(obj.getString("messgin"), "UTF-8");
                    Toast.makeText(EditPowsActivity.this, messgin, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.StringFromAndPutNet(maps);
    }
}
