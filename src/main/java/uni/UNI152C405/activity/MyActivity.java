/*
 * Shows a member profile screen: onCreate binds the layout's views, sets this activity as their
 * shared click handler, and then requests the member's details from the server. When the JSON
 * reply arrives, the callback fills the name, level, phone, invitation code, score and yesterday's
 * score views and stores the member id in myuserid. The copy button puts that stored id on the
 * clipboard. onClick maps each tapped row to a target activity and extras, and one text view asks
 * for confirmation before ending the whole process.
 */
package uni.UNI152C405.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.dialog.CommonDialog_del;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.Utils;

/**
 * One activity instance serves as the View.OnClickListener for every clickable row, so the
 * dispatch in onClick relies on the view ids from R.id.
 */
public class MyActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView set;
    private LinearLayout order1;
    private LinearLayout order2;
    private LinearLayout order3;
    private LinearLayout jyphb;
    private LinearLayout myson;
    private LinearLayout scorelog;
    private LinearLayout lxgz;
    private LinearLayout showlog;
    private LinearLayout tdgz;
    private LinearLayout yesterdaylog;
    private TextView user_name;
    private TextView vip;
    private TextView userPhoto;
    /**
     * Taken from the application singleton when the activity is constructed; get_meminfo reads it
     * to build the request URL.
     */
    private MyApplication myApp = MyApplication.getInstance();
    private TextView memid;
    /**
     * Stays empty until a successful reply sets it, so tapping copy before the response arrives
     * puts an empty string on the clipboard.
     */
    private String myuserid="";
    private TextView score;
    private TextView copy;
    private TextView tuichu;
    private TextView yesterdayscore;
    /**
     * Binding has to happen after setContentView, because findViewById searches the layout
     * inflated there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        Utils.fullScreen(MyActivity.this);
        init_view();
    }
    private void init_view() {
        set= (ImageView) findViewById(R.id.set);
        set.setOnClickListener(this);
        user_name= (TextView) findViewById(R.id.user_name);
        vip= (TextView) findViewById(R.id.vip);
        userPhoto= (TextView) findViewById(R.id.userPhoto);
        memid= (TextView) findViewById(R.id.memid);
        order1 = (LinearLayout) findViewById(R.id.order1);
        order1.setOnClickListener(this);
        order2 = (LinearLayout) findViewById(R.id.order2);
        order2.setOnClickListener(this);
        order3 = (LinearLayout) findViewById(R.id.order3);
        order3.setOnClickListener(this);
        jyphb = (LinearLayout) findViewById(R.id.jyphb);
        jyphb.setOnClickListener(this);
        myson = (LinearLayout) findViewById(R.id.myson);
        myson.setOnClickListener(this);
        scorelog = (LinearLayout) findViewById(R.id.scorelog);
        scorelog.setOnClickListener(this);
        lxgz = (LinearLayout) findViewById(R.id.lxgz);
        lxgz.setOnClickListener(this);
        showlog = (LinearLayout) findViewById(R.id.showlog);
        showlog.setOnClickListener(this);
        tdgz = (LinearLayout) findViewById(R.id.tdgz);
        tdgz.setOnClickListener(this);
        yesterdaylog = (LinearLayout) findViewById(R.id.yesterdaylog);
        yesterdaylog.setOnClickListener(this);
        score = (TextView) findViewById(R.id.score);
        copy = (TextView) findViewById(R.id.copy);

        tuichu = (TextView) findViewById(R.id.tuichu);
        tuichu.setOnClickListener(this);
        yesterdayscore = (TextView) findViewById(R.id.yesterdayscore);
        // The copy view gets its own anonymous listener instead of the shared onClick, so it has
        // no case in the switch.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) MyActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("邀请码:",myuserid));
                Toast.makeText(MyActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        // Called last so that every TextView the response callback writes is already bound;
        // calling it earlier could leave a field null when the reply is handled.
        get_meminfo();
    }
    @Override
    public void onClick(View v) {
        // Shared by most cases; the set case builds a fresh Intent before adding its extra.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.set:
                intent = new Intent();
                intent.putExtra("phones","1");
                intent.setClass(MyActivity.this, SetActivity.class);
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target
                // activity in this task to the front instead of stacking a new one; every case
                // that starts an activity adds it.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.order1:
                intent.setClass(MyActivity.this,OrderActivity.class);
                // An empty ordertype is passed for order1, while order2 and order3 pass specific
                // status strings to the same OrderActivity.
                intent.putExtra("ordertype","");
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.order2:
                intent.setClass(MyActivity.this,OrderActivity.class);
                intent.putExtra("ordertype","已支付");
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.order3:
                intent.setClass(MyActivity.this,OrderActivity.class);
                intent.putExtra("ordertype","已发货");
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.jyphb:
                intent.setClass(MyActivity.this,PhbActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.myson:
                intent.setClass(MyActivity.this,MyKhActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.scorelog:
                // scorelog and showlog start the same activity with the same empty daytype, so
                // both rows lead to an identical screen.
                intent.putExtra("daytype","");
                intent.setClass(MyActivity.this,ScoreLogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.lxgz:
                intent.setClass(MyActivity.this,LxgzActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.showlog:
                intent.putExtra("daytype","");
                intent.setClass(MyActivity.this,ScoreLogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.tdgz:
                intent.setClass(MyActivity.this,TdgzActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.yesterdaylog:
                // Only this row passes a non-empty daytype to ScoreLogActivity.
                intent.putExtra("daytype","昨天");
                intent.setClass(MyActivity.this,ScoreLogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            case R.id.tuichu:
                new CommonDialog_del(this, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // On confirm the process is killed, so dismiss is reached only when the
                        // dialog is declined.
                        if(confirm){
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                        dialog.dismiss();
                    }})
                        .setTitle("确定退出吗？").show();
                break;
        }
    }
    private void get_meminfo() {
        // The request carries no parameters; the empty map is still passed to StringFromAndPutNet.
        HashMap<String, String> param = new HashMap<>();
        String url = myApp.getNewURL() +  HttpToPc.get_meminfo;
        DataOfString dataOfString = new DataOfString(getApplicationContext(), url);
        dataOfString.setVolleyCallBck(new VolleyCallBck() {
            @Override
            public void getStringFromVolley(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // code is compared as a string, so a numeric 0 in the JSON passes only because
                    // getString turns it into "0".
                    String code = jsonObject.getString("code");
                    // The result is discarded, but getString throws if the key is absent, so a
                    // reply without messgin skips all view updates through the catch below.
                    jsonObject.getString("messgin");
                    if (code.equals("0")){
                        // Fields are written one by one, so a missing key partway through leaves a
                        // partial update; for example, without "score" the name, level, phone and
                        // invitation code are already shown, but score, yesterday's score and
                        // nothing after them change.
                        JSONObject object = jsonObject.getJSONObject("data");
                        user_name.setText(object.getString("memname"));
                        vip.setText(object.getString("mem_lev"));
                        userPhoto.setText(object.getString("memphone"));
                        memid.setText("邀请码:"+object.getString("memid"));
                        // Filled from the same memid shown in the label, and the copy button reads
                        // it from here.
                        myuserid=object.getString("memid");
                        score.setText(object.getString("score"));
                        // The pattern forces two decimal places, so a converted value of 12.5
                        // shows as "12.50" and 3 shows as "3.00".
                        DecimalFormat df=new DecimalFormat("0.00");
                        String yesday = df.format(Utils.convertToDouble(object.getString("yesterdayscore"),0));
                        yesterdayscore.setText(yesday);

                    }
                } catch (Exception e) {
                    // Parse and field errors are only printed, so a failed request leaves the
                    // views with their layout defaults.
                    e.printStackTrace();
                }

            }
        });
        // Sends the request; the callback above runs later, when the result string arrives.
        dataOfString.StringFromAndPutNet(param);
    }


}
