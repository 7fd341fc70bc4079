/*
 * Shows a paged list of orders, filtered by an order flag passed in the starting intent, and loads
 * more pages on request from the list view. onCreate binds an OrderAdapter once to the shared
 * list, wires the load-more listener and requests page 1 through setData. The load-more listener
 * compares the current page with the page total learned from the last reply. When more pages
 * remain, loadMore waits one second, advances page and calls setData again. Each successful reply
 * either replaces the list (page 1) or appends to it. Tapping a row opens OrderdescActivity with
 * that Order.
 */
package uni.UNI152C405.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import uni.UNI152C405.adapter.OrderAdapter;
import uni.UNI152C405.entity.Order;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.Utils;
import uni.UNI152C405.view.LoadMoreListView;

public class OrderActivity extends AppCompatActivity {

    private static final String PREFS_NAME = "MyUserInfo";
    private TextView btn_one, btn_two, title;
    private ImageView back;
    private OrderAdapter adapter;
    private LoadMoreListView list_new;
    private LinearLayout nomessage;
    private String userid;
    /**
     * Same instance the adapter holds, so new rows appear by changing this list and then calling
     * notifyDataSetChanged.
     */
    List<Order> list = new ArrayList<>();
    private MyApplication myApp = MyApplication.getInstance();
    /**
     * Current 1-based page, incremented only in loadMore.
     */
    int page = 1;
    /**
     * Page size, sent as "limit" and also used to turn the server's item count into a page count.
     */
    int limit = 10;
    /**
     * Number of pages; it stays 0 until a successful reply sets it.
     */
    int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_order);
        Utils.fullScreen(this);
        myApp.addActivity(this);
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        list_new = (LoadMoreListView) findViewById(R.id.list_new);
        nomessage = (LinearLayout) findViewById(R.id.nomessage);
        // The adapter is created only here; setData changes only the list behind it.
        adapter = new OrderAdapter(this, list);
        list_new.setAdapter(adapter);
        list_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // position indexes list directly, and the Order travels as a Serializable under
                // "order", the key OrderdescActivity reads.
                bundle.putSerializable("order", list.get(position));
                intent.putExtras(bundle);
                intent.setClass(OrderActivity.this, OrderdescActivity.class);
                // With this flag, an OrderdescActivity already in the task is brought to the front
                // instead of a new one being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("订单中心");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setVisibility(View.GONE);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Example: a count of 25 gives total 3, so requests for pages 2 and 3 go out, and the next
        // call after page 3 only ends the loading state.
        list_new.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                // no further pages: just end the loading state
                if (total <= page) {
                    list_new.setLoadCompleted();
                } else
                    loadMore();
            }
        });
        setData();
    }


    private void loadMore() {
        // The Handler binds to the looper of the thread that calls loadMore, and page advances
        // only when the Runnable fires one second later.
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

    }

    private void setData() {
        Map<String, String> map = new HashMap<>();

        String url = myApp.getNewURL() + HttpToPc.order_list;
        try {
            map.put("page", "" + page);
            map.put("limit", "" + limit);
            // getStringExtra returns null when the intent has no "ordertype" extra, so the flag in
            // the map is then null.
            map.put("orderflag", getIntent().getStringExtra("ordertype"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        DataOfString request = new DataOfString(getApplicationContext(), url);
        request.setVolleyCallBck(new VolleyCallBck() {

            @Override
            public void getStringFromVolley(String str) {


                try {
                    JSONObject response = new JSONObject(str);
                    if (response.getString("code").equals("0")) {
                        nomessage.setVisibility(View.GONE);
                        JSONArray array = response.getJSONArray("data");
                        // Ceiling division of the item count by limit: a count of 25 gives (25 +
                        // 9) / 10 = 3 pages, 20 gives 2, and 0 gives 0.
                        total = (response.getInt("count") + limit - 1) / limit;
                        // Only page 1 clears the list; later pages append to the rows already
                        // shown.
                        if (page == 1) {
                            list.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            final Order order = new Order();
                            order.setId(object.getString("oderid"));
                            order.setOrderno(object.getString("salecode"));
                            order.setAdr(object.getString("getadr"));
                            order.setBuyPhone(object.getString("getphone"));
                            order.setBuyTime(object.getString("ordertime"));
                            order.setLinkName(object.getString("getman"));
                            order.setMoney(object.getString("ordermoney"));
                            order.setType(object.getString("orderflag"));
                            order.setBuySay(object.getString("buyerdesc"));
                            order.setGoodname(object.getString("goodname"));
                            order.setImageurl(object
                                    .getString("goodimage"));
                            order.setGoodcount(object.getString("goodnum"));
                            order.setGoodprice(object.getString("price"));
                            order.setScore(object.getString("ordermoney"));
                            order.setOrdertype(object.getString("ordertype"));
                            order.setExpress_no(object.getString("express_no"));
                            order.setExpress_name(object.getString("express_name"));
                            order.setSend_time(object.getString("send_time"));
                            list.add(order);
                        }
                        adapter.notifyDataSetChanged();
                        // Every path through this callback ends the loading state, whether the
                        // reply succeeds, carries an error code or throws.
                        list_new.setLoadCompleted();
                    } else {
                        list_new.setLoadCompleted();
                        // The empty-state view appears only when the first page returns a non-zero
                        // code, so an error on a later page keeps the loaded rows visible.
                        if (page == 1) {
                            nomessage.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(OrderActivity.this,
                                response.getString("messgin"),
                                Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A missing key stops parsing partway. Orders added before it stay in the list
                    // and are shown, and total keeps any value this reply already set.
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    list_new.setLoadCompleted();
                }

            }
        });
        request.StringFromAndPutNet(map);
    }

}
