/*
 * Checks that tapping the third entry of the consult-document list starts the order list with the
 * consult flag set, so the chosen order can be sent to the chat. The activity is built fully set
 * up. Its recycler is polled until position 2 is bound, and the started intent is read from the
 * activity's shadow.
 */
package customer_service.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;

import myorder_list.MyOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testutil.Wait;

/** The documents a user can ask the service about: each entry opens its list in consult mode. */
@RunWith(RobolectricTestRunner.class)
public class ConsultDocumentActivityTest {

    @Test
    public void theEntriesOpenTheirListsToBeSentToTheChat() {
        ConsultDocumentActivity activity = Robolectric.buildActivity(ConsultDocumentActivity.class).setup().get();
        RecyclerView entries = activity.findViewById(R.id.consultdocument_recycler);
        // Rows are bound only after layout passes, so the holder at position 2 can still be null
        // right after setup, and clicking it then would throw.
        Wait.until(() -> entries.findViewHolderForAdapterPosition(2) != null);

        entries.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent orders = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The flag defaults to false when absent, so this passes only if the entry put it in as
        // true.
        assertTrue(orders.getBooleanExtra(MyOrderListActivity.IS_CONSUNLT_SERVICE, false));
    }
}
