/*
 * Lazily created singleton that runs a CommonDTO request observable for the current screen. The
 * public overloads look up the current activity, which must be an NsBaseActivity, and pass its
 * lifecycle subject to the private overload with PAUSE as the stop event. That overload checks
 * connectivity and builds the request chain: result checking, one network retry and thread
 * switching. It then routes the chain through RetrofitCache.load to the subscriber.
 */
package common.network;

import android.app.Activity;
import android.net.NetworkInfo;

import appcalition.QpApp;

import baseclass.NsBaseActivity;

import com.orhanobut.logger.Logger;

import common.life_cycle.ActivityCycleEventOld;
import common.network.intercepter.ProgressSubscriber;
import common.network.intercepter.RetrofitCache;
import common.network.intercepter.RetryWhenNetworkExceptionFunc;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

import main.personalcenter.bean.CommonDTO;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import utilities.ToastUtil;

/**
 * Description：适用网络权限判断以及缓存的添加
 */
public class HttpUtil {

    //构造方法私有
    private HttpUtil() {
    }

    //在访问HttpUtil时创建单例
    private static class SingletonHolder {
        /**
         * Created the first time SingletonHolder is touched, so the instance is built lazily and
         * only once, without explicit locking.
         */
        private static final HttpUtil INSTANCE = new HttpUtil();
    }

    //获取单例
    public static HttpUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void toSubscribe(Observable<? extends CommonDTO>fromNetWork, ProgressSubscriber subscriber) {
        // Defaults are an empty cache key, no saving and a forced refresh.
        toSubscribe(fromNetWork, subscriber, "", false, true);
    }

    /**
     * Observable 从网络获取
     * subscriber 观察者
     * saveKey 保存到缓存的key
     * isSave 是否保存
     * forceRefresh 是否强制刷新
     */
    public void toSubscribe(Observable<? extends CommonDTO>fromNetWork, ProgressSubscriber subscriber, String saveKey, boolean
            isSave, boolean forceRefresh) {
        // The request is bound to whichever activity is current at call time. Any activity that
        // does not extend NsBaseActivity makes the call throw UnsupportedOperationException.
        Activity activity = QpApp.getInstance().getCurrentActivity();
        if (activity instanceof NsBaseActivity) {
            toSubscribe(fromNetWork, subscriber, ActivityCycleEventOld.PAUSE, ((NsBaseActivity) activity).getLifeCycleEventPublishSubjectOld(), saveKey, isSave, forceRefresh);
        } else {
            throw new UnsupportedOperationException("Activity should extends NsBaseActivity");
        }
    }

    private void toSubscribe(Observable<? extends CommonDTO>fromNetWork, final ProgressSubscriber subscriber, ActivityCycleEventOld destroyLifeCycle, PublishSubject<ActivityCycleEventOld> activityLifeCyclePublishSubject, String saveKey, boolean isSave, boolean forceRefresh) {
        //获取网络状态
        NetworkInfo.State netState = Connectivity.create(QpApp.getInstance().getApplicationContext()).getState();
        Logger.d(netState);
        Observable observable = null;
        // Only CONNECTING and CONNECTED build the request chain. Any other state, such as
        // DISCONNECTED, shows a toast and leaves observable null.
        switch (netState) {
            case CONNECTING:
            case CONNECTED:
                // Steps run in this order: state check with PAUSE cut-off, then a retry that
                // resubscribes the source, then subscription on the IO thread and delivery on the
                // main thread.
                observable = fromNetWork
                        .compose(RxHttpHelper.<CommonDTO>handleResultFunc(destroyLifeCycle, activityLifeCyclePublishSubject))
                        .retryWhen(new RetryWhenNetworkExceptionFunc()) // 异常重连
                        .subscribeOn(Schedulers.io())//订阅事件发生在子线程
                        .observeOn(AndroidSchedulers.mainThread())//回调方法在主线程中执行
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Shows the loading dialog when the chain is subscribed; the
                                // subscriber hides it again on next, error or completion.
                                Logger.d("onProgressStart");
                                subscriber.onShowProgressDialog();
                            }
                        });
                break;
            default:
                ToastUtil.showShort("网络未连接");
                break;
        }

        // RetrofitCache.load receives the key and both flags together with the chain, and what it
        // returns is what the subscriber subscribes to.
        RetrofitCache.load(saveKey, observable, isSave, forceRefresh)
                .subscribe(subscriber);

    }

}
