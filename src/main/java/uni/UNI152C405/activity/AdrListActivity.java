/*
 * Shows the saved delivery addresses and hands the one the user taps back to whichever screen
 * started this one for a result. address() fetches the list from the server, fills the shared list
 * field and binds a fresh AdrAdapter. UpaddressDefault and del then send signed edit and delete
 * requests and patch that same list in place before redrawing the adapter, so both need a
 * successful load first. Each response arrives through a VolleyCallBck as a JSON string with a
 * code field. Each way out in this code sets a result: 1021 from the on-screen back arrow, and
 * 1001 from the hardware back key or from a selection.
 */
package uni.UNI152C405.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.adapter.AdrAdapter;
import uni.UNI152C405.entity.Address;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.MD5;
import uni.UNI152C405.unit.Utils;

public class AdrListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Supplies the server base URL that every request in this activity is built on.
     */
    private MyApplication myApp = MyApplication.getInstance();
    private static final String PREFS_NAME = "MyUserInfo";
    private TextView title;
    private TextView btn_one;
    private TextView btn_two;
    private ImageView back;
    private ListView shop_lv;
    private TextView add_adr;
    /**
     * Addresses from the last successful load. Each load replaces this list, and UpaddressDefault
     * and del edit it in place, which is why the item click reads it at tap time.
     */
    private List<Address> list;
    private AdrAdapter adapter;
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_menu_adr);

        myApp.addActivity(this);
        Utils.fullScreen(this);
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The empty-string default applies when the key was never stored.
        userid = settings.getString("userid", "");
        initView();
    }

    /**
     * 实例化对象
     */
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("我的地址");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setText("新增");
        btn_one.setOnClickListener(this);
        btn_one.setVisibility(View.GONE);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        shop_lv = (ListView) findViewById(R.id.shop_lv);
        add_adr = (TextView) findViewById(R.id.add_adr);
        add_adr.setOnClickListener(this);

        // First load of the list. onResume calls address() again, so on first start two requests
        // go out, and the later response replaces list and adapter.
        address();
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.back:
                // These are the same empty address and man extras the hardware back key sends, but
                // with result code 1021 instead of 1001, so the caller can tell the two apart only
                // by the code.
                i.putExtra("address", "");
                i.putExtra("man", "");
                setResult(1021, i);
                finish();
                break;

            case R.id.add_adr:
                // Passes addressid "0" in place of a real memadrid, and time as the current Unix
                // time in seconds. REORDER_TO_FRONT brings an open AddAdrActivity forward instead
                // of stacking another.
                i.setClass(this, AddAdrActivity.class);
                i.putExtra("addressid", "0");
                i.putExtra("time", "" + System.currentTimeMillis() / 1000);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to this screen, for example after AddAdrActivity finishes, so
        // the list shows what the server now holds.
        address();
    }

    /**
     * Hardware back finishes with code 1001 and empty address and man, the same code a selection
     * uses. Returning false for every key, back included, leaves the event marked as not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            i.putExtra("address", "");
            i.putExtra("man", "");
            setResult(1001, i);
            finish();
        }
        return false;
    }

    /**
     * Requests the list with an empty parameter map. On code "0" it rebuilds list from the data
     * array, binds a new adapter and installs the tap handler; any other code shows the server's
     * decoded messgin text. A parse failure or a missing key is printed and leaves the previous
     * list and adapter in place.
     */
    private void address() {
        Map<String, String> maps = new HashMap<String, String>();

        String url = "";
        try {
            String newurl = myApp.getNewURL();
            // If getNewURL throws, url stays empty and the request is still built with it.
            url = newurl + HttpToPc.addressList;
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
                    if (code.equals("0")) {
                        // A new list object is made each time, so the adapter from an earlier load
                        // keeps its old list until it is replaced below.
                        list = new ArrayList<Address>();
                        JSONArray jsonarr = obj.getJSONArray("data");
                        for (int i = 0; i < jsonarr.length(); i++) {
                            JSONObject jj = jsonarr.getJSONObject(i);
                            Address m=new Address();
                            // Each server key maps to one Address field. isdefaut holds the same
                            // "是"/"否" values that UpaddressDefault writes, and any missing key
                            // throws and abandons the whole load.
                            m.setId(jj.getString("memadrid"));
                            m.setAddress(jj.getString("adr"));
                            m.setIsmr(jj.getString("isdefaut"));
                            m.setMan(jj.getString("getman"));
                            m.setPhone(jj.getString("getphone"));
                            m.setStoreIDInProvinceID(jj.getString("provinceid"));//省
                            m.setStoreIDInProvinceName(jj.getString("province"));
                            m.setStoreIDInCityID(jj.getString("cityid"));//市
                            m.setStoreIDInCityName(jj.getString("city"));
                            m.setStoreIDInDistrictID(jj.getString("districtid"));//区
                            m.setStoreIDInDistrictName(jj.getString("district"));

                            list.add(m);
                        }
                        // BuyCustomerID is read from the launching intent and is null when absent.
                        // The activity is handed to the adapter both as its context and as a
                        // separate argument.
                        adapter=new AdrAdapter(AdrListActivity.this,list,getIntent().getStringExtra("BuyCustomerID"),AdrListActivity.this);
                        shop_lv.setAdapter(adapter);
                        // 选中地址后返回给调用方
                        shop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                // Returns the tapped row's address, contact, phone, id and the
                                // three region ids and names under lower-case keys. position
                                // indexes list directly, which holds because the adapter was built
                                // on that same list.
                                intent.putExtra("address", list.get(position).getAddress());
                                intent.putExtra("man", list.get(position).getMan());
                                intent.putExtra("phone", list.get(position).getPhone());
                                intent.putExtra("id", list.get(position).getId());
                                intent.putExtra("storeidinprovinceid", list.get(position).getStoreIDInProvinceID());
                                intent.putExtra("storeidincityid", list.get(position).getStoreIDInCityID());
                                intent.putExtra("storeidindistrictid", list.get(position).getStoreIDInDistrictID());
                                intent.putExtra("storeidinprovincename", list.get(position).getStoreIDInProvinceName());
                                intent.putExtra("storeidincityname", list.get(position).getStoreIDInCityName());
                                intent.putExtra("storeidindistrictname", list.get(position).getStoreIDInDistrictName());
                                setResult(1001, intent);
                                finish();
                            }
                        });
                    } else {
                        // The server percent-encodes messgin, so it is decoded as UTF-8 before
                        // display.
                        String messgin = URLDecoder.decode(obj.getString("messgin"), "UTF-8");
                        Toast.makeText(AdrListActivity.this, messgin, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.StringFromAndPutNet(maps);
    }

    /**
     * 设置为默认地址
     */
    public void UpaddressDefault(final String id) {
        String url = "";
        Map<String, String> map = new HashMap<String, String>();
        try {
            String newurl = myApp.getNewURL();
            url = newurl + HttpToPc.Edit_address;
            map.put("memadrid", id);
            map.put("isdefaut", "是");

            map.put("timestamp", "" + System.currentTimeMillis() / 1000);
            map.put("sign", MD5.md5(Utils.formatUrlMap(Utils.toUpperKey(map), false, true) + Utils.encryption()));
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
                    if (code.equals("1")) {
                        // Mirrors the change locally. With ids a, b, c and id b, b becomes "是" and
                        // a and c become "否", so at most one row stays default. If no load has
                        // succeeded, list is null, the loop throws into the catch, and no toast
                        // shows.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(id)) {
                                list.get(i).setIsmr("是");
                            } else {
                                list.get(i).setIsmr("否");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The toast shows on success and failure alike; this endpoint puts its text
                    // under msg, not messgin.
                    String messgin = URLDecoder.decode(obj.getString("msg"), "UTF-8");
                    Toast.makeText(AdrListActivity.this, messgin, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.StringFromAndPutNet(map);
    }

    /**
     * 删除地址
     */
    public void del(final String id) {
        String url = "";
        Map<String, String> map = new HashMap<String, String>();
        try {

            String newurl = myApp.getNewURL();
            url = newurl + HttpToPc.del_address;
            map.put("memadrid", id);

            map.put("timestamp", "" + System.currentTimeMillis() / 1000);
            map.put("sign", MD5.md5(Utils.formatUrlMap(Utils.toUpperKey(map), false, true) + Utils.encryption()));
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
                    if (code.equals("0")) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId().equals(id)) {
                                list.remove(i);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Shown whatever the code; the message key here is msg.
                    String messgin = URLDecoder.decode(obj.getString("msg"), "UTF-8");
                    Toast.makeText(AdrListActivity.this, messgin, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.StringFromAndPutNet(map);
    }
}
