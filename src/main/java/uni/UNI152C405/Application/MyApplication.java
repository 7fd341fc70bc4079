/*
 * Holds app-wide state in statics: the Volley request queue, Universal Image Loader display
 * options, the application context and an auth token, set in onCreate or through setters. It also
 * tracks open activities, replacing any earlier tracked instance of the same class. finishActivity
 * finishes every live tracked activity and then kills the process. The shared ImageLoader must be
 * configured through initImageLoader before it can display images.
 */
package uni.UNI152C405.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import uni.UNI152C405.R;

public class MyApplication extends Application {
	/**
	 * getInstance builds one with the constructor if none was set; onCreate does not assign it.
	 */
	private static MyApplication myApp = null;
	public  static String SBtoken;			// 身份认证
	private static final String PREFS_NAME = "MyUserInfo";	// USER信息SharePreference名
	private String userid;					// 用户ID
	public static RequestQueue mQueue;		// 网络处理器
    /**
     * Taken from the library singleton at class load; initImageLoader configures that same
     * singleton.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance();// 图片Loader
    private static DisplayImageOptions options;	// UIL 设置
    private List<Activity> activityList = new ArrayList<Activity>();
    private static Context mAppContext;
    private final String newURL = "http://api.example/";		// 当前接口地址
    
    public MyApplication() {
        animateFirstListener = new AnimateFirstDisplayListener();
    }

	public static MyApplication getInstance() {
        if (myApp == null) {
             myApp = new MyApplication();
        }
        return myApp;
   }
	private AnimateFirstDisplayListener animateFirstListener;

    @Override
    public void onCreate(){
        super.onCreate();
        // 获取USER信息
        SharedPreferences user = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // An empty string means no user ID was saved.
        userid = user.getString("userid", "");

        // Kept statically so getAppContext can serve code that has no Context of its own.
        mAppContext = getApplicationContext();
        // Images shown with these options show icon_error while loading, for an empty URI and on
        // failure. They are cached in memory and on disk and decoded as RGB_565, which uses two
        // bytes per pixel and has no alpha. A radius of 0 leaves the corners square.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_error)
                .showImageForEmptyUri(R.mipmap.icon_error)
                .showImageOnFail(R.mipmap.icon_error)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(0)) //是否设置为圆角，弧度为多少
                .build();
        // getmQueue returns null until onCreate has run this line.
        mQueue = Volley.newRequestQueue(getApplicationContext()); // 初始化请求队列
    }

    public static MyApplication getMyApp() {
		return myApp;
	}

	public static void setMyApp(MyApplication myApp) {
		MyApplication.myApp = myApp;
	}
    /**
     * 初始化ImageLoader
     * @param context
     */
    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new WeakMemoryCache())
                .writeDebugLogs()
                .build();
        // The config uses three normal-priority threads and LIFO order, so the newest request
        // loads first. It keeps one size per image in a weakly referenced memory cache and gives
        // disk files MD5-hashed names.
        ImageLoader.getInstance().init(config);
    }
    // remove当前的ACTIVITY
    public void removeActivity(Activity ac) {
        // The activity is removed before the checks, so a null or already finishing entry still
        // leaves the list; only a live one is then finished.
        activityList.remove(ac);
        if (ac == null || ac.isFinishing()) {
            return;
        } else {
            ac.finish();
        }
    }

    // 添加ACTIVITY
    public void addActivity(Activity ac) {
        Activity same = null;
        // The scan covers the whole list, so the last match by class name is the one removed and
        // finished. For example, opening a screen again finishes its earlier instance.
        for (Activity activity : activityList) {
            if (activity != null
                    && activity.getClass().getName()
                    .equals(ac.getClass().getName())) {
                same = activity;
            }
        }
        if (same != null) {
            removeActivity(same);
        }
        activityList.add(ac);
    }
    
    //程序完全退出时，删除所有的ACTIVITY
    public void finishActivity() {
        // 遍历副本，removeActivity会修改activityList
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            // Null or already finishing entries are skipped and stay in the list.
            if (activity == null || activity.isFinishing()) {
                continue;
            }
            // Each live activity is removed and finished before the process is killed.
            removeActivity(activity);
        }
        // 退出软件
        android.os.Process.killProcess(android.os.Process.myPid());
    }

	public static RequestQueue getmQueue() {
		return mQueue;
	}

	public static void setmQueue(RequestQueue mQueue) {
		MyApplication.mQueue = mQueue;
	}

	public static ImageLoader getImageLoader() {
		return imageLoader;
	}

	public static void setImageLoader(ImageLoader imageLoader) {
		MyApplication.imageLoader = imageLoader;
	}

	/**
	 * Returns the field itself, so changes made by callers alter the tracking.
	 */
	public List<Activity> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<Activity> activityList) {
		this.activityList = activityList;
	}

	public static DisplayImageOptions getOptions() {
		return options;
	}

	public static void setOptions(DisplayImageOptions options) {
		MyApplication.options = options;
	}

	public AnimateFirstDisplayListener getAnimateFirstListener() {
		return animateFirstListener;
	}

	public void setAnimateFirstListener(
			AnimateFirstDisplayListener animateFirstListener) {
		this.animateFirstListener = animateFirstListener;
	}

	/**
	 * Reads the static token, so every instance sees the same value.
	 */
	public String getSBtoken() {
		return SBtoken;
	}

	public void setSBtoken(String sBtoken) {
		SBtoken = sBtoken;
	}
    // 返回加载资源的_context
    public static Context getAppContext() {
        // This is null until onCreate has run.
        return mAppContext;
    }
    //返回服务器接口地址
    public String getNewURL() {
        return newURL;
    }

}
