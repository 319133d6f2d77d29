/*
 * Publishes an inquiry for the seeded user, then opens the inquiry results in consult mode on the
 * second tab. It checks that the first row shows the new inquiry number in the quoting state.
 * Tapping that row must raise a TipsDialog asking to send that number to the chat. The login comes
 * first so that the published inquiry belongs to the user whose list is shown.
 */
package cyrador;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvorix.app.R;

import myorder_list.InquiryFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testutil.Login;
import testutil.Wait;
import views.TipsDialog;

@RunWith(RobolectricTestRunner.class)
public class InquiryResultActivityTest {

    @Test
    public void fromCustomerServiceARowIsOfferedToTheChat() {
        Login.asSeededUser();
        String inquiryNo = InquiryFragmentTest.publishInquiry("空调滤芯");
        // 咨询客服 -> 询价单
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquiryResultActivity.class)
                .putExtra("INQUIRY_RESULT_PAGERNUMBER", 1)
                .putExtra("IS_CONSUNLT_SERVICE", true);
        InquiryResultActivity activity = Robolectric.buildActivity(InquiryResultActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_inquiry_result);
        assertEquals(1, pager.getCurrentItem());
        // instantiateItem returns the fragment the pager adapter holds for page 1. Its view exists
        // only once the pager has attached it, hence the wait for both a view and at least one
        // row.
        Fragment quoting = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        Wait.until(() -> quoting.getView() != null
                && ((RecyclerView) quoting.getView().findViewById(R.id.fragment_inquiry_recycler)).getAdapter().getItemCount() > 0);

        RecyclerView rows = quoting.getView().findViewById(R.id.fragment_inquiry_recycler);
        // Measuring and laying the recycler out at a fixed 1080 by 4000 pixels makes it create its
        // row views, so findViewByPosition(0) returns the first row instead of null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        View row = rows.getLayoutManager().findViewByPosition(0);
        // Position 0 must hold the inquiry just published, with its number behind the 询价单号： label.
        assertEquals("询价单号：" + inquiryNo, ((TextView) row.findViewById(R.id.adapter_inquiryresult_ordernumber)).getText().toString());
        assertEquals("报价中", ((TextView) row.findViewById(R.id.adapter_inquiryresult_state)).getText().toString());

        row.performClick();
        // The row tap in consult mode raises a TipsDialog; its message repeats the inquiry number
        // inside the question.
        TipsDialog ask = (TipsDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定将单号：" + inquiryNo + "发送到会话中吗？",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
    }
}
