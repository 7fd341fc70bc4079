/*
 * Shows the details of one order, handed over as a serialized Order under the intent extra
 * "order", and fills the goods, buyer and shipment views once in onCreate. The tracking number and
 * its label are shown only when the order type matches one of two status strings; otherwise the
 * express name is replaced by a fixed placeholder. A tap on poss_message opens PossMagActivity for
 * this order's id, and back closes the screen.
 */
package uni.UNI152C405.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.entity.Order;
import uni.UNI152C405.unit.Utils;

public class OrderdescActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String PREFS_NAME = "MyUserInfo";
    private TextView btn_one, btn_two, title, name, price, count, postpfice, allmoney, userName
            , userPhoto, userAdr, ly, express_name, send_time, express_no, isfh, youfei;
    private ImageView back, image;
    private LinearLayout shdz, poss_message;
    private LinearLayout layout_ly;
    /**
     * Read once from the intent in onCreate and used again in onClick for the order id.
     */
    private Order order;
    private MyApplication myApp = MyApplication.getInstance();
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_orderdesc);
        Utils.fullScreen(this);
        myApp.addActivity(this);
        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        title = (TextView) findViewById(R.id.title);
        title.setText("订单详情");
        btn_one = (TextView) findViewById(R.id.btn_one);
        btn_one.setText("新增");
        // The text is set and the button is then hidden, so the label never shows.
        btn_one.setVisibility(View.GONE);
        btn_two = (TextView) findViewById(R.id.btn_two);
        btn_two.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        shdz = (LinearLayout) findViewById(R.id.shdz);
        shdz.setOnClickListener(this);
        // getSerializableExtra returns null when the extra is absent, and the getter calls below
        // would then throw a NullPointerException, so callers such as OrderActivity must supply
        // it.
        order = (Order) getIntent().getSerializableExtra("order");
        postpfice = (TextView) findViewById(R.id.postpfice);
        // The postage label is fixed and does not depend on the order.
        postpfice.setText("包邮");
        allmoney = (TextView) findViewById(R.id.allmoney);
        // getMoney holds the "ordermoney" value that OrderActivity parsed for this order.
        allmoney.setText("订单积分: " + order.getMoney());
        count = (TextView) findViewById(R.id.count);
        count.setText("X" + order.getGoodcount());
        express_name = findViewById(R.id.express_name);
        send_time = findViewById(R.id.send_time);
        isfh = findViewById(R.id.isfh);
        express_no = findViewById(R.id.express_no);
        name = (TextView) findViewById(R.id.name);
        name.setText(order.getGoodname());
        price = (TextView) findViewById(R.id.price);
        price.setText("积分" + order.getGoodprice());
        image = (ImageView) findViewById(R.id.image);
        // Glide loads the image URL asynchronously and ties the load to this activity's lifecycle.
        Glide.with(this).load(order.getImageurl()).into(image);
        userName = (TextView) findViewById(R.id.userName);
        userName.setText(order.getLinkName());
        userPhoto = (TextView) findViewById(R.id.userPhoto);
        userPhoto.setText(order.getBuyPhone());
        userAdr = (TextView) findViewById(R.id.userAdr);
        userAdr.setText(order.getAdr());
        ly = (TextView) findViewById(R.id.ly);
        ly.setText(order.getBuySay());
        layout_ly = (LinearLayout) findViewById(R.id.layout_ly);
        poss_message = (LinearLayout) findViewById(R.id.poss_message);
        poss_message.setOnClickListener(this);
        youfei = findViewById(R.id.youfei);
        express_no.setText(order.getExpress_no());
        express_name.setText(order.getExpress_name());
        // The send time is filled in whatever the status, including for orders that have not
        // shipped.
        send_time.setText("发货时间: " + order.getSend_time());
        // getType holds the order's "orderflag" value. Either literal string shows the tracking
        // number and its label, while any other value hides both and overwrites the express name
        // set above with a placeholder.
        if (order.getType().equals("已发货") || order.getType().equals("已收货")) {
            isfh.setVisibility(View.VISIBLE);
            express_no.setVisibility(View.VISIBLE);
        } else {
            isfh.setVisibility(View.GONE);
            express_no.setVisibility(View.GONE);
            express_name.setText("暂未发货");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        // back and poss_message are the only ids with an action here.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.poss_message:
                // Opens PossMagActivity with the order's id.
                Intent intent1 = new Intent();
                intent1.setClass(OrderdescActivity.this, PossMagActivity.class);
                // getId returns the "oderid" value from the order list reply.
                intent1.putExtra("orderid", order.getId());
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

}
