/*
 * Robolectric test of adding parts to an inquiry, with two public helpers that other tests reuse.
 * carTypeForm builds the form the car-type step would produce for the seeded vehicle. row lays out
 * a RecyclerView so that the view at a position can be read. The test gets suggestions by typing,
 * searches another name, and adds one part from each. It then gives the newest part a remark and
 * submits to the contact page, checking the form the intent carries.
 */
package com.dorvorix.app.biz_inquiry_vin_scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsActivity;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO;
import com.dorvorix.app.biz_inquiry_vin_scan.search_add_parts_info.InquiryAddGoodInfoFragment;
import com.dorvorix.app.biz_inquiry_vin_scan.search_result_of_multi_goods.InquirySearchResultOfMultiGoodsFragment;
import com.dorvorix.app.biz_inquiry_vin_scan.search_result_of_one_good.InquirySearchResultOfOneGoodFragment;

import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.choose_vechile_type.ChooseCarTypeViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testutil.Login;
import testutil.Wait;
import utilities.QpNavigateUtil;

@RunWith(RobolectricTestRunner.class)
public class InquirySearchGoodsActivityTest {

    @Before
    public void signIn() {
        Login.asSeededUser();
    }

    /** The form the car-type step fills for the seeded VIN LSVAU2180N2183456. */
    public static PublishInquiryFormRequestDO carTypeForm() {
        // The car record is filled field by field and passed through ChooseCarTypeViewModel, so
        // the form is built the way that view model builds it.
        SaveCarTypeList car = new SaveCarTypeList();
        car.setBrandName("大众");
        car.setSalesName("大众 朗逸 2022款 1.5L 自动舒适版");
        car.setCarTypeId(1101);
        car.setCarSystemId(101);
        car.setSubBrandName("上汽大众");
        car.setCarSystem("朗逸");
        car.setVinCode("LSVAU2180N2183456");
        ChooseCarTypeViewModel viewModel = new ChooseCarTypeViewModel();
        viewModel.setFormRequestDO_By_SaveCarTypeList(car);
        return viewModel.getInquiryFormRequestDO();
    }

    /**
     * A RecyclerView is not laid out by itself in this test. Measuring with zero specs
     * (unspecified, size 0) and laying it out at 1080 by 4000 pixels makes the layout manager bind
     * rows. A row placed beyond that height returns null.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The part screens swap fragments in vg_fragment, and this returns whichever fragment is there
     * now.
     */
    private static Fragment shown(InquirySearchGoodsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.vg_fragment);
    }

    @Test
    public void picksTwoPartsWithARemarkAndGoesOnToTheContactPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QpNavigateUtil.startInquiryAddGoods(host, carTypeForm(), null, 0);
        InquirySearchGoodsActivity activity = Robolectric.buildActivity(InquirySearchGoodsActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("大众 朗逸 2022款 1.5L 自动舒适版",
                ((TextView) activity.findViewById(R.id.tv_inquiry_search_car_type_name)).getText().toString());

        // typing looks the name up; a row of the results becomes a part
        ((EditText) activity.findViewById(R.id.et_inquiry_search_parts)).setText("大灯");
        // Typing alone, with no search tap, brings the single-name results fragment. The wait also
        // requires that its view exists.
        Wait.until(() -> shown(activity) instanceof InquirySearchResultOfOneGoodFragment && shown(activity).getView() != null);
        RecyclerView results = shown(activity).getView().findViewById(R.id.rv_goods);
        // the typed text first, then the parts found
        assertEquals(3, results.getAdapter().getItemCount());
        // Row 1 is the first part found, after the typed text in row 0. Selecting it raises the
        // submit button's count to one.
        row(results, 1).performClick();
        Wait.until(() -> "确定(1)".equals(((TextView) activity.findViewById(R.id.tv_btn_submit)).getText().toString()));

        // searching splits the words: tick one of the results and add it
        ((EditText) activity.findViewById(R.id.et_inquiry_search_parts)).setText("刹车片");
        // The search button, not typing, brings the multi-word results.
        activity.findViewById(R.id.tv_btn_submit_search).performClick();
        Wait.until(() -> shown(activity) instanceof InquirySearchResultOfMultiGoodsFragment && shown(activity).getView() != null);
        RecyclerView multi = shown(activity).getView().findViewById(R.id.rv_goods);
        Wait.until(() -> multi.getAdapter().getItemCount() > 1);
        View brakePads = null;
        for (int i = 0; i < multi.getAdapter().getItemCount(); i++) {
            View r = row(multi, i);
            // Each row here is itself a TextView, and the last row that reads the brake pad name
            // is the one kept.
            if ("前刹车片".equals(((TextView) r).getText().toString())) {
                brakePads = r;
            }
        }
        brakePads.performClick();
        // The fragment's own submit button adds the ticked part to the selection, raising the
        // count to two.
        shown(activity).getView().findViewById(R.id.tv_btn_submit).performClick();
        Wait.until(() -> "确定(2)".equals(((TextView) activity.findViewById(R.id.tv_btn_submit)).getText().toString()));

        // the newest part is the first tab; it takes a remark
        RecyclerView tabs = activity.findViewById(R.id.rv_selected_goods);
        // Tapping the first tab opens that part's info fragment.
        row(tabs, 0).findViewById(R.id.vg_item).performClick();
        Wait.until(() -> shown(activity) instanceof InquiryAddGoodInfoFragment && shown(activity).getView() != null);
        View info = shown(activity).getView();
        // The test waits for the notes hint to be gone before it types the remark.
        Wait.until(() -> info.findViewById(R.id.exclamation_notes_tv).getVisibility() == View.GONE);
        ((EditText) info.findViewById(R.id.et_remark)).setText("原厂");
        // Idling the main looper lets pending updates from the remark run before submit.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Submit starts the contact page and puts the form in the car_type extra.
        activity.findViewById(R.id.tv_btn_submit).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(InquiryBizInfoActivity.class.getName(), next.getComponent().getClassName());
        PublishInquiryFormRequestDO form = (PublishInquiryFormRequestDO) next.getSerializableExtra("car_type");
        assertEquals(2, form.getInquiryDetailDTOs().size());
        // Newest part first: the brake pads at index 0 carry the remark, and the headlight found
        // by typing is at index 1 with an empty remark.
        assertEquals("前刹车片", form.getInquiryDetailDTOs().get(0).getPartsName());
        assertEquals("原厂", form.getInquiryDetailDTOs().get(0).getRemark());
        assertEquals("左前大灯", form.getInquiryDetailDTOs().get(1).getPartsName());
        assertTrue(form.getInquiryDetailDTOs().get(1).getRemark().isEmpty());
    }
}
