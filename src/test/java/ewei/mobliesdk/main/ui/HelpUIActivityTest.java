/*
 * Walks the SDK's help center from the menu. It lists every article, searches for one and opens it
 * in the web view. It then fetches the loaded page over HTTP to check its text, and finally
 * escalates from the article to the chat. The list and its count label fill in asynchronously, so
 * each step waits on the count text first.
 */
package ewei.mobliesdk.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.entity.Via;
import ewei.mobliesdk.main.sdkcenter.UICenter;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testutil.EweiSdk;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class HelpUIActivityTest {

    @Test
    public void searchesArticlesOpensOneAndEscalatesToChat() throws Exception {
        EweiSdk.init();
        UICenter.MenuUI();
        MainUIActivity menu = (MainUIActivity) EweiSdk.next(null);
        menu.findViewById(R.id.ewei_sdk_main_ui_menu_help).performClick();
        HelpUIActivity help = (HelpUIActivity) EweiSdk.next(null);
        TextView count = help.findViewById(R.id.ewei_sdk_help_count);
        ListView list = help.findViewById(R.id.ewei_sdk_help_xListView);
        // all topics; the deleted article is counted by the server but not listed
        Wait.until(() -> count.getText().toString().equals("共发现5条记录"));
        // The count says five but only four titles are listed, and each row's text ends in " >".
        assertEquals(Arrays.asList("如何发布询价单 >", "订单多久发货？ >", "春节期间发货安排 >", "如何申请退货 >"), EweiSdk.rows(list));

        ((EditText) help.findViewById(R.id.ewei_sdk_help_editText)).setText("退货");
        // Tapping the search button runs the search for the entered text, and its label then reads
        // 取消.
        help.findViewById(R.id.ewei_help_search_back).performClick();
        Wait.until(() -> count.getText().toString().equals("共发现1条记录"));
        assertEquals(Arrays.asList("如何申请退货 >"), EweiSdk.rows(list));
        assertEquals("取消", ((TextView) help.findViewById(R.id.ewei_help_search_back)).getText().toString());

        // Position 1 is the single search result, past the header at position 0.
        list.performItemClick(null, 1, 1);
        ArticleWebUIActivity article = (ArticleWebUIActivity) EweiSdk.next(help);
        assertEquals("如何申请退货", ((TextView) article.findViewById(R.id.sdk_main_ui_head_title)).getText().toString());
        String url = Shadows.shadowOf((android.webkit.WebView) article.findViewById(R.id.ewei_sdk_webview)).getLastLoadedUrl();
        // The web view loads the article's detail JSON under the SDK domain with a _token query
        // parameter; the article id is 4.
        assertTrue(url, url.startsWith(EweiSdk.DOMAIN + "/api/v1/articles/4/detail.json?_token="));
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token, so the check
            // sees the full page.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page, page.contains("点“申请退货”"));
        }

        // not solved: the agent button opens the chat, with the article as where the user came from
        article.findViewById(R.id.ewei_article_not_resolved_btn).performClick();
        // The customer-service button is pressed after the not-resolved button.
        article.findViewById(R.id.ewei_article_web_customer_service_btn).performClick();
        Intent chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatIndexActivity.class.getName(), chat.getComponent().getClassName());
        // The chat index carries a chatVia extra whose channel name is 文章查看： followed by the
        // article title.
        assertEquals("文章查看：如何申请退货", ((Via) chat.getSerializableExtra("chatVia")).channelName);
    }
}
