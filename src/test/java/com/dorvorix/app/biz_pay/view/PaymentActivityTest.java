/*
 * Robolectric tests of PaymentActivity for seeded orders, run while logged in as the payment
 * account. They check the amounts shown and paying by balance after a confirm dialog. They also
 * cover Alipay both as it answers by default and with a shadowed PayTask, the WeChat and UnionPay
 * hand-offs, quick pay and the loan page, the service chat, and adding a bank card. The last tests
 * cover a zero-amount order and checkout leading into payment. Outcomes are read back from the
 * server through order(), where these tests expect status 1 while unpaid and 2 once paid. open()
 * waits until the page has loaded before any step, and choose() ticks a pay way by its row title.
 */
package com.dorvorix.app.biz_pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import acitivity.QuickPayWebViewActivity;

import briledex.ConfirmOrderActivity;

import com.alipay.sdk.app.PayTask;

import com.dorvorix.app.R;

import configs.CompanyApi;

import java.io.IOException;

import network.QpServiceManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.Login;
import testutil.Wait;

import torrario.view.AddBankCardActivity;

import views.ns.webview.QpWebViewActivity;

/**
 * Paying an order as the payment account of the seed (zhifu001, balance 500) does: the order's
 * amount, the balance, the channels and the bound card; paying by balance, Alipay (its stand-in
 * answers cancelled), adding a quick-pay card; a zero-amount order; checkout leading here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // every pay way on the screen
public class PaymentActivityTest {

    @Before
    public void logIn() {
        // Runs before each test, so every order below is opened under this account's session.
        Login.as("zhifu001", "123456");
    }

    @Test
    public void aSeededOrderIsPaidByBalance() {
        PaymentActivity pay = open(3101);
        assertEquals("应付金额：￥320.00", text(pay, R.id.tv_total_amount));
        assertEquals("使用汽配宝：￥500.00", text(pay, R.id.tv_remaining_qipeibao));
        // Until a pay way is ticked, the pay button is not clickable.
        assertTrue(!pay.findViewById(R.id.tv_btn_pay).isClickable());

        pay.findViewById(R.id.cb_use_qipeibao).performClick();
        // A balance of 500 covers the 320 due, so ticking it leaves 0.00 still to pay.
        assertEquals("还需支付：￥0.00", text(pay, R.id.tv_amount_to_pay));
        pay.findViewById(R.id.tv_btn_pay).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定使用汽配宝支付？", Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Wait.until(pay::isFinishing);
        Intent success = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals(QpWebViewActivity.class.getName(), success.getComponent().getClassName());
        // The success URL is built from the amount written as a double string ("320.0") and the
        // order id.
        assertEquals(CompanyApi.PAY_MONEY_SUCESS("320.0", "3101"), success.getStringExtra("web_url"));
        assertEquals(2, order(3101).optInt("status"));
        // The balance is read again on another order's page and should be 500 − 320 = 180.
        assertEquals("使用汽配宝：￥180.00", text(open(3104), R.id.tv_remaining_qipeibao));
    }

    @Test
    public void alipayAnswersCancelledAndTheOrderStaysUnpaid() {
        PaymentActivity pay = open(3102);
        choose(pay, "支付宝");
        pay.findViewById(R.id.tv_btn_pay).performClick();

        // With PayTask's default answer, the page shows a 支付失败 dialog.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付失败".equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The page stays open and the server still has the order unpaid.
        assertTrue(!pay.isFinishing());
        assertEquals(1, order(3102).optInt("status"));
    }

    /** Alipay as if the user paid: the stand-in's answer set to "9000" by this test. */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        /**
         * Returns a string in the resultStatus/memo/result form, with status 9000 and the order
         * info echoed back as the result.
         */
        @Implementation
        protected String pay(String orderInfo, boolean isShowPayLoading) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class)
    public void aPaidAlipayAnswerIsSyncedAndTheSuccessPageOpens() {
        // The shadow applies to this test alone through its own @Config, so the other Alipay test
        // keeps the default answer.
        PaymentActivity pay = open(3105);
        choose(pay, "支付宝");
        pay.findViewById(R.id.tv_btn_pay).performClick();

        Wait.until(pay::isFinishing);
        Intent success = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals(CompanyApi.PAY_MONEY_SUCESS("260.0", "3105"), success.getStringExtra("web_url"));
        // Awaited, because the paid answer reaches the server asynchronously, possibly after the
        // page has finished.
        Wait.until(() -> order(3105).optInt("status") == 2);
    }

    /** WeChat shows the SDK's answer (no WeChat here), UnionPay opens its plugin with the server's number. */
    @Test
    public void weChatAndUnionPayHandOnToTheirSdk() {
        PaymentActivity pay = open(3102);
        choose(pay, "微信支付");
        pay.findViewById(R.id.tv_btn_pay).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "请安装微信".equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        choose(pay, "银联支付");
        pay.findViewById(R.id.tv_btn_pay).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // return it on the next line.
        Wait.until(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        Intent plugin = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals(com.unionpay.uppay.PayActivity.class.getName(), plugin.getComponent().getClassName());
        // The tn extra carries the number the server handed out for UnionPay.
        assertTrue(plugin.getStringExtra("tn").startsWith("P"));
        assertEquals(1, order(3102).optInt("status"));
    }

    /** A bound card pays on the bank's page, supply-chain finance on the H5 app's loan page. */
    @Test
    public void quickPayAndTheLoanOpenTheirWebPages() {
        PaymentActivity pay = open(3102);
        // The bound card's row title must match exactly, spaces included, since find compares the
        // whole text.
        choose(pay, "工商银行  储蓄卡(尾号1234)");
        pay.findViewById(R.id.tv_btn_pay).performClick();
        Wait.until(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        Intent bank = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals(QuickPayWebViewActivity.class.getName(), bank.getComponent().getClassName());
        assertTrue(bank.getStringExtra("QUICK_PAY_URL").contains("/quickpay/pay.html?tradeNo="));

        choose(pay, "供应链金融");
        pay.findViewById(R.id.tv_btn_pay).performClick();
        String loan = Shadows.shadowOf(pay).getNextStartedActivity().getStringExtra("web_url");
        // The URL is passed as the assertion message, so a failure shows it.
        assertTrue(loan, loan.startsWith(CompanyApi.HOST_WEB_NEW + "front/index.html#/loan?") && loan.contains("orderId=3102"));
        assertEquals(1, order(3102).optInt("status"));
    }

    @Test
    public void contactServiceOpensTheOrdersChat() {
        PaymentActivity pay = open(3102);
        pay.findViewById(R.id.titlebar_righttitle).performClick();
        // The chat URL is built from "7", the letter O prefixed to the order id, and null.
        assertEquals(CompanyApi.JI_XIN_DISPATCHER("7", "O3102", null),
                Shadows.shadowOf(pay).getNextStartedActivity().getStringExtra("web_url"));
    }

    @Test
    public void aBankCardIsAddedOnItsWebPage() {
        PaymentActivity pay = open(3104);
        ((View) find(pay, "开通银行快捷支付").getParent().getParent()).performClick(); // the row
        // Clicking the row starts AddBankCardActivity with the order id as a long extra; 0 would
        // mean the extra was missing.
        Intent next = Shadows.shadowOf(pay).getNextStartedActivity();
        assertEquals(3104L, next.getLongExtra(AddBankCardActivity.ADD_BANK_CARD_ORDERID, 0));
        AddBankCardActivity card = Robolectric.buildActivity(AddBankCardActivity.class, next).setup().get();
        type(card, R.id.et_addbankcard_cardId, "6217 0000 1111 5678");
        type(card, R.id.et_addbankcard_personname, "钱师傅");
        type(card, R.id.et_addbankcard_idcardno, "310101199001011234");
        type(card, R.id.et_addbankcard_phoneno, "13800000301");
        card.findViewById(R.id.buttombar_middle_tv).performClick();

        Wait.until(() -> Shadows.shadowOf(card).peekNextStartedActivity() != null);
        Intent web = Shadows.shadowOf(card).getNextStartedActivity();
        assertEquals(QuickPayWebViewActivity.class.getName(), web.getComponent().getClassName());
        QuickPayWebViewActivity page = Robolectric.buildActivity(QuickPayWebViewActivity.class, web).setup().get();
        // The quick-pay page must have loaded the bank's pay URL into its web view.
        String url = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("/quickpay/pay.html?tradeNo="));

        // the new card is bound: the next payment lists it
        assertTrue(find(open(3104), "快捷支付(尾号5678)") != null);
    }

    @Test
    public void aCardFormWithoutTheCardNumberIsRefused() {
        // The card form is started directly with its extras, without going through a payment page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBankCardActivity.class)
                .putExtra(AddBankCardActivity.ADD_BANK_CARD_ORDERID, 3104L).putExtra(AddBankCardActivity.ADD_BANK_CARD_USEBALANCE, "0");
        AddBankCardActivity card = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().get();
        // A card number of blanks alone counts as missing.
        type(card, R.id.et_addbankcard_cardId, "  ");
        type(card, R.id.et_addbankcard_personname, "钱师傅");
        card.findViewById(R.id.buttombar_middle_tv).performClick();
        // the debounced click listeners (one flag for all views) take clicks again
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        // Null means the form started no activity.
        assertNull(Shadows.shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void aZeroAmountOrderPaysItself() {
        open(3103);
        // Merely opening a zero-amount order must lead the server to mark it paid, which is
        // awaited.
        Wait.until(() -> order(3103).optInt("status") == 2);
    }

    @Test
    public void checkoutOpensThePaymentOfTheNewOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("CartIdList", "1101");
        ConfirmOrderActivity checkout = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // The checkout total loads asynchronously, and its label begins with 实付 once it has.
        Wait.until(() -> text(checkout, R.id.tv_confirm_order_pay).startsWith("实付"));
        checkout.findViewById(R.id.tv_btn_confirm_order_submit).performClick();

        Wait.until(checkout::isFinishing);
        Intent next = Shadows.shadowOf(checkout).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        // The orderId extra is cast to Long, so an extra stored as any other type makes this line
        // throw.
        long orderId = (Long) next.getExtras().get("orderId");
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, next).setup().get();
        // The checkout text is rewritten into the payment page's format, for example 实付:￥320.00
        // becomes 应付金额：￥320.00, and the two pages must then agree.
        Wait.until(() -> text(pay, R.id.tv_total_amount).equals(text(checkout, R.id.tv_confirm_order_pay).replace("实付:", "应付金额：")));
        assertTrue(orderId > 0);
    }

    private static PaymentActivity open(long orderId) {
        // Each order is opened by its id as a long extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("orderId", orderId);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // Waits until the amount, the balance and at least one pay way have loaded.
        Wait.until(() -> !text(pay, R.id.tv_total_amount).isEmpty() && !text(pay, R.id.tv_remaining_qipeibao).isEmpty()
                && ((ViewGroup) pay.findViewById(R.id.rv_pay)).getChildCount() > 0);
        return pay;
    }

    /** Ticks the pay way's box. */
    private static void choose(PaymentActivity pay, String title) {
        // The title's grandparent is the pay way's row. The box is ticked, then the wait ensures
        // it really is checked.
        View row = (View) find(pay, title).getParent().getParent();
        row.findViewById(R.id.cb).performClick();
        Wait.until(() -> ((android.widget.CheckBox) row.findViewById(R.id.cb)).isChecked());
    }

    private static TextView find(Activity activity, String text) {
        // Waits until the text appears, then searches again to return the view.
        Wait.until(() -> find(activity.getWindow().getDecorView(), text) != null);
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // Depth-first search in child order, comparing whole texts, which returns the first match
        // or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The order as the server has it. */
    private static JSONObject order(long orderId) {
        // Fetches the order detail with the session cookie and returns its data object.
        Request request = new Request.Builder().url(CompanyApi.GET_ORDER_DETAIL(orderId))
                .header("Cookie", QpServiceManager.getCookieMemory()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data");
        } catch (IOException | org.json.JSONException e) {
            // IO and JSON errors become an AssertionError, so a failed read fails the test instead
            // of forcing a throws clause on every caller.
            throw new AssertionError(e);
        }
    }
}
