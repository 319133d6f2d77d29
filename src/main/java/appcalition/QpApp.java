/*
 * Application entry point. It records a cold-start timestamp, sets up logging and the cache, and
 * picks every host setting from one saved environment index. It then registers a lifecycle tracker
 * and starts InitService. The tracker adds and removes activities in QpActivityManager and keeps
 * mCurrentActivity on the latest created or resumed NsBaseActivity, clearing it when that page is
 * destroyed.
 */
package appcalition;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import baseclass.NsBaseActivity;

import com.dorvorix.c_network.NetworkConfig;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import common.component.persistence.QpCacheComponent;
import common.init.InitService;

import configs.CompanyApi;

import utilities.BTR_IM_Util;
import utilities.QpActivityManager;

/**
 * 应用入口: 记录冷启动时间, 初始化日志与缓存, 按保存的环境设置接口地址, 并跟踪栈顶的页面.
 */
public class QpApp extends Application {

    /**
     * Set in onCreate after super.onCreate; getInstance returns null before that point.
     */
    private static QpApp sInstance;

    /**
     * 冷启动开始时间, WelcomeActivity 首次获得焦点时据此统计启动耗时
     */
    public long tpAppColdStart;

    /**
     * Written only by the tracker; activities that are not NsBaseActivity leave the earlier value
     * in place.
     */
    private NsBaseActivity mCurrentActivity;

    private boolean mAppIniting;

    public static QpApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        // Taken before super.onCreate so the measured start time includes the framework work done
        // there.
        tpAppColdStart = System.currentTimeMillis();
        super.onCreate();
        sInstance = this;

        Logger.addLogAdapter(new AndroidLogAdapter());
        QpCacheComponent.init();

        // 登录页切换环境时保存的下标
        int pos = getUserInfo().getInt("COMPANY_API", 0);
        CompanyApi.HOST = CompanyApi.HOST_HOST_LIST[pos];
        // The network layer's host mirrors the chosen HOST.
        NetworkConfig.APP_HOST = CompanyApi.HOST;
        CompanyApi.HOST_WEB_NEW = CompanyApi.HOST_WEB_LIST_NEW[pos];
        // The share host copies HOST_WEB_NEW, so it must be assigned after that line.
        CompanyApi.WEIXIN_SHASRE = CompanyApi.HOST_WEB_NEW;
        CompanyApi.HOST_WEB = CompanyApi.HOST_WEB_LIST[pos];
        CompanyApi.HOST_NAME = CompanyApi.HOST_NAME_LIST[pos];
        BTR_IM_Util.setHost(pos);

        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        InitService.start(this);
    }

    public Context getmContext() {
        return getApplicationContext();
    }

    /**
     * @return 当前在前台的页面, 没有时为 null
     */
    public NsBaseActivity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * The same preference file holds the COMPANY_API index read in onCreate.
     */
    public SharedPreferences getUserInfo() {
        return getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    public void setAppIniting(boolean appIniting) {
        mAppIniting = appIniting;
    }

    private class CurrentActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Every created activity is recorded, not only NsBaseActivity pages.
            QpActivityManager.getInstance().addActivity(activity);
            track(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            track(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            QpActivityManager.getInstance().removeActivity(activity);
            // Clears the field only when the destroyed page is the tracked one, so destroying a
            // background page keeps the foreground reference.
            if (mCurrentActivity == activity) {
                mCurrentActivity = null;
            }
        }

        private void track(Activity activity) {
            // Other activity types are ignored, leaving the earlier reference unchanged.
            if (activity instanceof NsBaseActivity) {
                mCurrentActivity = (NsBaseActivity) activity;
            }
        }
    }
}
