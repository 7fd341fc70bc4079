/*
 * Shows the tracking steps for one order. setData sends the orderid extra from the launching
 * intent to express_info. On status 200 it rebuilds logList and installs a new PossMagAdapter;
 * otherwise it shows the nomessage view, and when the response has no status key it also shows the
 * server's message in a toast. convertToDouble is a standalone helper that turns text into a
 * double with a fallback.
 */
package uni.UNI152C405.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.adapter.PossMagAdapter;
import uni.UNI152C405.entity.Poss;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.Utils;

public class PossMagActivity extends AppCompatActivity implements View.OnClickListener {

	private MyApplication myApp = MyApplication.getInstance();
	private TextView title;
	private TextView btn_one, btn_two;
	private ImageView back;
	private ListView list;
	private PossMagAdapter adapter;
	private List<Poss> logList = new ArrayList<>();
	private static final String PREFS_NAME = "MyUserInfo";//存储登录用户信息的文件
	private String userid;
	private LinearLayout nomessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    //去除标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
		setContentView(R.layout.activity_possmag);
		Utils.fullScreen(PossMagActivity.this);
		myApp.addActivity(this);

		SharedPreferences user = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Falls back to an empty string when no user is saved.
		userid = user.getString("userid","");

		title = (TextView) findViewById(R.id.title);
		title.setText("物流跟踪");
		btn_one = findViewById(R.id.btn_one);
		btn_one.setText("提现");
		btn_one.setVisibility(View.GONE);
		btn_two = findViewById(R.id.btn_two);
		btn_two.setVisibility(View.GONE);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		list = findViewById(R.id.loglist);
		nomessage = findViewById(R.id.nomessage);
		setData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		}
	}

	private void setData() {
		Map<String, String> map = new HashMap<>();
		String newURL = myApp.getNewURL() + HttpToPc.express_info;
		try {
			// Reads the order id from the intent extra; getStringExtra gives null when the extra
			// is absent.
			map.put("OrderID", getIntent().getStringExtra("orderid"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		DataOfString dataOfString = new DataOfString(getApplicationContext(), newURL);
		dataOfString.setVolleyCallBck(new VolleyCallBck() {
			@Override
			public void getStringFromVolley(String data) {
				try {
					JSONObject jsonObject = new JSONObject(data);
					if (jsonObject.has("status")) {
						// getString returns a number as text, so a status of 200 or "200" both
						// match.
						if (jsonObject.getString("status").equals("200")) {
							nomessage.setVisibility(View.GONE);
							JSONArray arrayList = jsonObject.getJSONArray("data");
							// Clearing first makes a repeated response replace the rows instead of
							// adding to them.
							logList.clear();
							for (int i = 0; i < arrayList.length(); i++) {
								JSONObject jo = arrayList.getJSONObject(i);
								Poss poss = new Poss();
								poss.setId("" + i);
								poss.setTime(jo.getString("time"));
								poss.setTitle(jo.getString("context"));
								// trailUrl comes from the top-level object, so every row gets the
								// same value.
								poss.setTrailUrl(jsonObject.getString("trailUrl"));
								logList.add(poss);
							}
							// A new adapter is built for each successful response rather than
							// notifying the old one.
							adapter = new PossMagAdapter(PossMagActivity.this, logList);
							list.setAdapter(adapter);
							list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

								}
							});
						}else{
							nomessage.setVisibility(View.VISIBLE);
						}
					} else {
						// If message is also absent, getString throws after nomessage is shown,
						// and the catch below prints it.
						nomessage.setVisibility(View.VISIBLE);
						Toast.makeText(PossMagActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dataOfString.StringFromAndPutNet(map);
	}

	/**
	 * Returns defaultValue for null, empty or unparsable text: "3.5" gives 3.5, while "abc" or ""
	 * give defaultValue.
	 */
	public static double convertToDouble(String number, double defaultValue) {
		if (TextUtils.isEmpty(number)) return defaultValue;
		try {
			return Double.parseDouble(number);
		} catch (Exception e) {
			return defaultValue;
		}
	}

}
