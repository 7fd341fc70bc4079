/*
 * Shows one good passed in as the Serializable "good" extra: its sale price, a struck-through
 * original price, an image carousel, and its HTML description in a WebView. The quantity field
 * starts at 1 and the add and remove buttons change it, never taking it below 1. The order button
 * sends a user with no stored id to the login screen and otherwise hands the good, with the
 * quantity set on it, to the checkout screen. Another button opens the contact screen, and every
 * click goes through the single onClick.
 */
package uni.UNI152C405.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.cycleviewpager.CycleViewPager;
import uni.UNI152C405.cycleviewpager.ViewFactory;
import uni.UNI152C405.entity.ADInfo;
import uni.UNI152C405.entity.Good;
import uni.UNI152C405.unit.Utils;

public class GooddescActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Carousel pages in order: a copy of the last image, every image, then a copy of the first
     * image, as built in initialize.
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * Holds exactly one entry, built from the good in onCreate, so the carousel shows that good's
     * single image.
     */
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private CycleViewPager cycleViewPager;
    private ImageView back1,addgood,delgood;
    private TextView goodname,price,show_name,firstprice;
    private Good good;
    private MyApplication myApp = MyApplication.getInstance();
    private WebView new_web;
    private EditText count;
    private String userid;
    private static final String PREFS_NAME = "MyUserInfo";
    private LinearLayout gotoorder,lxkf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gooddesc);
        myApp.addActivity(this);
        Utils.fullScreen(this);
        SharedPreferences spUser = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        userid = spUser.getString("userid", "");
        firstprice=findViewById(R.id.firstprice);
        back1=(ImageView)findViewById(R.id.back1);
        back1.setOnClickListener(this);
        count=(EditText)findViewById(R.id.count);
        count.setText("1");
        delgood=findViewById(R.id.delgood);
        delgood.setOnClickListener(this);
        addgood=(ImageView)findViewById(R.id.addgood);
        addgood.setOnClickListener(this);
        gotoorder=(LinearLayout)findViewById(R.id.gotoorder);
        gotoorder.setOnClickListener(this);
        lxkf=(LinearLayout)findViewById(R.id.lxkf);
        lxkf.setOnClickListener(this);
        goodname=(TextView)findViewById(R.id.goodname);
        price=(TextView)findViewById(R.id.price);
        Intent intent=getIntent();
        // The extra must be present: the lines below read the good straight away, so starting this
        // screen without it fails at the first price call.
        good=(Good)intent.getSerializableExtra("good");
        show_name=(TextView)findViewById(R.id.show_name);
        price.setText("秒杀价: ￥"+good.getPrice());
        goodname.setText(good.getName());
        String firstprice_value="原价: ￥"+good.getFirstprice();
        SpannableString spannableString = new SpannableString(firstprice_value);
        // 原价显示删除线
        StrikethroughSpan stroSpan = new StrikethroughSpan();
        spannableString.setSpan(stroSpan, 0, firstprice_value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        firstprice.setText(spannableString);
        new_web=(WebView)findViewById(R.id.new_web);
        ADInfo info = new ADInfo();
        info.setId(good.getId());
        info.setUrl(good.getUrl());
        info.setContent("");
        infos.add(info);
        // 图片轮播
        configImageLoader();
        initialize();
        new_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前的webview处理跳转
                return true;// true表示处理结束，不需要系统再去处理url链接
            }
        });
        // Rewrites every "/uploads" path in the description to an absolute address under the
        // server base URL, so "/uploads/a.jpg" becomes base + "/uploads/a.jpg". The escaped slash
        // in the replacement is written out as a plain slash. The page is loaded below with a null
        // base URL, so relative paths would have nothing to resolve against.
        String str = good.getGoodContent().replaceAll("\\/uploads", myApp.getNewURL()+"\\/uploads");
        System.out.println("str="+str);
        // The prepended style shrinks any image wider than the WebView to its width and keeps the
        // image's aspect ratio.
        String html1 = "<style>\n" +
                "img{\n" +
                " max-width:100%;\n" +
                "height:auto\n" +
                "}\n" +
                "</style>";
        String html2 = html1 +str ;
        new_web.loadDataWithBaseURL(null, html2, "text/html", "UTF-8", null);
    }
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // 图片点击后的事件
            if (cycleViewPager.isCycle()) {

            }

        }

    };

    /**
     * Adds a copy of the last image in front and a copy of the first image behind, so the pager
     * can wrap past either end. With the single entry here, that gives three views of the same
     * image. infos must not be empty, because both ends index into it, and the layout must contain
     * the carousel fragment found below.
     */
    private void initialize() {
        cycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);

// 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(this,
                infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
        }
// 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
// 设置循环，在调用setData方法前调用
        cycleViewPager.setCycle(true);
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
//设置轮播
        cycleViewPager.setWheel(true);

// 设置轮播时间
        cycleViewPager.setTime(5000);
//设置圆点指示图标组居中显示
        cycleViewPager.setIndicatorCenter();
    }
    /**
     * 配置图片加载策略
     */
    private void configImageLoader() {
        // A stub image shows while loading, and the error image is used for an empty address or a
        // failed load. Images are cached both in memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon_stub)
                .showImageForEmptyUri(R.mipmap.icon_error)
                .showImageOnFail(R.mipmap.icon_error).cacheInMemory(true)
                .cacheOnDisc(true).build();
        // The loader threads run below normal priority, memory keeps one size per image, disk
        // files are named by MD5, and the newest queued request is served first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(
                defaultOptions).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // ImageLoader is a process-wide singleton; this screen initialises it with the
        // configuration built above.
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Read again on every click, so a login made on the login screen is seen when this screen
        // comes back, without recreating it.
        SharedPreferences spUser = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        userid = spUser.getString("userid", "");
        switch (v.getId()) {
            case R.id.back1:
                finish();
                break;
            case R.id.addgood:
                // Text that cannot be parsed takes the fallback 0 passed here, so "abc" becomes 1
                // and "4" becomes 5.
                int co=Utils.convertToInt(count.getText().toString(), 0)+1;
                count.setText(""+co);
                break;
            case R.id.delgood:
                int coun=Utils.convertToInt(count.getText().toString(), 0);
                // Keeps the quantity at 1 or more: "5" becomes 4, while "1", "0" or text that
                // cannot be parsed become 1.
                if(coun<2){
                    count.setText("1");
                }else{
                    coun=coun-1;
                    count.setText(""+coun);
                }
                break;
            case R.id.gotoorder:
                // An empty id is the default read from preferences when no user id has been
                // stored.
                if (userid.equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(GooddescActivity.this, LogonActivity.class);
                    // REORDER_TO_FRONT brings an existing instance of the target activity to the
                    // front instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    // The typed quantity is stored on the good before it is handed to the checkout
                    // screen. As with the buttons, unparsable text counts as 0 and less than 1
                    // buys 1.
                    good.setBuycount(Math.max(1, Utils.convertToInt(count.getText().toString(), 0)));
                    Intent intent=new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("good", good);
                    intent.putExtras(bundle);
                    intent.setClass(GooddescActivity.this, SytActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                break;
            case R.id.lxkf:
                Intent intent=new Intent();
                intent.setClass(GooddescActivity.this, LxkfActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
