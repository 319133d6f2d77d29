/*
 * Opens QpWebViewActivity through several QpNavigateUtil entry points and checks how it reacts to
 * what its web view loads. The session cookie is copied into the WebView cookie store, a
 * quote-result resource hands over to the native InquiryResultActivity, the web app's home route
 * returns to HomeActivity, and a requested close button finishes the page. Each test builds the
 * web activity from the intent a plain launcher activity started, so the extras come from the
 * navigation helpers themselves.
 */
package views.ns.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.HomeActivity;

import configs.CompanyApi;

import cyrador.InquiryResultActivity;

import network.QpServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Login;
import utilities.QpNavigateUtil;

@RunWith(RobolectricTestRunner.class)
public class QpWebViewActivityTest {

    /**
     * Builds the activity and takes it through create, start and resume, so its URL is loaded
     * before any assertion runs.
     */
    private QpWebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(QpWebViewActivity.class, intent).setup().get();
    }

    /**
     * Takes the next intent the launcher started off its shadow's queue; gives null if none was
     * started.
     */
    private Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void orderDetailPageOpensWithTheSessionCookie() {
        Login.asSeededUser();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QpNavigateUtil.startWebNew(from, "#/orderDetail/7");
        QpWebViewActivity web = open(started(from));

        NsWebView webView = web.findViewById(R.id.web_view);
        // startWebNew puts HOST_WEB_NEW directly in front of the fragment, with no path in
        // between.
        assertEquals(CompanyApi.HOST_WEB_NEW + "#/orderDetail/7", shadowOf(webView).getLastLoadedUrl());
        String session = QpServiceManager.getCookieMemory();
        assertTrue(session.startsWith("SESSION="));
        // Only the name=value part before the first ';' of the stored cookie should reach the
        // cookie store. If the stored cookie had no ';', indexOf would give -1 and substring would
        // throw here.
        assertEquals(session.substring(0, session.indexOf(';')), CookieManager.getInstance().getCookie(CompanyApi.HOST_WEB_NEW));
    }

    @Test
    public void inquiryDetailReachingItsQuoteResultOpensTheNativeInquiryResults() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The id 12L becomes the last path segment of the inquiryDetail route checked below.
        QpNavigateUtil.startWebInquiryDetail(from, 12L);
        QpWebViewActivity web = open(started(from));
        NsWebView webView = web.findViewById(R.id.web_view);
        assertEquals(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/inquiryDetail/12", shadowOf(webView).getLastLoadedUrl());

        // Calling the client's onLoadResource directly simulates the page fetching the receipt
        // result. That URL sits on HOST_WEB rather than HOST_WEB_NEW and carries the same id.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, CompanyApi.HOST_WEB + "receiptresult.html?id=12");

        assertEquals(InquiryResultActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // The web page finishes once the native results are started, so it does not stay under
        // them.
        assertTrue(web.isFinishing());
    }

    @Test
    public void homePageOfTheWebAppGoesBackToTheNativeHome() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QpNavigateUtil.startWebInquiryList(from, 8);
        QpWebViewActivity web = open(started(from));
        NsWebView webView = web.findViewById(R.id.web_view);

        // The web app's home is the bare "#/" route; reporting that page as finished should send
        // the user back to the native home.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, CompanyApi.HOST_WEB_NEW + "appdist/index.html#/");

        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Using -1 as the default tells a missing extra apart from a real tab 0.
        assertEquals(0, home.getIntExtra(HomeActivity.KEY_TAB, -1));
        assertTrue(web.isFinishing());
    }

    @Test
    public void closeButtonShownOnRequestClosesThePage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With these two flags, the page must show a clickable close view, as the click below
        // requires.
        QpNavigateUtil.startWebUrl(from, CompanyApi.HOST_WEB_NEW + "appdist/index.html#/skuDetail/1", true, false);
        QpWebViewActivity web = open(started(from));

        web.findViewById(R.id.view_topbar_close).performClick();

        assertTrue(web.isFinishing());
    }
}
