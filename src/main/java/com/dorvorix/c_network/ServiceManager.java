/*
 * Builds Retrofit service proxies of type T on one OkHttpClient.Builder per instance, created on
 * first use. Each get method first prepares that builder (3 s connect, 30 s read and write,
 * logging, optional mock interceptor, a wider dispatcher), swaps in a cookie interceptor when a
 * cookie is given, then builds a client and a Retrofit on appHost. The variants differ in
 * converter: Gson, none, or scalars. getAccountHttpService instead uses one static client with a
 * CookieManger cookie jar. setConfig must come before the first get call, since the builder is
 * made once and mock settings are read only then.
 */
package com.dorvorix.c_network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvorix.c_network.auth.cookie.CookieManger;
import com.dorvorix.c_network.auth.cookie.CookieStore;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import com.dorvorix.c_network.mock.MockInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceManager<T> {
    /**
     * Seconds; applies to connecting only, read and write use 30.
     */
    private static final int DEFAULT_TIMEOUT = 3;

    /**
     * The CookieStore constructor leaves this at OkHttp's default level NONE, so the interceptor
     * is added but logs nothing.
     */
    private HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor();
    private CookieStore mCookieStore;

    private OkHttpClient.Builder okHttpClientBuilder;
    private Interceptor mCookieInterceptor;
    private T mQpApiService;
    private static ServiceManager sServiceManager;

    private Config mConfig;

    public void setConfig(Config config) {
        mConfig = config;
    }

    /**
     * BODY logs request and response lines, headers and bodies.
     */
    protected ServiceManager() {
        mLoggingInterceptor = new HttpLoggingInterceptor();
        mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    protected ServiceManager(CookieStore cookieStore) {
        mCookieStore = cookieStore;
    }

    public void setCookieStore(CookieStore cookieStore) {
        this.mCookieStore = cookieStore;
    }

    private void initOrGetOkHttpClient() {
        // Once the builder exists, later setConfig calls no longer affect it.
        if (null != okHttpClientBuilder) {
            return;
        }
        okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        okHttpClientBuilder = okHttpClientBuilder
                .addInterceptor(mLoggingInterceptor);
        // Mocking needs all three: a config, mock true and a non-null interceptor.
        if (mConfig != null && mConfig.mock && mConfig.mMockInterceptor != null) {
            okHttpClientBuilder.addInterceptor(mConfig.mMockInterceptor);
        }
        // OkHttp defaults are 64 running requests and 5 per host; this raises them to 128 and 20.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(128);
        dispatcher.setMaxRequestsPerHost(20);
        okHttpClientBuilder = okHttpClientBuilder.dispatcher(dispatcher);
    }

    private void initOrGetOkHttpClientWithCookie(@Nullable String cookie) {
        initOrGetOkHttpClient();
        // A null or empty cookie keeps whatever cookie interceptor an earlier call installed.
        if (null != cookie && !cookie.isEmpty()) {
            addCookie(cookie);
        }
    }

    private void addCookie(@NonNull final String cookie) {
        if (mCookieInterceptor != null) {
            // Removing the old interceptor keeps one cookie interceptor on the builder; otherwise
            // each call would add another and "platform" would be sent several times.
            okHttpClientBuilder.interceptors().remove(mCookieInterceptor);
        }
        mCookieInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header replaces any existing Cookie value, while addHeader appends "platform"
                // alongside any existing one.
                return chain.proceed(chain.request().newBuilder()
                        .header("Cookie", cookie)
                        .addHeader("platform", "android")
                        .build());
            }
        };
        okHttpClientBuilder = okHttpClientBuilder.addInterceptor(mCookieInterceptor);
    }

    protected T getHttpService(String cookie, Class<T> incompleteApiServiceClass, String appHost) {
        initOrGetOkHttpClientWithCookie(cookie);
        // build copies the builder's current state, so a proxy made earlier keeps its old cookie
        // after a later call swaps the interceptor.
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        // Retrofit rejects a base URL whose path does not end with "/".
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(appHost)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        T result = retrofit.create(incompleteApiServiceClass);
        return result;
    }

    /**
     * With no converter added, Retrofit's built-in ones handle only types such as ResponseBody and
     * Void, so service methods must return those.
     */
    protected T getReponseBodyHttpService(String cookie, Class<T> incompleteApiServiceClass, String appHost) {
        initOrGetOkHttpClientWithCookie(cookie);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(appHost)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        T result = retrofit.create(incompleteApiServiceClass);
        return result;
    }

    private static OkHttpClient accountOkHttpClient;

    /**
     * Created once, with the first Context passed; later contexts are ignored.
     */
    public static OkHttpClient getInstance(Context context) {
        if (accountOkHttpClient == null) {
            synchronized (OkHttpClient.class) {
                if (accountOkHttpClient == null) {
                    // Only a cookie jar is set, so OkHttp's default timeouts apply and none of the
                    // logging, mock, cookie-header or dispatcher settings are used.
                    accountOkHttpClient = new OkHttpClient.Builder()
                            .cookieJar(new CookieManger(context))
                            .build();
                }
            }
        }
        return accountOkHttpClient;
    }

    protected T getAccountHttpService(String cookie, Class<T> incompleteApiServiceClass, String appHost, Context context) {
        // This prepares the shared builder, but requests from this service go through the static
        // client, so the cookie argument adds no header to them.
        initOrGetOkHttpClientWithCookie(cookie);
        OkHttpClient okHttpClient = getInstance(context);
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(appHost)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        T result = retrofit.create(incompleteApiServiceClass);
        return result;
    }

    protected T getRawHttpService(String cookie, Class<T> incompleteApiServiceClass, String appHost) {
        initOrGetOkHttpClientWithCookie(cookie);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        // The scalars converter maps bodies to String, primitives and their boxed types.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(appHost)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        T result = retrofit.create(incompleteApiServiceClass);
        return result;
    }

    /**
     * Setters return this for chaining; initOrGetOkHttpClient reads mock and mMockInterceptor
     * once, when the builder is first made.
     */
    public static class Config {
        boolean mock = false;
        boolean debug = false;
        MockInterceptor mMockInterceptor;

        public Config() {
        }

        public Config setMock(boolean mock) {
            this.mock = mock;
            return this;
        }

        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Config setMockInterceptor(MockInterceptor mockInterceptor) {
            this.mMockInterceptor = mockInterceptor;
            return this;
        }
    }

}
