package com.dorvorix.c_network.auth.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie storage contract for OkHttp, with saving, lookup and removal all keyed by the request
 * HttpUrl.
 */
public interface CookieStore {

    /**
     * 保存 url 对应的所有 Cookie
     */
    void add(HttpUrl url, List<Cookie> cookies);

    /**
     * 根据 url 加载 Cookie
     */
    List<Cookie> get(HttpUrl url);

    /**
     * 获取所有Cookie
     */
    List<Cookie> getCookies();

    /**
     * 根据 url 和一个 Cookie, 移除相应的Cookie
     */
    boolean remove(HttpUrl url, Cookie cookie);

    /**
     * 移除所有的 Cookie
     */
    boolean removeAll();
}
