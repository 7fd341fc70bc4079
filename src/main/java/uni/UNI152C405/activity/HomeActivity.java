/*
 * Home screen with a banner of featured news images, a horizontal bar of good types, and a grid of
 * goods for the selected type with pull-up paging. onCreate starts two independent requests. The
 * news reply fills the banner. The type reply fills the bar, picks the first type and fetches that
 * type's first page. Selecting a type resets page to 1 and fetches again, while a pull-up advances
 * page and appends the next page. goodtypeid and page are shared by these paths.
 */
package uni.UNI152C405.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;
import uni.UNI152C405.R;
import uni.UNI152C405.adapter.GoodGridViewAdapter;
import uni.UNI152C405.entity.Good;
import uni.UNI152C405.entity.NewType;
import uni.UNI152C405.http.HttpToPc;
import uni.UNI152C405.request.DataOfString;
import uni.UNI152C405.request.VolleyCallBck;
import uni.UNI152C405.unit.Utils;
import uni.UNI152C405.view.AblGridView;
import uni.UNI152C405.view.GlideImageLoader;
import uni.UNI152C405.view.HorizontalNavigationBar;
import uni.UNI152C405.view.MyHorizontalNavigationBar;

public class HomeActivity extends AppCompatActivity implements HorizontalNavigationBar.OnHorizontalNavigationSelectListener, OnBannerListener {
    private MyApplication myApp = MyApplication.getInstance();
    /**
     * Filled by the type-list reply; bar positions index into it, so it is filled before the bar
     * is given its items.
     */
    private ArrayList<NewType> newTypes =new ArrayList<>();
    private TextView signin;
    private MyHorizontalNavigationBar mHorizontalNavigationBar;
    private ScrollView main_scrollview;
    private ImageView mFloatBtn;
    private AblGridView shopgood;
    private List<Good> datas;
    private GoodGridViewAdapter adapter;
    /**
     * page is the 1-based page for the current type, reset to 1 by select and advanced by each
     * pull-up.
     */
    int page=1,total=0;
    private LinearLayout loading;
    SmartRefreshLayout mRefreshLayout ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_home);
        Utils.fullScreen(this);
        myApp.addActivity(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        datas = new ArrayList<>();
        shopgood=(AblGridView) findViewById(R.id.shopgood);
        signin=(TextView)findViewById(R.id.signin);
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(HomeActivity.this, OtherActivity.class);
                startActivity(intent);
            }
        });
        loading=(LinearLayout)findViewById(R.id.loading);
        mHorizontalNavigationBar = (MyHorizontalNavigationBar) findViewById(R.id.horizontal_navigation);
        mHorizontalNavigationBar.setChannelSplit(true);
        main_scrollview = (ScrollView) findViewById(R.id.main_scrollview);
        mFloatBtn = (ImageView) findViewById(R.id.floating_btn_main);
        mFloatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_scrollview.scrollTo(0, 0);
            }
        });
        mRefreshLayout=(SmartRefreshLayout)findViewById(R.id.smartRefreshLayout_home);
        // Only pull-up loading is enabled, so page 1 is fetched again only through select or the
        // first type reply.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is advanced before the request, so the reply is appended rather than
                // replacing the grid.
                page++;
                getGoodByTypeid();
            }
        });
        getNewsList();
        getGoodtypeList();
    }

    /**
     * Id of the selected type, empty until the type list arrives; every goods request sends it as
     * GoodTypeID.
     */
    private String goodtypeid="";

    /**
     * Must run after newTypes is filled. It registers this activity as the bar's select listener
     * and marks the first item as current.
     */
    public void setTypeBar(){
        mHorizontalNavigationBar.setItems(newTypes);
        mHorizontalNavigationBar.addOnHorizontalNavigationSelectListener(this);
        mHorizontalNavigationBar.setCurrentChannelItem(0);
    }

    @Override
    public void select(int position) {
        // position indexes newTypes, the same list the bar was given in setTypeBar.
        goodtypeid = newTypes.get(position).getId();
        page=1;
        getGoodByTypeid();
    }

    private Banner banner;
    /**
     * images and imageTitle are filled together in getNewsList, so index i of each describes the
     * same banner slide.
     */
    private ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> imageTitle = new ArrayList<>();

    /**
     * Builds and starts the banner over the slides collected so far. Only the news reply calls it,
     * and that request is made once, from onCreate.
     */
    private void initView() {
        banner = (Banner) findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(5);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(imageTitle);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.setImages(images).setOnBannerListener(this).start();
    }
    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    private void getGoodtypeList() {
        final HashMap<String, String> params = new HashMap<String, String>();
        String url = myApp.getNewURL() + HttpToPc.getGoodtypeList;
        DataOfString DoS = new DataOfString(getApplicationContext(), url);
        DoS.setVolleyCallBck(new VolleyCallBck() {
            @Override
            public void getStringFromVolley(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String messgin = jsonObject.getString("messgin");
                    if (code.equals("0")) {
                        // Replaces any earlier types, so a repeated reply does not duplicate bar
                        // items.
                        newTypes.clear();
                        JSONArray json_data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < json_data.length(); i++) {
                            JSONObject s = json_data.getJSONObject(i);
                            NewType nt = new NewType();
                            nt.setId(s.getString("goodtypeid"));
                            nt.setName(s.getString("goodtype"));
                            newTypes.add(nt);
                        }
                        setTypeBar();
                        // The bar is filled before the first type is taken. If the data array is
                        // empty, get(0) throws, the catch prints it and no goods are requested.
                        goodtypeid=newTypes.get(0).getId();
                        getGoodByTypeid();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        DoS.StringFromAndPutNet(params);
    }

    private void getGoodByTypeid() {
        final Map<String, String> params = new HashMap<String, String>();
        String url = myApp.getNewURL() + HttpToPc.getGoodByTypeid;
        try {
            params.put("GoodTypeID", goodtypeid);
            params.put("page", ""+page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is judged by the page and type it asked for: a reply for a type no longer
        // selected is dropped.
        final int requested = page;
        final String type = goodtypeid;
        DataOfString DoS = new DataOfString(getApplicationContext(), url);
        DoS.setVolleyCallBck(new VolleyCallBck() {
            @Override
            public void getStringFromVolley(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String messgin = jsonObject.getString("messgin");
                    if (code.equals("0") && type.equals(goodtypeid)) {
                        // The captured page decides whether to clear, not the current field: a
                        // page-1 reply replaces the grid and any other page appends.
                        if (requested == 1){
                            datas.clear();
                        }
                        JSONArray json_data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < json_data.length(); i++) {
                            JSONObject s = json_data.getJSONObject(i);
                            Good g=new Good();
                            g.setId(s.getString("goodinfoid"));
                            g.setName(s.getString("goodname"));
                            g.setPrice(s.getString("saleprice"));
                            g.setUrl(s.getString("goodimage"));
                            g.setFirstprice(s.getString("postpfice"));
                            g.setGoodContent(s.getString("goodcontent"));
                            datas.add(g);
                        }
                        // Every accepted reply attaches a new adapter and click listener over the
                        // same datas list, and the click looks up datas at the moment it happens.
                        adapter = new GoodGridViewAdapter(HomeActivity.this, datas);
                        shopgood.setAdapter(adapter);
                        shopgood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent=new Intent();
                                Bundle bundle = new Bundle();
                                // The chosen Good travels as the Serializable "good" extra that
                                // the detail screen reads.
                                bundle.putSerializable("good", datas.get(position));
                                intent.putExtras(bundle);
                                intent.setClass(HomeActivity.this, GooddescActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally{
                    // Runs after success, an error code, a dropped reply for another type or a
                    // parse failure alike, so each handled reply ends the pull-up loading state.
                    mRefreshLayout.finishLoadmore(true);
                }
            }
        });
        DoS.StringFromAndPutNet(params);
    }

    private void getNewsList() {
        final HashMap<String, String> params = new HashMap<String, String>();
        String url = myApp.getNewURL() + HttpToPc.getNewsList;
        DataOfString DoS = new DataOfString(getApplicationContext(), url);
        DoS.setVolleyCallBck(new VolleyCallBck() {
            @Override
            public void getStringFromVolley(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String messgin = jsonObject.getString("messgin");
                    if (code.equals("0")) {
                        JSONArray json_data = jsonObject.getJSONArray("data");
                        for (int i = 0; i < json_data.length(); i++) {
                            JSONObject s = json_data.getJSONObject(i);
                            // Only entries whose ismain is the literal "是" become banner slides;
                            // all others are skipped.
                            if(s.getString("ismain").equals("是")){
                                images.add(s.getString("listimage"));
                                imageTitle.add(s.getString("title"));
                            }
                        }
                        // The banner is built only after a successful reply, from whatever slides
                        // were collected, which may be none.
                        initView();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally{
                    // The loading overlay is hidden once the news reply is handled, whether it
                    // succeeded, failed or could not be parsed.
                    loading.setVisibility(View.GONE);
                }
            }
        });
        DoS.StringFromAndPutNet(params);
    }
}
