/*
 * Drives the sign-in screen: it restores remembered credentials from the "MyUserInfo" preferences,
 * asks the user once to accept the agreement, and on the login button sends the phone, password
 * and device id as a signed request. A progress dialog and a delayed Handler message race each
 * other. The server reply removes the message and closes the dialog. If the message fires first,
 * it closes the dialog and offers a retry that calls login() again. A successful reply stores the
 * phone, user id and, if chosen, the password, then opens TabMenu and finishes this screen.
 */
package uni.UNI152C405.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.dialog.CommonDialog_http;
import uni.UNI152C405.dialog.CommonDialog_xieyi;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.MD5;
import uni.UNI152C405.unit.Utils;

public class LogonActivity extends BaseActivity implements View.OnClickListener {
    private MyApplication myApp = MyApplication.getInstance();
    private TextView login_btn_register, login_text_change_pwd, zcxy, ysyy;
    private CheckBox agreement;
    String result;
    private Button login_btn_login;
    private CheckBox Login_Remember;
    private EditText login_phone, login_pwd;
    /**
     * A new dialog is made for each press of the login button and is shared by the timeout handler
     * and the reply callback. The callback sets it to null, so the retry prompt can tell that this
     * attempt has already ended.
     */
    private Dialog progressDialog;
    /**
     * Never assigned, so it keeps the int default 0; every timeout message is posted and matched
     * with what == 0.
     */
    private static int MSG_DISMISS_DIALOG;
    private ImageView imageView;
    /**
     * Acts only on the timeout message, and only while the progress dialog is still showing, so a
     * timeout after the dialog is gone does nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (MSG_DISMISS_DIALOG == msg.what) {
                // 检查Dialog是否处于显示状态
                if (null != progressDialog && progressDialog.isShowing()) {
                    // 关闭Dialog及其进度条
                    progressDialog.dismiss();

                    // Swaps the progress dialog for a retry prompt. Confirming shows the same
                    // progress dialog again, arms a shorter 8-second timeout instead of the first
                    // 15 seconds, and sends the request again. Either button closes the prompt.
                    new CommonDialog_http(LogonActivity.this, R.style.dialogno, new CommonDialog_http.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // A reply that came after the timeout has already dismissed and
                                // cleared the progress dialog.
                                if (progressDialog != null)
                                    progressDialog.show();
                                mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 8000);
                                login();
                            }
                            dialog.dismiss();
                        }
                    }).setTitle("链接超时，请重试！").show();


                }
            }
        }
    };

    /**
     * The preference file holds name, password, userid, islogin and readid, and is shared by
     * setView(), SaveUserDate() and SaveReadId().
     */
    private static final String PREFS_NAME = "MyUserInfo";
    // 权限申请
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);
        Utils.fullScreen(this);

        login_btn_register = (TextView) findViewById(R.id.login_btn_register);
        login_btn_register.setOnClickListener(this);


        zcxy = (TextView) findViewById(R.id.zcxy);
        zcxy.setOnClickListener(this);

        ysyy = (TextView) findViewById(R.id.ysyy);
        ysyy.setOnClickListener(this);
        agreement = findViewById(R.id.agreement);

        setView();
    }

    /**
     * True means the password is shown in plain text; it starts false, so the field opens masked
     * with the eye-off icon.
     */
    private boolean isHideFirst = false;

    private void setView() {


        imageView = findViewById(R.id.imageView);
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_pwd = (EditText) findViewById(R.id.login_pwd);
        Login_Remember = (CheckBox) findViewById(R.id.Login_Remember);
        login_btn_login = (Button) findViewById(R.id.login_btn_login);
        login_btn_login.setOnClickListener(this);
        login_text_change_pwd = (TextView) findViewById(R.id.login_text_change_pwd);
        login_text_change_pwd.setOnClickListener(this);

        //获取SharedPreferences对象
        SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Both default to "" when nothing was saved. They reach the fields only when "islogin" is
        // true, and SaveUserDate sets that only for a login made with the remember box ticked.
        String phones = sp.getString("name", "");
        String pwds = sp.getString("password", "");
        //获取记住密码保存状态
        boolean choseRemember = sp.getBoolean("islogin", false);
        //判读记住密码多选框的状态
        if (choseRemember) {
            //设置默认是记录密码状态
            login_phone.setText(phones);
            //将光标设置在输入文本最后
            login_phone.setSelection(login_phone.getText().toString().length());
            login_pwd.setText(pwds);
            Login_Remember.setChecked(true);
        }

        // Each tap flips isHideFirst and applies the matching pair: true gives plain text with
        // eyeon, false masks the field with eyeoff.
        imageView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                //这里做个切换，隐藏一次，显示一次
                if (isHideFirst == true) {
                    isHideFirst = false;
                } else {
                    isHideFirst = true;
                }
                Drawable drawable;
                if (isHideFirst) {
                    drawable = getResources().getDrawable(R.mipmap.eyeon);
                    imageView.setImageDrawable(drawable);

                    //设置编辑框 显示或隐藏密码
                    login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    drawable = getResources().getDrawable(R.mipmap.eyeoff);
                    imageView.setImageDrawable(drawable);
                    //设置编辑框 显示或隐藏密码
                    login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });

        if (isHideFirst) {//显示密码
            Drawable drawable = getResources().getDrawable(R.mipmap.eyeon);
            imageView.setImageDrawable(drawable);

            //设置编辑框 显示或隐藏密码
            login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {//隐藏密码
            Drawable drawable = getResources().getDrawable(R.mipmap.eyeoff);
            imageView.setImageDrawable(drawable);
            //设置编辑框 显示或隐藏密码
            login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }


        // Places the cursor after any restored password; with nothing restored the length is 0 and
        // the cursor sits at the start.
        int index = login_pwd.getText().toString().length();
        //将光标设置在输入文本最后
        login_pwd.setSelection(index);


        SharedPreferences read = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String readid = read.getString("readid", "");
        // The agreement prompt comes back on every launch until the user confirms it once, which
        // stores readid "1"; cancelling only closes it.
        if (!readid.equals("1")) {
            new CommonDialog_xieyi(LogonActivity.this, R.style.dialogno, new CommonDialog_xieyi.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        SaveReadId("1");
                    }
                    dialog.dismiss();
                }
            }).setTitle("温馨提示").show();
        }

        /* Android 6.0运行时权限：动态获取权限，版本判断*/
        if (Build.VERSION.SDK_INT >= 23) {
            // 读写存储权限
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // The whole array is requested, with request code 101, as soon as any one permission
            // is missing. The return ends setView, since nothing follows the loop.
            for (String str : permissions) {
                if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(permissions, 101); //自定义常量,任意整型
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_login:

                // Checks run in order: the agreement box, then an empty phone, then an empty
                // password. The text is not trimmed, so a field of spaces passes.
                if (agreement.isChecked()) {
                    if (login_phone.getText().toString().equals("")) {
                        Toast.makeText(LogonActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                    } else if (login_pwd.getText().toString().equals("")) {
                        Toast.makeText(LogonActivity.this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                    } else {

        /*
        禁用取消功能
         */

                        progressDialog = new Dialog(this, R.style.progress_dialog);
                        progressDialog.setContentView(R.layout.dialog_show); //为了确定样式和名称
                        // Back presses cannot close this dialog, so it goes away only through the
                        // reply callback, the timeout handler or onDestroy.
                        progressDialog.setCancelable(false);
                        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                        msg.setText("正在登陆");
                        progressDialog.show();

                        // The timeout is armed before the request goes out, so even an instant
                        // reply finds a message to remove.
                        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 15000);
                        login();
                    }
                } else {
                    Toast.makeText(this, "请阅读并同意用户协议和隐私协议！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.login_btn_register:
                Intent intent = new Intent();
                // The time is passed in whole seconds as a string; for example, 1700000000123 ms
                // becomes "1700000000".
                intent.putExtra("time", (System.currentTimeMillis() / 1000) + "");
                intent.setClass(LogonActivity.this, RegisterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);//跳转到相关的类
                break;
            case R.id.login_text_change_pwd:
                Intent intent12 = new Intent();
                intent12.putExtra("phones", "");
                intent12.setClass(LogonActivity.this, EditPowssdActivity.class);
                intent12.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent12);//跳转到相关的类
                break;
            // Both agreement links open TreatyActivity and differ only in the "id" extra: "1" here
            // and "2" for ysyy.
            case R.id.zcxy:
                Intent intent6 = new Intent();
                intent6.putExtra("id", "1");
                intent6.setClass(LogonActivity.this, TreatyActivity.class);
                intent6.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent6);//跳转到相关的类
                break;
            case R.id.ysyy:
                Intent intent8 = new Intent();
                intent8.putExtra("id", "2");
                intent8.setClass(LogonActivity.this, TreatyActivity.class);
                intent8.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent8);//跳转到相关的类
                break;

        }
    }


    //获取设备id
    private String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void login() {

        Map<String, String> data = new HashMap<String, String>();
        String DATAURL = myApp.getNewURL() + HttpToPc.login;

        try {
            data.put("memphone", login_phone.getText().toString());
            data.put("password", login_pwd.getText().toString());
            data.put("deviceid", getAndroidId());
            data.put("timeint", (System.currentTimeMillis() / 1000) + "");
            // The value is computed before the put, so the signature covers only the four fields
            // above. Keys are upper-cased, formatted by Utils.formatUrlMap, joined with
            // Utils.encryption() and MD5-hashed. An exception here is only printed, and the
            // request is still sent with whatever was put.
            data.put("sign_encr", MD5.md5(Utils.formatUrlMap(Utils.toUpperKey(data), false, true) + Utils.encryption()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        //实例化子类，Volley请求
        DataOfString request = new DataOfString(LogonActivity.this.getApplicationContext(), DATAURL);
        request.setVolleyCallBck(new VolleyCallBck() {
            @Override
            public void getStringFromVolley(String result) {

                try {

                    // The reply ends this attempt's timeout, so it cannot fire during a later one.
                    mHandler.removeMessages(MSG_DISMISS_DIALOG);
                    // Nulling the dialog stops a later retry prompt from showing it again.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // The reply must be JSON with string values "code" and "messgin". A missing
                    // key or an unparsable body ends in the catch, so the dialog is closed but no
                    // message appears.
                    JSONObject jo = new JSONObject(result);
                    String code = jo.getString("code");
                    String messgin = jo.getString("messgin");
                    // Code "0" means success: "data" is stored as the user id, the remember box
                    // decides whether the password is kept, and then TabMenu opens and this
                    // activity finishes. The server's messgin is shown for every parsed reply.
                    if (code.equals("0")) {
                        if (Login_Remember.isChecked()) {
                            SaveUserDate(LogonActivity.this.login_phone.getText().toString(), LogonActivity.this.login_pwd.getText().toString(), jo.getString("data"), true);
                        } else {
                            SaveUserDate(LogonActivity.this.login_phone.getText().toString(), LogonActivity.this.login_pwd.getText().toString(), jo.getString("data"), false);
                        }

                        Intent intent = new Intent();
                        intent.setClass(LogonActivity.this, TabMenu.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);//跳转到相关的类
                        finish();//结束掉相关页面

                    }
                    Toast.makeText(LogonActivity.this, messgin, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //发送请求
        request.StringFromAndPutNet(data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * All keys go out in one synchronous commit. When islogin is false, the stored password
     * becomes "", but name and userid still overwrite the old values.
     */
    public void SaveUserDate(String phone, String password, String userid, Boolean islogin) {

        SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("name", phone);
        // The password is kept only when it is to be remembered.
        e.putString("password", islogin ? password : "");
        e.putString("userid", userid);
        e.putBoolean("islogin", islogin);//所以以是否登陆作为一个标识
        e.commit();

    }

    public void SaveReadId(String readid) {

        SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("readid", readid);
        e.commit();

    }

}
