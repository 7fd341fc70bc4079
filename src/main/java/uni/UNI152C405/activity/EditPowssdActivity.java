/*
 * Resets a forgotten password using an SMS code sent to a phone number. Tapping the code label
 * starts a once-a-second Timer whose ticks reach a main-thread handler; the handler shows the
 * seconds left and re-enables the label at zero, while phoneCode requests the code. The reset
 * button checks the new and confirm fields and calls updatePow, which sends the new password, the
 * phone and the typed code. On code "0" it opens LogonActivity and finishes. Both requests carry
 * an MD5 signature over their other parameters.
 */
package uni.UNI152C405.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.MD5;
import uni.UNI152C405.unit.Utils;

public class EditPowssdActivity extends BaseActivity implements View.OnClickListener {
	private MyApplication myApp = MyApplication.getInstance();
	private static final String PREFS_NAME = "MyUserInfo";
	private TextView title;
	private TextView btn_one;
	private TextView btn_two;
	private ImageView back;
	private EditText x_pow;
	private EditText t_pow;
	private Button login_btn_login;
	private String userid;
	private EditText phone;
	private EditText code;
	private TextView getphnoeno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_editpowss);
		Utils.fullScreen(this);
		// 加入当前Activity到MyApplication集合
		myApp.addActivity(this);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		userid = settings.getString("userid", "");

		// 实例化对象
		title = (TextView) findViewById(R.id.title);
		title.setText("设置/修改密码");
		btn_one = (TextView) findViewById(R.id.btn_one);
		btn_one.setText("新增");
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
		code = (EditText) findViewById(R.id.code);

		getphnoeno = (TextView) findViewById(R.id.getphnoeno);
		getphnoeno.setOnClickListener(this);
		phone = (EditText) findViewById(R.id.phone);
		// A non-empty phones extra only triggers the prefill; the text comes from the saved name
		// preference, not from the extra. An empty extra leaves the phone box blank.
		String phones=getIntent().getStringExtra("phones");
		if(!phones.equals("")){
			phone.setText(settings.getString("name", ""));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getphnoeno:
			// The label stops taking taps at once, so a second tap cannot start another Timer. The
			// first tick comes after 1 s carrying 60, then one per second down to 0, so the
			// countdown lasts about 61 s. The code request below starts at once, without waiting
			// for a tick.
			getphnoeno.setOnClickListener(null);
			timer = new Timer();
			timer.schedule(new TimerTask() {
				int i = 60;

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = i--;
					handler.sendMessage(msg);
				}
			}, 1000, 1000);
			phoneCode();
			break;
		case R.id.login_btn_login:
			// Only the new and confirm fields are checked; phone and code are sent as typed, even
			// when empty.
			if (x_pow.getText().toString().equals("")) {
				Toast.makeText(EditPowssdActivity.this, "新密码不能为空！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (t_pow.getText().toString().equals("")) {
				Toast.makeText(EditPowssdActivity.this, "确认密码不能为空！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!x_pow.getText().toString().equals(t_pow.getText().toString())) {
				Toast.makeText(EditPowssdActivity.this, "两次密码不一致！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			updatePow();

			break;
		case R.id.back:
			// Back only closes this screen and opens nothing else.
			finish();

			break;
		}
	}

	/**
	 * Sends passkey, phone and code, then a seconds timestamp, then sign computed over those four
	 * with the Utils.encryption() suffix; adding sign last keeps it out of its own input.
	 */
	private void updatePow() {
		Map<String, String> maps = new HashMap<String, String>();
		String newurl = myApp.getNewURL();
		String url = newurl + HttpToPc.forgetpow;
		try {

			maps.put("passkey", x_pow.getText().toString());
			maps.put("phone", phone.getText().toString());
			maps.put("code", code.getText().toString());
			maps.put("timestamp", "" + System.currentTimeMillis() / 1000);
			maps.put("sign", MD5.md5(Utils.formatUrlMap(Utils.toUpperKey(maps),
					false, true) + Utils.encryption()));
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
					// Success opens LogonActivity, brought forward if it is already open, and
					// finishes. The decoded messgin toast below shows for every code.
					if (code.equals("0")) {
						Intent i = new Intent();
						i.setClass(EditPowssdActivity.this, LogonActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(i);
						finish();
					}
					String messgin = URLDecoder.decode(obj.getString("messgin"),
							"UTF-8");
					Toast.makeText(EditPowssdActivity.this, messgin,
							Toast.LENGTH_SHORT).show();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		request.StringFromAndPutNet(maps);
	}

	/**
	 * Set in onClick before the first tick can reach the handler, so handleMessage finds it
	 * non-null when it cancels.
	 */
	Timer timer;
	// ---------------------------------timer--------------------------------------
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Values from 60 down to 1 show the seconds left and keep the label untappable. 0
			// shows the retry label, stops the timer and restores the listener so a new code can
			// be requested.
			if (msg.what > 0) {
				getphnoeno.setOnClickListener(null);
				getphnoeno.setText(msg.what + "s");
			} else {
				getphnoeno.setText("重新获取");
				timer.cancel();
				getphnoeno.setOnClickListener(EditPowssdActivity.this);
			}
		}
	};

	/**
	 * Asks the server to text a code to the entered phone, with the fixed type value 忘记密码. This
	 * endpoint names its fields timeint and sign_encr, not timestamp and sign, and sign_encr is
	 * computed over phone, type and timeint.
	 */
	private void phoneCode() {
		Map<String, String> map = new HashMap<String, String>();
		String newurl = myApp.getNewURL();
		String url = newurl + HttpToPc.ems_login_check;
		try {
			map.put("phone", phone.getText().toString());
			map.put("type", "忘记密码");
			map.put("timeint", "" + System.currentTimeMillis() / 1000);
			map.put("sign_encr", MD5.md5(Utils.formatUrlMap(
					Utils.toUpperKey(map), false, true) + Utils.encryption()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		DataOfString request = new DataOfString(getApplicationContext(), url);
		request.setVolleyCallBck(new VolleyCallBck() {

			@Override
			public void getStringFromVolley(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					String code = obj.getString("code");
					// "0" means the code was sent; other codes show the decoded message.
					// The countdown keeps running either way.
					if (!code.equals("0")) {
						String messgin = URLDecoder.decode(
								obj.getString("messgin"), "UTF-8");
						Toast.makeText(EditPowssdActivity.this, messgin,
								Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		request.StringFromAndPutNet(map);

	}
}
