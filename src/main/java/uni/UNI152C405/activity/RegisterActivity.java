/*
 * Registration screen: it checks the form in a fixed order, then posts a signed register request
 * and, on a reply code of "0", opens LogonActivity and finishes. A separate button asks the server
 * for an SMS code for the typed phone number and starts a 60-second countdown. The countdown runs
 * on a Timer whose ticks reach the main thread through `handler`, which keeps the account field
 * locked until the count hits zero. `mHandler` guards the register request with an 8-second
 * timeout that swaps the progress dialog for a retry dialog. The reply callback cancels that
 * timeout, so whichever arrives first decides what the user sees, and `progressDialog` is the
 * state these paths share.
 */
package uni.UNI152C405.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.dialog.CommonDialog_http;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.MD5;
import uni.UNI152C405.unit.Utils;

public class RegisterActivity extends BaseActivity implements OnClickListener {
    private static final String PREFS_NAME = "MyUserInfo";
    private TextView title, btn_one, btn_two, getphnoeno, zcxy, ysyy;
    private EditText username, phoneno;
    private ImageView back;
    private EditText zh, pow, qrmm, yqcode;
    private Button btn;
    private CheckBox agreement;
    private String userid;
    /**
     * A new dialog is built on each register attempt; the reply callback dismisses it and sets it
     * to null, and the retry path checks for that null before showing it again.
     */
    private Dialog progressDialog;
    private MyApplication myApp = MyApplication.getInstance();
    /**
     * The `what` code of the delayed timeout message. `mHandler` acts on no other value, and the
     * register reply removes pending messages with this code.
     */
    private final static int MSG_DISMISS_DIALOG = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.setContentView(R.layout.activity_register);
        Utils.fullScreen(this);
        // The "MyUserInfo" file is the same one SaveUserDate writes and the other screens read.
        SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        userid = settings.getString("userid", "");

        title = (TextView) findViewById(R.id.title);
        title.setText("注册");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setText("新增");
        btn_one.setVisibility(View.GONE);
        btn_one.setOnClickListener(this);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        btn_two.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        yqcode = (EditText) findViewById(R.id.yqcode);
        zh = (EditText) findViewById(R.id.zh);
        // The phone input type only picks a phone keypad; it does not limit the length, so the
        // 11-character checks below are still needed.
        zh.setInputType(InputType.TYPE_CLASS_PHONE);
        pow = (EditText) findViewById(R.id.pow);
        qrmm = (EditText) findViewById(R.id.qrmm);
        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(this);
        username = (EditText) findViewById(R.id.username);
        phoneno = (EditText) findViewById(R.id.phoneno);
        getphnoeno = (TextView) findViewById(R.id.getphnoeno);
        getphnoeno.setOnClickListener(this);
        agreement = (CheckBox) findViewById(R.id.agreement);
        zcxy = (TextView) findViewById(R.id.zcxy);
        zcxy.setOnClickListener(this);
        ysyy = (TextView) findViewById(R.id.ysyy);
        ysyy.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn:
                // The checks run in order: agreement ticked, invite code, name, account, account
                // length, password, confirm password, then a match. Each failure shows one toast
                // and stops, so only the first problem is reported.
                if (agreement.isChecked()) {
                    if (yqcode.getText().toString().equals("")) {
                        Toast.makeText(this, "邀请码不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (username.getText().toString().equals("")) {
                        Toast.makeText(this, "用户姓名不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (zh.getText().toString().equals("")) {
                        Toast.makeText(this, "账号不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the length is tested. Any 11-character entry passes, while 10 or 12
                    // characters fall through to the phone-number toast.
                    if (zh.getText().toString().length() == 11) {
                        if (pow.getText().toString().equals("")) {
                            Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (qrmm.getText().toString().equals("")) {
                            Toast.makeText(this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // This is an exact string comparison, so a difference in case or a
                        // trailing space counts as a mismatch.
                        if (qrmm.getText().toString().equals(pow.getText().toString())) {
                            progressDialog = new Dialog(this, R.style.progress_dialog);
                            progressDialog.setContentView(R.layout.dialog_show);

                            // Because the dialog cannot be cancelled, Back cannot close it. Only
                            // the reply callback or the timeout in `mHandler` removes it.
                            progressDialog.setCancelable(false);
                            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                            msg.setText("正在保存");
                            progressDialog.show();
                            // Unless the reply has removed this message first, `mHandler` treats
                            // the request as timed out 8000 ms after the dialog appears.
                            mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 8000);
                            register();


                        } else {
                            Toast.makeText(this, "两次密码不一致！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(this, "请阅读并同意用户协议和隐私协议！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.getphnoeno:
                // Sending a code needs the same 11-character account that registration later
                // checks.
                if (zh.getText().toString().length() == 11) {
                    if (zh.getText().toString().equals("")) {
                        Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The number cannot be edited while the countdown runs. The handler makes the
                    // field focusable again when the count reaches zero.
                    zh.setFocusable(false);
                    zh.setFocusableInTouchMode(false);
                    // The button stops taking taps at once, so a second tap before the first tick
                    // cannot start another timer.
                    getphnoeno.setOnClickListener(null);
                    timer = new Timer();
                    // Countdown from 60 seconds, one tick per second
                    timer.schedule(new TimerTask() {
                        // The first tick comes 1 s after the tap and sends 60. Tick n sends 61 −
                        // n, so 0 arrives on the 61st tick, about 61 s after the tap.
                        int i = 60;

                        public void run() {
                            // `run` executes on the Timer's background thread, so the count is
                            // posted to `handler` instead of touching views here.
                            Message msg = new Message();
                            msg.what = i--;
                            handler.sendMessage(msg);
                        }
                    }, 1000, 1000);


                    // The request goes out right after the timer starts, and the countdown does
                    // not depend on the reply. A rejected request still leaves the button locked
                    // until zero.
                    phoneCode();
                } else {
                    Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.zcxy:
                // The two agreement links differ only in the `id` extra passed to TreatyActivity:
                // "1" here and "2" for `ysyy`.
                mIntent = new Intent();
                mIntent.putExtra("id", "1");
                mIntent.setClass(this, TreatyActivity.class);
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

    String result;

    /**
     * Sends the phone number with the type, a seconds timestamp and a signature. The reply with
     * code "0" is silent; any other code shows the server's decoded `messgin` text.
     */
    private void phoneCode() {
        Map<String, String> params = new HashMap<String, String>();
        final String url = myApp.getNewURL() + HttpToPc.ems_login_check;
        try {
            params.put("phone", zh.getText().toString());
            params.put("type", "注册");
            // Milliseconds are divided by 1000 with integer division, so 12345678 ms becomes
            // "12345".
            params.put("timeint", (System.currentTimeMillis() / 1000) + "");
            // The signature is computed last, over the map as filled so far. A parameter put after
            // this line would not be covered by it.
            params.put("sign_encr", MD5.md5(Utils.formatUrlMap(Utils.toUpperKey(params), false, true) + Utils.encryption()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataOfString dataofstring = new DataOfString(getApplicationContext(), url);
        dataofstring.setVolleyCallBck(new VolleyCallBck() {
            public void getStringFromVolley(String str) {
                try {
                    JSONObject obj = new JSONObject(str);

                    String code = obj.getString("code");

                    if (code.equals("0")) {

                    } else {
                        // `messgin` arrives URL-encoded as UTF-8, so it is decoded before display;
                        // `URLDecoder` also turns '+' into a space.
                        String messgin = URLDecoder.decode(obj.getString("messgin"), "UTF-8");
                        Toast.makeText(RegisterActivity.this, messgin, Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        dataofstring.StringFromAndPutNet(params);

    }

    /**
     * Uses the same signing scheme as `phoneCode`, but with the keys `timestamp` and `sign`. The
     * SMS code typed by the user goes in as `code`, and `memid` carries the invite code.
     */
    private void register() {
        Map<String, String> params = new HashMap<String, String>();
        final String url = myApp.getNewURL() + HttpToPc.register;
        try {
            params.put("memid", yqcode.getText().toString());
            params.put("phone", zh.getText().toString());
            params.put("passkey", pow.getText().toString());
            params.put("memname", username.getText().toString());
            params.put("code", phoneno.getText().toString());
            // `getAndroidId` reads the per-device ANDROID_ID setting from Settings.Secure.
            params.put("deviceid", getAndroidId());
            params.put("timestamp", (System.currentTimeMillis() / 1000) + "");
            params.put("sign", MD5.md5(Utils.formatUrlMap(Utils.toUpperKey(params), false, true) + Utils.encryption()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataOfString dataofstring = new DataOfString(getApplicationContext(), url);
        dataofstring.setVolleyCallBck(new VolleyCallBck() {
            public void getStringFromVolley(String str) {
                try {
                    // The reply removes the pending 8-second message, so it cannot fire during a
                    // later attempt, and dismisses and clears the dialog.
                    mHandler.removeMessages(MSG_DISMISS_DIALOG);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    JSONObject obj = new JSONObject(str);

                    String code = obj.getString("code");

                    // On success the login screen is started with CLEAR_TOP and this activity
                    // finishes. The toast below still runs, so the server's message appears in
                    // both outcomes.
                    if (code.equals("0")) {

                        Intent mIntent = new Intent();
                        mIntent.setClass(RegisterActivity.this, LogonActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                        RegisterActivity.this.finish();
                    }
                    // If `messgin` is missing, `getString` throws and the catch swallows it. On a
                    // "0" reply the navigation has already happened by then.
                    String messgin = URLDecoder.decode(obj.getString("messgin"), "UTF-8");
                    Toast.makeText(RegisterActivity.this, messgin, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        dataofstring.StringFromAndPutNet(params);

    }

    private String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Writes four keys to the shared "MyUserInfo" file. `commit` writes synchronously, and its
     * boolean result is ignored.
     */
    public void SaveUserDate(String name, String password, String userid, Boolean islogin) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("name", name);
        editor.putString("password", password);
        editor.putString("userid", userid);
        editor.putBoolean("islogin", islogin);


        editor.commit();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // Only the timeout code is handled; any other `what` value does nothing.
            switch (msg.what) {
                case MSG_DISMISS_DIALOG:
                    // If the reply already dismissed and cleared the dialog, no retry dialog
                    // appears, even if this message was still queued.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        // The progress dialog is dismissed but kept, not set to null, so the retry
                        // branch below can show it again.
                        new CommonDialog_http(RegisterActivity.this,
                                R.style.dialogno, new CommonDialog_http.OnCloseListener() {

                            @Override
                            public void onClick(Dialog dialog, boolean replay) {
                                // Retry re-shows the same progress dialog (unless a late reply has
                                // cleared it), re-arms the 8-second timeout and resends the same
                                // form values.
                                if (replay) {
                                    if (progressDialog != null)
                                        progressDialog.show();
                                    mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 8000);
                                    register();
                                }
                                dialog.dismiss();

                            }
                        }).setTitle("链接超时，请重试！").show();

                    }
                    break;
            }
        }

        ;
    };
    /**
     * Created anew on each code request and cancelled by `handler` when the count reaches zero.
     */
    Timer timer;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // While counting, the click listener stays removed; at 0 it is set again.
            if (msg.what > 0) {
                getphnoeno.setOnClickListener(null);
                getphnoeno.setText(msg.what + "s");
            } else {
                getphnoeno.setText("重新获取");
                // Cancelling stops further ticks, so the zero branch runs once per countdown.
                timer.cancel();
                getphnoeno.setOnClickListener(RegisterActivity.this);
                zh.setFocusable(true);
                zh.setFocusableInTouchMode(true);
            }
        }

    };
}
