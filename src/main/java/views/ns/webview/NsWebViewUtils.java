/*
 * Copies the in-memory session cookie from the network layer into the web view's CookieManager. It
 * appends a domain and path chosen from the stored COMPANY_API index, then sets the result for the
 * given host and for CompanyApi.HOST, so pages on both hosts get the session.
 */
package views.ns.webview;

import android.net.Uri;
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
        // A second copy of the cookie string gets its own domain for the CompanyApi.HOST entry.
        String temnDomainCookie = cookie;
        int companyApi = QpApp.getInstance().getUserInfo().getInt("COMPANY_API", 0);
        // An index below 3 picks the first branch; from 3 up to HOST_HOST_LIST.length - 2 the
        // second; the last index, or any larger, the local-host branch. Example with a list of 6:
        // index 4 takes the second branch, 5 the third.
        if (QpApp.getInstance().getUserInfo().getInt("COMPANY_API", 0) < 3) {
            cookie += "domain=autoparts.example;path=/";
            temnDomainCookie += "domain=mobileapi.autoparts.example;path=/";
        } else if (companyApi < CompanyApi.HOST_HOST_LIST.length - 1) {
            cookie += "domain=autoparts-net.example;path=/";
            temnDomainCookie += "domain=autoparts-net.example;path=/";
        } else {
            // 本机环境: 接口与网页同一主机
            String host = Uri.parse(CompanyApi.HOST).getHost();
            // Here both cookies get the same domain, taken from CompanyApi.HOST.
            cookie += "domain=" + host + ";path=/";
            temnDomainCookie += "domain=" + host + ";path=/";
        }
        cookieManager.setCookie(hostUrl, cookie);
        cookieManager.setCookie(CompanyApi.HOST, temnDomainCookie);

    }
}
