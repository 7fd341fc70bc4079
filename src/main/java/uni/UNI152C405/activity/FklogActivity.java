/*
 * Shows the user's feedback records as a paged list. onCreate binds the shared list to an adapter
 * and then setData fetches page 1. Each reply from the feedback-list endpoint is turned into Order
 * rows, which are appended to list before the adapter is notified. Scrolling to the end fires the
 * load-more listener: while pages remain, it waits one second, advances page and calls setData
 * again. The page count total, reset by each successful reply, decides when loading stops.
 */
package uni.UNI152C405.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import uni.UNI152C405.adapter.FklogAdapter;
import uni.UNI152C405.entity.Order;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.Utils;
import uni.UNI152C405.view.LoadMoreListView;

public class FklogActivity extends AppCompatActivity {
    private ImageView back;
    /**
     * Shared with the adapter built in onCreate, so rows appended here appear after
     * notifyDataSetChanged; it is cleared only when page 1 is reloaded.
     */
    List<Order> list = new ArrayList<>();
    private static final String PREFS_NAME = "MyUserInfo";
    private String userid;
    private TextView btn_one, btn_two, title;
    private MyApplication myApp = MyApplication.getInstance();
    private FklogAdapter adapter;
    private LinearLayout nomessage;
    private LoadMoreListView list_new;
    /**
     * page is the 1-based page last requested, limit is the number of rows asked for per page, and
     * total is the page count from the last successful reply, 0 until one arrives.
     */
    int page = 1,limit=10,total=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_fklog);
        Utils.fullScreen(this);
        myApp.addActivity(this);
        SharedPreferences spUser = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        userid = spUser.getString("userid", "");
        list_new = findViewById(R.id.list_new);
        nomessage = findViewById(R.id.nomessage);
        adapter = new FklogAdapter(this, list);
        list_new.setAdapter(adapter);
        title = findViewById(R.id.title);
        title.setText("反馈记录");
        btn_one = findViewById(R.id.btn_one);
        btn_one.setVisibility(View.GONE);
        btn_two = findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list_new.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                // Stops once the last known page has been requested. Before any successful reply
                // total is 0, so nothing loads; with total 3, loading continues while page is 1 or
                // 2.
                if (total <= page) {
                    list_new.setLoadCompleted();
                    return;
                }
                loadMore();
            }
        });
        setData();
    }

    private void loadMore() {
        // page is advanced only when the delayed task runs, one second later, and setData then
        // requests that page.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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
    }

    private void setData() {
        Map<String, String> params = new HashMap<String, String>();
        String url = myApp.getNewURL() + HttpToPc.getuserbacklist;
        try {
            params.put("page", "" + page);
            params.put("limit", "" + limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataOfString DoS = new DataOfString(getApplicationContext(), url);
        DoS.setVolleyCallBck(new VolleyCallBck() {
            @Override
            public void getStringFromVolley(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        nomessage.setVisibility(View.GONE);
                        JSONArray json_data = jsonObject.getJSONArray("data");
                        // Page count is count divided by limit, rounded up: for count 23 and limit
                        // 10, (23 + 9) / 10 = 3; a count of 0 gives 0.
                        total = (jsonObject.getInt("count") + limit - 1) / limit;
                        // Only a first-page reply replaces the rows; replies for later pages are
                        // appended after those already shown.
                        if(page==1){
                            list.clear();
                        }
                        for (int i = 0; i < json_data.length(); i++) {
                            JSONObject s = json_data.getJSONObject(i);
                            Order d = new Order();
                            d.setId(s.getString("backid"));
                            d.setGoodname(s.getString("title"));
                            d.setGoodcount(s.getString("backco"));
                            d.setBuyTime(s.getString("addtime"));
                            list.add(d);
                        }
                        adapter.notifyDataSetChanged();
                        // This branch, the error branch and the catch all call setLoadCompleted,
                        // so every handled reply ends the list's load-more state.
                        list_new.setLoadCompleted();
                    } else {
                        list_new.setLoadCompleted();
                        // The empty view appears only when the first page fails; a failed later
                        // page keeps the rows already listed and shows the server's message.
                        if(page==1){
                            nomessage.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(FklogActivity.this, jsonObject.getString("messgin"), Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    // A reply that is not JSON or lacks an expected key lands here; rows parsed
                    // before the failure stay in list and are shown by the notify below.
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    list_new.setLoadCompleted();
                }
            }
        });
        DoS.StringFromAndPutNet(params);
    }
}
