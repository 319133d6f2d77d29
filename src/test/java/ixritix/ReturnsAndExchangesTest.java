/*
 * Tests the returns and exchanges screens end to end against the server, as the seeded signed-in
 * user. Each test opens the list through an intent carrying order_type or the consult flag. It
 * taps rows through shared helpers that scroll and wait for bound view holders, and builds each
 * started screen from the captured intent. The detail tests cover sending an old part back, the
 * form's refusals, a return under review, the web details link, the service chat for one part and
 * confirming receipt of a replacement. Some checks read server state back over HTTP with the app's
 * cookie.
 */
package ixritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;

import configs.CompanyApi;

import customer_service.view.CustomerServiceActivity;

import ixritix.exchange_detail.view.ExchangeDetailActivity;
import ixritix.return_detail.view.ReturnDetailActivity;
import ixritix.return_exchange_list.view.ReturnAndExchangeListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import network.QpServiceManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.SignedIn;
import testutil.Wait;

import views.ns.webview.QpSingleTaskWebViewActivity;
import views.ns.webview.QpWebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class ReturnsAndExchangesTest {

    @Before
    public void signIn() {
        // Runs before every test, so each one starts signed in; server() later sends the cookie
        // QpServiceManager then holds in memory.
        SignedIn.asSeededUser();
    }

    /** The list as the mine tab opens it (order_type 1 unless given). */
    private static ReturnAndExchangeListActivity openList(int orderType) {
        // Only order_type is set, so the consult flag is off and row taps open detail screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnAndExchangeListActivity.class)
                .putExtra("order_type", orderType);
        return Robolectric.buildActivity(ReturnAndExchangeListActivity.class, intent).setup().get();
    }

    /**
     * Waits until the adapter holds exactly count rows, for example 3 returns or 2 exchanges, then
     * returns the list.
     */
    private static RecyclerView rows(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        Wait.until(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The row at a position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the recycler bind the row, since view holders exist only for rows
        // that are laid out.
        list.scrollToPosition(position);
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a row of the list and starts the screen it opens. */
    private static <T extends Activity> T openRow(Activity list, RecyclerView rows, int position, Class<T> type) {
        // The tap only records a start intent on the list's shadow. The target is built from that
        // intent so it reads the same extras, after its class has been checked.
        row(rows, position).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String server(String path) {
        // Calls the server directly with OkHttp, sending the cookie so that the response holds the
        // signed-in user's data. It returns the body as text, and any I/O failure becomes a test
        // failure.
        Request request = new Request.Builder().url(CompanyApi.HOST + path)
                .header("Cookie", QpServiceManager.getCookieMemory()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listsReturnsThenExchanges() {
        ReturnAndExchangeListActivity activity = openList(1);
        // The returns tab shows first, with three rows; row 0 is RG4001 with one brake fluid.
        RecyclerView list = rows(activity, 3);
        View first = row(list, 0);
        assertEquals("退货单号：RG4001", text(first, R.id.returnchangegoodslist_orderid));
        assertEquals("刹车油 x1", text(first, R.id.returnchangegoodslist_partslist));

        // The exchange tab reuses the same RecyclerView, so rows() is called again to wait for its
        // two rows.
        activity.findViewById(R.id.tv_rcg_changgoodlist).performClick();
        list = rows(activity, 2);
        assertEquals("换货单号：E4102", text(row(list, 1), R.id.returnchangegoodslist_orderid));
        ExchangeDetailActivity detail = openRow(activity, list, 1, ExchangeDetailActivity.class);
        assertEquals("换货单号：E4102", ((TextView) detail.findViewById(R.id.details_returnchangeorderid)).getText().toString());
    }

    @Test
    public void theNewerListsComeThroughTheApiService() {
        // order_type 2 must still yield three returns and two exchanges, the same counts as type
        // 1.
        ReturnAndExchangeListActivity activity = openList(2);
        RecyclerView list = rows(activity, 3);
        assertEquals("退货单号：RG4002", text(row(list, 1), R.id.returnchangegoodslist_orderid));
        activity.findViewById(R.id.tv_rcg_changgoodlist).performClick();
        rows(activity, 2);
    }

    @Test
    public void inConsultModeARowGoesToTheServiceChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnAndExchangeListActivity.class)
                .putExtra("IS_CONSUNLT_SERVICE", true);
        ReturnAndExchangeListActivity activity = Robolectric.buildActivity(ReturnAndExchangeListActivity.class, intent).setup().get();
        row(rows(activity, 3), 0).performClick();
        // In consult mode a row tap asks for confirmation, and the positive button goes on to the
        // service chat.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the work queued by the confirmation run before the started intent
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(QpSingleTaskWebViewActivity.class.getName(), chat.getComponent().getClassName());
        String url = chat.getStringExtra(QpWebViewActivity.WEB_URL);
        // The URL begins with the dispatcher URL for bizType 8, return RG4001 and no item id, and
        // goes on to carry a description parameter.
        assertTrue(url, url.startsWith(CompanyApi.JI_XIN_DISPATCHER("8", "RG4001", null)));
        assertTrue(url, url.contains("description="));
    }

    /**
     * Opens the returns list and the detail at the given position: 0 is RG4001, and 1 is a return
     * still under review.
     */
    private static ReturnDetailActivity openReturn(int position) {
        ReturnAndExchangeListActivity activity = openList(1);
        return openRow(activity, rows(activity, 3), position, ReturnDetailActivity.class);
    }

    private static View sendBackForm(Activity detail) {
        // The confirm button opens the send-back form as a popup window, and its content view
        // holds the fields.
        detail.findViewById(R.id.details_returnchangeorder_surebutton).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Fills in the courier company, the waybill number and the phone, in that order.
     */
    private static void fill(View form, String company, String waybill, String phone) {
        ((EditText) form.findViewById(R.id.dialog_uploadmsg_companyname)).setText(company);
        ((EditText) form.findViewById(R.id.dialog_uploadmsg_logisticsid)).setText(waybill);
        ((EditText) form.findViewById(R.id.dialog_uploadmsg_logisticsphone)).setText(phone);
    }

    /** Taps the photo of the form and answers the album with an image file. */
    private static void pickPhoto(Activity detail, View form) throws IOException {
        // A 40 by 30 pixel PNG is written to the cache dir, so the album result points at a real
        // image file.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "waybill.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        form.findViewById(R.id.dialog_uploadmsg_logisticsphoto).performClick();
        Intent pick = Shadows.shadowOf(detail).getNextStartedActivity();
        // The photo view must start an ACTION_PICK intent; the result is delivered by hand, with
        // the file's Uri as its data.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void sendsTheOldPartOfAReturnBackWithWaybillAndPhoto() throws IOException {
        ReturnDetailActivity detail = openReturn(0);
        assertEquals("原配件：待寄回原配件", ((TextView) detail.findViewById(R.id.details_returnchangeorder_oldparts)).getText().toString());
        View form = sendBackForm(detail);
        ImageView photo = form.findViewById(R.id.dialog_uploadmsg_logisticsphoto);
        // The drawable from before the pick is kept so the wait below can tell when the view shows
        // a different one.
        Drawable before = photo.getDrawable();
        pickPhoto(detail, form);
        // the uploaded photo is shown from the server
        Wait.until(() -> photo.getDrawable() != before);
        fill(form, "顺丰速运", "SF2024000999", "95338");
        form.findViewById(R.id.dialog_uploadmsg_sure).performClick();
        Wait.until(() -> "提交申请成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful submit the send-back button is hidden and the old-part status reads
        // as sent back.
        assertEquals(View.GONE, detail.findViewById(R.id.details_returnchangeorder_surebutton).getVisibility());
        assertEquals("原配件：已寄回原配件", ((TextView) detail.findViewById(R.id.details_returnchangeorder_oldparts)).getText().toString());
        // The server's return list must now hold the waybill number and a photo path under
        // /upload/.
        String returns = server("bs/returnGoods/find/list/0");
        assertTrue(returns, returns.contains("\"expressNo\":\"SF2024000999\""));
        assertTrue(returns, returns.contains("/upload/"));
    }

    @Test
    public void anEmptyWaybillNumberIsRefused() {
        ReturnDetailActivity detail = openReturn(0);
        View form = sendBackForm(detail);
        // A waybill of two spaces counts as empty, so it is refused and the send-back button stays
        // visible.
        fill(form, "顺丰速运", "  ", "95338");
        form.findViewById(R.id.dialog_uploadmsg_sure).performClick();
        assertEquals("请输入物流单号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.details_returnchangeorder_surebutton).getVisibility());
    }

    @Test
    public void aReturnUnderReviewShowsNoAmountsAndOffersNoSendBack() {
        ReturnDetailActivity detail = openReturn(1);
        // The return under review shows 待审核 in place of its amount and offers no send-back button.
        assertEquals("退货总金额：待审核", ((TextView) detail.findViewById(R.id.details_returnchangeorder_newparts)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.details_returnchangeorder_surebutton).getVisibility());
    }

    @Test
    public void viewDetailsOpensTheWebPageOfTheOrdersReturns() {
        ReturnDetailActivity detail = openReturn(0);
        detail.findViewById(R.id.details_rl_seedetails).performClick();
        Intent web = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(QpWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link is built by CompanyApi.RETURN_DETAILS_WEB for 3005 and is read from the plain
        // web_url extra.
        assertEquals(CompanyApi.RETURN_DETAILS_WEB(3005), web.getStringExtra("web_url"));
    }

    @Test
    public void contactServiceAsksAboutTheChosenPart() {
        ReturnDetailActivity detail = openReturn(0);
        // The title bar's right button starts the part chooser with this return's entries.
        detail.findViewById(R.id.titlebar_righttitle).performClick();
        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, next).setup().get();
        RecyclerView parts = service.findViewById(R.id.iteam_view_ry);
        // the whole return, its part, other questions
        Wait.until(() -> parts.getAdapter().getItemCount() == 3);
        // Row 1 is the return's part, 刹车油, between the whole-return entry and the other-questions
        // entry.
        assertEquals("刹车油", text(row(parts, 1), R.id.item_consultparts_partsname));

        service.findViewById(R.id.buttombar_middle_tv).performClick();
        assertEquals("请选择要咨询的信息", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // the debounced click listeners (one flag for all views) take clicks again once the looper runs
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Choosing the part puts its item id 400101 as the third dispatcher argument of the chat
        // URL.
        row(parts, 1).performClick();
        service.findViewById(R.id.buttombar_middle_tv).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent chat = Shadows.shadowOf(service).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(CompanyApi.JI_XIN_DISPATCHER("8", "RG4001", "400101"), chat.getStringExtra(QpWebViewActivity.WEB_URL));
    }

    /**
     * Opens the exchange tab and the detail at the given position. Position 0 still has an old
     * part to send back, and position 1 has a replacement parcel awaiting receipt.
     */
    private static ExchangeDetailActivity openExchange(int position) {
        ReturnAndExchangeListActivity activity = openList(1);
        rows(activity, 3);
        activity.findViewById(R.id.tv_rcg_changgoodlist).performClick();
        return openRow(activity, rows(activity, 2), position, ExchangeDetailActivity.class);
    }

    @Test
    public void confirmsReceiptOfTheReplacementParcel() {
        ExchangeDetailActivity detail = openExchange(1);
        RecyclerView parcels = detail.findViewById(R.id.rv_takethegoodslist);
        View parcel = row(parcels, 0);
        assertEquals("待收货", text(parcel, R.id.itam_takethegoods_state));
        parcel.findViewById(R.id.itam_takethegoods_sure).performClick();
        // Confirming receipt raises this alert, and the row then turns to 已收货 without any further
        // tap.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("确认订单交易完成，后续有需要请到已完成订单操作该订单",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The holder is looked up again on each poll, since the update can rebind the row.
        Wait.until(() -> parcels.findViewHolderForAdapterPosition(0) != null
                && "已收货".equals(text(parcels.findViewHolderForAdapterPosition(0).itemView, R.id.itam_takethegoods_state)));
        assertTrue(server("bs/exchangeGoods/find/list/0").contains("\"deliveryStateName\":\"已收货\""));
    }

    @Test
    public void anExchangeIsNotSentBackWithoutTheWaybillPhoto() {
        ExchangeDetailActivity detail = openExchange(0);
        View form = sendBackForm(detail);
        // All three text fields are valid, so the only thing missing is the waybill photo.
        fill(form, "顺丰速运", "SF2024000777", "95338");
        form.findViewById(R.id.dialog_uploadmsg_sure).performClick();
        assertEquals("请上传快递单照片", ShadowToast.getTextOfLatestToast());
        // The waybill number must not appear in the server's exchange list, so nothing was sent.
        assertTrue(!server("bs/exchangeGoods/find/list/0").contains("SF2024000777"));
    }
}
