/*
 * Robolectric tests of the inquiry-posting page, which hosts its form in a fragment. openEntry
 * builds the activity, waits for the first fragment's view and stores it in form, which every
 * helper and assertion then reads; tests that switch accounts call openEntry again so form points
 * at the new view. Child pages (VIN search, manual car choice, parts search, scanner) are driven
 * by catching the started Intent, building that page from it, acting on it, and where a result is
 * expected, feeding it back through receiveResult. Submitted inquiries are read back from
 * InquiryRoutes.submitted to check the JSON that was sent.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;
import com.dorvorix.app.activity.HelpMeFindActivityTest;
import com.dorvorix.app.vin.QpEtVinScanActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import configs.CompanyApi;

import org.junit.Before;
import melsaLio.newpostinquiry.choose_vechile_type.inquiry_edit_car_parts.AddCarPartsActivity;
import selviRa.sortlistview.SortModel;
import melsaLio.newpostinquiry.view.NewVehiclesChoiceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.routes.InquiryRoutes;
import testutil.Login;
import testutil.Wait;
import views.ns.webview.QpWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class InquiryEntryV2ActivityTest {

    /**
     * Both fields are reassigned by each openEntry call; a view reference kept from before a
     * reopen still points at the old page.
     */
    private InquiryEntryV2Activity activity;
    private View form;

    /**
     * Runs before every test, so each test starts signed in as the seeded user with the form
     * already open.
     */
    @Before
    public void openTheInquiryTab() {
        Login.asSeededUser();
        openEntry();
    }

    private void openEntry() {
        activity = Robolectric.buildActivity(InquiryEntryV2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), InquiryEntryV2Activity.class)).setup().get();
        // The fragment's view can still be missing after setup returns, so the wait needs both a
        // fragment and a non-null view before form is read.
        Wait.until(() -> activity.getSupportFragmentManager().getFragments().size() > 0
                && activity.getSupportFragmentManager().getFragments().get(0).getView() != null);
        form = activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Taps the VIN field, types the VIN on the VIN page and hands its answer back to the form. */
    private void enterVin(String vin) {
        form.findViewById(R.id.et_vin_to_search).performClick();
        ShadowActivity entry = Shadows.shadowOf(activity);
        // The returned record's intent is used both to build the VIN page and as the key for
        // receiveResult, so the entry page can match the result to its request.
        ShadowActivity.IntentForResult open = Wait.started(entry, SearchBarAndHistoryActivity.class);
        SearchBarAndHistoryActivity page = Robolectric.buildActivity(SearchBarAndHistoryActivity.class, open.intent).setup().get();
        // Focus goes to the search field so the typed keys land in it.
        page.findViewById(R.id.et_search).requestFocus();
        SearchBarAndHistoryActivityTest.type(page, vin);
        // The page finishes once it has an answer; only then are its result code and Intent read.
        Wait.until(page::isFinishing);
        entry.receiveResult(open.intent, Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
    }

    @Test
    public void aSeededVinGivesItsCarType() {
        assertEquals("发布询价", ((TextView) activity.findViewById(R.id.titlebar_middle)).getText().toString());
        // This VIN resolves to a single car type, so no attribute questions come up; the form
        // shows the car line and keeps the VIN in its field.
        enterVin("LSVCC2A4XDN012345");
        Wait.until(() -> form.findViewById(R.id.rl_car_info).getVisibility() == View.VISIBLE);
        assertEquals("车型：大众 迈腾 2014款 1.8T 手动舒适型", text(R.id.tv_car_info));
        assertEquals("LSVCC2A4XDN012345", text(R.id.et_vin_to_search));
    }

    @Test
    public void theVinPageListsTheCarsSearchedBeforeAndClearsThem() {
        enterVin("LSVCC2A4XDN012345");
        Wait.until(() -> form.findViewById(R.id.rl_car_info).getVisibility() == View.VISIBLE);
        // Opening the VIN page again after a successful lookup shows that lookup in its history.
        form.findViewById(R.id.et_vin_to_search).performClick();
        ShadowActivity.IntentForResult open = Wait.started(Shadows.shadowOf(activity), SearchBarAndHistoryActivity.class);
        SearchBarAndHistoryActivity page = Robolectric.buildActivity(SearchBarAndHistoryActivity.class, open.intent).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.vg_history_type_chosen).getVisibility());
        RecyclerView history = page.findViewById(R.id.rv_choose_vehicle_type_history);
        // The row helper of another test class yields the view of the history row at position 0.
        View first = com.dorvorix.app.biz_inquiry_vin_scan.InquirySearchGoodsActivityTest.row(history, 0);
        assertEquals("VIN码：LSVCC2A4XDN012345", ((TextView) first.findViewById(R.id.tv_vin)).getText().toString());

        page.findViewById(R.id.iv_btn_clear_history).performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog clears the history; idling the looper lets that click's work run
        // before the visibility check.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.vg_history_type_chosen).getVisibility());
    }

    @Test
    public void anInquiryAndAHelpMeFindRequestPublishedEachUseOneOfTheQuota() {
        // This account starts with two inquiries left; the form is reopened because the @Before
        // step opened it as the seeded user.
        Login.as("cishu001", "123456");
        openEntry();
        Wait.until(() -> text(R.id.tv_inquiry_limit_msg).startsWith("当前账号剩余询价次数：2"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_inquiry_limit).getVisibility());
        // The mask stays hidden while quota remains and is shown once it reaches zero.
        assertEquals(View.GONE, form.findViewById(R.id.mask).getVisibility());
        addTheGrilleOfASeededVin();
        form.findViewById(R.id.tv_post_inquiry_commit).performClick();
        // A successful publish finishes the entry page.
        Wait.until(activity::isFinishing);

        openEntry();
        Wait.until(() -> text(R.id.tv_inquiry_limit_msg).startsWith("当前账号剩余询价次数：1"));
        // A help-me-find request from another page draws on the same count: 2 becomes 1 after the
        // inquiry, and 1 becomes 0 after this request.
        HelpMeFindActivityTest.publishRequest(HelpMeFindActivityTest.open(), "机油滤清器");
        openEntry();
        Wait.until(() -> text(R.id.tv_inquiry_limit_msg).startsWith("当前账号剩余询价次数：0"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.mask).getVisibility());
    }

    @Test
    public void aBrandThatNeedsPhotosAsksForThemBeforeSubmitting() {
        enterVin("LGXCE4CB5K0123456");
        // For this VIN's brand the form shows a made-in-China block and a photo grid with three
        // slots.
        Wait.until(() -> form.findViewById(R.id.ll_made_in_china).getVisibility() == View.VISIBLE);
        android.widget.GridView photos = form.findViewById(R.id.gv_add_car_type_images);
        assertEquals(3, photos.getAdapter().getCount());
        RecyclerView chips = form.findViewById(R.id.rv_quick_add_part);
        Wait.until(() -> chips.getAdapter().getItemCount() > 0);
        tapChip(chips, "左前大灯");
        ListView parts = form.findViewById(R.id.rv_added_car_part);
        // Three list rows: header, the one added part, and the footer.
        Wait.until(() -> parts.getAdapter().getCount() == 3);
        form.findViewById(R.id.tv_post_inquiry_commit).performClick();
        // With no photos added, submitting is refused with a toast asking for three pictures.
        assertEquals("请上传3张图片", ShadowToast.getTextOfLatestToast());
    }

    /** All texts of the latest dialog, joined. */
    private static String latestDialogText() {
        StringBuilder texts = new StringBuilder();
        // Walks the decor view of the most recent dialog.
        collect(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /**
     * Depth-first walk: each TextView's text is appended with a trailing '|', ViewGroups are
     * descended in child order, and other views add nothing; a dialog with a title "A" and a
     * message "B" gives "A|B|".
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void oldPartSourcingListsTheSuppliersOfOldParts() {
        form.findViewById(R.id.seek_the_old).performClick();
        // The null check comes first because latestDialogText calls getWindow on the latest dialog
        // and would throw while none exists.
        Wait.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && latestDialogText().contains("以下供应商可提供旧件"));
        assertTrue(latestDialogText().contains("示例旧件回收中心  李师傅 13900000021"));
    }

    @Test
    public void aBrandQuotedByNamedSuppliersListsThem() {
        enterVin("JTDBT923X81234567");
        Wait.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && latestDialogText().contains("丰田品牌请联系以下供应商询价"));
        assertTrue(latestDialogText().contains("示例丰田专营店  王经理 13900000011"));
    }

    @Test
    public void aBrandOutOfServiceShowsItsMessage() {
        enterVin("WDDHF8JB5EA912345");
        // The brand is refused with a toast, and the car-info block stays hidden.
        Wait.until(() -> "抱歉!暂时未提供该品牌的服务".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, form.findViewById(R.id.rl_car_info).getVisibility());
    }

    @Test
    public void twoPartsWithARemarkArePublishedAndTheInquiryPageOpens() {
        addTheGrilleOfASeededVin();
        RecyclerView chips = form.findViewById(R.id.rv_quick_add_part);
        ListView parts = form.findViewById(R.id.rv_added_car_part);
        tapChip(chips, "左前大灯");
        // the list holds the header, the parts and the contact footer
        Wait.until(() -> parts.getAdapter().getCount() == 4);
        assertEquals("添加件数 : 2", text(R.id.tv_add_quality));

        // the newest part is first; the earlier one takes a remark
        View brakeRow = parts.getAdapter().getView(2, null, parts);
        assertEquals("中网", ((TextView) brakeRow.findViewById(R.id.part_name)).getText().toString());
        // The row's button is tapped before the remark is typed into that row's field.
        brakeRow.findViewById(R.id.btn_hiden).performClick();
        ((EditText) brakeRow.findViewById(R.id.et_part_remark)).setText("原厂件");

        form.findViewById(R.id.tv_post_inquiry_commit).performClick();
        Wait.until(activity::isFinishing);
        assertEquals("发布成功，正在努力为您报价", ShadowToast.getTextOfLatestToast());
        JsonArray stored = InquiryRoutes.submitted();
        // The last stored inquiry is the one this test just sent.
        JsonObject inquiry = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("LSVFD2187G2076543", inquiry.get("vinCode").getAsString());
        JsonArray details = inquiry.getAsJsonArray("inquiryDetailDTOs");
        // The sent details keep the list's order, newest first: the headlamp at 0, then the grille
        // with its remark at 1.
        assertEquals("左前大灯", details.get(0).getAsJsonObject().get("partsName").getAsString());
        assertEquals("中网", details.get(1).getAsJsonObject().get("partsName").getAsString());
        assertEquals("原厂件", details.get(1).getAsJsonObject().get("remark").getAsString());
        Intent web = Wait.started(Shadows.shadowOf(activity), QpWebViewActivity.class).intent;
        // The page opened after publishing ends with the inquiryId from the stored JSON.
        assertEquals(CompanyApi.HOST_WEB_NEW + "appdist/index.html#/inquiryDetail/" + inquiry.get("inquiryId").getAsLong(),
                web.getStringExtra(QpWebViewActivity.WEB_URL));
    }

    /** Enters a seeded VIN and adds the grille from the quick-add chips (the list: header, part, footer). */
    private void addTheGrilleOfASeededVin() {
        // A VIN that resolves directly to one car type, so the quick-add chips appear without
        // questions.
        enterVin("LSVFD2187G2076543");
        Wait.until(() -> form.findViewById(R.id.rl_car_info).getVisibility() == View.VISIBLE);
        RecyclerView chips = form.findViewById(R.id.rv_quick_add_part);
        Wait.until(() -> chips.getAdapter().getItemCount() > 0);
        tapChip(chips, "中网");
        ListView parts = form.findViewById(R.id.rv_added_car_part);
        Wait.until(() -> parts.getAdapter().getCount() == 3);
    }

    private static void tapChip(RecyclerView chips, String name) {
        // Builds each chip through the adapter and taps the first whose label matches; if none
        // matches it throws an AssertionError carrying the name, so a wrong name fails the test at
        // once.
        for (int i = 0; i < chips.getAdapter().getItemCount(); i++) {
            View chip = com.dorvorix.app.biz_inquiry_vin_scan.InquirySearchGoodsActivityTest.row(chips, i).findViewById(R.id.tv_name);
            if (name.equals(((TextView) chip).getText().toString())) {
                chip.performClick();
                return;
            }
        }
        throw new AssertionError(name);
    }

    /** Taps the row of a list view that shows the text. */
    private static void tapRow(ListView list, int textId, String text) {
        // The whole scan is retried inside the wait, because rows may arrive after the list is
        // shown; a textId of 0 means the row itself is the TextView, and rows without that label
        // are skipped.
        Wait.until(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                TextView label = textId == 0 ? (TextView) row : (TextView) row.findViewById(textId);
                if (label != null && text.equals(label.getText().toString())) {
                    list.performItemClick(row, i, i);
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aCarChosenByBrandAndSeriesFillsTheForm() {
        form.findViewById(R.id.tv_btn_choose_type_manual).performClick();
        Intent open = Wait.started(Shadows.shadowOf(activity), NewVehiclesChoiceActivity.class).intent;
        // A from_page value of 1 is what this form sends when opening the car choice.
        assertEquals(1, open.getIntExtra("from_page", 0));
        NewVehiclesChoiceActivity brands = Robolectric.buildActivity(NewVehiclesChoiceActivity.class, open).setup().get();
        ListView brandList = brands.findViewById(R.id.country_lvcountry);
        // brands sorted by pinyin: 奔驰, 比亚迪, 大众, 丰田
        Wait.until(() -> brandList.getAdapter() != null && brandList.getAdapter().getCount() == 4);
        assertEquals("大众", ((SortModel) brandList.getAdapter().getItem(2)).getName());
        tapRow(brandList, R.id.title, "大众");
        ListView series = brands.findViewById(R.id.vehicleschoice_listView);
        // Tapping a series finishes the choice page; the form then shows brand and series.
        tapRow(series, R.id.iteam_selection, "上汽大众-朗逸");
        Wait.until(brands::isFinishing);

        Wait.until(() -> form.findViewById(R.id.rl_car_info).getVisibility() == View.VISIBLE);
        assertEquals("车型：大众 上汽大众-朗逸", text(R.id.tv_car_info));
    }

    @Test
    public void thePartsPageAddsAPartByNameToTheForm() {
        // Before any car type is set, the add-parts button shows the VIN error toast instead of
        // opening the parts page.
        form.findViewById(R.id.melsalio_addparts).performClick();
        // no car type yet
        assertEquals("输入VIN码有误，请输入17位", ShadowToast.getTextOfLatestToast());
        enterVin("LSVCC2A4XDN012345");
        Wait.until(() -> form.findViewById(R.id.rl_car_info).getVisibility() == View.VISIBLE);

        form.findViewById(R.id.melsalio_addparts).performClick();
        ShadowActivity.IntentForResult open = Wait.started(Shadows.shadowOf(activity), AddCarPartsActivity.class);
        AddCarPartsActivity page = Robolectric.buildActivity(AddCarPartsActivity.class, open.intent).setup().get();
        ((EditText) page.findViewById(R.id.et_part_name)).setText("刹车片");
        // Typing a name fills the search results; their rows are TextViews themselves, hence
        // textId 0.
        tapRow(page.findViewById(R.id.lv_search_result), 0, "前刹车片");
        // The confirm button counts the parts selected so far.
        assertEquals("确定(1)", ((TextView) page.findViewById(R.id.tv_btn_confirm)).getText().toString());
        page.findViewById(R.id.tv_btn_confirm).performClick();
        Shadows.shadowOf(activity).receiveResult(open.intent, Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());

        ListView parts = form.findViewById(R.id.rv_added_car_part);
        // Three rows: header, the new part at index 1, and the footer.
        assertEquals(3, parts.getAdapter().getCount());
        assertEquals("前刹车片", ((TextView) parts.getAdapter().getView(1, null, parts).findViewById(R.id.part_name)).getText().toString());
        assertEquals("添加件数 : 1", text(R.id.tv_add_quality));
    }

    @Test
    public void theScanPathReachesTheLicenceRefusal() {
        // Both permissions are granted up front, so tapping the camera opens the choice dialog
        // rather than a permission request.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.iv_btn_vin_camera).performClick();
        android.app.Dialog way = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        way.findViewById(R.id.tv_btn_scan).performClick();
        Intent scan = Wait.started(Shadows.shadowOf(activity), QpEtVinScanActivity.class).intent;
        QpEtVinScanActivity scanner = Robolectric.buildActivity(QpEtVinScanActivity.class, scan).setup().get();
        // The first child of the scanner's content view is a TextView whose text starts with the
        // licence-verification failure message.
        TextView message = (TextView) ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(message.getText().toString().startsWith("VIN识别授权验证失败"));
    }
}
