/*
 * Builds and caches one Retrofit client for RxQpApiService. The constructor prepares an OkHttp
 * builder with a 5000 ms connect timeout and, in debug mode, full body logging. It then adds an
 * interceptor that sets the cookie stored under "USER_COOKIE" in ACache on each request; if no
 * cookie is stored, it opens the login screen and requests go out without a cookie.
 * getQpApiService builds Retrofit lazily against CompanyApi.HOST with Gson conversion and RxJava
 * call adapting.
 */
package common.network.service;

import android.text.TextUtils;

import appcalition.QpApp;

import calmenex.view.LoginActivity;

import com.orhanobut.logger.Logger;

import common.navigation.NavigateUtil;

import configs.CompanyApi;

import debug.host.DebugModeUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import utilities.ACache;

@Deprecated
public class RxServiceManager {

    private static RxServiceManager sRxServiceManager;

    /**
     * Used with TimeUnit.MILLISECONDS, so connecting may take up to 5 seconds; read and write
     * timeouts are not set here.
     */
    private static final int DEFAULT_TIMEOUT = 5000;

    private HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor();

    private OkHttpClient.Builder okHttpClientBuilder;

    /**
     * OkHttp's addInterceptor returns the same builder, so this field and okHttpClientBuilder
     * point to one builder holding every interceptor.
     */
    private OkHttpClient.Builder okHttpClientWithCookieBuilder;

    private Retrofit mQpApiRetrofit;

    private RxQpApiService mQpApiService;

    private RxServiceManager() {
        mLoggingInterceptor = new HttpLoggingInterceptor();
        mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);

        if (DebugModeUtil.DEBUG) {
            okHttpClientBuilder = okHttpClientBuilder.addInterceptor(mLoggingInterceptor);
        }

        initOkHttpClientWithCookie();
    }

    private void initOkHttpClientWithCookie() {
        // The cookie is read once, when the manager is constructed, and captured by the
        // interceptor, so a later login only takes effect after resetServices and a fresh
        // getInstance.
        String cookie = ACache.get(QpApp.getInstance().getApplicationContext()).getAsString("USER_COOKIE");
        if (TextUtils.isEmpty(cookie)) {
            Logger.e("Not login");
            NavigateUtil.startPanel(LoginActivity.class);
        }

        okHttpClientWithCookieBuilder = okHttpClientBuilder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request requestOriginal = chain.request();
                        // With no stored cookie, the request is passed on unchanged instead of
                        // with an empty Cookie header.
                        if (TextUtils.isEmpty(cookie)) {
                            return chain.proceed(requestOriginal);
                        }
                        // header() replaces any Cookie header that the request already has.
                        Request request = requestOriginal.newBuilder()
                                .header("Cookie", cookie)
                                .build();
                        return chain.proceed(request);
                    }
                });
    }

    public static RxServiceManager getInstance() {
        if (sRxServiceManager == null) {
            sRxServiceManager = new RxServiceManager();
        }

        return sRxServiceManager;
    }

    public RxQpApiService getQpApiService() {
        // The client is built once per manager, so interceptors added to the builder after this
        // call do not reach it.
        if (mQpApiService == null) {
            mQpApiRetrofit = new Retrofit.Builder()
                    .client(okHttpClientWithCookieBuilder.build())
                    .baseUrl(CompanyApi.HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mQpApiService = mQpApiRetrofit.create(RxQpApiService.class);
        }

        return mQpApiService;
    }

    public void resetServices() {
        mQpApiRetrofit = null;

        // Clearing the static makes the next getInstance build a new manager that reads the cookie
        // again; a service obtained earlier keeps its old client and cookie.
        sRxServiceManager = null;
    }
}
