/*
 * Walks the older inquiry flow in two tests. The first searches a part by name and sees its live
 * quotes. It then saves the part to the inquiry list cached under "NEW_INQUIRY_LIST" and moves on
 * to the publishing page. The second seeds that cached list, publishes from the publishing page
 * and checks the submitted request body. It then builds the finish page from the intent that
 * publishing started and checks the number it shows. Both tests pass the same car built by car()
 * as the "VIN_CAR_TYPE" extra.
 */
package melsaLio.newpostinquiry.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.bean.SaveParts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.routes.InquiryRoutes;
import testutil.Login;
import testutil.Wait;
import utilities.ACache;

/** The older inquiry flow: search a part with live quotes, then publish the inquiry. */
@RunWith(RobolectricTestRunner.class)
public class OlderInquiryFlowTest {

    /**
     * Builds the vehicle both screens receive. It has a VIN found by VIN search, a car type and
     * system id, and a brand and sales name; the publishing page later shows the sales name as its
     * title.
     */
    private static SaveCarTypeList car() {
        SaveCarTypeList car = new SaveCarTypeList();
        car.setChooseCarTypeWay(1);
        car.setVinCode("LSVAU2180N2183456");
        car.setVinSearch(true);
        car.setCarTypeId(1101);
        car.setCarSystemId(101);
        car.setBrandName("大众");
        car.setSalesName("大众 朗逸 2022款 1.5L 自动舒适版");
        car.setInvoiceType(-1);
        return car;
    }

    @Test
    public void aPartSearchedByNameShowsItsQuotesAndIsSavedToTheInquiryList() {
        Login.asSeededUser();
        // Clears the cached inquiry list, so that entry 0 read back after the add is the part this
        // test adds.
        ACache.get(RuntimeEnvironment.getApplication()).remove("NEW_INQUIRY_LIST");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAndAddPartsActivity.class)
                .putExtra("VIN_CAR_TYPE", car());
        SearchAndAddPartsActivity page = Robolectric.buildActivity(SearchAndAddPartsActivity.class, intent).setup().get();

        ((TextView) page.findViewById(R.id.addparts_searchname)).setText("机滤");
        ListView suggestions = page.findViewById(R.id.addparts_panlistviews);
        // Suggestions arrive asynchronously as the name is typed, so the test waits until exactly
        // one is listed. Each suggestion reads as code and name joined by a comma.
        Wait.until(() -> suggestions.getAdapter().getCount() == 1);
        assertEquals("04E115561H,机油滤清器", suggestions.getAdapter().getItem(0));

        // Picking the suggestion loads its quotes into a second list. The quote adapter may still
        // be null right after the click, which the wait below allows for.
        Shadows.shadowOf(suggestions).performItemClick(0);
        ListView quotes = page.findViewById(R.id.addparts_quotepanlist);
        Wait.until(() -> quotes.getAdapter() != null && quotes.getAdapter().getCount() == 1);
        // Binds row 0 through the adapter directly, without laying the list out, to read its price
        // text. The message shows the actual text if the check fails.
        TextView price = quotes.getAdapter().getView(0, null, quotes).findViewById(R.id.offerresult_moneny);
        assertTrue(price.getText().toString(), price.getText().toString().contains("45"));

        // Confirming saves the part and starts the publishing page.
        page.findViewById(R.id.addparts_sureaddparts).performClick();
        List<SaveParts> saved = (List<SaveParts>) ACache.get(page).getAsObject("NEW_INQUIRY_LIST");
        // The saved name joins code and name with "/" instead of the suggestion's comma. The quote
        // picked is kept as supplier stock id "2".
        assertEquals("04E115561H/机油滤清器", saved.get(0).getPartsName());
        assertEquals("2", saved.get(0).getSupplierStockIds().get(0));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(NewMelsaLioActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPublishedInquiryIsStoredAndItsNumberShown() {
        Login.asSeededUser();
        SaveParts part = new SaveParts();
        part.setPartsName("04E115561H/机油滤清器");
        part.setPartCode("04E115561H");
        part.setPictures(new ArrayList<>());
        part.setRemark("原厂");
        ArrayList<SaveParts> list = new ArrayList<>();
        list.add(part);
        // Seeds the cached inquiry list with one part that has no pictures, as the publishing page
        // would find it after the add step.
        ACache.get(RuntimeEnvironment.getApplication()).put("NEW_INQUIRY_LIST", list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMelsaLioActivity.class)
                .putExtra("VIN_CAR_TYPE", car());
        NewMelsaLioActivity page = Robolectric.buildActivity(NewMelsaLioActivity.class, intent).setup().get();
        assertEquals("大众 朗逸 2022款 1.5L 自动舒适版", ((TextView) page.findViewById(R.id.melsalio_cartypename)).getText().toString());
        // Records how many submissions exist beforehand. Then get(before) below reads this test's
        // request even if earlier tests submitted too.
        int before = InquiryRoutes.submitted().size();

        // Commit asks for confirmation in an alert dialog. Only its positive button sends the
        // inquiry, after which the page finishes.
        page.findViewById(R.id.melsalio_commitseach).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(page::isFinishing);

        // The request carries the VIN of car() at the top. Each cached part becomes an entry of
        // "inquiryDetailDTOs" with its part code and remark.
        JsonObject stored = InquiryRoutes.submitted().get(before).getAsJsonObject();
        assertEquals("LSVAU2180N2183456", stored.get("vinCode").getAsString());
        JsonObject detail = stored.getAsJsonArray("inquiryDetailDTOs").get(0).getAsJsonObject();
        assertEquals("04E115561H", detail.get("partCode").getAsString());
        assertEquals("原厂", detail.get("remark").getAsString());
        Intent finish = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(NewFinishMelsaLioActivity.class.getName(), finish.getComponent().getClassName());
        // Builds the finish page from the exact intent publishing started. The number it shows
        // must equal the "inquiryId" in the submitted body.
        NewFinishMelsaLioActivity done = Robolectric.buildActivity(NewFinishMelsaLioActivity.class, finish).setup().get();
        assertEquals("你的询价单" + stored.get("inquiryId").getAsLong() + "已经发布成功",
                ((TextView) done.findViewById(R.id.finishpostinquiry_orderid)).getText().toString());
    }
}
