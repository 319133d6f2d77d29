/*
 * Builds an rx Observable that can read and write QpCacheComponent under cacheKey. The cache read
 * is deferred, so it runs at subscription time.
 */
package common.network.intercepter;

import android.text.TextUtils;

import common.component.persistence.QpCacheComponent;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 请求的缓存: 网络结果可存在 cacheKey 下; 不强制刷新时先用缓存, 无网络(fromNetwork 为空)时只有缓存.
 */
public class RetrofitCache {

    public static <T> Observable<T> load(final String cacheKey, Observable<T> fromNetwork, boolean isSave, boolean forceRefresh) {
        Observable<T> fromCache = Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                // An empty cacheKey skips the cache and gives an empty Observable.
                T cached = TextUtils.isEmpty(cacheKey) ? null : QpCacheComponent.<T>get(cacheKey, null);
                return cached == null ? Observable.<T>empty() : Observable.just(cached);
            }
        });
        if (fromNetwork == null) {
            return fromCache;
        }
        if (isSave && !TextUtils.isEmpty(cacheKey)) {
            fromNetwork = fromNetwork.doOnNext(new Action1<T>() {
                @Override
                public void call(T t) {
                    QpCacheComponent.put(cacheKey, t);
                }
            });
        }
        // first() takes the cached value if present and subscribes to the network only when the
        // cache was empty; it errors if neither emits. forceRefresh skips the cache read but still
        // saves when isSave is set.
        return forceRefresh ? fromNetwork : Observable.concat(fromCache, fromNetwork).first();
    }
}
