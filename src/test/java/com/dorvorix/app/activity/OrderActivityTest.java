/*
 * Robolectric tests of the order screens against stubbed data, run after a login because the
 * screens load that account's orders. The first test opens the order tabs and waits for the to-pay
 * and to-receive lists to load. It then opens a to-pay order's detail from its row and checks the
 * amount and the parts. The second test opens an order detail directly and checks that its back
 * button closes the page without starting another screen.
 */
package com.dorvorix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvorix.app.R;
import com.dorvorix.app.fragment.MineReceiptOrders;
import com.dorvorix.app.fragment.MineObligations;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testutil.EweiSdk;
import testutil.Login;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * Finds the tab's fragment among those the fragment manager holds now and returns its list
     * view, so the tab must already be attached. A missing tab fails the test and names the tab's
     * class.
     */
    private static ListView list(OrderActivity orders, Class<? extends Fragment> tab) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return (ListView) fragment.getView().findViewById(R.id.fragment_listview);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /**
     * Polls until the list shows exactly count rows, then reads them again. A list that loads more
     * or fewer rows keeps the test waiting.
     */
    private static List<String> rows(ListView list, int count) {
        Wait.until(() -> EweiSdk.rows(list).size() == count);
        return EweiSdk.rows(list);
    }

    @Test
    public void ordersAreListedByTabAndOpenTheirDetail() {
        Login.as("jiuban001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("viewpager", 0);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();

        List<String> toPay = rows(list(orders, MineObligations.class), 1);
        // The row text is passed as the assertion message, so a failure shows what was listed.
        assertTrue(toPay.get(0), toPay.get(0).contains("3202") && toPay.get(0).contains("待付款") && toPay.get(0).contains("去付款"));

        // Tapping ll_contact brings in the to-receive tab, whose list is then found by its
        // fragment class.
        orders.findViewById(R.id.ll_contact).performClick();
        List<String> toReceive = rows(list(orders, MineReceiptOrders.class), 1);
        assertTrue(toReceive.get(0), toReceive.get(0).contains("3201") && toReceive.get(0).contains("待收货"));

        // an order to pay opens its detail: its parts by car type and the amount to pay
        ListView toPayList = list(orders, MineObligations.class);
        // The adapter builds the view for position 1 by itself, off screen, and a click on its
        // button_view starts the detail page.
        toPayList.getAdapter().getView(1, null, toPayList).findViewById(R.id.button_view).performClick();
        Intent detailIntent = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(NativeOrderActivity.class.getName(), detailIntent.getComponent().getClassName());
        NativeOrderActivity detail = Robolectric.buildActivity(NativeOrderActivity.class, detailIntent).setup().get();
        TextView total = detail.findViewById(R.id.orderfinish_totalAmount);
        // The detail page fills the total only once its data arrives, so empty text means it is
        // still loading.
        Wait.until(() -> total.getText().length() > 0);
        assertEquals("300.00", total.getText().toString());
        String goods = EweiSdk.texts(detail.findViewById(R.id.iteam_orderdetails_ExpandableListView));
        assertTrue(goods, goods.contains("大众 速腾 2016款 1.4T") && goods.contains("机油") && goods.contains("x2"));
        // An order still waiting for payment shows its pay control.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iteam_orderdetails_play).getVisibility());
    }

    @Test
    public void backOnTheOrderDetailClosesItWithoutOpeningThePayment() {
        Login.as("jiuban001", "123456");
        // The detail page is opened directly with the orderId extra, without going through the
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativityOrderdetailActivity.class).putExtra("orderId", "3202");
        NativityOrderdetailActivity detail = Robolectric.buildActivity(NativityOrderdetailActivity.class, intent).setup().get();
        TextView total = detail.findViewById(R.id.orderfinish_totalMoney);
        // Waiting for the total makes sure the page has loaded before back is tapped.
        Wait.until(() -> total.getText().length() > 0);

        detail.findViewById(R.id.orderdetails_back).performClick();
        assertTrue(detail.isFinishing());
        // No started activity means back did not lead on to payment.
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
    }
}
