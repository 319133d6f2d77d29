/*
 * Stores the page's lifecycle and UI callbacks and builds a new QpServiceManager for each
 * presenter. Its API service is taken once in the constructor for subclasses to issue requests
 * with.
 */
package base_v2;

import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import network.QpApiService;
import network.QpServiceManager;

/**
 * Presenter 基类: 持有页面的生命周期和界面回调, 以及带登录 Cookie 的接口服务.
 */
public class NsBasePresenter {

    protected LifeCycleListener mLifeCycleListener;

    protected HttpProgressSubscriber.UIListener mUIListener;

    protected QpServiceManager mServiceManager;

    protected QpApiService mQpApiService;

    public NsBasePresenter(LifeCycleListener lifeCycleListener, HttpProgressSubscriber.UIListener uiListener) {
        mLifeCycleListener = lifeCycleListener;
        mUIListener = uiListener;
        mServiceManager = new QpServiceManager();
        mQpApiService = mServiceManager.getApiService();
    }
}
