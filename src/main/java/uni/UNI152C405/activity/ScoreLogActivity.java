/*
 * Paged account-log screen: each request sends a page number and the `daytype` extra from the
 * launching Intent, and parses the reply into `Log` rows shown through `AllLogAdapter`. `onResume`
 * resets to page 1 and reloads, so returning to the screen rebuilds the list from the start.
 * Scrolling to the end triggers a load-more that waits one second, advances `page` and requests
 * again, appending the results. `logList` is the one list the adapter holds, so every change to it
 * is followed by `notifyDataSetChanged`.
 */
package uni.UNI152C405.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.adapter.AllLogAdapter;
import uni.UNI152C405.entity.Log;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.Utils;
import uni.UNI152C405.view.LoadMoreListView;

public class ScoreLogActivity extends AppCompatActivity implements OnClickListener {
    private static final String PREFS_NAME = "MyUserInfo";
    private TextView title, btn_one, btn_two, wzfh, cantuan, lingdao, zhitui, all;
    private LinearLayout nomessage;
    private ImageView back;
    private LoadMoreListView list;
    private AllLogAdapter adapter;
    private String userid;
    /**
     * The adapter keeps this same list instance, so rows are added and cleared in place rather
     * than replacing the list.
     */
    private List<Log> logList = new ArrayList<Log>();
    private MyApplication myApp = MyApplication.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_score_log);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        Utils.fullScreen(this);
        myApp.addActivity(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("账户明细");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setVisibility(View.GONE);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        userid = settings.getString("userid", "");
        wzfh = (TextView) findViewById(R.id.wzfh);
        wzfh.setOnClickListener(this);
        cantuan = (TextView) findViewById(R.id.cantuan);
        cantuan.setOnClickListener(this);
        lingdao = (TextView) findViewById(R.id.lingdao);
        lingdao.setOnClickListener(this);
        zhitui = (TextView) findViewById(R.id.zhitui);
        zhitui.setOnClickListener(this);
        all = (TextView) findViewById(R.id.all);
        all.setOnClickListener(this);
        list = (LoadMoreListView) findViewById(R.id.loglist);
        nomessage = (LinearLayout) findViewById(R.id.nomessage);
        adapter = new AllLogAdapter(this, logList);
        list.setAdapter(adapter);
        list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onloadMore() {
                loadMore();
            }
        });
    }

    private void loadMore() {
        // After a 1000 ms delay on the main thread, `page` is incremented before `setData` reads
        // it. From page 1 the next request sends "2".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;

                setData();
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen always restarts at page 1, and the page-1 reply clears the old
        // rows.
        page = 1;
        setData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * `page` is shared by `onResume`, `loadMore` and `setData`, and is sent to the server as a
     * decimal string.
     */
    int page = 1;
    int limit = 20;

    private void setData() {
        Map<String, String> params = new HashMap<String, String>();
        final String url = myApp.getNewURL() + HttpToPc.scorelog;
        try {
            params.put("page", page + "");
            // `daytype` is read from the launching Intent on every request, so all pages use the
            // same filter.
            params.put("daytype", getIntent().getStringExtra("daytype"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page number is captured now because `page` may change before the reply arrives. The
        // clearing decision follows the page that was actually requested.
        final int requested = page;
        DataOfString dataofstring = new DataOfString(getApplicationContext(), url);
        dataofstring.setVolleyCallBck(new VolleyCallBck() {
            public void getStringFromVolley(String str) {
                try {
                    JSONObject obj = new JSONObject(str);

                    String code = obj.getString("code");

                    if (code.equals("0")) {
                        nomessage.setVisibility(View.GONE);
                        // Only the reply to page 1 replaces the list. Later pages append to it.
                        if (requested == 1) {
                            logList.clear();
                        }
                        JSONArray data_array = obj.getJSONArray("data");
                        for (int i = 0; i < data_array.length(); i++) {
                            JSONObject card_obj = data_array.getJSONObject(i);
                            Log scores = new Log();
                            scores.setAfter_Score(card_obj.getString("after_score"));
                            scores.setBefore_Score(card_obj.getString("before_score"));
                            scores.setId(card_obj.getString("logid"));
                            scores.setOper_type(card_obj.getString("oper_type"));
                            scores.setOutDesc(card_obj.getString("outdesc"));
                            scores.setOper_date(card_obj.getString("oper_date"));

                            // Sign depends on whether the score went up or down
                            if (Utils.convertToDouble(card_obj.getString("after_score"), 0) - Utils.convertToDouble(card_obj.getString("before_score"), 0) > 0) {
                                scores.setScore("+" + card_obj.getString("leftscore"));
                            } else {
                                scores.setScore("-" + card_obj.getString("leftscore"));
                            }
                            logList.add(scores);
                        }
                        adapter.notifyDataSetChanged();
                        list.setLoadCompleted();
                    } else {
                        // Any non-"0" code ends the load-more state. The empty view appears only
                        // when no rows are held, so a failed later page keeps the rows already
                        // shown.
                        list.setLoadCompleted();
                        if (logList.size() == 0) {
                            nomessage.setVisibility(View.VISIBLE);
                        } else {
                            nomessage.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    list.setLoadCompleted();
                }
            }

        });
        dataofstring.StringFromAndPutNet(params);

    }


    /**
     * Returns `defaultValue` for null or empty input and for text `parseDouble` rejects. For
     * example, "abc" gives the default and "2.5" gives 2.5.
     */
    public static double convertToDouble(String number, double defaultValue) {

        if (TextUtils.isEmpty(number)) {

            return defaultValue;

        }

        try {

            return Double.parseDouble(number);

        } catch (Exception e) {

            return defaultValue;

        }

    }
}
