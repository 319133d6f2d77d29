/*
 * Returns the network observable unchanged; cacheKey and cacheMode are ignored, so nothing is
 * cached.
 */
package com.dorvorix.c_network.intercepter;

import io.reactivex.Observable;

/**
 * 请求的缓存策略. 目前只有直接请求网络(1)一种, 请求原样返回.
 */
public class RetrofitCache {

    public static <T> Observable<T> load(String cacheKey, Observable<T> fromNetwork, int cacheMode) {
        return fromNetwork;
    }
}
