/*
 * Drives the item-choice screen with two items passed in the JXIN_LIST extra: a whole-order entry
 * whose id is null, and one part with id 301. Pressing the middle bottom-bar button with nothing
 * chosen must show a dialog and start nothing. After the part is chosen, the same button must
 * start the web chat, whose URL on the local stub server carries that item's bizType, orderId and
 * id.
 */
package customer_service.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;

import java.util.ArrayList;

import model.JxinInquriy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import testutil.Wait;
import views.ns.webview.NsWebViewActivity;

/** Asking the JX service about one item of a return: the item is chosen, then its web chat opens. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    /**
     * Builds one list entry from its four fields; the id may be null, as it is for the whole-order
     * entry below.
     */
    private static JxinInquriy item(String name, String bizType, String orderId, String id) {
        JxinInquriy item = new JxinInquriy();
        item.setName(name);
        item.setBizType(bizType);
        item.setOrderId(orderId);
        item.setId(id);
        return item;
    }

    @Test
    public void aChosenItemOpensItsWebChat() {
        ArrayList<JxinInquriy> items = new ArrayList<>();
        items.add(item("整单", "8", "R20261217", null));
        items.add(item("前刹车片", "8", "R20261217", "301"));
        // ArrayList is Serializable, so the list travels in the intent as a serializable extra;
        // setClassName then aims the intent at the activity under test.
        Intent intent = new Intent().putExtra("JXIN_LIST", items);
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class,
                intent.setClassName("com.dorvorix.app", CustomerServiceActivity.class.getName())).setup().get();
        RecyclerView list = activity.findViewById(R.id.iteam_view_ry);
        Wait.until(() -> list.findViewHolderForAdapterPosition(1) != null);

        // nothing chosen: only a tip
        activity.findViewById(R.id.buttombar_middle_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        ShadowDialog.getLatestDialog().dismiss();
        // Runs the posted work left by the dismissal before the row is tapped, so the next clicks
        // are not swallowed.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.buttombar_middle_tv).performClick();
        // lets the debounced click listeners (one flag for all views) take clicks again
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        // StubServer.ensureStarted() supplies the port after localhost. The expected query holds
        // id=301 from the chosen row at position 1, not the null id of the whole-order entry at
        // position 0.
        assertEquals("http://localhost:" + stubserver.StubServer.ensureStarted() + "/jxin/dispatcher.html?bizType=8&orderId=R20261217&id=301",
                chat.getStringExtra(NsWebViewActivity.WEB_URL));
    }
}
