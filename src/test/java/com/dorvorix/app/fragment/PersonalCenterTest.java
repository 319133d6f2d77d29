/*
 * Checks the "mine" tab of the main screen for a signed-in user: nickname, balance and the order
 * counts by state. The tab's fields are filled after it opens, so the test waits for the nickname
 * before reading anything.
 */
package com.dorvorix.app.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorvorix.app.R;
import com.dorvorix.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Login;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * Reads the text of a view that must be a TextView; a missing id gives a NullPointerException
     * rather than a failed assertion.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabShowsTheShopBalanceAndOrdersByState() {
        // The expected values below belong to this account.
        Login.as("jiuban001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        // Both parts are needed: the view may not exist yet right after the click, and it may
        // exist but still be empty.
        Wait.until(() -> main.findViewById(R.id.mine_nickname) != null && text(main, R.id.mine_nickname).length() > 0);

        assertEquals("示例老店", text(main, R.id.mine_nickname));
        assertEquals("300.00", text(main, R.id.mine_qpb));
        // the user has an order to pay and one to receive, none completed
        assertEquals("1", text(main, R.id.tv_daifukuan));
        assertEquals("1", text(main, R.id.tv_daishouhuo));
        assertEquals("0", text(main, R.id.tv_yiwancheng));
    }
}
