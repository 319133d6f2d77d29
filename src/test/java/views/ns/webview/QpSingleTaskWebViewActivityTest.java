/*
 * Drives QpSingleTaskWebViewActivity under Robolectric. Started through
 * QpNavigateUtil.startWebSocket, it should load the chat URL with the consult text appended as an
 * encoded description parameter. It should also pass http file downloads from its web view to the
 * system DownloadManager, skip blob links, and register a download-complete receiver. The second
 * test delivers a new intent to the running activity and checks that the new intent's extras, not
 * the first one's, decide whether the top bar's back button shows.
 */
package views.ns.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvorix.app.R;

import configs.CompanyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import utilities.QpNavigateUtil;

import views.ns.broadcast.DownloadCompleteReceiver;

@RunWith(RobolectricTestRunner.class)
public class QpSingleTaskWebViewActivityTest {

    @Test
    public void chatPageGetsTheConsultTextAndSavesItsFilesThroughTheDownloadManager() {
        // A plain Activity is enough as the launcher; its shadow records the intent that
        // startWebSocket starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String chat = CompanyApi.HOST_WEB_NEW + "appdist/index.html#/chat?bizType=9";
        QpNavigateUtil.startWebSocket(from, chat, "咨询内容:\n换货单 E1");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(QpSingleTaskWebViewActivity.class.getName(), intent.getComponent().getClassName());
        QpSingleTaskWebViewActivity page = Robolectric.buildActivity(QpSingleTaskWebViewActivity.class, intent).setup().get();
        NsWebView webView = page.findViewById(R.id.web_view);
        // The chat URL already carries a query, so the description follows an '&'. Uri.encode
        // escapes the newline as %0A, the space as %20, and the Chinese characters as UTF-8
        // percent escapes.
        assertEquals(chat + "&description=" + android.net.Uri.encode("咨询内容:\n换货单 E1"), shadowOf(webView).getLastLoadedUrl());

        String file = CompanyApi.HOST_WEB_NEW + "upload/invoice.pdf";
        // The listener takes the URL, user agent, content disposition, MIME type and length; only
        // the URL is checked afterwards.
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "", "attachment; filename=invoice.pdf", "application/pdf", 10);

        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // Exactly one request is enqueued, and its URI is the file's URL unchanged.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(file, shadowOf(downloads.getRequest(0)).getUri().toString());
        // a blob link is no address for the download manager: the page stays and nothing more is saved
        shadowOf(webView).getDownloadListener().onDownloadStart("blob:" + CompanyApi.HOST_WEB_NEW + "4f1c", "", "", "application/pdf", 10);
        assertEquals(1, downloads.getRequestCount());

        // the receiver that tells the download is saved listens while the page is open
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(wrapper ->
                wrapper.broadcastReceiver instanceof DownloadCompleteReceiver
                        && wrapper.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
        assertTrue(!page.isFinishing());
    }

    @Test
    public void aPageOpenedAgainTakesTheNewIntentsExtras() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), QpSingleTaskWebViewActivity.class)
                .putExtra("web_url", CompanyApi.HOST_WEB_NEW + "appdist/index.html#/chat?bizType=9");
        // setup() runs the activity through create, start and resume. The controller is kept so
        // that newIntent can later reach the same instance.
        ActivityController<QpSingleTaskWebViewActivity> page = Robolectric.buildActivity(QpSingleTaskWebViewActivity.class, first).setup();
        // With no WEB_VIEW_CLOSE_BUTTON_LEFT extra, the back view starts gone.
        assertEquals(View.GONE, page.get().findViewById(R.id.view_topbar_back).getVisibility());

        // newIntent calls onNewIntent on the live activity. Copying the first intent keeps
        // web_url, so only the added flag differs.
        page.newIntent(new Intent(first).putExtra("WEB_VIEW_CLOSE_BUTTON_LEFT", true));
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.view_topbar_back).getVisibility());
    }
}
