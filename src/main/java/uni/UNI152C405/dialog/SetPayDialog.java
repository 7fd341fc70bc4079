/*
 * Collects a new payment password twice in a dialog and, once both entries are non-empty and
 * identical, posts it to the server with a seconds timestamp and an MD5 signature. onCreate
 * inflates the layout, loads the stored user id and name, binds the two inputs and wires the
 * confirm button, whose click handler does the checks and calls setPayPassword. setPayPassword
 * builds the signed parameter map, registers the response callback, then sends the request. The
 * callback dismisses the dialog only when the server's code is "0" and shows the server's message
 * in either case.
 */
package uni.UNI152C405.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

public class SetPayDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Supplies the base URL that setPayPassword joins with the pay-password endpoint path.
     */
    private MyApplication myApp=MyApplication.getInstance();
    String result;
    private EditText payPwdEditText;
    private EditText payPwdEditText1;
    private TextView btn_one;
    private String userid;
    private String name;
    private static final String PREFS_NAME = "MyUserInfo";


    public SetPayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_dialog_lyaout);
        // Missing keys read back as empty strings rather than null, so if nothing was stored both
        // userid and name become "".
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        userid = settings.getString("userid", "");
        name = settings.getString("name", "");
        payPwdEditText = (EditText) findViewById(R.id.ppet);
        payPwdEditText1 = (EditText) findViewById(R.id.ppet1);
        btn_one= (TextView) findViewById(R.id.btn_one);
        btn_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is not trimmed, so a password made only of spaces passes both emptiness
                // checks.
                if(payPwdEditText.getText().toString().equals("")){
                    Toast.makeText(context,"输入支付密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(payPwdEditText1.getText().toString().equals("")){
                    Toast.makeText(context,"输入确认支付密码",Toast.LENGTH_SHORT).show();
                    return ;
                }
                // Plain case-sensitive string comparison; on a mismatch nothing is sent and the
                // dialog stays open.
                if(payPwdEditText.getText().toString().equals(payPwdEditText1.getText().toString())){

                    setPayPassword();
                }
                else {
                    Toast.makeText(context,"两次密码不一致！",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void setPayPassword(){
        final Map<String, String> map = new HashMap<String, String>();
        String URL=myApp.getNewURL()+HttpToPc.pay_password;
        try {
            map.put("pay_password",payPwdEditText.getText().toString());
            // Milliseconds are divided by 1000 before being turned into text, so 12345678 ms
            // becomes "12345".
            map.put("timestamp",(System.currentTimeMillis()/1000)+"");
            // The signature has to be computed last: it is built from the pay_password and
            // timestamp entries already in the map, and the sign entry is added only after
            // hashing.
            map.put("sign",MD5.md5(Utils.formatUrlMap(Utils.toUpperKey(map), false, true) + Utils.encryption()));
        }catch (Exception e){
            e.printStackTrace();
        }
        DataOfString dataOfString = new DataOfString(context.getApplicationContext(),URL);
        dataOfString.setVolleyCallBck(new VolleyCallBck() {
            @Override
            public void getStringFromVolley(String s) {
                try {
                    JSONObject resmap = new JSONObject(s);
                    // Non-JSON text or a missing code or messgin key lands in the catch below, so
                    // no toast is shown and the dialog stays open.
                    if(resmap.getString("code").equals("0")){

                        SetPayDialog.this.dismiss();
                    }
                    Toast.makeText(context,resmap.getString("messgin"),Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The callback has to be registered before this call, because the reply is delivered only
        // through it.
        dataOfString.StringFromAndPutNet(map);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }


}
