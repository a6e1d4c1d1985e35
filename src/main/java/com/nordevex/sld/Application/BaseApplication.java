/*
 * Application object that, in onCreate, exposes itself through static fields, sets up the shared
 * image loader, starts the push, messaging and crash libraries, and registers itself as the
 * DefenseCrash handler. addActivity and removeActivity maintain a stack of activities, and
 * finishAllActivities and exit close everything in it. The public static fields hold values shared
 * by every screen for the life of the process. Any class reads and writes them directly, with no
 * locking.
 */
package com.nordevex.sld.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;

import cn.jpush.android.api.JPushInterface;

import com.android.tony.defenselib.DefenseCrash;
import com.android.tony.defenselib.handler.IExceptionHandler;
import com.nordevex.sld.Utils.Apputils;
import com.nordevex.sld.Utils.RongCloudUtlis;
import com.nordevex.sld.jpush.RongCloudEvent;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imageloader.cache.disc.impl.UnlimitedDiskCache;
import io.rong.imageloader.cache.disc.naming.HashCodeFileNameGenerator;
import io.rong.imageloader.cache.memory.impl.LruMemoryCache;
import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.ImageLoaderConfiguration;
import io.rong.imageloader.core.assist.QueueProcessingType;
import io.rong.imageloader.core.decode.BaseImageDecoder;
import io.rong.imageloader.core.download.BaseImageDownloader;
import io.rong.imageloader.utils.StorageUtils;

import java.io.File;
import java.util.Stack;

public class BaseApplication extends Application implements IExceptionHandler {
    private Stack<Activity> activityStack = new Stack<>();
    public static Context CONTEXT;
    /**
     * Filled only by getInstens, never by onCreate, so it stays null until that method is first
     * called.
     */
    public static BaseApplication instens;

    public static BaseApplication getInstance;

    /**
     * These start as empty strings rather than null, and isfirst starts as "0", so readers can
     * compare them before anything has been stored.
     */
    public static String fwpt = "";
    public static String fwptid = "";
    public static String fwdmc = "";
    public static String fwdmcid = "";
    public static String fwsx = "";
    public static String fwsxid = "";

    public static String orderid = "";
    public static String ordersStatus = "";
    public static String isdl = "";
    public static String isfirst = "0";
    public static String TZorderid = "";
    public static String iskefu = "";
    public static String isdindanym = "";
    public static String keshicode = "";
    public static String keshicode1 = "";
    public static String ysid = "";
    public static int cngw = 35;
    public static int cnkf = 35;
    public static int cngwq = 35;
    /**
     * Static, so getmHandler and setmHandler share one handler across the whole process, whichever
     * instance they are called on.
     */
    public static Handler mHandler;

    private String token;

    private String appkey = "YOUR_RONGCLOUD_APP_KEY";


    /**
     * Stores the first caller on first use and returns that same instance on every later call.
     */
    public BaseApplication getInstens() {

        if (instens == null) {
            instens = this;
        }

        return instens;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler handler) {
        mHandler = handler;

    }


    @Override
    public void onCreate() {

        // super.onCreate runs first. CONTEXT and getInstance are set next, so getContext already
        // returns this application to anything the later library setups call.
        super.onCreate();

        setContext(this);

        CONTEXT = this;
        getInstance = this;
        initImageLoader();

        JPushInterface.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        RongCloudUtlis.initRY(this,appkey);

        RongCloudEvent.init(this);

        //崩溃日志信息
        DefenseCrash.initialize();
        // install(this) makes this class the IExceptionHandler, so exceptions that DefenseCrash
        // intercepts are delivered to onCaughtException.
        DefenseCrash.install(this);
        //初始化Bugly
        initBugly();


    }

    /**
     * Starts CrashReport with a strategy that carries this package's name and version name, both
     * read through Apputils.
     */
    private void initBugly() {
        // 获取当前包名
        String packageName = Apputils.getPackageName(this);

        // 初始化Bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppVersion(Apputils.getVersionName(this));// 设置版本名称
        strategy.setAppPackageName(packageName);// 设置包名
        strategy.setAppReportDelay(20000); // 20s

        // 第三个参数为SDK调试模式开关
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);

    }


    private static void setContext(Context mContext) {
        CONTEXT = mContext;
    }

    public static Context getContext() {
        return CONTEXT;
    }

    public void showToast(Context curAT, String toastTAG) {
    }

    /**
     * 作用：记录 管理当前应用 页面
     */
    public void addActivity(Activity curAT) {
        if (this.activityStack == null)
            activityStack = new Stack<>();

        activityStack.add(curAT);

    }

    /**
     * 作用：移除 页面
     */
    public void removeActivity(Activity curAT) {
        if (this.activityStack == null)
            activityStack = new Stack<>();

        // Stack.remove drops only the first equal entry, so an activity added twice stays in the
        // stack once. Removing one that was never added changes nothing.
        activityStack.remove(curAT);
    }

    /**
     * 作用：销毁所有页面
     */
    public void finishAllActivities() {
        // The size is read once. Entries are finished from index 0, the oldest, upward, null slots
        // are skipped, and the stack is then emptied. With three entries, indexes 0, 1 and 2 each
        // get finish() and the size ends at 0.
        int i, size = activityStack.size();

        for (i = 0; i < size; i++) {
            if (activityStack.get(i) != null)
                activityStack.get(i).finish();
        }

        activityStack.clear();
    }

    /**
     * 作用：强制退出，结束进程
     */
    public void exit() {
        // Activities get their finish call before the process is killed. System.exit(0) runs after
        // killProcess.
        finishAllActivities();

        android.os.Process.killProcess(android.os.Process.myPid());

        System.exit(0);
    }
    @Override
    public void onCaughtException(Thread thread, Throwable throwable, boolean isSafeMode) {
        // Each intercepted exception is printed to the log and posted to CrashReport together with
        // the thread it came from.
        throwable.printStackTrace();
        CrashReport.postCatchedException(throwable, thread, true);
    }

    @Override
    public void onEnterSafeMode() {

    }

    @Override
    public void onMayBeBlackScreen(Throwable e) {

    }
    /**
     * 作用：创建ImageLoader配置
     */
    public void initImageLoader() {
        File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());

        // Worked values: memory-cached images are capped at 480x800, and three loader threads run
        // at priority NORM_PRIORITY - 2 = 3. Tasks run first in first out. The LRU memory cache
        // holds 2 * 1024 * 1024 = 2,097,152 bytes. The disk cache holds 50 * 1024 * 1024 =
        // 52,428,800 bytes and 100 files, each named by the hash code of its URI.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(getApplicationContext()))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build());
    }
}
