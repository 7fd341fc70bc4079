/*
 * Confirms the purchase of a single Good passed in by the launcher. It shows the picture, unit
 * price, quantity and total, lets the user pick a delivery address from AdrListActivity, and posts
 * a signed buy_goods request. The address comes back through onActivityResult and is stored in
 * addressid. Submit is refused until that id is set. The screen closes when the server answers
 * code "0".
 */
package uni.UNI152C405.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.entity.Good;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.MD5;
import uni.UNI152C405.unit.Utils;

/**
 * 收银台：extra "good"（Good，buycount 已设）。选择收货地址（AdrListActivity 返回 1001），填写留言，
 * 提交 buy_goods，由会员积分支付。
 */
public class SytActivity extends AppCompatActivity implements View.OnClickListener {
    private MyApplication myApp = MyApplication.getInstance();
    private TextView title, btn_one, btn_two, name, price, count, allmoney, userName, userPhoto, userAdr;
    private ImageView back, image;
    private LinearLayout shdz;
    private EditText buyerdesc;
    private Button submit;
    private Good good;
    /**
     * Empty until onActivityResult accepts a picked address. Submit checks for emptiness to block
     * orders that have no address.
     */
    private String addressid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_syt);
        Utils.fullScreen(this);
        myApp.addActivity(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("确认订单");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setVisibility(View.GONE);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        // The good extra is required, because the lines below dereference it straight away.
        good = (Good) getIntent().getSerializableExtra("good");
        image = (ImageView) findViewById(R.id.image);
        Glide.with(this).load(good.getUrl()).into(image);
        name = (TextView) findViewById(R.id.name);
        name.setText(good.getName());
        price = (TextView) findViewById(R.id.price);
        price.setText("￥" + good.getPrice());
        count = (TextView) findViewById(R.id.count);
        count.setText("X" + good.getBuycount());
        allmoney = (TextView) findViewById(R.id.allmoney);
        DecimalFormat df = new DecimalFormat("0.00");
        // Unit price times quantity to two decimals. A price that converts to 12.5 with buycount 3
        // shows 合计: ￥37.50.
        allmoney.setText("合计: ￥" + df.format(Utils.convertToDouble(good.getPrice(), 0) * good.getBuycount()));

        shdz = (LinearLayout) findViewById(R.id.shdz);
        shdz.setOnClickListener(this);
        userName = (TextView) findViewById(R.id.userName);
        userPhoto = (TextView) findViewById(R.id.userPhoto);
        userAdr = (TextView) findViewById(R.id.userAdr);
        buyerdesc = (EditText) findViewById(R.id.buyerdesc);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shdz:
                Intent i = new Intent(this, AdrListActivity.class);
                // Request code 1 is not checked later. Only the result code 1001 and a non-empty
                // address decide whether the pick is used.
                startActivityForResult(i, 1);
                break;
            case R.id.submit:
                if (addressid.equals("")) {
                    Toast.makeText(this, "请选择收货地址！", Toast.LENGTH_SHORT).show();
                    return;
                }
                buy();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 且 address 非空 = 选中了地址；返回键给出空 address，标题栏返回给出 1021
        if (resultCode == 1001 && data != null && !"".equals(data.getStringExtra("address"))) {
            // The returned id becomes the addressid sent to buy_goods. The shown address joins
            // province, city, district and detail with no separators.
            addressid = data.getStringExtra("id");
            userName.setText(data.getStringExtra("man"));
            userPhoto.setText(data.getStringExtra("phone"));
            userAdr.setText(data.getStringExtra("storeidinprovincename") + data.getStringExtra("storeidincityname")
                    + data.getStringExtra("storeidindistrictname") + data.getStringExtra("address"));
        }
    }

    private void buy() {
        Map<String, String> maps = new HashMap<String, String>();
        String url = myApp.getNewURL() + HttpToPc.buy_goods;
        try {
            maps.put("goodid", good.getId());
            // The quantity goes as a decimal string. The server computes the charge, not the total
            // shown on screen.
            maps.put("count", "" + good.getBuycount());
            maps.put("addressid", addressid);
            maps.put("buyerdesc", buyerdesc.getText().toString());
            maps.put("timestamp", "" + System.currentTimeMillis() / 1000);
            // Signed over every other field, so it must be the last entry added.
            maps.put("sign", MD5.md5(Utils.formatUrlMap(Utils.toUpperKey(maps), false, true) + Utils.encryption()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        DataOfString request = new DataOfString(getApplicationContext(), url);
        request.setVolleyCallBck(new VolleyCallBck() {
            @Override
            public void getStringFromVolley(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Code "0" means the order went through. The messgin text is shown either way,
                    // so failures are reported too.
                    if (obj.getString("code").equals("0")) {
                        finish();
                    }
                    Toast.makeText(SytActivity.this, obj.getString("messgin"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        request.StringFromAndPutNet(maps);
    }
}
