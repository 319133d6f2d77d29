/*
 * Checks the inquiry-list tab of the home screen. publishInquiry posts an inquiry directly over
 * HTTP with the signed-in session's cookie and returns its number. The test then opens the home
 * screen, switches to the inquiry tab and reads the first row of its "all" page. It then opens
 * that row's web detail. Last, it checks that page 2 of the tab holds only one quoted inquiry,
 * which is already present when the test starts. publishInquiry is public static, so other tests
 * can publish the same way.
 */
package myorder_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvorix.app.R;

import com.dorvorix.app.biz_main.HomeActivity;

import configs.CompanyApi;

import java.io.IOException;

import network.QpServiceManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testutil.Login;
import testutil.Wait;
import views.ns.webview.QpWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class InquiryFragmentTest {

    /** Publishes an inquiry as the inquiry screen submits it; returns its number. */
    public static String publishInquiry(String partsName) {
        // Form fields are fixed except the part name, which is placed between quotes in the JSON
        // text as given.
        String form = "{\"vinCode\":\"LSVAU2180N2183456\",\"contacts\":\"张师傅\",\"phone\":\"13800000001\",\"source\":\"1\","
                + "\"carTypeDTO\":{\"brandName\":\"大众\",\"displayName\":\"大众 朗逸 2019款\",\"carTypeId\":1101},"
                + "\"inquiryDetailDTOs\":[{\"partsName\":\"" + partsName + "\",\"needNum\":1}]}";
        // The cookie comes from QpServiceManager's in-memory session, so a login must have run
        // first or the submit is sent without a session.
        Request request = new Request.Builder().url(CompanyApi.HOST + "bs/inquiry/submit")
                .header("Cookie", QpServiceManager.getCookieMemory())
                .post(RequestBody.create(MediaType.parse("application/json"), form)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The response's data.model is read as a long and returned as text, the form the list
            // rows show after "订单号：". Any IO or JSON failure is rethrown as AssertionError so the
            // calling test fails at once.
            return String.valueOf(new JSONObject(response.body().string()).getJSONObject("data").getLong("model"));
        } catch (IOException | org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listsThePublishedInquiryAndOpensItsDetail() {
        Intent home = Login.asSeededUser();
        // Adds nanoTime to the part name so the row checked below can only be this run's inquiry.
        String parts = "前刹车片 " + System.nanoTime();
        String inquiryNo = publishInquiry(parts);

        // the home screen's inquiry-list tab
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        activity.findViewById(R.id.home_nav_tv_inquiry_bills).performClick();
        // The tab's pager is not in the hierarchy until the tab switch completes, so the test
        // waits for it before reading it.
        Wait.until(() -> activity.findViewById(R.id.vp_inquiry) != null);
        ViewPager pager = activity.findViewById(R.id.vp_inquiry);
        // instantiateItem returns the pager's fragment for position 0, the "all" page. Its view
        // and rows load asynchronously, hence the wait.
        Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        Wait.until(() -> all.getView() != null
                && ((RecyclerView) all.getView().findViewById(R.id.fragment_myorderlist_ry)).getAdapter().getItemCount() > 0);

        RecyclerView rows = all.getView().findViewById(R.id.fragment_myorderlist_ry);
        // Measuring and laying the list out at 1080 by 4000 pixels makes the layout manager bind
        // rows. Without it findViewByPosition(0) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        View row = rows.getLayoutManager().findViewByPosition(0);
        // Row 0 must be the inquiry just published: its number, a still-quoting status, the part
        // name and the car name from the posted form.
        assertEquals("订单号：" + inquiryNo, ((TextView) row.findViewById(R.id.adapter_item_myorder_orid)).getText().toString());
        assertEquals("报价中", ((TextView) row.findViewById(R.id.adapter_item_myorder_statusName)).getText().toString());
        assertEquals(parts, ((TextView) row.findViewById(R.id.adapter_item_myorder_allPartsName)).getText().toString());
        assertEquals("大众 朗逸 2019款", ((TextView) row.findViewById(R.id.adapter_item_myorder_carDisplayName)).getText().toString());

        row.findViewById(R.id.button_view).performClick();
        // The row's view button starts the web view with an address ending in the inquiry number.
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(QpWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(QpWebViewActivity.WEB_URL).endsWith(inquiryNo));

        // an inquiry still quoting is not among the quoted ones: those hold the seeded quoted one alone
        Fragment quoted = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        // Showing page 2 starts its load; its rows must then be laid out before row 0 can be read.
        pager.setCurrentItem(2);
        Wait.until(() -> quoted.getView() != null
                && ((RecyclerView) quoted.getView().findViewById(R.id.fragment_myorderlist_ry)).getAdapter().getItemCount() > 0);
        RecyclerView quotedRows = quoted.getView().findViewById(R.id.fragment_myorderlist_ry);
        // Exactly one row here shows that the inquiry just published, still quoting, does not
        // appear among the quoted ones.
        assertEquals(1, quotedRows.getAdapter().getItemCount());
        quotedRows.measure(0, 0);
        quotedRows.layout(0, 0, 1080, 4000);
        assertEquals("订单号：880004", ((TextView) quotedRows.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.adapter_item_myorder_orid)).getText().toString());
    }
}
