/*
 * Checks the cart tab against the server. It asserts the start quantity of one part, the expired
 * goods section, that the plus button raises the quantity, and that the raised quantity survives a
 * reload. It also checks that a number too large to parse leaves the quantity as it was. Each test
 * gets a fresh main screen from cart(), and building a second one reloads the cart as the server
 * has it.
 */
package com.dorvorix.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.dorvorix.app.R;
import com.dorvorix.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.EweiSdk;
import testutil.Login;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class PersonalShoppingCartTest {

    /**
     * Builds a new main screen each call and waits for the "火花塞" row. A second call therefore
     * shows the server's state, not the first screen's.
     */
    private static MainActivity cart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cart).performClick();
        Wait.until(() -> main.findViewById(R.id.shopcart_eplv_goods) != null && row(main, "火花塞") != null);
        return main;
    }

    /** The row of the valid goods that shows the part. */
    private static View row(MainActivity main, String partsName) {
        ExpandableListView list = main.findViewById(R.id.shopcart_eplv_goods);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows that have a plus button count, so a matching text in any other row is
            // skipped; only rows the list currently has as children are searched.
            if (row.findViewById(R.id.iteam_shopcart_addsum) != null && EweiSdk.texts(row).contains(partsName)) {
                return row;
            }
        }
        // Null when no laid-out row matches, which lets Wait.until keep polling.
        return null;
    }

    /**
     * Assumes the row exists; called before it is there, it throws instead of returning.
     */
    private static String count(MainActivity main) {
        return ((EditText) row(main, "火花塞").findViewById(R.id.iteam_shopcart_show)).getText().toString();
    }

    @Test
    public void aQuantityChangeReachesTheServer() {
        Login.as("jiuban001", "123456");
        MainActivity main = cart();
        assertEquals("2", count(main));
        assertTrue(EweiSdk.texts((ViewGroup) main.findViewById(R.id.shopcart_ll_shixiao)).contains("正时皮带"));

        row(main, "火花塞").findViewById(R.id.iteam_shopcart_addsum).performClick();
        // One press on a start of 2 must show 2 + 1 = 3.
        Wait.until(() -> "3".equals(count(main)));

        // the cart as the server has it now
        assertEquals("3", count(cart()));
    }

    @Test
    public void aQuantityTooLongForANumberFallsBackToTheCartsOwn() {
        Login.as("jiuban001", "123456");
        MainActivity main = cart();
        String before = count(main);
        EditText field = row(main, "火花塞").findViewById(R.id.iteam_shopcart_show);
        // Focus is taken and then dropped because the field's value is applied when it loses
        // focus; setText alone would not reach that path.
        field.requestFocus();
        field.setText("99999999999");
        field.clearFocus();
        assertEquals(before, count(main));
    }
}
