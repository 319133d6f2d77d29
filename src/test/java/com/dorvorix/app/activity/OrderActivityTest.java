package com.dorvorix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvorix.app.R;
import com.dorvorix.app.fragment.MineFinishOrders;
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

    private static ListView list(OrderActivity orders, Class<? extends Fragment> tab) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return (ListView) fragment.getView().findViewById(R.id.fragment_listview);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static List<String> rows(ListView list, int count) {
        Wait.until(() -> EweiSdk.rows(list).size() == count);
        return EweiSdk.rows(list);
    }

    @Test
    public void ordersAreListedByTabAndOpenTheirDetail() {
        Login.asSeededUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("viewpager", 0);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();

        List<String> toPay = rows(list(orders, MineObligations.class), 2);
        assertTrue(toPay.get(0), toPay.get(0).contains("3001") && toPay.get(0).contains("待付款") && toPay.get(0).contains("去付款"));
        assertTrue(toPay.get(1), toPay.get(1).contains("3002"));

        orders.findViewById(R.id.ll_find).performClick();
        Wait.until(() -> orders.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFinishOrders));
        List<String> done = rows(list(orders, MineFinishOrders.class), 2);
        assertTrue(done.toString(), done.get(0).contains("3005") && done.get(0).contains("已完成"));

        // an order to pay opens its detail: its parts by car type and the amount to pay
        ListView toPayList = list(orders, MineObligations.class);
        toPayList.getAdapter().getView(1, null, toPayList).findViewById(R.id.button_view).performClick();
        Intent detailIntent = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(NativeOrderActivity.class.getName(), detailIntent.getComponent().getClassName());
        NativeOrderActivity detail = Robolectric.buildActivity(NativeOrderActivity.class, detailIntent).setup().get();
        TextView total = detail.findViewById(R.id.orderfinish_totalAmount);
        Wait.until(() -> total.getText().length() > 0);
        assertEquals("860.00", total.getText().toString());
        String goods = EweiSdk.texts(detail.findViewById(R.id.iteam_orderdetails_ExpandableListView));
        assertTrue(goods, goods.contains("大众 朗逸 2018款 1.5L") && goods.contains("前刹车片") && goods.contains("x1"));
    }
}
