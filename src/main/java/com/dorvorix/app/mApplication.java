/*
 * Wrapper over QpApp for the old pages. getApp builds it on QpApp's current instance, and getHttp
 * hands out one shared AsyncHttpClient per wrapper.
 */
package com.dorvorix.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import appcalition.QpApp;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 旧版页面使用的应用对象, 与 QpApp 是同一个应用: 上下文和用户信息都取自 QpApp.
 */
public class mApplication extends ContextWrapper {

    private static mApplication sApp;

    private AsyncHttpClient mHttp;

    private mApplication(Context base) {
        super(base);
    }

    public static synchronized mApplication getApp() {
        // Rebuilds the wrapper when QpApp's instance changes. The old HTTP client belongs to the
        // old wrapper, so it is dropped too.
        if (sApp == null || sApp.getBaseContext() != QpApp.getInstance()) {
            sApp = new mApplication(QpApp.getInstance());
        }
        return sApp;
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public SharedPreferences getUserInfo() {
        return QpApp.getInstance().getUserInfo();
    }

    /**
     * Created lazily on first use; synchronized so that two threads do not create two clients.
     */
    public synchronized AsyncHttpClient getHttp() {
        if (mHttp == null) {
            mHttp = new AsyncHttpClient();
        }
        return mHttp;
    }
}
