/*
 * Shows a countdown for a claimable reward and posts the claim to the server. getlostTime fetches
 * the last claim time, adds 15 minutes, and either enables the getmoney view at once or starts a
 * CountDownTimer that keeps it disabled and prints minutes and seconds in djstime. Clicking
 * getmoney runs addGoldCoin, which sends a signed request; on success a dialog opens, and closing
 * it calls getlostTime again so the countdown starts from the new claim. The shared timer field is
 * cancelled in onPause and before each fetch in onResume.
 */
package uni.UNI152C405.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.dialog.CommonDialog_jinbi;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.MD5;
import uni.UNI152C405.unit.Utils;

public class OtherActivity extends AppCompatActivity implements View.OnClickListener {
	private MyApplication myApp = MyApplication.getInstance();
	private TextView title, btn_one, btn_two;
	private ImageView back;
	private LinearLayout getmoney;
	private TextView djstime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other);
		Utils.fullScreen(OtherActivity.this);

		title = (TextView) findViewById(R.id.title);
		title.setText("详情");
		btn_one = (TextView) findViewById(R.id.btn_one);
		btn_one.setVisibility(View.GONE);
		btn_two = (TextView) findViewById(R.id.btn_two);
		btn_two.setVisibility(View.GONE);
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.GONE);
		getmoney = (LinearLayout) findViewById(R.id.getmoney);
		// getmoney is the only view given a click listener here, so onClick only has to check for
		// its id.
		getmoney.setOnClickListener(this);
		djstime = (TextView) findViewById(R.id.djstime);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.getmoney) {
			addGoldCoin();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cancelling before the fetch keeps a countdown from an earlier visit from running next to
		// the one the new response may start, since both would write to djstime and getmoney.
		if(timer != null)
			timer.cancel();
		getlostTime();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The countdown stops while the screen is away; onResume starts it again.
		if(timer != null)
			timer.cancel();
	}

	/**
	 * Null until a response yields a future end time; onResume, onPause and the callback all share
	 * it.
	 */
	private CountDownTimer timer;
	/**
	 * Milliseconds from the moment of the response until the 15-minute window ends.
	 */
	private long  timeStemp;
	/**
	 * 获取上次领取时间，计算15分钟倒计时
	 */
	private void getlostTime() {
		Map<String, String> map = new HashMap<>();
		String newURL = myApp.getNewURL() + HttpToPc.getlostTime;
		DataOfString dataOfString = new DataOfString(getApplicationContext(), newURL);
		dataOfString.setVolleyCallBck(new VolleyCallBck() {
			@Override
			public void getStringFromVolley(String data) {
				try {
					JSONObject jsonObject = new JSONObject(data);
					String code = jsonObject.getString("code");
					String messgin = jsonObject.getString("messgin");
					if (code.equals("0")) {
						JSONObject jo = jsonObject.getJSONObject("data");
						// An empty lasttime15 means no earlier claim is recorded, so the claim is
						// enabled at once and no timer is started.
						if(jo.getString("lasttime15").equals("")){
							djstime.setText("领取奖励");
							getmoney.setEnabled(true);
						}else{
							System.out.println("str1="+jo.getString("lasttime15"));
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date date = format.parse(jo.getString("lasttime15"));
							Calendar c = Calendar.getInstance();
							c.setTime(date);
							// Calendar is lenient by default, so a minute past 59 rolls into the
							// next hour: minute 50 plus 15 becomes minute 05 of the following
							// hour.
							c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) + 15);
							String str2 = format.format(c.getTime());
							System.out.println("str2="+str2);

							Date nowDate = new Date();
							// This is now minus the end of the window, so a positive value means
							// the window has passed. If the last claim was 5 min 30 s ago, the end
							// lies 9 min 30 s ahead and time is -570000.
							long  time =  nowDate.getTime() - format.parse(str2).getTime();
							if(time > 0){
								djstime.setText("领取奖励");
								getmoney.setEnabled(true);
							}else{
								// This is taken from a fresh Date, so it is the negated time, give
								// or take the few milliseconds in between; in the example it is
								// 570000.
								timeStemp = (format.parse(str2).getTime() - new Date().getTime());
								timer=new CountDownTimer(timeStemp,1000) {
									@Override
									public void onTick(long millisUntilFinished) {
										// Integer division peels off each unit in turn. For 570000
										// ms, days and hours are 0, minutes is 9 and second is 30,
										// so djstime reads 9分30秒.
										long days = millisUntilFinished / (1000 * 60 * 60 * 24);
										long hours = (millisUntilFinished - (days * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);
										long minutes = ((millisUntilFinished - (days * (1000 * 60 * 60 * 24))) - (hours * (1000 * 60 * 60))) / (1000 * 60);
										long second = (((millisUntilFinished - (days * (1000 * 60 * 60 * 24))) - (hours * (1000 * 60 * 60))) - (minutes * (1000 * 60))) / (1000);
										djstime.setText(minutes+"分"+second+"秒");
										getmoney.setEnabled(false);
									}

									@Override
									public void onFinish() {
										djstime.setText("领取奖励");
										getmoney.setEnabled(true);
									}
								};
								timer.start();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dataOfString.StringFromAndPutNet(map);
	}

	/**
	 * 领取金币奖励
	 */
	private void addGoldCoin() {
		Map<String, String> map = new HashMap<>();
		String newURL = myApp.getNewURL() + HttpToPc.addGoldCoin;
		try {
			// The timestamp is sent in whole seconds.
			map.put("timestamp", (System.currentTimeMillis() / 1000) + "");
			// The sign is computed while the map holds only timestamp, so the sign key is not part
			// of its own input. It is the MD5 of the formatted map with upper-cased keys, followed
			// by the Utils.encryption() value.
			map.put("sign", MD5.md5(Utils.formatUrlMap(Utils.toUpperKey(map), false, true) + Utils.encryption()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		DataOfString dataOfString = new DataOfString(getApplicationContext(), newURL);
		dataOfString.setVolleyCallBck(new VolleyCallBck() {
			@Override
			public void getStringFromVolley(String data) {
				try {
					JSONObject jsonObject = new JSONObject(data);
					String code = jsonObject.getString("code");
					String messgin = jsonObject.getString("messgin");
					if (code.equals("0")) {
						// Closing the dialog calls getlostTime again, which starts a fresh
						// countdown from the new claim time.
						CommonDialog_jinbi commonDialog_jinbi = new CommonDialog_jinbi(OtherActivity.this, R.style.dialogbtm, "3.125", "244", new CommonDialog_jinbi.OnCloseListener() {
							@Override
							public void onClick(Dialog dialog, boolean confirm) {
								dialog.dismiss();
								getlostTime();
							}
						});
						commonDialog_jinbi.show();
					} else {
						Toast.makeText(OtherActivity.this, jsonObject.getString("messgin"), Toast.LENGTH_SHORT).show();

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		dataOfString.StringFromAndPutNet(map);
	}

}
