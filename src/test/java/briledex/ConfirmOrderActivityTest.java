/*
 * Robolectric test of the order confirmation page: setup logs in a seeded user, opens the page for
 * cart id 1009 and waits until the paid total shows, so each test starts from loaded data. open
 * clicks a row, checks which activity that click started and builds it. Results from child pages
 * are fed back by hand with receiveResult.
 */
package briledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorvorix.app.R;

import main.shoppingcart.confirmorder.LogisticsActivity;
import main.shoppingcart.confirmorder.MineAddressActivity;
import main.shoppingcart.confirmorder.ProductListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testutil.Login;
import testutil.Wait;

import static main.shoppingcart.view.ShoppingCartFragmentTest.find;

/**
 * The order page the cart opens for the checked items: address, best coupon, totals, the product
 * list, choosing another address and the delivery way.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    private ConfirmOrderActivity order;

    @Before
    public void openOrderPage() {
        Login.asSeededUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("CartIdList", "1009");
        order = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // Waiting on the paid label ends setup once the order is priced: 320.00 goods minus 30.00
        // discount gives the 270.00 shown.
        Wait.until(() -> "实付:￥270.00".equals(label(R.id.tv_confirm_order_pay)));
    }

    @Test
    public void showsTheDefaultAddressTheBestCouponAndTheTotals() {
        // The address text starts with name, two spaces, then phone; only that prefix is compared.
        assertTrue(label(R.id.tv_confirm_order_address).startsWith("张师傅  13800000001"));
        assertEquals("-￥20 (1张可用)", label(R.id.tv_confirm_order_coupon));
        assertEquals("商品总额:￥320.00", label(R.id.tv_confirm_order_total));
        assertEquals("优惠:-￥30.00", label(R.id.tv_confirm_order_discount));
        assertEquals("共1件商品", label(R.id.tv_confirm_order_goods_count));

        Activity products = open(R.id.vg_confirm_order_goods, ProductListActivity.class);
        assertNotNull(find(products.getWindow().getDecorView(), "全合成机油4L"));
    }

    @Test
    public void anotherAddressAndPickingUpAreChosen() {
        Activity addresses = open(R.id.vg_confirm_order_address, MineAddressActivity.class);
        // The address list fills later, so the test waits for the row before clicking it.
        Wait.until(() -> find(addresses.getWindow().getDecorView(), "李师傅") != null);
        TextView li = find(addresses.getWindow().getDecorView(), "李师傅");
        ((android.view.View) li.getParent().getParent().getParent()).performClick(); // the row's select area
        // Choosing a row ends the address page, which is how the pick is confirmed.
        assertTrue(addresses.isFinishing());
        // Robolectric does not route a child's result to its caller, so the test delivers
        // RESULT_OK itself; the data is null, so the page must learn the chosen address some other
        // way.
        Shadows.shadowOf(order).receiveResult(new Intent(order, MineAddressActivity.class), Activity.RESULT_OK, null);
        assertTrue(label(R.id.tv_confirm_order_address).startsWith("李师傅  13800000002"));

        assertEquals("【上海仓】配送", label(R.id.tv_confirm_order_logistics));
        Activity logistics = open(R.id.vg_confirm_order_logistics, LogisticsActivity.class);
        find(logistics.getWindow().getDecorView(), "自提").performClick();
        find(logistics.getWindow().getDecorView(), "确定").performClick();
        Shadows.shadowOf(order).receiveResult(new Intent(order, LogisticsActivity.class), Activity.RESULT_OK, null);
        assertEquals("【上海仓】自提", label(R.id.tv_confirm_order_logistics));
    }

    private Activity open(int rowId, Class<? extends Activity> expected) {
        order.findViewById(rowId).performClick();
        Intent next = Shadows.shadowOf(order).getNextStartedActivity();
        // getNextStartedActivity also removes that intent from the queue, so each open call sees
        // only its own start.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private String label(int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }
}
