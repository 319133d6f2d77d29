/*
 * Covers the my-orders screen against its seeded orders. The open helper starts it on a tab with
 * or without consult mode. The rows, row and rowOf helpers wait for the shown tab's list and bind
 * rows by scrolling to them, and started polls for the next started intent and checks its target.
 * The tests cover row texts, paging, web details, package tracking with receipt confirmation,
 * comment pages and invoice re-issue. They also cover the order search and the consult mode that
 * hands an order to the chat. Each test signs in first through signIn.
 */
package myorder_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_main.HomeActivity;
import com.dorvorix.app.im.main.activity.RecentContactsActivity;
import com.google.android.material.tabs.TabLayout;

import configs.CompanyApi;

import main.personalcenter.PersonalCenterV2Fragment;

import myorder_list.view.OrderSearchActivity;

import norverel.view.LogisticsInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import testutil.Login;
import testutil.Wait;

import utilities.BTR_IM_Util;

import views.ns.webview.NsWebView;
import views.ns.webview.QpWebViewActivity;

/**
 * My orders as the mine tab opens them (MY_ORDER_STATUS_TYPE is the tab: 0 all, 1 to pay, 2 to
 * receive, 3 done, 4 closed, 5 to comment), the order search it offers and the re-issued invoice.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

    @Before
    public void signIn() {
        Login.asSeededUser();
    }

    /**
     * The consult flag travels under IS_CONSUNLT_SERVICE. It changes what a row's detail click
     * does, as inConsultModeAnOrderGoesToTheChat shows.
     */
    private static MyOrderListActivity open(int tab, boolean consult) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class)
                .putExtra("MY_ORDER_STATUS_TYPE", tab)
                .putExtra(MyOrderListActivity.IS_CONSUNLT_SERVICE, consult);
        return Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();
    }

    /** The order list of the tab shown, once it holds at least count rows. */
    private static RecyclerView rows(MyOrderListActivity activity, int count) {
        ViewPager pager = activity.findViewById(R.id.vp_myorder);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        Wait.until(() -> fragment.getView() != null);
        RecyclerView list = fragment.getView().findViewById(R.id.fragment_myorderlist_ry);
        Wait.until(() -> list.getAdapter().getItemCount() >= count);
        return list;
    }

    /**
     * Scrolls first so the row is bound, then waits because binding happens after the scroll. The
     * holder's itemView is the row.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of an order, whatever its position. */
    private static View rowOf(RecyclerView list, String orderNo) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (text(row, R.id.adapter_item_myorder_orid).equals("订单号：" + orderNo)) {
                return row;
            }
        }
        throw new AssertionError(orderNo + " not listed");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A lambda cannot assign a local, so the one-slot array carries the polled intent out of it. A
     * matching class name is checked before the intent is returned for building the next screen.
     */
    private static Intent started(Activity activity, Class<?> type) {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void listsTheOrdersToReceiveAndARowOpensItsWebDetail() {
        MyOrderListActivity activity = open(2, false);
        // The "to receive" tab must hold at least two orders. The total line adds a freight part
        // only when the order has one, as the second row shows.
        RecyclerView list = rows(activity, 2);
        View first = row(list, 0);
        assertEquals("订单号：O20240303015", text(first, R.id.adapter_item_myorder_orid));
        assertEquals("待收货", text(first, R.id.adapter_item_myorder_statusName));
        assertEquals("共1件商品 合计：￥458.00", text(first, R.id.adapter_item_myorder_logisticsmsg));
        assertEquals("共3件商品 合计：￥2140.00（含运费￥30.00）", text(row(list, 1), R.id.adapter_item_myorder_logisticsmsg));

        first.findViewById(R.id.adapter_item_myorder_oriddetail).performClick();
        Intent detail = started(activity, QpWebViewActivity.class);
        // The row's number opens the web view on the order's detail route, keyed by the order id
        // 3003 and not by its number.
        assertTrue(detail.getStringExtra("web_url").endsWith("#/orderDetail/3003"));
        // the detail page's way back to the order list comes back to this screen
        QpWebViewActivity web = Robolectric.buildActivity(QpWebViewActivity.class, detail).setup().get();
        NsWebView webView = web.findViewById(R.id.web_view);
        // Feeds the web view client a load of the order page, which sends the user back to the
        // order list and finishes the web screen.
        Shadows.shadowOf(webView).getWebViewClient().onLoadResource(webView, CompanyApi.HOST_WEB + "order.html");
        started(web, MyOrderListActivity.class);
        assertTrue(web.isFinishing());
    }

    @Test
    public void theMineTabOpensMyOrders() {
        // the mine tab's page in the home screen
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fragment is added to the host's content view with commitNow, so its view exists
        // before the clicks below.
        PersonalCenterV2Fragment mine = new PersonalCenterV2Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The "to receive" shortcut starts the order list; building it from that intent shows the
        // tab it opens lists the seeded order O20240303015.
        mine.getView().findViewById(R.id.tv_btn_personal_center_order_to_receive).performClick();
        MyOrderListActivity toReceive = Robolectric.buildActivity(MyOrderListActivity.class,
                started(host, MyOrderListActivity.class)).setup().get();
        rowOf(rows(toReceive, 2), "O20240303015");

        // the section's title: all orders, for a result
        mine.getView().findViewById(R.id.tv_btn_personal_center_order).performClick();
        // The section title starts the list for a result on tab 0, all orders, so it is read with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult all = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MyOrderListActivity.class.getName(), all.intent.getComponent().getClassName());
        assertEquals(0, all.intent.getIntExtra("MY_ORDER_STATUS_TYPE", -1));
        // ButterKnife takes clicks again once the main looper has run
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allOrdersComeInPagesOf15() {
        MyOrderListActivity activity = open(0, false);
        // Scrolling past row 14 of the first 15 must load the next page, seen as a 16th row.
        RecyclerView list = rows(activity, 15);
        list.scrollToPosition(14);
        list.scrollBy(0, 10000);
        rows(activity, 16);
    }

    @Test
    public void thePayButtonOfAnOrderOnItsWayOpensItsPackagesAndTheConfirmedOrderIsDone() {
        MyOrderListActivity activity = open(1, false);
        RecyclerView list = rows(activity, 2);
        // not yet shipped: the web detail
        rowOf(list, "O20240301001").findViewById(R.id.adapter_item_myorder_logistics).performClick();
        assertTrue(started(activity, QpWebViewActivity.class).getStringExtra("web_url").endsWith("#/orderDetail/3001"));
        // on its way: one tab per package, a pop-up list over three
        View shipped = rowOf(list, "O20240302008");
        assertEquals("立刻支付", text(shipped, R.id.adapter_item_myorder_logistics));
        shipped.findViewById(R.id.adapter_item_myorder_logistics).performClick();
        // The shipped order's button opens the package screen with the order id as a long extra.
        Intent intent = started(activity, LogisticsInfoActivity.class);
        assertEquals(3002L, intent.getLongExtra(LogisticsInfoActivity.LOGISTIC_INFO_ORDERID, 0));
        LogisticsInfoActivity logistics = Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();
        TabLayout tabs = logistics.findViewById(R.id.tab_logisticsinfo);
        // The package screen waits for four tabs, for the order's four packages.
        Wait.until(() -> tabs.getTabCount() == 4);
        assertEquals("包裹3", tabs.getTabAt(2).getText().toString());
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.iv_seemore).getVisibility());
        // The first package is already received, so its bottom bar shows the done label and no
        // confirm action.
        assertEquals("已确认收货", text(page(logistics, 0), R.id.buttombar_middle_tv));

        // Packages 3 and 4 are confirmed one by one. Each click asks in an alert, and the positive
        // button changes the bar to the done label once the request completes.
        for (int position : new int[]{2, 3}) {
            View page = page(logistics, position);
            assertTrue(((RecyclerView) page.findViewById(R.id.fragment_logisticinfo_cy)).getAdapter().getItemCount() > 0);
            assertEquals("确认收货", text(page, R.id.buttombar_middle_tv));
            page.findViewById(R.id.buttombar_middle_tv).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("是否确认收货", Shadows.shadowOf(ask).getMessage().toString());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Wait.until(() -> "已确认收货".equals(text(page, R.id.buttombar_middle_tv)));
        }

        // the order has left "to pay" and is listed under "done"
        RecyclerView toPay = rows(open(1, false), 1);
        assertEquals("订单号：O20240301001", text(row(toPay, 0), R.id.adapter_item_myorder_orid));
        rowOf(rows(open(3, false), 3), "O20240302008");
    }

    /** A package's page of the logistics screen, once its log is loaded. */
    private static View page(LogisticsInfoActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.vp_logisticsinfo);
        pager.setCurrentItem(position);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        Wait.until(() -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.fragment_logisticinfo_cy)).getAdapter() != null);
        return fragment.getView();
    }

    @Test
    public void doneOrdersOpenTheirCommentPages() {
        MyOrderListActivity activity = open(3, false);
        RecyclerView list = rows(activity, 2);
        // An order without a comment offers "add" and opens the publishing route. One with a
        // comment offers "view" and opens the comment detail; both routes carry the order id.
        assertEquals("添加评论", text(rowOf(list, "O20240215033"), R.id.adapter_item_myorder_comment));
        rowOf(list, "O20240215033").findViewById(R.id.adapter_item_myorder_comment).performClick();
        assertTrue(started(activity, QpWebViewActivity.class).getStringExtra("web_url").endsWith("#/publishComment/3005"));
        assertEquals("查看评论", text(rowOf(list, "O20240210047"), R.id.adapter_item_myorder_comment));
        rowOf(list, "O20240210047").findViewById(R.id.adapter_item_myorder_comment).performClick();
        assertTrue(started(activity, QpWebViewActivity.class).getStringExtra("web_url").endsWith("#/commentDetail/3006"));
    }

    @Test
    public void reissuesTheInvoiceOfADoneOrder() {
        MyOrderListActivity activity = open(3, false);
        RecyclerView list = rows(activity, 2);
        // Only the order that can still be re-issued shows the invoice button; O20240210047 hides
        // it.
        assertEquals(View.GONE, rowOf(list, "O20240210047").findViewById(R.id.adapter_item_add_ticket).getVisibility());
        View ticket = rowOf(list, "O20240215033").findViewById(R.id.adapter_item_add_ticket);
        assertEquals(View.VISIBLE, ticket.getVisibility());
        ticket.performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // Choosing the electronic invoice closes the choice dialog and sends the request.
        choose.findViewById(R.id.tv_btn_elec_invoice).performClick();
        assertTrue(!choose.isShowing());

        // Success is a new dialog, distinct from the choice dialog and showing. Its text is
        // searched through the whole window, since the message view's id is not used here.
        Wait.until(() -> ShadowDialog.getLatestDialog() != choose && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的补开发票申请已成功提交"));
        // the list is loaded again: the order offers no second re-issue
        Wait.until(() -> list.getAdapter().getItemCount() >= 2
                && rowOf(list, "O20240215033").findViewById(R.id.adapter_item_add_ticket).getVisibility() == View.GONE);
    }

    @Test
    public void searchesAnOrderByAWordOfItsNumber() {
        MyOrderListActivity orders = open(0, false);
        // The title bar's right button opens the order search.
        orders.findViewById(R.id.titlebar_righttitle).performClick();
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class,
                started(orders, OrderSearchActivity.class)).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_results);

        ((EditText) search.findViewById(R.id.et_search)).setText("0302");
        search.findViewById(R.id.tv_search_btn).performClick();
        // "0302" is part of only one order number, so the search lists exactly that order. Its row
        // opens the same web detail as in the list.
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        View found = rowOf(list, "O20240302008");
        found.findViewById(R.id.adapter_item_myorder_oriddetail).performClick();
        assertTrue(started(search, QpWebViewActivity.class).getStringExtra("web_url").endsWith("#/orderDetail/3002"));

        // spaces only: no search, the earlier result is cleared
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        search.findViewById(R.id.tv_search_btn).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_order_tip).getVisibility());
        // ButterKnife takes clicks again once the main looper has run
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inConsultModeAnOrderGoesToTheChat() {
        MyOrderListActivity activity = open(0, true);
        // In consult mode the row's detail click asks first. Confirming starts the chat with the
        // order id as a string extra, here "3001", not the order number.
        rowOf(rows(activity, 15), "O20240301001").findViewById(R.id.adapter_item_myorder_oriddetail).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chat = started(activity, RecentContactsActivity.class);
        assertEquals("3001", chat.getStringExtra(BTR_IM_Util.EXTRA_ORDER_ID));
    }

    /**
     * Walks the view tree depth first and returns true at the first TextView whose text contains
     * the given part.
     */
    private static boolean findText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
