package norverel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvorix.app.R;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testutil.Login;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class LogisticsInfoActivityTest {

    @Before
    public void signIn() {
        Login.asSeededUser();
    }

    private LogisticsInfoActivity open(long orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class)
                .putExtra(LogisticsInfoActivity.LOGISTIC_INFO_ORDERID, orderId);
        return Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();
    }

    private static View page(LogisticsInfoActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.vp_logisticsinfo);
        pager.setCurrentItem(position);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        Wait.until(() -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.fragment_logisticinfo_cy)).getAdapter() != null);
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmsReceiptOfEachPackageUntilTheOrderIsDone() {
        LogisticsInfoActivity activity = open(3002);
        TabLayout tabs = activity.findViewById(R.id.tab_logisticsinfo);
        Wait.until(() -> tabs.getTabCount() == 4);
        assertEquals("包裹3", tabs.getTabAt(2).getText().toString());
        // more than three packages: the package list pop-up is offered
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_seemore).getVisibility());

        View received = page(activity, 0);
        assertEquals("已确认收货", text(received, R.id.buttombar_middle_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tips).getVisibility());

        for (int position : new int[]{2, 3}) {
            View page = page(activity, position);
            RecyclerView timeline = page.findViewById(R.id.fragment_logisticinfo_cy);
            assertTrue(timeline.getAdapter().getItemCount() > 0);
            assertEquals("确认收货", text(page, R.id.buttombar_middle_tv));
            page.findViewById(R.id.buttombar_middle_tv).performClick();
            AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("是否确认收货", org.robolectric.Shadows.shadowOf(ask).getMessage().toString());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Wait.until(() -> "已确认收货".equals(text(page, R.id.buttombar_middle_tv)));
        }

        // the order left "to pay" and is listed as done
        assertTrue(orderList(4).contains("O20240302008"));
        assertTrue(!orderList(1).contains("O20240302008"));
    }

    /** The server's order list of a type, as the order list screen asks for it. */
    private static String orderList(int type) {
        Request request = new Request.Builder().url(configs.CompanyApi.GET_ORDER_LISTID(type, 0))
                .header("Cookie", network.QpServiceManager.getCookieMemory()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anOrderWithoutPackagesShowsTheTip() {
        LogisticsInfoActivity activity = open(3001);
        Wait.until(() -> activity.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_logisticsinfo)).getTabCount());
    }
}
