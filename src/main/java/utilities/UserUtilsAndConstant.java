/*
 * Holds cache key names and the push device token. It also turns the cookies OkHttp has stored for
 * CompanyApi.HOST into one "name=value;" string, which is kept both in ACache and in
 * QpServiceManager.cookieMemory.
 */
package utilities;

import android.content.Context;
import android.text.TextUtils;

import configs.CompanyApi;

import java.util.List;
import java.util.Map;

import network.QpServiceManager;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 登录用户相关的缓存键, 以及登录后保存 Cookie.
 */
public class UserUtilsAndConstant {

    /**
     * 推送设备号, 未接入推送时为空
     */
    public static String UMNEG_DEVICE_TOKEN = "";

    public static final String PERSON_CENTER_INFO = "PERSON_CENTER_INFO";

    public static final String CHOICE_CARTYPE_WAY = "CHOICE_CARTYPE_WAY";

    /**
     * 把登录接口写入的 Cookie 拼成 "name=value;" 保存到 ACache 的 USER_COOKIE, 之后的接口请求都带上它
     */
    public static void getAndSaveCookie(Context context, ACache aCache) {
        StringBuilder value = new StringBuilder();
        List<Cookie> cookies = QpServiceManager.getInstance(context).cookieJar().loadForRequest(HttpUrl.parse(CompanyApi.HOST));
        for (Cookie cookie : cookies) {
            // Cookies with an empty name or value are skipped. Cookies a=1 and b=2 give
            // "a=1;b=2;", and no cookies give an empty string.
            if (!TextUtils.isEmpty(cookie.name()) && !TextUtils.isEmpty(cookie.value())) {
                value.append(cookie.name()).append('=').append(cookie.value()).append(';');
            }
        }
        aCache.put("USER_COOKIE", value.toString());
        // The in-memory copy is set to the same string as the cache.
        QpServiceManager.cookieMemory = value.toString();
    }

    public static void getAndSaveCookie(Context context, ACache aCache, Map params) {
        getAndSaveCookie(context, aCache);
    }
}
