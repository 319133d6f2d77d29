/*
 * HTTP helper for old pages, built on the shared AsyncHttpClient from mApplication. Each get or
 * post first rewrites the URL with host. It then resets the client's headers to platform plus the
 * given cookie. Finally it passes the JSON answer, or the failure's status and message, to an
 * OnHttpCallBack. The overloads without a cookie read the one saved under USER_COOKIE in ACache.
 */
package com.dorvorix.app.utils;

import android.content.Context;

import com.dorvorix.app.mApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import configs.CompanyApi;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import utilities.ACache;

/**
 * 旧版页面的网络请求: 返回 JSON 对象, 请求带上登录保存的 Cookie.
 */
public class ConnUtils {

    public static void getClient(String url, RequestParams params, Context context, OnHttpCallBack callBack) {
        getClient(url, params, ACache.get(context).getAsString("USER_COOKIE"), callBack);
    }

    public static void getClient(String url, RequestParams params, String cookie, OnHttpCallBack callBack) {
        client(cookie).get(host(url), params, handler(callBack));
    }

    public static void postClient(String url, RequestParams params, OnHttpCallBack callBack) {
        // Reads the cookie through the application wrapper, so no context is needed.
        postClient(url, params, ACache.get(mApplication.getApp()).getAsString("USER_COOKIE"), callBack);
    }

    public static void postClient(String url, RequestParams params, String cookie, OnHttpCallBack callBack) {
        client(cookie).post(host(url), params, handler(callBack));
    }

    /**
     * 旧版页面写在代码里的接口地址(.../mobileapi/...)和网页地址(.../webpage/...)改为当前环境
     * (CompanyApi.HOST, CompanyApi.HOST_WEB)下的同一路径
     */
    public static String host(String url) {
        if (url == null) {
            return null;
        }
        // /mobileapi/ is checked first, so an address that contains both paths goes to the API
        // host.
        int path = url.indexOf("/mobileapi/");
        if (path >= 0) {
            // Only the first occurrence counts. For .../mobileapi/bs/carts/cartlist the result is
            // CompanyApi.HOST followed by bs/carts/cartlist.
            return CompanyApi.HOST + url.substring(path + "/mobileapi/".length());
        }
        path = url.indexOf("/webpage/");
        // An address with neither path is returned unchanged.
        return path < 0 ? url : CompanyApi.HOST_WEB + url.substring(path + "/webpage/".length());
    }

    private static AsyncHttpClient client(String cookie) {
        AsyncHttpClient client = mApplication.getApp().getHttp();
        // The client is shared, so its headers are cleared first to drop the previous request's
        // cookie; with a null cookie, no Cookie header is sent.
        client.removeAllHeaders();
        client.addHeader("platform", "android");
        if (cookie != null) {
            client.addHeader("Cookie", cookie);
        }
        return client;
    }

    private static JsonHttpResponseHandler handler(final OnHttpCallBack callBack) {
        return new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callBack.onOk(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A JSON error body is not passed on, only the exception's message, or null.
                callBack.onFail(statusCode, throwable == null ? null : throwable.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // With no exception, the raw response text becomes the error.
                callBack.onFail(statusCode, throwable == null ? responseString : throwable.getMessage());
            }
        };
    }

    public interface OnHttpCallBack {
        void onOk(JSONObject json);

        void onFail(int code, String err);
    }
}
