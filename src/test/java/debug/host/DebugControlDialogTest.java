/*
 * Shows the debug control dialog over a bare activity and reads the title of every row of its host
 * list. The rows must be HOST, HOST_NAME and HOST_WEB in that order, each followed by the matching
 * CompanyApi value. In tests the first host must point at localhost.
 */
package debug.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;

import configs.CompanyApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DebugControlDialogTest {

    /**
     * A minimal QpBaseActivity subclass, public and static so Robolectric can build it as the page
     * the dialog is shown over.
     */
    public static class Host extends QpBaseActivity {
    }

    @Test
    public void theDialogListsTheHostsInUse() {
        Host page = Robolectric.buildActivity(Host.class).setup().get();
        DebugControlDialog dialog = new DebugControlDialog(page);
        dialog.show();
        // Runs pending main-looper work so the dialog's list is laid out and its view holders
        // exist before they are read.
        ShadowLooper.idleMainLooper();

        RecyclerView hosts = dialog.findViewById(R.id.rv_debug_controller_host_list);
        List<String> rows = new ArrayList<>();
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // loop relies on every row being bound at once.
        for (int i = 0; i < hosts.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) hosts.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.tv_list_item_debug_host_title)).getText().toString());
        }
        // the hosts of the environment chosen, this machine's in tests
        assertEquals("[HOST " + CompanyApi.HOST + ", HOST_NAME " + CompanyApi.HOST_NAME + ", HOST_WEB " + CompanyApi.HOST_WEB + "]",
                rows.toString());
        assertTrue(rows.get(0).startsWith("HOST http://localhost:"));
    }
}
