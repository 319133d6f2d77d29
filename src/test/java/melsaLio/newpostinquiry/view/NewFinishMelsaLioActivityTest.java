/*
 * Checks the page shown once an inquiry is published. It builds that page from an intent carrying
 * only the "orderid" extra and expects the number in its success message. A click on the
 * look-order button must then start the in-app web view on that inquiry's detail route.
 */
package melsaLio.newpostinquiry.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dorvorix.app.R;

import configs.CompanyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import views.ns.webview.QpWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class NewFinishMelsaLioActivityTest {

    @Test
    public void showsThePublishedInquiryAndOpensIt() {
        // the extra as the publishing page sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFinishMelsaLioActivity.class).putExtra("orderid", "880123");
        NewFinishMelsaLioActivity page = Robolectric.buildActivity(NewFinishMelsaLioActivity.class, intent).setup().get();
        assertEquals("你的询价单880123已经发布成功", ((TextView) page.findViewById(R.id.finishpostinquiry_orderid)).getText().toString());
        // Under Robolectric the click only records the intent it starts. The test reads that
        // intent back with getNextStartedActivity; no web screen is created.
        page.findViewById(R.id.finishpostinquiry_lookorder).performClick();
        Intent web = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(QpWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The address is the new web host plus a fixed route and the id. For "880123" that gives
        // HOST_WEB_NEW + "appdist/index.html#/inquiryDetail/880123".
        assertEquals(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/inquiryDetail/880123", web.getStringExtra(QpWebViewActivity.WEB_URL));
    }
}
