/*
 * Collects a receiver name, phone, province/city/district and a detailed address, then sends them
 * to add_address or edit_address. Edit mode starts with the fields filled from the launching
 * intent. Each region level is picked from a dialog that getAdrJson fills for the parent chosen
 * one level up. A pick clears every lower level, so ids and names never hold a district from
 * another city. Save checks the form locally, then sends a timestamped, signed map and closes the
 * screen when the server reports success.
 */
package uni.UNI152C405.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.MD5;
import uni.UNI152C405.unit.Utils;

/**
 * 新增 / 修改收货地址：extra "addressid" "0" 新增（add_address），"1" 修改（edit_address，带 AdrAdapter
 * 放入的 id/man/phone/address/storeidin*）。省市区从 getAdrJson 逐级选择。
 */
public class AddAdrActivity extends AppCompatActivity implements View.OnClickListener {
    private MyApplication myApp = MyApplication.getInstance();
    private TextView title, btn_one, btn_two, province, city, district;
    private ImageView back;
    private EditText getman, getphone, adr;
    private Button save;
    private boolean edit;
    /**
     * Server id of the address being edited, sent as memadrid. It stays empty in add mode.
     */
    private String memadrid = "";
    // 省、市、区的 id 与名称，下标 0 / 1 / 2
    private String[] ids = {"", "", ""};
    private String[] names = {"", "", ""};
    /**
     * Parallel to ids and names, so index l always updates the TextView of the same level.
     */
    private TextView[] views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_addadr);
        Utils.fullScreen(this);

        Intent intent = getIntent();
        // Edit mode only when the extra is exactly "1". A missing or any other value opens an
        // empty add form.
        edit = "1".equals(intent.getStringExtra("addressid"));
        title = (TextView) findViewById(R.id.title);
        title.setText(edit ? "修改地址" : "新增地址");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setVisibility(View.GONE);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        getman = (EditText) findViewById(R.id.getman);
        getphone = (EditText) findViewById(R.id.getphone);
        adr = (EditText) findViewById(R.id.adr);
        province = (TextView) findViewById(R.id.province);
        city = (TextView) findViewById(R.id.city);
        district = (TextView) findViewById(R.id.district);
        // The order must match the 0/1/2 indexes of ids and names, because loadAdr walks all three
        // arrays with one index.
        views = new TextView[]{province, city, district};
        for (TextView t : views) {
            t.setOnClickListener(this);
        }
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(this);

        if (edit) {
            memadrid = intent.getStringExtra("id");
            getman.setText(intent.getStringExtra("man"));
            getphone.setText(intent.getStringExtra("phone"));
            adr.setText(intent.getStringExtra("address"));
            // Both key arrays list province, city, district in that order, so extra i lands in
            // ids[i], names[i] and views[i].
            String[] idKeys = {"storeidinprovinceid", "storeidincityid", "storeidindistrictid"};
            String[] nameKeys = {"storeidinprovincename", "storeidincityname", "storeidindistrictname"};
            for (int i = 0; i < 3; i++) {
                ids[i] = intent.getStringExtra(idKeys[i]);
                names[i] = intent.getStringExtra(nameKeys[i]);
                views[i].setText(names[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.province:
                // An empty parentid asks getAdrJson for the top level, the provinces.
                loadAdr(0, "");
                break;
            case R.id.city:
                // Cities are listed by province id, so nothing can load until a province is
                // chosen. The district case below needs a city id in the same way.
                if (ids[0].equals("")) {
                    Toast.makeText(this, "请先选择省份", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadAdr(1, ids[0]);
                break;
            case R.id.district:
                if (ids[1].equals("")) {
                    Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadAdr(2, ids[1]);
                break;
            case R.id.save:
                // Checks run in on-screen order and stop at the first failure, so only one toast
                // appears per tap.
                if (getman.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入收货人", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (getphone.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ids[0].equals("") || ids[1].equals("") || ids[2].equals("")) {
                    Toast.makeText(this, "请选择省市区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (adr.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                saveAdr();
                break;
        }
    }

    /**
     * 读取 parentid 下的地区并以列表对话框选择；选中后清空下级。
     */
    private void loadAdr(final int level, String parentid) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("parentid", parentid);
        DataOfString request = new DataOfString(getApplicationContext(), myApp.getNewURL() + HttpToPc.getAdrJson);
        request.setVolleyCallBck(new VolleyCallBck() {
            @Override
            public void getStringFromVolley(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // getAdrJson signals success with code "0" and puts its error text in messgin,
                    // unlike the save endpoints, which use "1" and msg.
                    if (!obj.getString("code").equals("0")) {
                        Toast.makeText(AddAdrActivity.this, obj.getString("messgin"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray arr = obj.getJSONArray("data");
                    // Kept parallel to itemNames, so the dialog's index which maps straight back
                    // to the chosen id.
                    final String[] itemIds = new String[arr.length()];
                    final String[] itemNames = new String[arr.length()];
                    for (int i = 0; i < arr.length(); i++) {
                        itemIds[i] = arr.getJSONObject(i).getString("id");
                        itemNames[i] = arr.getJSONObject(i).getString("name");
                    }
                    new AlertDialog.Builder(AddAdrActivity.this)
                            .setTitle(level == 0 ? "选择省份" : level == 1 ? "选择城市" : "选择区县")
                            .setItems(itemNames, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sets the chosen level and blanks every deeper one. For
                                    // example, picking the third city (level 1, which 2) sets
                                    // ids[1] to itemIds[2] and clears ids[2], names[2] and the
                                    // district text.
                                    for (int l = level; l < 3; l++) {
                                        ids[l] = l == level ? itemIds[which] : "";
                                        names[l] = l == level ? itemNames[which] : "";
                                        views[l].setText(names[l]);
                                    }
                                }
                            }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.StringFromAndPutNet(maps);
    }

    private void saveAdr() {
        Map<String, String> map = new HashMap<String, String>();
        // The endpoint follows the mode fixed in onCreate.
        String url = myApp.getNewURL() + (edit ? HttpToPc.Edit_address : HttpToPc.saveAddress);
        try {
            if (edit) {
                // AdrAdapter 不传 isdefaut，修改时不发送，服务器保留原值
                map.put("memadrid", memadrid);
            } else {
                // New addresses are sent as not default.
                map.put("isdefaut", "否");
            }
            map.put("getman", getman.getText().toString());
            map.put("getphone", getphone.getText().toString());
            map.put("provinceid", ids[0]);
            map.put("province", names[0]);
            map.put("cityid", ids[1]);
            map.put("city", names[1]);
            map.put("districtid", ids[2]);
            map.put("district", names[2]);
            map.put("adr", adr.getText().toString());
            // Unix time in seconds, not milliseconds.
            map.put("timestamp", "" + System.currentTimeMillis() / 1000);
            // The sign is built from the map as it stands at this point. It must stay the last
            // put, or later fields would be left out of what is signed.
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
                    // edit_address / add_address："1" 为成功，消息在 msg
                    if (obj.getString("code").equals("1")) {
                        finish();
                    }
                    // The message is URL-decoded as UTF-8 and shown whether or not the save
                    // succeeded.
                    String msg = URLDecoder.decode(obj.getString("msg"), "UTF-8");
                    Toast.makeText(AddAdrActivity.this, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.StringFromAndPutNet(map);
    }
}
