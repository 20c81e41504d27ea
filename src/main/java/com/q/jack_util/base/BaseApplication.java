/*
 * Sets up process-wide services once at application start. It stores the global context, creates
 * storage folders, routes crashes to Crash_Activity, then initializes Bugly, MMKV, NoHttp, ALog,
 * the FileUtils path and SmartRefreshLayout defaults. BaseContext.init must run first, because
 * later steps read BaseContext.getContext(), which throws until it is set. Folders are created
 * before their paths are handed to ALog and FileUtils. Registering the lifecycle callbacks here,
 * before any activity exists, lets ActivityManager see every activity in the process.
 */
package com.q.jack_util.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.blankj.ALog;
import com.q.jack_util.StorageUtil;
import com.q.jack_util.crash.CrashHandler;
import com.q.jack_util.crash.Crash_Activity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.Bugly;
import com.tencent.mmkv.MMKV;
import com.utils.FileUtils;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;

public class BaseApplication extends MultiDexApplication {
    public static final boolean mIsTestUrlMode = true;//true:使用测试地址 false使用正式地址

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化全局ApplicationContext
        BaseContext.init(this);
        //创建文件存放地址
        StorageUtil.createDir();
        // 初始化crash
        CrashHandler.getInstance().init(this, false, new CrashHandler.CrashUploader() {
            @Override
            public void uploadCrashMessage(String message) {
                // CrashHandler hands each crash message to this callback, which passes it straight
                // to Crash_Activity.
                Crash_Activity.Companion.Launch(message);
            }
        });

        //初始化bugly
        Bugly.init(BaseContext.getContext(), "YOUR_BUGLY_APP_ID", true);

        //初始化mmkv
        String dir = MMKV.initialize(this);
        // This prints to standard output because ALog is not configured until initAlog runs below.
        System.out.println("mmkv 的路径: " + dir);

        // NoHttp is set up before ALog, so logs during its setup use NoHttp's own Logger settings
        // from the end of initHttp.
        initHttp();
        initAlog();

        //传入存放文件的路径
        FileUtils.NAME = StorageUtil.AUDIO_DIR;

        //设置全局刷新
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            //开启越界滑动效果
            layout.setEnableOverScrollDrag(true);
            //开启加载效果
            layout.setEnableLoadMore(true);
            //关闭不满一页不允许加载
            layout.setEnableLoadMoreWhenContentNotFull(false);
            //刷新时禁止操作内容
            layout.setDisableContentWhenRefresh(true);
        });

        //全局注册activity生命周期监听
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ALog.e("创建了一个新的activity :" + activity.getClass().getSimpleName());
                // Every created activity is pushed onto the shared stack, making it the new top.
                ActivityManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ALog.e("结束了一个activity :" + activity.getClass().getSimpleName());
                // The destroy callback keeps the stack in step with activities that have ended.
                ActivityManager.getInstance().removeActivity(activity);
            }

            // The remaining lifecycle callbacks are required by the interface and do nothing here.
            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }


        });

    }

    /**
     * 初始化alog
     */
    private void initAlog() {
        // 配置参数的初始化
        final ALog.Config config = ALog.init(this).setLogSwitch(false) // 设置 log 总开关，包括输出到控制台和文件
                .setConsoleSwitch(false) // 设置是否输出到控制台
                .setGlobalTag("Alog日志") // 设置 log 全局标签，默认为空
                // 当全局标签不为空时，我们输出的 log 全部为该 tag，
                // 为空时，如果传入的 tag 为空那就显示类名，否则显示 tag
                .setLogHeadSwitch(true) // 设置 log 头信息开关，默认为开
                .setLog2FileSwitch(true) // 打印 log 时是否存到文件的开关，默认关
                .setDir(StorageUtil.CACHES_DIR) // 当自定义路径为空时，写入应用的/cache/log/目录中
                .setFilePrefix("") // 当文件前缀为空时，默认为"alog"，即写入文件为"alog-MM-dd.txt"
                .setBorderSwitch(true) // 输出日志是否带边框开关，默认开
                .setSingleTagSwitch(true) // 一条日志仅输出一条，默认开，为美化 AS 3.1 的 Logcat
                .setConsoleFilter(ALog.V) // log 的控制台过滤器，和 logcat 过滤器同理，默认 Verbose
                .setFileFilter(ALog.V) // log 文件过滤器，和 logcat 过滤器同理，默认 Verbose
                .setStackDeep(1) // log 栈深度，默认为 1
                .setStackOffset(0); // 设置栈偏移，比如二次封装的话就需要设置，默认为 0
        // The master log switch is set to false above, and by that switch's own comment this
        // output is not written to the console or to a file.
        ALog.d(config.toString());
    }

    /**
     * 初始化http请求
     */
    private void initHttp() {
        // The connection timeout is 10 000 ms (10 s) and the read timeout is 200 000 ms (200 s).
        // The database response cache is turned off, and a failed request gets one retry through
        // the OkHttp-based executor.
        NoHttp.initialize(InitializationConfig.newBuilder(this)
                .networkExecutor(new OkHttpNetworkExecutor())
                .connectionTimeout(10000)
                .readTimeout(200000)
                .cacheStore(new DBCacheStore(this).setEnable(false))
                .retry(1)
                .build());
        Logger.setDebug(true); // 开启NoHttp调试模式。
        Logger.setTag("NoHttp日志"); // 设置NoHttp打印Log的TAG。
    }
}
