/*
 * Opens the package screen for an order that has no packages, order 3001. It expects the empty tip
 * and a tab bar with no tabs.
 */
package norverel.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dorvorix.app.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Login;
import testutil.Wait;

/**
 * The packages of an order as the order list opens them (myorder_list.MyOrderListActivityTest
 * confirms receipt from there).
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsInfoActivityTest {

    @Before
    public void signIn() {
        Login.asSeededUser();
    }

    @Test
    public void anOrderWithoutPackagesShowsTheTip() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class)
                .putExtra(LogisticsInfoActivity.LOGISTIC_INFO_ORDERID, 3001L);
        LogisticsInfoActivity activity = Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();
        // Packages load asynchronously, so the tip only becomes visible after the load; the zero
        // tab count is checked after that.
        Wait.until(() -> activity.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_logisticsinfo)).getTabCount());
    }
}
