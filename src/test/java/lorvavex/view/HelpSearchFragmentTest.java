/*
 * Robolectric tests that drive the help-find tab of the inquiry entry screen with real clicks, and
 * poll with Wait.until wherever the screen waits on a server answer. Each test signs in as a
 * seeded account, opens the entry activity, moves its pager to the second page and keeps that
 * tab's root view in form, which every later lookup goes through. Started child activities never
 * run by themselves. A test takes the intent the page started, builds that activity with
 * Robolectric, and passes its result back with receiveResult. Static helpers cover the gallery
 * pick, photo files, started-page lookup and the quoting list.
 */
package lorvavex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.InquirySearchGoodsActivityTest;
import com.dorvorix.app.biz_main.HomeActivity;
import com.tangxiaolv.telegramgallery.GalleryActivity;

import common.fragment_as_page.FragmentContainerActivity;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import landetra.AddCarTypeImagesActivity;

import melsaLio.newpostinquiry.choose_vechile_type.DuplicateInquiryDialog;
import melsaLio.newpostinquiry.choose_vechile_type.InquiryEntryV2Activity;
import melsaLio.newpostinquiry.view.NewVehiclesChoiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testutil.Login;
import testutil.Wait;
import velrevan.RaldaBexResultActivity;
import views.ns.webview.NsWebView;
import views.ns.webview.QpWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpSearchFragmentTest {

    /**
     * Set by openTheHelpFindTab, so every test must call it (or build its own screen) before using
     * form, text or activity.
     */
    private InquiryEntryV2Activity activity;
    private View form;

    /** The inquiry entry's "帮我找" tab, as the user logged in as the account opens it. */
    private void openTheHelpFindTab(String account, String pwd) {
        // Signing in comes before the activity is built, so the screen starts with that account's
        // session.
        Login.as(account, pwd);
        activity = Robolectric.buildActivity(InquiryEntryV2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), InquiryEntryV2Activity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_inquiry_entry);
        // Pager positions are zero-based, so position 1 is the second tab, the help-find form.
        pager.setCurrentItem(1);
        // instantiateItem is used only to get the fragment object for position 1; its view exists
        // only once the fragment has been created, hence the wait below.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        Wait.until(() -> tab.getView() != null);
        form = tab.getView();
    }

    @After
    public void closeHints() {
        // the hint is held statically: close it before this test's looper goes
        PopupTools.dissMissdialog();
    }

    /**
     * Walks the whole flow: brand, licence photo, text and part photo, the invoice and contact
     * step, the done page, the list row and its web page.
     */
    @Test
    public void publishesARequestWithABrandTextAndAPhotoAndFindsItInTheList() throws IOException {
        openTheHelpFindTab("qixiu001", "123456");
        ShadowActivity page = Shadows.shadowOf(activity);

        // 选择车品牌: the brand chooser hands the brand back
        form.findViewById(R.id.tv_btn_choose_type_manual).performClick();
        // Wait.started waits for a start-for-result of the brand chooser; from_page defaults to 0
        // here, so a missing extra fails the check.
        ShadowActivity.IntentForResult open = Wait.started(page, NewVehiclesChoiceActivity.class);
        assertEquals(2, open.intent.getIntExtra("from_page", 0));
        NewVehiclesChoiceActivity brands = Robolectric.buildActivity(NewVehiclesChoiceActivity.class, open.intent).setup().get();
        tapRow(brands.findViewById(R.id.country_lvcountry), "大众");
        Wait.until(brands::isFinishing);
        // Hands the chooser's own result code and data back to the entry page, as if it had just
        // returned.
        page.receiveResult(open.intent, Shadows.shadowOf(brands).getResultCode(), Shadows.shadowOf(brands).getResultIntent());
        assertEquals("大众", text(R.id.tv_btn_choose_type_manual));
        // step two stays covered until the licence photo is there too
        assertEquals(View.VISIBLE, form.findViewById(R.id.view_mask_step_02).getVisibility());

        // the licence photo, from the gallery
        form.findViewById(R.id.tv_btn_upload_vin_image).performClick();
        // The click above shows the add-image dialog that pickFromGallery answers.
        pickFromGallery(page, photo("licence.jpg"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_vin_image).getVisibility());
        // The step-two mask goes only once both the brand and the licence photo are in.
        assertEquals(View.GONE, form.findViewById(R.id.view_mask_step_02).getVisibility());

        // the need, and a part photo added on the grid's add tile
        String content = "左后视镜总成 " + System.nanoTime();
        ((EditText) form.findViewById(R.id.helpmefind_text)).setText(content);
        GridView grid = form.findViewById(R.id.gv_image_chooser);
        // With no photo yet, position 0 of the grid is the add tile.
        grid.getAdapter().getView(0, null, grid).performClick();
        pickFromGallery(page, photo("part.jpg"));
        // One part photo plus the add tile.
        assertEquals(2, grid.getAdapter().getCount());

        // 下一步 uploads both photos, then opens the invoice and contact step
        assertEquals("下一步", text(R.id.buttombar_middle_tv));
        form.findViewById(R.id.buttombar_middle_tv).performClick();
        // startedPage skips intents for other activities, such as any started during the upload,
        // until the contact step appears.
        Intent next = startedPage(page, HelpFindBizInfoActivity.class);
        HelpSearchPageVo vo = (HelpSearchPageVo) next.getSerializableExtra(HelpSearchPageVo.class.getName());
        // The page records that the car was chosen by brand, not by VIN.
        assertEquals("brand", vo.DP_choose_car_type_by);
        HelpFindBizInfoActivity bizInfo = Robolectric.buildActivity(HelpFindBizInfoActivity.class, next).setup().get();
        // Submitting is held back until the invoice choices from the server are shown.
        Wait.until(() -> ((TextView) bizInfo.findViewById(R.id.tv_invoice)).getText().length() > 0);
        // contact and phone come from the login
        assertEquals("张师傅", ((EditText) bizInfo.findViewById(R.id.et_name)).getText().toString());
        bizInfo.findViewById(R.id.tv_btn_submit).performClick();
        // Publishing finishes the contact page, and the next activity it started is the done page.
        Wait.until(bizInfo::isFinishing);
        Intent done = Shadows.shadowOf(bizInfo).getNextStartedActivity();
        assertEquals(FinishHelpSearchActivity.class.getName(), done.getComponent().getClassName());
        // the done page's button goes home
        FinishHelpSearchActivity finish = Robolectric.buildActivity(FinishHelpSearchActivity.class, done).setup().get();
        // Moves the main looper clock forward by 1.5 s, so tasks the done page posted with a delay
        // run before its buttons are tapped.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        finish.findViewById(R.id.finishpostinquiry_back).performClick();
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(finish).getNextStartedActivity().getComponent().getClassName());

        // its 查看 opens the help-me-find list: 报价中 has the request with its two photos
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedActivity above has taken the home intent off the queue, so the next one
        // read is the list's.
        finish.findViewById(R.id.finishpostinquiry_lookorder).performClick();
        Intent list = Shadows.shadowOf(finish).getNextStartedActivity();
        assertEquals(RaldaBexResultActivity.class.getName(), list.getComponent().getClassName());
        RaldaBexResultActivity result = Robolectric.buildActivity(RaldaBexResultActivity.class, list).setup().get();
        // Row 0 of the quoting tab must be this run's request, which the unique text confirms.
        View row = InquirySearchGoodsActivityTest.row(quotingRequests(result), 0);
        assertEquals(content, ((TextView) row.findViewById(R.id.iteam_tv_orderexplain)).getText().toString());
        assertEquals("报价中", ((TextView) row.findViewById(R.id.iteam_tv_orderstate)).getText().toString());
        assertEquals(2, ((GridView) row.findViewById(R.id.iteam_tv_pangridview)).getAdapter().getCount());

        // a row opens its web page
        row.performClick();
        Intent web = Shadows.shadowOf(result).getNextStartedActivity();
        assertEquals(QpWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the detail page and its helpId parameter are checked, not the id's value.
        assertTrue(web.getStringExtra("web_url").startsWith(CompanyApi.HOST_WEB + "helpmefindresultdetails.html?helpId="));
    }

    /**
     * The two hints come in this order: with no car the form stops before it checks the need.
     */
    @Test
    public void refusesARequestWithoutACarOrWithoutANeed() throws IOException {
        // a user with no inquiry or request on this VIN yet
        openTheHelpFindTab("qixiu002", "654321");
        // Submitting with nothing filled in.
        form.findViewById(R.id.buttombar_middle_tv).performClick();
        assertEquals("请确认车型", latestHint());

        // a car by its VIN, but neither text nor photos
        ((EditText) form.findViewById(R.id.et_vin_to_search)).setText("LSVAU2180N2183456");
        // Typing a VIN starts a lookup, and the car type line shows once it resolves.
        Wait.until(() -> form.findViewById(R.id.tv_car_type_result).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.buttombar_middle_tv).performClick();
        assertEquals("请填写采购需求或上传图片", latestHint());
        // A hint leaves the user on the form.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aVinOfARequestStillInProcessShowsTheDuplicateDialogThatOpensIt() {
        openTheHelpFindTab("qixiu001", "123456");
        // the seeded request HF660002 (待补录) was published with this VIN
        ((EditText) form.findViewById(R.id.et_vin_to_search)).setText("LGXCE4CB5K0123456");
        // For this account the VIN belongs to an open request, so the duplicate dialog appears
        // instead of a car result.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof DuplicateInquiryDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView edit = dialog.findViewById(R.id.tv_common_alert_dialog_right_button);
        assertEquals("编辑询价", edit.getText().toString());
        edit.performClick();
        Intent web = startedPage(Shadows.shadowOf(activity), QpWebViewActivity.class);
        // endsWith checks only the detail path of request 660002, whatever host comes before it.
        assertTrue(web.getStringExtra(QpWebViewActivity.WEB_URL).endsWith(CompanyApi.HELP_ME_FIND_DETAIL(660002)));
    }

    /**
     * Uses the same VIN as the duplicate test, but for an account with no request on it, so the
     * form asks for car photos instead.
     */
    @Test
    public void aVinOfABrandThatNeedsCarPhotosAddsThemToTheForm() throws IOException {
        openTheHelpFindTab("qixiu002", "654321");
        ((EditText) form.findViewById(R.id.et_vin_to_search)).setText("LGXCE4CB5K0123456");
        ShadowActivity page = Shadows.shadowOf(activity);
        // The photo page is opened for a result once the VIN resolves, and the car type is filled
        // in by then.
        ShadowActivity.IntentForResult open = Wait.started(page, AddCarTypeImagesActivity.class);
        assertEquals("比亚迪 秦 2019款 1.5L 自动", text(R.id.tv_car_type_result));
        // A resolved VIN lifts the step-two mask with no licence photo.
        assertEquals(View.GONE, form.findViewById(R.id.view_mask_step_02).getVisibility());

        // a photo for each part of the car the brand asks for
        AddCarTypeImagesActivity photos = Robolectric.buildActivity(AddCarTypeImagesActivity.class, open.intent).setup().get();
        GridView slots = photos.findViewById(R.id.gv_images);
        // count is however many photo slots the brand asks for; each is filled through its own
        // gallery pick.
        int count = slots.getAdapter().getCount();
        assertTrue(count > 0);
        for (int i = 0; i < count; i++) {
            slots.getAdapter().getView(i, null, slots).performClick();
            // The add-image dialog belongs to the photo page here, so its shadow receives the
            // gallery result.
            pickFromGallery(Shadows.shadowOf(photos), photo("car" + i + ".jpg"));
        }
        photos.findViewById(R.id.tv_btn_submit).performClick();
        assertTrue(photos.isFinishing());
        page.receiveResult(open.intent, Shadows.shadowOf(photos).getResultCode(), Shadows.shadowOf(photos).getResultIntent());

        // the photos and the add tile
        GridView grid = form.findViewById(R.id.gv_image_chooser);
        // Every car photo comes back into the form's grid, plus the add tile.
        assertEquals(count + 1, grid.getAdapter().getCount());
    }

    @Test
    public void noHelpFindRequestsLeftThisMonthCoversTheForm() {
        // An account whose monthly help-find allowance is used up.
        openTheHelpFindTab("bangzhao001", "123456");
        View mask = form.findViewById(R.id.mask);
        Wait.until(() -> mask.getVisibility() == View.VISIBLE);
        assertEquals("您本月剩余帮我找次数0次，次月即可获得0次帮我找询价机会", text(R.id.help_find_not_trading_tag));
        // the mask takes the touches meant for the form
        assertTrue(mask.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void theHelpFindWebPageOpensTheNativeForm() {
        // The web page is built directly, without openTheHelpFindTab, so form and activity stay
        // unset in this test.
        Login.asSeededUser();
        // a request's web page, opened from the help-find list, goes on to the help-find page
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), QpWebViewActivity.class)
                .putExtra("web_url", CompanyApi.helpmefindresultdetails(660001))
                .putExtra("PAGE_SOURCE", 3);
        QpWebViewActivity web = Robolectric.buildActivity(QpWebViewActivity.class, detail).setup().get();
        NsWebView webView = web.findViewById(R.id.web_view);
        // Simulates the web view loading the help-search address; the page reacts by finishing and
        // starting the native form in a fragment container.
        Shadows.shadowOf(webView).getWebViewClient().onLoadResource(webView, CompanyApi.HELP_ME_SEARCH());
        assertTrue(web.isFinishing());

        Intent next = startedPage(Shadows.shadowOf(web), FragmentContainerActivity.class);
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, next).setup().get();
        // Waits until the fragment inside the container has inflated its bottom bar.
        Wait.until(() -> page.findViewById(R.id.buttombar_middle_tv) != null);
        assertEquals("帮我找", ((TextView) page.findViewById(R.id.view_topbar_title)).getText().toString());
        assertEquals("下一步", ((TextView) page.findViewById(R.id.buttombar_middle_tv)).getText().toString());
    }

    /** The help-me-find list's 报价中 tab, once it holds rows. */
    public static RecyclerView quotingRequests(RaldaBexResultActivity result) {
        // Position 1 of the list's pager is the quoting tab.
        ViewPager pager = result.findViewById(R.id.vp_help_me_entry);
        Fragment quoting = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        // The tab fills from the server, so the wait lasts until its view exists and its adapter
        // holds at least one row.
        Wait.until(() -> quoting.getView() != null
                && ((RecyclerView) quoting.getView().findViewById(R.id.fragment_ry)).getAdapter().getItemCount() > 0);
        return quoting.getView().findViewById(R.id.fragment_ry);
    }

    /** Chooses the photo in the gallery the page opened (through the add-image dialog). */
    private static void pickFromGallery(ShadowActivity page, String path) {
        // Precondition: the latest dialog must be the add-image dialog that the click just before
        // this call opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_btn_image_chooser_gallery).performClick();
        // The gallery activity is never built: its result is faked as RESULT_OK with a PHOTOS list
        // holding the one path.
        ShadowActivity.IntentForResult gallery = Wait.started(page, GalleryActivity.class);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(path);
        page.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("PHOTOS", photos));
    }

    /** A small photo file on the device. */
    private static String photo(String name) throws IOException {
        // Files go in the app's cache directory, and the same name overwrites an earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64 by 48 bitmap written as JPEG at quality 80 gives a small real image file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getPath();
    }

    /**
     * Reads from form, so it works only after openTheHelpFindTab.
     */
    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static String latestHint() {
        // Casts the latest dialog to AlertDialog, so it throws if any other kind of dialog was
        // shown last.
        return String.valueOf(Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    /** Waits for the page to start the activity, for no result. */
    private static Intent startedPage(ShadowActivity page, Class<?> activity) {
        // A one-element array lets the lambda pass the found intent out, since it cannot assign a
        // local variable.
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            Intent next = page.getNextStartedActivity();
            // Drains the started-activity queue and drops every intent for another class, so those
            // intents can no longer be read afterwards.
            while (next != null && !next.getComponent().getClassName().equals(activity.getName())) {
                next = page.getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    private static void tapRow(ListView list, String text) {
        // The list loads asynchronously: the wait lasts until the adapter is set and a row titled
        // with the text appears.
        Wait.until(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Each row is rendered through getView so its title can be read, whether or not it
                // is on screen.
                View row = list.getAdapter().getView(i, null, list);
                TextView label = row.findViewById(R.id.title);
                if (label != null && text.equals(label.getText().toString())) {
                    // The position doubles as the item id passed to the click listener.
                    list.performItemClick(row, i, i);
                    return true;
                }
            }
            return false;
        });
    }
}
