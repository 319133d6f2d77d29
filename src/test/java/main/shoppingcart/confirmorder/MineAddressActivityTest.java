/*
 * Drives the address book screen under Robolectric for a seeded logged-in account and asserts only
 * on what the screen draws. Every test starts from the list loaded in openAddressBook. row and
 * pickRegion find list rows and region entries by their displayed text. Activities the screen
 * starts are taken as intents and built by hand, and any result is handed back through
 * receiveResult.
 */
package main.shoppingcart.confirmorder;

import static main.shoppingcart.view.ShoppingCartFragmentTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvorix.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import register.view.AreaSelectActivity;

import testutil.Login;
import testutil.Wait;

import views.ns.webview.QpWebViewActivity;

/**
 * The address book: making an address the default, deleting one, editing one with the region picker
 * and adding one through the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineAddressActivityTest {

    /**
     * The screen built in openAddressBook; the edit test builds further activities of its own
     * beside it.
     */
    private MineAddressActivity book;

    @Before
    public void openAddressBook() {
        Login.asSeededUser();
        // setup() runs create, start and resume, so the list request has been made; a seeded name
        // appearing is then taken as the list having loaded.
        book = Robolectric.buildActivity(MineAddressActivity.class).setup().get();
        Wait.until(() -> find(book.getWindow().getDecorView(), "张师傅") != null);
    }

    @Test
    public void anAddressIsMadeTheDefaultThenDeleted() {
        View wang = row("王师傅");
        // One click must change the marker of two rows: the clicked row turns red and the other
        // seeded row is asserted white, so only one default is shown.
        wang.findViewById(R.id.iteam_address_defateaddress).performClick();
        // The row is looked up again inside the condition because the list may rebind its item
        // views after the change, which would leave an earlier reference stale.
        Wait.until(() -> Shadows.shadowOf(((ImageView) row("王师傅").findViewById(R.id.iteam_address_imdefateaddress)).getDrawable())
                .getCreatedFromResId() == R.drawable.redaddress);
        assertEquals(R.drawable.whiteaddress, Shadows.shadowOf(((ImageView) row("张师傅").findViewById(R.id.iteam_address_imdefateaddress))
                .getDrawable()).getCreatedFromResId());

        row("王师傅").findViewById(R.id.iteam_address_deleteaddress).performClick();
        // ProgressDialog is itself an AlertDialog, so it is excluded so that the wait ends on the
        // result dialog and not the dialog shown while the request runs.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertEquals("删除成功", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Wait.until(() -> find(book.getWindow().getDecorView(), "王师傅") == null);
    }

    @Test
    public void anAddressIsEditedWithTheRegionPicker() {
        row("李师傅").findViewById(R.id.iteam_address_editaddress).performClick();
        // The started edit screen is only queued, so its intent is taken here and used to build
        // SelectAddressActivity by hand, carrying the edit marker and the row's prefilled region.
        Intent edit = Shadows.shadowOf(book).getNextStartedActivity();
        assertEquals("edit", edit.getStringExtra("type"));
        SelectAddressActivity form = Robolectric.buildActivity(SelectAddressActivity.class, edit).setup().get();
        // The region label joins province, city, district and town with no separator, so this
        // municipality's name appears twice at the start.
        assertEquals("上海市上海市闵行区莘庄镇", ((TextView) form.findViewById(R.id.selectaddress_region)).getText().toString());

        form.findViewById(R.id.selectaddress_selectarea).performClick();
        Intent pick = Shadows.shadowOf(form).getNextStartedActivity();
        AreaSelectActivity area = Robolectric.buildActivity(AreaSelectActivity.class, pick).setup().get();
        // Province and city share the first list, district and town the second; each pick first
        // waits for its list to hold the wanted name.
        pickRegion(area, R.id.selection_listview, "上海市"); // province
        pickRegion(area, R.id.selection_listview, "上海市"); // city
        pickRegion(area, R.id.selection_listview2, "浦东新区");
        pickRegion(area, R.id.selection_listview2, "川沙新镇");
        // After the fourth pick the picker finishes itself; its result intent is then handed to
        // the form through receiveResult, because activities built separately do not deliver
        // results to each other.
        assertTrue(area.isFinishing());
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(area).getResultIntent());
        // The label is now 上海市 + 上海市 + 浦东新区 + 川沙新镇 joined together.
        assertEquals("上海市上海市浦东新区川沙新镇", ((TextView) form.findViewById(R.id.selectaddress_region)).getText().toString());

        ((EditText) form.findViewById(R.id.selectaddress_detailedAddress)).setText("川沙路5号");
        form.findViewById(R.id.view_topbar_right).performClick();
        // The top bar's right button saves; the form finishing is taken as the save having
        // completed.
        Wait.until(form::isFinishing);

        // A fresh address book must show the new region followed by the detailed address, which
        // checks the edit was stored and not only drawn.
        MineAddressActivity again = Robolectric.buildActivity(MineAddressActivity.class).setup().get();
        Wait.until(() -> find(again.getWindow().getDecorView(), "上海市上海市浦东新区川沙新镇川沙路5号") != null);
    }

    @Test
    public void aNewAddressIsAddedOnTheWebPage() {
        book.findViewById(R.id.mineaddress_addnewaddress).performClick();
        Intent web = Shadows.shadowOf(book).getNextStartedActivity();
        assertEquals(QpWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Adding a new address is left to a web page; the URL must end with exactly this path and
        // query.
        assertTrue(web.getStringExtra("web_url").endsWith("/webpage/mineaddress.html?from="));
    }

    /**
     * Returns the whole list row for a name by climbing from its text view to the first ancestor
     * that holds a delete button; null when the name is not shown.
     */
    private View row(String receName) {
        View v = find(book.getWindow().getDecorView(), receName);
        while (v != null && v.findViewById(R.id.iteam_address_deleteaddress) == null) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void pickRegion(AreaSelectActivity area, int listId, String name) {
        ListView list = area.findViewById(listId);
        // The click waits until the list is visible and holds the name, since the picker refills
        // its lists between levels.
        Wait.until(() -> list.getVisibility() == View.VISIBLE && position(list, name) >= 0);
        Shadows.shadowOf(list).performItemClick(position(list, name));
        // Idling the main looper runs the work the item click posted, so the next level is ready
        // before the next pick.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Position of the first adapter item equal to name by String equals; -1 when there is no
     * adapter or no such item, which the wait above treats as not ready yet.
     */
    private static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }
}
