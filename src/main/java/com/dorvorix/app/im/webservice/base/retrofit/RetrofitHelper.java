/*
 * Creates Retrofit service proxies for a base URL, each with its own OkHttp client whose
 * interceptor stamps the identity headers, plus fastjson conversion and RxJava 2 call adaption.
 */
package com.dorvorix.app.im.webservice.base.retrofit;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.im.preference.Preferences;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the IM server's services. Every request carries the IM account and token (accId,
 * accToken) and the channel (req_channel), by which the server knows the user.
 */
public class RetrofitHelper {

    public <T> T createService(String baseUrl, Class<T> service) {
        // Connect waits up to 15 seconds and reads up to 30; every call to createService builds a
        // fresh client.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder()
                            .header("req_channel", BTR_IM.CHANNEL);
                    // Account and token are read per request, so a login change applies to later
                    // requests without rebuilding the service.
                    String account = Preferences.getUserAccount();
                    String token = Preferences.getUserToken();
                    // Both must be non-null for either header to be sent; a half-set login sends
                    // only the channel.
                    if (account != null && token != null) {
                        request.header("accId", account).header("accToken", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
