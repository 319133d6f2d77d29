/*
 * Builds Retrofit services for the three interfaces through the ServiceManager base and passes the
 * current login cookie on every call. The cookie is kept in a static field and refilled lazily
 * from ACache. Clearing the field therefore forces the next service request to reread the stored
 * value.
 */
package network;

import android.content.Context;
import android.text.TextUtils;

import appcalition.QpApp;

import com.dorvorix.c_network.ServiceManager;

import configs.CompanyApi;

import utilities.ACache;

/**
 * 创建各个接口服务, 请求带上登录保存的 Cookie.
 */
public class QpServiceManager extends ServiceManager {

    /**
     * 内存中的登录 Cookie, 为空时从 ACache 的 USER_COOKIE 读取; 重新登录前置空
     */
    public static String cookieMemory;

    public static String getCookieMemory() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one triggers the
        // cache read. If the cache also has nothing, the next call tries again.
        if (TextUtils.isEmpty(cookieMemory)) {
            cookieMemory = ACache.get(QpApp.getInstance().getmContext()).getAsString("USER_COOKIE");
        }
        return cookieMemory;
    }

    public QpServiceManager() {
        super();
    }

    public QpApiService getApiService() {
        return getApiService(CompanyApi.HOST);
    }

    public QpApiService getApiService(String host) {
        // The cookie is read at each call, so a service obtained after the cookie changes is given
        // the new value.
        return (QpApiService) getHttpService(getCookieMemory(), QpApiService.class, host);
    }

    public QpCmsService getCmsService() {
        return getCmsService(CompanyApi.HOST);
    }

    public QpCmsService getCmsService(String host) {
        return (QpCmsService) getHttpService(getCookieMemory(), QpCmsService.class, host);
    }

    /**
     * 登录用: 通过保存 Cookie 的客户端请求, 登录接口写入的 Cookie 之后可以取出
     */
    public QpApiService getAccountService(String host, Context context) {
        return (QpApiService) getAccountHttpService(getCookieMemory(), QpApiService.class, host, context);
    }

    /**
     * 返回原始响应体的接口
     */
    public QpApiService getResponseBodyApiService() {
        return (QpApiService) getReponseBodyHttpService(getCookieMemory(), QpApiService.class, CompanyApi.HOST);
    }

    /**
     * 返回原始响应文本的接口
     */
    public QpRawHttpService getRawHttpService() {
        return (QpRawHttpService) getRawHttpService(getCookieMemory(), QpRawHttpService.class, CompanyApi.HOST);
    }
}
