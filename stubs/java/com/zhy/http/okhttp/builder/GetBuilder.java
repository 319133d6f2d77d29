/*
 * Stand-in for okhttputils' GetBuilder (see OkHttpUtils): collects url, headers and query params.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Collects a GET request's url, headers and query params; build parses the url with OkHttp and
 * appends each param as a query parameter.
 */
public class GetBuilder {

    private final OkHttpClient mClient;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private Map<String, String> mParams;
    private String mUrl;

    public GetBuilder(OkHttpClient client) {
        mClient = client;
    }

    public GetBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public GetBuilder addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        mParams = params;
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder url = HttpUrl.parse(mUrl).newBuilder();
        if (mParams != null) {
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        for (Map.Entry<String, String> e : mHeaders.entrySet()) {
            request.addHeader(e.getKey(), e.getValue());
        }
        return new RequestCall(mClient, request.build());
    }
}
