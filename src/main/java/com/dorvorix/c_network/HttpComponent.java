/*
 * Singleton that connects a Retrofit observable to a progress subscriber. The public two-argument
 * overload passes an empty cache key and cache mode 1; the five-argument one adds the PAUSE event
 * and the listener's PublishSubject. The private overload checks connectivity when the listener is
 * an Activity, then builds the chain: result handling through RxHttpHelper, retry on network
 * errors, work on the IO scheduler, callbacks on the main thread, and onProgressStart on
 * subscribe. The chain goes through RetrofitCache.load and is subscribed there, which is what
 * sends the request.
 */
package com.dorvorix.c_network;

import android.app.Activity;
import android.net.NetworkInfo;

import com.orhanobut.logger.Logger;
import com.dorvorix.c_network.bean.CommonResultDO;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.intercepter.RetrofitCache;
import com.dorvorix.c_network.intercepter.RetryWhenNetworkExceptionFunc;
import com.dorvorix.c_network.intercepter.RxHttpHelper;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;
import com.dorvorix.c_network.life_cycle.ViewComponentLifeCycleEvent;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Http封装
 */
public class HttpComponent {

    /**
     * Private so that SingletonHolder creates the only instance.
     */
    private HttpComponent() {
    }

    public static HttpComponent getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @param lifeCycleListener 生命周期
     * @param observable        请求
     * @param httpProgressSubscriber 回调
     */
    public void toSubscribe(LifeCycleListener lifeCycleListener, Observable<? extends CommonResultDO> observable, HttpProgressSubscriber httpProgressSubscriber) {
        StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
        String stackTraceKey = stackTraceElements[1].getClassName() + stackTraceElements[1].getMethodName();
        // Sends an empty cache key and cache mode 1 to the full overload.
        toSubscribe(lifeCycleListener, observable, httpProgressSubscriber, "", 1);
    }

    public void toSubscribe(LifeCycleListener lifeCycleListener, Observable<? extends CommonResultDO> observable, HttpProgressSubscriber httpProgressSubscriber, String stackTraceKey, int cacheMode) {
        // lifeCycleListener must be non-null here, or this line throws before the null check in
        // the private overload.
        PublishSubject<ViewComponentLifeCycleEvent> sublistener = lifeCycleListener.getLifeCyclePublishSubject();
        // PAUSE is handed with the subject to RxHttpHelper.handleResultFunc.
        ViewComponentLifeCycleEvent event = ViewComponentLifeCycleEvent.PAUSE;
        toSubscribe(lifeCycleListener, observable, httpProgressSubscriber, event, sublistener, stackTraceKey, cacheMode);
    }

    private void toSubscribe(LifeCycleListener lifeCycleListener, Observable<? extends CommonResultDO> observable, final HttpProgressSubscriber httpProgressSubscriber, ViewComponentLifeCycleEvent event, PublishSubject<ViewComponentLifeCycleEvent> sublistener, String stackTraceKey, int cacheMode) {
        Observable observableTmp = null;
        // Defaults to CONNECTED, so listeners that are not an Activity skip the check and the
        // request is always built.
        android.net.NetworkInfo.State state = NetworkInfo.State.CONNECTED;
        if (lifeCycleListener != null) {
            if (lifeCycleListener instanceof Activity) {
                state = Connectivity.create((Activity) lifeCycleListener).getState();
            }
        }
        Logger.d(state);
        // Only CONNECTED and CONNECTING build the request; any other state reports
        // onNetWorkNotConnected to the subscriber.
        switch (state) {
            case CONNECTED:
            case CONNECTING:
                // retryWhen sits after compose, so each retry subscribes again through the result
                // handling; observeOn puts onNext and onError on the main thread.
                observableTmp = observable.compose(RxHttpHelper.handleResultFunc(event, sublistener))
                        .retryWhen(new RetryWhenNetworkExceptionFunc())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                Logger.v("onProgressStart");
                                httpProgressSubscriber.onProgressStart();
                            }
                        });
                break;
            default:
                // observableTmp stays null on this path and is still passed to RetrofitCache.load
                // below.
                httpProgressSubscriber.onNetWorkNotConnected();
                break;
        }
        // Subscribing here starts the request; the subscriber gets the cached or network result as
        // RetrofitCache.load emits it.
        RetrofitCache.load(stackTraceKey, observableTmp, cacheMode).subscribe(httpProgressSubscriber);
    }

    /**
     * The JVM creates INSTANCE when this class is first loaded, on the first getInstance call, and
     * does so once across threads.
     */
    private static class SingletonHolder {
        private static final HttpComponent INSTANCE = new HttpComponent();
    }

}
