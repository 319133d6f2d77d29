/*
 * Robolectric tests of HomeWebTabActivity, which takes two tabs as title/URL pairs in intent
 * extras keyed by the suffixes _01 and _02. With web URLs, the web view loads the selected tab's
 * URL. A red dot on the first tab shows the unpaid-order count, which unpaidOrders reads from the
 * server on its own so the test can compare. With empty URLs, the activity loads nothing, hosts
 * the native InquiryFragment, and its second tab starts a separate web activity instead.
 */
package com.dorvorix.app.biz_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import configs.CompanyApi;

import myorder_list.InquiryFragment;

import network.QpServiceManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.SignedIn;
import testutil.Wait;

import views.ns.webview.NsWebView;
import views.ns.webview.QpWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeWebTabActivityTest {

    /** 待付款 orders of the signed-in user, as the personal centre's counts give them. */
    private static int unpaidOrders() throws Exception {
        // Sends the session cookie that QpServiceManager keeps after sign-in, so this must run
        // only after SignedIn.asSeededUser.
        Request request = new Request.Builder().url(CompanyApi.HOST + "bs/useraccount/find/mfctyinfo_v2")
                .header("Cookie", QpServiceManager.cookieMemory).build();
        // try-with-resources closes the response, and with it the body, even when parsing throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Walks data.orderStateCount and returns the count of the first entry whose stateName
            // equals 待付款.
            for (JsonElement state : JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("orderStateCount")) {
                if (state.getAsJsonObject().get("stateName").getAsString().equals("待付款")) {
                    return state.getAsJsonObject().get("count").getAsInt();
                }
            }
        }
        // No matching entry gives 0, so the test would then expect the dot to read "0".
        return 0;
    }

    @Test
    public void ordersTabShowsItsPageWithTheUnpaidCountAndTheSecondTabShowsItsOwnPage() throws Exception {
        // Signing in first also fills the cookie that unpaidOrders sends.
        SignedIn.asSeededUser();
        int unpaid = unpaidOrders();
        String orders = CompanyApi.HOST_WEB + "order.html";
        String returns = CompanyApi.HOST_WEB_NEW + "appdist/index.html#/returnExchangeList";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWebTabActivity.class)
                .putExtra("key_home_web_tab_title_01", "订单").putExtra("key_home_web_tab_url_01", orders)
                .putExtra("key_home_web_tab_title_02", "退换货").putExtra("key_home_web_tab_url_02", returns);
        HomeWebTabActivity tab = Robolectric.buildActivity(HomeWebTabActivity.class, intent).setup().get();
        NsWebView web = tab.findViewById(R.id.web_view);
        // The first tab's URL is loaded during setup(), before any click.
        assertEquals(orders, shadowOf(web).getLastLoadedUrl());
        assertEquals("订单", ((TextView) tab.findViewById(R.id.tv_home_web_tab_01)).getText().toString());

        TextView dot = tab.findViewById(R.id.tv_sub_tab_red_dot_01);
        // The dot appears only once the count has loaded asynchronously, and the text check waits
        // for it.
        Wait.until(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(unpaid), dot.getText().toString());

        tab.findViewById(R.id.tv_home_web_tab_02).performClick();
        assertEquals(returns, shadowOf(web).getLastLoadedUrl());
        // Selecting the second tab loads its URL into the same web view and hides the first tab's
        // dot.
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void inquiryTabHostsTheNativeInquiryListAndHelpMeFindOpensItsOwnPage() {
        SignedIn.asSeededUser();
        // Both URLs are empty, and the titles alone make the tabs native rather than web pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWebTabActivity.class)
                .putExtra("key_home_web_tab_title_01", "询价单").putExtra("key_home_web_tab_url_01", "")
                .putExtra("key_home_web_tab_title_02", "帮我找").putExtra("key_home_web_tab_url_02", "");
        HomeWebTabActivity tab = Robolectric.buildActivity(HomeWebTabActivity.class, intent).setup().get();
        NsWebView web = tab.findViewById(R.id.web_view);
        // A null last-loaded URL means the web view was never asked to load anything.
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
        assertTrue(tab.getSupportFragmentManager().findFragmentById(R.id.fl_home_tab_fragment_holder) instanceof InquiryFragment);

        tab.findViewById(R.id.tv_home_web_tab_02).performClick();
        // The second tab starts an activity instead of loading into the web view; its web_url
        // extra must end with the list route.
        Intent helpMeFind = shadowOf(tab).getNextStartedActivity();
        assertEquals(QpWebViewActivity.class.getName(), helpMeFind.getComponent().getClassName());
        assertTrue(helpMeFind.getStringExtra("web_url").endsWith("#/helpMeFindList/0"));
    }
}
