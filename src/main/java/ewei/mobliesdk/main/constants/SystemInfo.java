/*
 * Holds SDK state shared across the whole process in static fields: the Android context, a code
 * and token, a validation flag, the current user, the party parameters, the default service desk,
 * reply settings and cached device strings. Every member is static, so a setter called anywhere
 * changes what every later getter returns. Two getters, for provider info and the upload token,
 * call into Tool.doConfig() when their value is missing. They then return the field as it stands
 * after that call. The phone model and Android release are read from Build on first use and then
 * kept.
 */
package ewei.mobliesdk.main.constants;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ewei.mobliesdk.main.entity.ProviderInfo;
import ewei.mobliesdk.main.entity.ReplyConfig;
import ewei.mobliesdk.main.entity.SDKPartyParam;
import ewei.mobliesdk.main.entity.ServiceDesk;
import ewei.mobliesdk.main.entity.User;
import ewei.mobliesdk.main.logic.ConfigLogic;
import ewei.mobliesdk.main.utils.Tool;
import com.google.gson.Gson;

public class SystemInfo {

    /**
     * Only setTheSystemContext assigns this, so getTheSystemContext returns null until a caller
     * sets it.
     */
    private static Context theSystemContext;
    public static ConfigLogic configLogic;
    private static ProviderInfo providerInfo;


    /**
     * These three strings start as "" rather than null, so their getters return "" before any
     * setter runs; getQiniuToken treats that "" as missing.
     */
    private static String code = "";//get后的验证码
    private static String mToken = "";
    private static String qiniuToken = "";

    private static boolean isValidate = false;
    /**
     * Created when the class loads, so the field is non-null from the start; it is public and
     * callers may replace it.
     */
    public static User user = new User();//自己的帐户

    public static Gson theGson;
    private static String pathStr = "/EweiHelpInfo";
    private static SDKPartyParam sdkParam;
    //默认服务台
    private static ServiceDesk defaultServiceDesk;
    private static ReplyConfig replyConfig;
    private static String phoneInfo;
    private static String androidVersion;
    private static final String SDKversionName = "2.0.0";
    /**
     * A compile-time false, so isSDKDebug() always returns false and getSdkVersionInfo always
     * takes its release branch.
     */
    private static final boolean isSDKDebug = false;

    public static boolean isSDKDebug() {
        return isSDKDebug;
    }

    /**
     * Appends a space and a build label to SDKversionName; with isSDKDebug false the result is
     * "2.0.0 发布版".
     */
    public static String getSdkVersionInfo() {

        String sdkVersionInfo = SDKversionName;

        if (isSDKDebug) {
            sdkVersionInfo += " 测试版";
        } else {
            sdkVersionInfo += " 发布版";
        }
        return sdkVersionInfo;
    }

    /*
     * 系统环境
     */
    public static Context getTheSystemContext() {
        return theSystemContext;
    }

    public static void setTheSystemContext(Context theSystemContext) {
        SystemInfo.theSystemContext = theSystemContext;
    }


    public static ProviderInfo getProviderInfo() {
        // The lookup through Tool.doConfig() runs only while the field is null, and the field is
        // returned after that call either way, so the result can still be null.
        if (providerInfo == null) {
            Tool.doConfig().getProvider(null);
        }
        return providerInfo;
    }

    public static void setProviderInfo(ProviderInfo providerInfo) {
        SystemInfo.providerInfo = providerInfo;
    }

    public static String getCode() {
        return code;
    }

    public static void setCode(String code) {
        SystemInfo.code = code;
    }

    public static String getmToken() {
        return mToken;
    }

    public static void setmToken(String mToken) {
        SystemInfo.mToken = mToken;
    }

    public static boolean isValidate() {
        return isValidate;
    }

    public static void setIsValidate(boolean isValidate) {
        SystemInfo.isValidate = isValidate;
    }

    /*
     * 文件存储相关
     */
    public static String getPathStr() {
        return pathStr;
    }

    public static void setPathStr(String pathStr) {
        SystemInfo.pathStr = pathStr;
    }

    /*
     * 文件
     */
    public static String getQiniuToken() {
        // TextUtils.isEmpty is true for both null and "", so either value triggers the request
        // before the field is returned.
        if (TextUtils.isEmpty(qiniuToken)) {
            Tool.doConfig().getQiNiuToken(null);
        }
        return qiniuToken;
    }

    public static void setQiniuToken(String qiniuToken) {
        SystemInfo.qiniuToken = qiniuToken;
    }

    public static SDKPartyParam getSdkParam() {
        return sdkParam;
    }

    public static void setSdkParam(SDKPartyParam sdkParam) {
        SystemInfo.sdkParam = sdkParam;
    }

    public static ServiceDesk getDefaultServiceDesk() {
        return defaultServiceDesk;
    }

    public static void setDefaultServiceDesk(ServiceDesk defaultServiceDesk) {
        SystemInfo.defaultServiceDesk = defaultServiceDesk;
    }

    public static ReplyConfig getReplyConfig() {
        return replyConfig;
    }

    public static void setReplyConfig(ReplyConfig replyConfig) {
        SystemInfo.replyConfig = replyConfig;
    }

    public static String getPhoneInfo() {
        // The model is read once and cached; if Build.MODEL is itself empty, it is read again on
        // each call.
        if (TextUtils.isEmpty(phoneInfo)) {
            phoneInfo = Build.MODEL;
        }
        return phoneInfo;
    }

    public static String getAndroidVersion() {
        if (TextUtils.isEmpty(androidVersion)) {
            androidVersion = Build.VERSION.RELEASE;
        }
        return androidVersion;
    }
}
