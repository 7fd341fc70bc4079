/*
 * Fetches a list of members from the server and shows them with a total count. onCreate wires the
 * header views and calls setData, which registers a callback on a DataOfString request before
 * sending it. The callback parses the JSON reply, rebuilds the shared list of Kh entries and
 * installs a fresh MyKhAdapter over it. Tapping any row runs setData again, so the whole list is
 * fetched again rather than a detail screen being opened.
 */
package uni.UNI152C405.activity;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.adapter.MyKhAdapter;
import uni.UNI152C405.entity.Kh;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.Utils;

/**
 * Handles clicks itself, but the back image is the only view registered with this listener.
 */
public class MyKhActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String PREFS_NAME = "MyUserInfo";

    private TextView btn_one, btn_two, title,mykh_count;
    private ImageView back;

    private ListView list_new;
    /**
     * Filled only inside the response callback and handed to each new adapter, so its contents are
     * what the list view renders.
     */
    List<Kh> list = new ArrayList<>();
    private MyKhAdapter adapter;
    /**
     * Application singleton that supplies the base URL for requests and the addActivity
     * registration.
     */
    private MyApplication myApp = MyApplication.getInstance();
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_mykh);
        Utils.fullScreen(this);
        myApp.addActivity(this);
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Falls back to an empty string when nothing is stored under "userid".
        userid = preferences.getString("userid", "");
        title = (TextView) findViewById(R.id.title);
        title.setText("我的粉丝");
        btn_one = (TextView) findViewById(R.id.btn_one);
        // Both header buttons are hidden on this screen, leaving the title and the back image.
        btn_one.setVisibility(View.GONE);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        list_new = findViewById(R.id.list_new);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        mykh_count = findViewById(R.id.mykh_count);
        // Loading starts at once, and onResume does not reload, so returning to this screen keeps
        // the last list.
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }


    private void setData() {
        // Nothing is ever put into this map, so the request carries no parameters.
        final HashMap<String, String> map = new HashMap<>();
        String url = myApp.getNewURL() + HttpToPc.getMySon;
        DataOfString request = new DataOfString(getApplicationContext(), url);
        request.setVolleyCallBck(new VolleyCallBck() {

            @Override
            public void getStringFromVolley(String str) {


                try {

                    JSONObject response = new JSONObject(str);

                    String code = response.getString("code");
                    // Any other code is treated as an error reply that carries a message.
                    if (code.equals("0")) {
                        // Clearing first makes each successful reply replace the list; without it,
                        // every reload triggered by a row tap would duplicate every entry.
                        list.clear();
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            Kh kh = new Kh();
                            kh.setId(object.getString("memid"));
                            // An empty memname is shown with a placeholder label. A missing key
                            // makes getString throw, which ends parsing in the catch below: the
                            // count is not updated, and a list already shown is refreshed.
                            if (object.getString("memname").equals("")) {
                                kh.setName("未实名");
                            } else {
                                kh.setName(object.getString("memname"));
                            }
                            kh.setPhone(object.getString("memphone"));
                            kh.setTime(object.getString("regdate"));
                            kh.setImageurl(object.getString("memlogourl"));
                            kh.setScore(object.getString("score"));
                            kh.setZhitui_count(object.getString("teammemnum"));
                            kh.setLev(object.getString("mem_lev"));
                            list.add(kh);

                        }
                        // Shows the number of parsed entries. For example, a data array of 3
                        // members gives "3", and an empty array gives "0".
                        mykh_count.setText(""+list.size());
                        // A new adapter is created on every success and replaces the one set
                        // before.
                        adapter = new MyKhAdapter(MyKhActivity.this, list);
                        list_new.setAdapter(adapter);
                        list_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Reloads the whole list; the tapped position is not used.
                                setData();
                            }
                        });
                    } else {

                        // The message is URL-decoded as UTF-8 before display, so an encoded value
                        // such as "a%20b" appears as "a b".
                        String msg = URLDecoder.decode(response.getString("messgin"), "UTF-8");
                        Toast.makeText(MyKhActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // adapter stays null until the first successful reply, so a failure before
                    // then has nothing to refresh.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }

            }
        });
        request.StringFromAndPutNet(map);
    }

}
