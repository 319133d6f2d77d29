/*
 * Exercises the qp_bridge object that web pages call, by calling its methods directly from Java.
 * openPage builds the web view activity on the invite page, takes the bridge registered under
 * "qp_bridge", and stores the activity in the page field so the tests can check finishing, started
 * intents, dialogs, the clipboard and toasts. One test shows the bridge is also registered on a
 * page opened through QpNavigateUtil.
 */
package common.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.HomeActivity;
import com.dorvorix.app.common.webview.view.WebViewActivity;
import com.dorvorix.app.common.webview.vo.WebViewPageVo;
import com.dorvorix.app.share.view.ShareDialog;

import configs.CompanyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.SignedIn;
import testutil.Wait;

import views.ns.webview.NsWebView;
import views.ns.webview.QpWebViewActivity;

import utilities.QpNavigateUtil;

/**
 * The calls H5 pages make on qp_bridge, made here as the page would (the test WebView runs no
 * JavaScript).
 */
@RunWith(RobolectricTestRunner.class)
public class QpBridgeTest {

    /**
     * Set by openPage; tests that never call it must not read it.
     */
    private WebViewActivity page;

    private QpBridge openPage() {
        // The page to show travels as a WebViewPageVo extra under its class name, with a title and
        // a full URL.
        page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra(WebViewPageVo.class.getName(),
                new WebViewPageVo("邀请有礼", CompanyApi.HOST_WEB_NEW + "appdist/index.html#/invite"))).setup().get();
        NsWebView webView = page.findViewById(R.id.qp_web_view);
        // The bridge is the object the WebView registered for JavaScript under that name.
        return (QpBridge) shadowOf(webView).getJavascriptInterface("qp_bridge");
    }

    @Test
    public void closePageClosesThePage() {
        openPage().closePage();

        assertTrue(page.isFinishing());
    }

    @Test
    public void backToMineOpensTheMineTab() {
        openPage().backInReactAndroid(QpBridge.MINE);

        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The MINE target opens the home screen on tab index 4; -1 is returned only if the extra
        // is missing.
        assertEquals(4, home.getIntExtra(HomeActivity.KEY_TAB, -1));
    }

    @Test
    public void webPagesOfTheAppHaveTheBridgeToo() {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Only the hash route with its query is passed, and the page is opened in
        // QpWebViewActivity.
        QpNavigateUtil.startWebNew(from, "#/license/returnRule?from=mine&platform=android");
        QpWebViewActivity web = Robolectric.buildActivity(QpWebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        ((QpBridge) shadowOf((NsWebView) web.findViewById(R.id.web_view)).getJavascriptInterface("qp_bridge")).closePage();

        assertTrue(web.isFinishing());
    }

    @Test
    public void shareOpensTheDialogAndCopyPutsTheLinkOnTheClipboard() {
        // The last argument 0 gives the ordinary share dialog with the copy button.
        openPage().showShareDialog("汽配商城", "邀请汽修厂", "/appdist/index.html#/invite", "邀请好友", 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_btn_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the title, a space, the description, a space and the link; the path
        // "/appdist/index.html#/invite" loses its leading slash when joined to HOST_WEB_NEW.
        assertEquals("汽配商城 邀请汽修厂 " + CompanyApi.HOST_WEB_NEW + "appdist/index.html#/invite",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        // Copying closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void christmasShareActivatesThePrizeFirstAndOffersOnlyWeixin() {
        // The prize activation goes to the server, so this test needs a signed-in user.
        SignedIn.asSeededUser();
        openPage().showShareDialog("汽配商城", "圣诞有礼", "/appdist/index.html#/christmas", "邀请好友", 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the last argument 1, copy and SMS are hidden and WeChat is the only choice offered.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_btn_copy).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_btn_sms).getVisibility());

        dialog.findViewById(R.id.tv_btn_weixin).performClick();

        // shared (no WeChat on this device says so) and closed once the server has activated the prize
        Wait.until(() -> !dialog.isShowing());
        // Without WeChat installed the share only shows this toast, which proves the dialog closed
        // through the share path.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }
}
