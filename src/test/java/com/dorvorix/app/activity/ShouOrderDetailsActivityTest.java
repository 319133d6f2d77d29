/*
 * Robolectric test that the order page loads its web content with the login session and hands a
 * return link to a native screen. The page loads with the order id as a query parameter, and the
 * session cookie must already be in the CookieManager for that URL. Passing a return URL to its
 * WebViewClient starts the return-goods activity with the same order id.
 */
package com.dorvorix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dorvorix.app.R;

import configs.CompanyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import testutil.Login;

@RunWith(RobolectricTestRunner.class)
public class ShouOrderDetailsActivityTest {

    @Test
    public void theOrderPageOpensWithTheSessionAndItsReturnLinkOpensTheReturnForm() {
        Login.as("jiuban001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShouOrderDetailsActivity.class).putExtra("orderId", "3201");
        ShouOrderDetailsActivity detail = Robolectric.buildActivity(ShouOrderDetailsActivity.class, intent).setup().get();

        ShadowWebView web = Shadows.shadowOf((WebView) detail.findViewById(R.id.home_webview));
        // The expected URL is HOST_WEB plus the order page and its orderId parameter.
        String page = CompanyApi.HOST_WEB + "orderdetails.html?orderId=3201";
        assertEquals(page, web.getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(page);
        // The check passes only when a SESSION cookie is set for the page's URL, and the assertion
        // message prints the cookie string.
        assertTrue(cookie, cookie != null && cookie.contains("SESSION="));

        // the page's "apply for a return" link
        web.getWebViewClient().onLoadResource(null, CompanyApi.HOST_WEB + "applyReturn.html?from=orderdetails&orderId=3201");
        // onLoadResource is called directly with a null view. The client turns the return URL into
        // a native start that carries the order id taken from that URL.
        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyReturnGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3201", next.getStringExtra("orderId"));
    }
}
