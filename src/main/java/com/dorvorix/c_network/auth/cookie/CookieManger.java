/*
 * Implements OkHttp's CookieJar over one in-memory store held in a static field, so every
 * CookieManger instance and every client using one reads and writes the same cookies. Cookies from
 * each response are saved under the response's host, and each request gets back the stored cookies
 * that are unexpired and match its URL. The store is created by the first constructor call that
 * finds the field null. Its methods are synchronized, and nothing is written to disk, so cookies
 * last only as long as the process.
 */
package com.dorvorix.c_network.auth.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 保存登录接口返回的 Cookie, 之后发往同一域名的请求都带上它们. Cookie 存在静态的 cookieStore 中,
 * 退出登录时清空.
 */
public class CookieManger implements CookieJar {

    /**
     * Must be set, by a constructor call or by assignment from outside, before OkHttp calls
     * saveFromResponse or loadForRequest; both use it directly.
     */
    public static CookieStore cookieStore;

    public CookieManger(Context context) {
        // Later instances reuse the existing store; context is not used.
        if (cookieStore == null) {
            cookieStore = new MemoryCookieStore();
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A null or empty list stores nothing, so responses without cookies create no per-host
        // list.
        if (cookies != null && !cookies.isEmpty()) {
            cookieStore.add(url, cookies);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    /**
     * 按域名保存, 同名 Cookie 以新的为准, 过期的不再返回
     */
    private static class MemoryCookieStore implements CookieStore {
        /**
         * Keyed by the host the cookies came from; each list keeps insertion order, and a replaced
         * cookie moves to the end.
         */
        private final Map<String, List<Cookie>> mCookies = new HashMap<>();

        @Override
        public synchronized void add(HttpUrl url, List<Cookie> cookies) {
            List<Cookie> list = mCookies.get(url.host());
            if (list == null) {
                list = new ArrayList<>();
                mCookies.put(url.host(), list);
            }
            for (Cookie cookie : cookies) {
                // Duplicates are matched by name only, within one host, so a new cookie replaces
                // the old one even if its path or domain differs. Example: storing a=1 and then
                // a=2 for the same host leaves only a=2.
                for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().name().equals(cookie.name())) {
                        it.remove();
                    }
                }
                list.add(cookie);
            }
        }

        @Override
        public synchronized List<Cookie> get(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            // Scans the lists of every host, not only url.host(), so a cookie saved from one host
            // is also sent to another host its domain matches.
            for (List<Cookie> list : mCookies.values()) {
                for (Cookie cookie : list) {
                    // Expired cookies are skipped here but stay in the map; Cookie.matches checks
                    // domain, path and the secure flag against url.
                    if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                        result.add(cookie);
                    }
                }
            }
            return result;
        }

        @Override
        public synchronized List<Cookie> getCookies() {
            // Returns all stored cookies, expired ones included, in a new list.
            List<Cookie> result = new ArrayList<>();
            for (List<Cookie> list : mCookies.values()) {
                result.addAll(list);
            }
            return result;
        }

        @Override
        public synchronized boolean remove(HttpUrl url, Cookie cookie) {
            List<Cookie> list = mCookies.get(url.host());
            // Removes by equals from that exact host's list; false when the host has no list or
            // the cookie is not in it.
            return list != null && list.remove(cookie);
        }

        @Override
        public synchronized boolean removeAll() {
            mCookies.clear();
            return true;
        }
    }
}
