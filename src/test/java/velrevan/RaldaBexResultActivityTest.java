/*
 * Opens RaldaBexResultActivity with extras that choose its starting tab and mark it as opened from
 * customer service. It then reads the first row of two of its pager's lists and checks that
 * tapping a quoted request asks to send its number to the chat. Pages are created through the
 * pager adapter, and their lists are measured and laid out by hand so that row views exist to
 * read.
 */
package velrevan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvorix.app.R;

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
public class RaldaBexResultActivityTest {

    /**
     * Gets the page at position through the adapter, then waits until the page has a view and its
     * list holds at least one item. It then lays the list out at 1080 by 4000 pixels so the layout
     * manager creates the view for adapter position 0. If no view is laid out there,
     * findViewByPosition gives null.
     */
    private static View firstRow(ViewPager pager, int position) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        // Both conditions matter: a page view whose adapter is still empty would lay out no row to
        // return.
        Wait.until(() -> page.getView() != null
                && ((RecyclerView) page.getView().findViewById(R.id.fragment_ry)).getAdapter().getItemCount() > 0);
        RecyclerView rows = page.getView().findViewById(R.id.fragment_ry);
        rows.measure(0, 0);
        // A fixed 4000-pixel height leaves room for the first row whatever its real size.
        rows.layout(0, 0, 1080, 4000);
        return rows.getLayoutManager().findViewByPosition(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRequestsByStateAndOffersOneToTheChat() {
        Login.asSeededUser();
        // 咨询客服 -> 帮我找, opened on the third tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaldaBexResultActivity.class)
                .putExtra("VELREVAN_PAGENUMBER", 3)
                .putExtra("IS_CONSUNLT_SERVICE", true);
        // VELREVAN_PAGENUMBER 3 makes the tab at index 3 current, and the next assertion reads
        // that tab's title.
        RaldaBexResultActivity activity = Robolectric.buildActivity(RaldaBexResultActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_help_me_entry);
        assertEquals("已报价", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());

        View quoted = firstRow(pager, 3);
        assertEquals("帮我找单号：HF660001", text(quoted, R.id.iteam_tv_ordernumber));
        assertEquals("已报价", text(quoted, R.id.iteam_tv_orderstate));

        // a request turned down shows why
        View refused = firstRow(pager, 4);
        // Visibility is checked before the text, because a hidden view could still hold the
        // expected reason.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.iteam_tv_reason).getVisibility());
        assertEquals("原因：该品牌暂未开通服务", text(refused, R.id.iteam_tv_reason));

        // Tapping the row should open a confirmation dialog rather than send at once.
        // ShadowDialog.getLatestDialog returns the most recently shown dialog.
        quoted.performClick();
        TipsDialog ask = (TipsDialog) ShadowDialog.getLatestDialog();
        // The question is read from the dialog's platform message view.
        assertEquals("确定将单号：HF660001发送到会话中吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
    }
}
