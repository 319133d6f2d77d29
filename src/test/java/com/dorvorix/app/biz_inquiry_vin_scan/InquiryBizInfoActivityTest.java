/*
 * Robolectric test of the inquiry contact page up to publishing. It builds the inquiry form as the
 * car-type step would, adds one part, and opens the page through QpNavigateUtil from a plain host
 * activity. It then changes the phone, asks for an invoice, picks an insurer three levels deep in
 * a separate chooser, and submits. The stub server's recorded submissions confirm what was sent,
 * and the inquiry's web page opens with the new inquiry id.
 */
package com.dorvorix.app.biz_inquiry_vin_scan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.choose_insurance_company.ChooseInsuranceCompanyActivity;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import configs.CompanyApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import stubserver.routes.InquiryRoutes;
import testutil.Login;
import testutil.Wait;
import utilities.QpNavigateUtil;
import views.ns.webview.QpWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class InquiryBizInfoActivityTest {

    /**
     * Each test runs logged in as the stub's seeded user, whose name fills the contact field.
     */
    @Before
    public void signIn() {
        Login.asSeededUser();
    }

    /** Taps the row of the insurer list that shows the name, once the list holds it. */
    private static void tapInsurer(ChooseInsuranceCompanyActivity chooser, String name) {
        // The list refills after each tap, so the lookup polls. The matching row is tapped inside
        // the poll as soon as it appears, and returning true ends the wait. Rows that are not laid
        // out come back null and are skipped.
        RecyclerView list = chooser.findViewById(R.id.rv);
        Wait.until(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = InquirySearchGoodsActivityTest.row(list, i);
                if (row != null && name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                    row.performClick();
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void choosesAnInsurerAndPublishesTheInquiry() {
        PublishInquiryFormRequestDO form = InquirySearchGoodsActivityTest.carTypeForm();
        List<PublishInquiryFormRequestDO.InquiryDetailDTOsBean> parts = new ArrayList<>();
        parts.add(new PublishInquiryFormRequestDO.InquiryDetailDTOsBean(Arrays.asList(0, 1, 2), Arrays.asList(0, 1, 2),
                1, "中网", new ArrayList<>(), "原厂"));
        form.setInquiryDetailDTOs(parts);
        // The plain host only records the intent QpNavigateUtil starts, and that intent builds the
        // page under test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QpNavigateUtil.startInquiryBizInfo(host, form);
        InquiryBizInfoActivity activity = Robolectric.buildActivity(InquiryBizInfoActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        // the contact comes from the login; the user gives another phone
        assertEquals("张师傅", ((TextView) activity.findViewById(R.id.et_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000009");
        // Tapping this option makes the inquiry carry invoice type 1.
        activity.findViewById(R.id.tv_invoice_need_add_tax).performClick();

        // 是 opens the insurer tree: company, branch, sub-branch
        activity.findViewById(R.id.tv_btn_insurance_yes).performClick();
        // The chooser is started for a result, and the recorded request is kept so its result can
        // be handed back.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        ChooseInsuranceCompanyActivity chooser = Robolectric.buildActivity(ChooseInsuranceCompanyActivity.class, pick.intent).setup().get();
        // Each tap moves down one level of the tree, and the last tap finishes the chooser.
        tapInsurer(chooser, "示例财产保险");
        tapInsurer(chooser, "上海分公司");
        tapInsurer(chooser, "浦东支公司");
        Wait.until(chooser::isFinishing);
        ShadowActivity chosen = Shadows.shadowOf(chooser);
        // Separately built activities are not linked, so the chooser's result code and intent are
        // handed back to the page here.
        Shadows.shadowOf(activity).receiveResult(pick.intent, chosen.getResultCode(), chosen.getResultIntent());
        // The field joins the three chosen names with no separators.
        assertEquals("示例财产保险上海分公司浦东支公司", ((EditText) activity.findViewById(R.id.et_insurance)).getText().toString());

        activity.findViewById(R.id.tv_btn_submit).performClick();
        Wait.until(activity::isFinishing);
        // submitted holds every inquiry the stub has received, and the last one is this test's.
        JsonArray stored = InquiryRoutes.submitted();
        JsonObject inquiry = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("张师傅", inquiry.get("contacts").getAsString());
        assertEquals("13900000009", inquiry.get("phone").getAsString());
        assertEquals(1, inquiry.get("invoiceType").getAsInt());
        // The chosen insurer arrives with org id 111.
        assertEquals(111, inquiry.getAsJsonObject("insurancePolicyDTO").get("insuranceOrgId").getAsInt());
        assertEquals("中网", inquiry.getAsJsonArray("inquiryDetailDTOs").get(0).getAsJsonObject().get("partsName").getAsString());
        // the inquiry's page opens
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(QpWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page is HOST_WEB_NEW plus the inquiry detail route and the id that came back in
        // the submitted inquiry.
        assertEquals(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/inquiryDetail/" + inquiry.get("inquiryId").getAsLong(),
                web.getStringExtra(QpWebViewActivity.WEB_URL));
    }
}
