package views.ns.webview;

import android.webkit.CookieManager;

import appcalition.QpApp;

import configs.CompanyApi;

import network.QpServiceManager;

/**
 * Description: NsWebView公共模块
 *
 */
public class NsWebViewUtils {

    /**
     * 给webview传递cookie
     * @param hostUrl
     */
    public static void copyCookieToWebView(String hostUrl) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        String cookie = QpServiceManager.getCookieMemory();
        String temnDomainCookie = cookie;
        int companyApi = QpApp.getInstance().getUserInfo().getInt("COMPANY_API", 0);
        if (QpApp.getInstance().getUserInfo().getInt("COMPANY_API", 0) < 3) {
            cookie += "domain=autoparts.example;path=/";
            temnDomainCookie += "domain=mobileapi.autoparts.example;path=/";
        } else {
            cookie += "domain=autoparts-net.example;path=/";
            temnDomainCookie += "domain=autoparts-net.example;path=/";
        }
        cookieManager.setCookie(hostUrl, cookie);
        cookieManager.setCookie(CompanyApi.HOST, temnDomainCookie);

    }
}
