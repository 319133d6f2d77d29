/*
 * Exercises the cart fragment inside a minimal host activity for a seeded logged-in account,
 * checking totals, quantities, deletion, invoice types, coupons and checkout from what is drawn.
 * Views are located by their displayed text with find. row and couponRow then widen a match to its
 * enclosing list row through ancestorWith. Dialogs and the quantity pop-up are reached through
 * Robolectric's records of the latest dialog and popup window. clickInLatestDialog idles the main
 * looper after each click, so that work the dialog posted has run before the next assertion. find
 * is public and static, and it also serves the address book's test.
 */
package main.shoppingcart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import baseclass.QpBaseActivity;

import briledex.ConfirmOrderActivity;

import com.dorvorix.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.Login;
import testutil.Wait;

/**
 * The cart tab as the user sees it, hosted the way the home screen hosts it: the seeded cart, its
 * totals, quantities, deleting, invoice types, coupons and checking out.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {

    /** A plain host for the tab, as the home screen is. */
    public static class Host extends QpBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The container gets a fixed id so the transaction has a view to attach the fragment
            // to; commitNow builds the fragment's views before setup() returns.
            FrameLayout container = new FrameLayout(this);
            container.setId(android.R.id.custom);
            setContentView(container);
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new ShoppingCartFragment()).commitNow();
        }
    }

    private Host host;

    @Before
    public void openCart() {
        Login.asSeededUser();
        host = Robolectric.buildActivity(Host.class).setup().get();
        // A seeded item appearing is the signal that the cart has loaded.
        Wait.until(() -> find(host.getWindow().getDecorView(), "空气滤清器") != null);
    }

    @Test
    public void showsTheSeededCartAndTheTotalOfWhatIsChecked() {
        assertNotNull(text("大众 朗逸 2018款 1.5L 自动"));
        assertNotNull(text("满减:满300减30"));
        assertNotNull(text("¥50"));
        // row finds no selectable row for these goods while the plain text search still finds
        // their name, so they are drawn only outside the valid list.
        assertTrue(row("正时皮带") == null && text("正时皮带") != null); // in the invalid list, not selectable

        check("空气滤清器");
        // With one ¥60 item checked, the 300-off-30 rule still lacks 300 - 60 = 240, as asserted
        // below, and the pay button counts one item.
        Wait.until(() -> "实付:￥60.00".equals(label(R.id.shopcart_moneny)));
        assertEquals("结算(1)", label(R.id.tv_btn_shopcart_paymoeny));
        assertNotNull(text("满300减30，还差￥240.0"));
    }

    @Test
    public void theCheckedItemsAreKeptForTheNextVisit() {
        check("空气滤清器");
        Wait.until(() -> "实付:￥60.00".equals(label(R.id.shopcart_moneny)));

        // A second host holds a new fragment; it showing the same total and a ticked box means the
        // selection outlives the fragment.
        host = Robolectric.buildActivity(Host.class).setup().get();
        Wait.until(() -> "实付:￥60.00".equals(label(R.id.shopcart_moneny)));
        assertTrue(((CheckBox) row("空气滤清器").findViewById(R.id.effectivelist_child_checkBox)).isChecked());
    }

    @Test
    public void changingAQuantityChangesTheTotal() {
        check("机油滤清器");
        // ¥90 for this filter at quantity 2 makes ¥45 each; one "+" gives 3, and 3 × 45 = 135.
        Wait.until(() -> "实付:￥90.00".equals(label(R.id.shopcart_moneny)));

        View popup = openQuantity("机油滤清器");
        popup.findViewById(R.id.dialog_changnumber_add).performClick();
        popup.findViewById(R.id.dialog_changnumber_sure).performClick();
        Wait.until(() -> "实付:￥135.00".equals(label(R.id.shopcart_moneny)));
        assertEquals("3", ((TextView) row("机油滤清器").findViewById(R.id.vshopcartchild_number)).getText().toString());
    }

    @Test
    public void aQuantityAboveTheStockIsRefused() {
        View popup = openQuantity("前刹车盘");
        // Starting from 2 with a stock of 3, the first "+" reaches 3 and the second is ignored.
        assertEquals("剩余库存：3", ((TextView) popup.findViewById(R.id.tv_shopping_cart_num_dialog_stock_count)).getText().toString());
        popup.findViewById(R.id.dialog_changnumber_add).performClick();
        popup.findViewById(R.id.dialog_changnumber_add).performClick();
        EditText number = popup.findViewById(R.id.dialog_changnumber_show);
        assertEquals("3", number.getText().toString()); // "+" stops at the stock

        // Typing a number bypasses the "+" limit, so the refusal must come from the confirm
        // button, which shows a dialog naming the maximum and leaves the row at 2.
        number.setText("5");
        popup.findViewById(R.id.dialog_changnumber_sure).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "库存不足，最多可购买3件"));
        assertEquals("2", ((TextView) row("前刹车盘").findViewById(R.id.vshopcartchild_number)).getText().toString());
    }

    @Test
    public void anItemIsDeletedByALongPress() {
        // A long press opens a confirm dialog; after confirming, a toast reports the deletion and
        // the row's text disappears.
        row("火花塞").performLongClick();
        clickInLatestDialog("确定");
        Wait.until(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> text("火花塞") == null);
    }

    @Test
    public void anItemsInvoiceTypeIsSet() {
        row("前刹车片").findViewById(R.id.tv_btn_invoice_type).performClick();
        clickInLatestDialog("专用发票");
        Wait.until(() -> "专用发票".equals(((TextView) row("前刹车片").findViewById(R.id.tv_piao)).getText().toString()));
        // Choosing the special invoice changes the row's discounted unit price as well as its
        // invoice label.
        assertEquals("203.40", ((TextView) row("前刹车片").findViewById(R.id.tv_unit_price_discount)).getText().toString());
    }

    @Test
    public void aCouponIsClaimedFromTheGroup() {
        host.getWindow().getDecorView().findViewById(R.id.tv_btn_cart_title_get_coupon).performClick();
        // The coupon list opens in a dialog with its own window, so searches go through the
        // dialog's decor view and not the host's.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "滤清器九折券") != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View coupon = couponRow(dialog, "滤清器九折券");
        assertEquals("9.0折", ((TextView) coupon.findViewById(R.id.tv_coupon_value_str)).getText().toString());
        assertEquals(View.GONE, coupon.findViewById(R.id.iv_coupon_tag_got).getVisibility());
        // the dialog lists the two discount coupons only, not the money coupons the user has got
        RecyclerView coupons = dialog.findViewById(R.id.rv);
        assertEquals(2, coupons.getAdapter().getItemCount());

        coupon.findViewById(R.id.tv_btn_get_coupon).performClick();
        // Claiming swaps the claim button for the got tag; couponRow is called again each time
        // because the adapter may rebind the row.
        Wait.until(() -> couponRow(dialog, "滤清器九折券").findViewById(R.id.iv_coupon_tag_got).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, couponRow(dialog, "滤清器九折券").findViewById(R.id.tv_btn_get_coupon).getVisibility());

        // opened again: the coupon got is among the usable ones, still with its rate
        ShadowDialog.getLatestDialog().dismiss();
        // The old dialog is dismissed just before, so the latest dialog found below is the
        // reopened one.
        host.getWindow().getDecorView().findViewById(R.id.tv_btn_cart_title_get_coupon).performClick();
        // Waiting for the list view as well as for showing ensures the new dialog's content exists
        // before its items are counted.
        Wait.until(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.rv) != null);
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("9.0折", ((TextView) couponRow(again, "滤清器九折券").findViewById(R.id.tv_coupon_value_str)).getText().toString());
    }

    @Test
    public void checkingOutAsksAboutOrderedGoodsThenOpensTheOrderPage() {
        check("前大灯总成");
        Wait.until(() -> "实付:￥1250.00".equals(label(R.id.shopcart_moneny)));
        host.findViewById(R.id.tv_btn_shopcart_paymoeny).performClick();
        clickInLatestDialog("确定结算"); // the goods must be ordered first: the user confirms
        // peek leaves the intent queued so that the next line can take it.
        Wait.until(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent order = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // Only one item was checked, so the id list is the single value "1004".
        assertEquals("1004", order.getStringExtra("CartIdList"));
    }

    @Test
    public void outOfStockGoodsCannotBeSelected() {
        View wiper = row("雨刮片");
        assertFalse(wiper.findViewById(R.id.effectivelist_child_checkBox).isEnabled());
        assertEquals("剩余库存：0", ((TextView) wiper.findViewById(R.id.tv_shopping_cart_stock_count)).getText().toString());

        // Select-all is refused while an out-of-stock row is present: a toast is shown and the
        // all-select box stays unticked.
        host.findViewById(R.id.shopcart_ll_allselect).performClick();
        assertEquals("部分商品库存不足", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) host.findViewById(R.id.shopcart_cb_allselect)).isChecked());
    }

    // ---- helpers

    private void check(String partsName) {
        // Toggles the row's check box; callers then wait for the total instead of asserting at
        // once.
        row(partsName).findViewById(R.id.effectivelist_child_checkBox).performClick();
    }

    /**
     * The quantity editor is a PopupWindow and not a dialog, so it is taken from the application's
     * latest-popup record; its content view holds the "+", the input and the confirm button.
     */
    private View openQuantity(String partsName) {
        row(partsName).findViewById(R.id.vshopcartchild_number).performClick();
        PopupWindow popup = Shadows.shadowOf(host.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Fails unless the latest dialog is showing, clicks the view showing buttonText, then idles
     * the main looper so the click's posted work runs.
     */
    private void clickInLatestDialog(String buttonText) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        find(dialog.getWindow().getDecorView(), buttonText).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The coupon dialog's row of this coupon, as it is drawn now. */
    private static View couponRow(View dialog, String ruleName) {
        // When the coupon name is not shown, find gives null and ancestorWith returns null for it.
        return ancestorWith(find(dialog, ruleName), R.id.tv_btn_get_coupon);
    }

    private String label(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private TextView text(String text) {
        return find(host.getWindow().getDecorView(), text);
    }

    /** The valid-cart row that shows these goods. */
    private View row(String partsName) {
        // Name texts in valid rows end with "|" and the name, so this suffix search matches only
        // them; the row is then the nearest ancestor holding a check box.
        TextView name = text("|" + partsName);
        return name == null ? null : ancestorWith(name, R.id.effectivelist_child_checkBox);
    }

    private static View ancestorWith(View view, int id) {
        // Climbs until a view contains the id in itself or below; the loop stops when the parent
        // is not a View, as at the window root, and then returns null.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.findViewById(id) != null) {
                return v;
            }
        }
        return null;
    }

    /** The shown text view whose text is, or ends with, the given text. */
    public static TextView find(View view, String text) {
        // A view that is not visible is skipped with its whole subtree, so text inside a hidden
        // section never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String s = ((TextView) view).getText().toString();
            // The suffix match lets a label carrying extra text before the wanted text still be
            // found; the first match in depth-first child order is returned.
            if (s.equals(text) || s.endsWith(text)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
