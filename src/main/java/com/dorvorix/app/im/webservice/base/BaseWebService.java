/*
 * Builds a Retrofit service for the type argument a subclass supplies, then wraps it in a JDK
 * dynamic proxy whose handler is this object. Each call made through the proxy is forwarded to the
 * real service. Any RxJava 2 stream it returns is rewired to subscribe and unsubscribe on the io
 * scheduler and to deliver results on the Android main thread. Any other return value passes
 * through unchanged. getApiService hands out the proxy, while getRealService hands out the
 * unwrapped service without the scheduler changes.
 */
package com.dorvorix.app.im.webservice.base;

import com.dorvorix.app.im.webservice.base.retrofit.RetrofitHelper;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;

public class BaseWebService<T> implements InvocationHandler {

    protected T apiService;
    protected T apiServiceProxy;

    protected BaseWebService(String baseUrl) {
        createApiService(baseUrl);
        // apiService must already exist here, because the proxy takes its class loader and
        // interface list from that object's class.
        this.apiServiceProxy = (T) Proxy.newProxyInstance(apiService.getClass().getClassLoader(), apiService.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        // Object methods such as toString called on the proxy also land here and are forwarded. If
        // the real method throws, the InvocationTargetException is rethrown, so the proxy reports
        // it as UndeclaredThrowableException unless the interface method declares it.
        Object result = method.invoke(apiService, args);
        // The five branches differ only in the cast, since the RxJava base types share no type
        // that carries these operators. subscribeOn moves the upstream work to io, and observeOn
        // moves delivery to the main thread.
        if (result instanceof Observable) {
            return ((Observable) result).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else if (result instanceof Single) {
            return ((Single) result).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else if (result instanceof Flowable) {
            return ((Flowable) result).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else if (result instanceof Maybe) {
            return ((Maybe) result).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else if (result instanceof Completable) {
            return ((Completable) result).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return result;
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers.
     */
    protected void createApiService(String baseUrl) {
        Class<T> apiService = getApiServiceClass();
        this.apiService = new RetrofitHelper().createService(baseUrl, apiService);
    }

    protected Class<T> getApiServiceClass() {
        // Works only when the runtime class directly extends BaseWebService with a concrete
        // argument. For example, class UserService extends BaseWebService<UserApi> yields UserApi.
        // A raw subclass, or a subclass of such a subclass, makes this cast throw
        // ClassCastException.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public T getApiService() {
        return apiServiceProxy;
    }

    public T getRealService() {
        return apiService;
    }
}
