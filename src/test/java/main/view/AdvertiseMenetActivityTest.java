/*
 * Checks that the advertisement activity loads the URL passed in its "advertiseUrl" extra into its
 * WebView, and that the WebView cookie store for the API host carries the session string held by
 * QpServiceManager.
 */
package main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dorvorix.app.R;

import configs.CompanyApi;

import network.QpServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseMenetActivityTest {

    @Test
    public void advertisementPageOpensWithTheSessionCookie() {
        SignedIn.asSeededUser();
        String ad = CompanyApi.HOST_WEB + "activity.html?from=home";
        AdvertiseMenetActivity page = Robolectric.buildActivity(AdvertiseMenetActivity.class,
                new Intent().putExtra("advertiseUrl", ad)).setup().get();

        WebView webView = page.findViewById(R.id.advertisement_webview);
        assertEquals(ad, shadowOf(webView).getLastLoadedUrl());
        String session = QpServiceManager.getCookieMemory();
        // Only the part before the first ';' (the name=value pair) is compared, because the stored
        // session string carries attributes after it; a session with no ';' would make indexOf
        // return -1 and substring throw.
        assertTrue(CookieManager.getInstance().getCookie(CompanyApi.HOST).contains(session.substring(0, session.indexOf(';'))));
    }
}
