/*
 * Robolectric tests of the help-me-find request form, driven through its views as a user would.
 * The public open and publishRequest helpers let other tests reach the form from the main page and
 * publish a request. open must run after a login, because the form fills its contact fields from
 * that login. The first test follows one request from publishing, through the done page, into the
 * quoting list. The second test leaves one more field faulty on each publish and reads the refusal
 * each time.
 */
package com.dorvorix.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.InquirySearchGoodsActivityTest;

import lorvavex.view.HelpSearchFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import raldaBex.view.FinishHelpMeFindActivity;

import testutil.Login;
import testutil.Wait;

import velrevan.RaldaBexResultActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpMeFindActivityTest {

    /**
     * Depth-first search of the view tree for the first TextView, or subclass such as a button,
     * whose whole text equals the given text. A parent is checked before its children, and null is
     * returned when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Publishes without an invoice and returns the hint shown. */
    private static String publish(HelpMeFindActivity form) {
        // Tapping publish first shows the invoice dialog. Picking its no-invoice entry runs the
        // form's checks.
        form.findViewById(R.id.helpmefind_publish).performClick();
        Dialog invoice = ShadowDialog.getLatestDialog();
        find(invoice.getWindow().getDecorView(), "不需要发票").performClick();
        // The refusal appears as a newer AlertDialog, so the latest dialog is fetched again after
        // the click and its message view is read.
        return ((TextView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message)).getText().toString();
    }

    /** The form, as the older main page opens it for the user logged in. */
    public static HelpMeFindActivity open() {
        // The main page is built through setup so it runs its lifecycle. The intent its
        // help-me-find tile records is then used to build the form, because Robolectric does not
        // start the next activity by itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.market_helpmefind).performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(HelpMeFindActivity.class, open).setup().get();
    }

    /** Publishes the part name with the login's contact and no invoice, and waits for the done page, whose intent it returns. */
    public static Intent publishRequest(HelpMeFindActivity form, String part) {
        ((EditText) form.findViewById(R.id.helpmefind_text)).setText(part);
        form.findViewById(R.id.helpmefind_publish).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不需要发票").performClick();
        // Wait.until polls until the form finishes, which marks a completed publish. Only then is
        // the started done page read and returned.
        Wait.until(form::isFinishing);
        Intent done = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(FinishHelpMeFindActivity.class.getName(), done.getComponent().getClassName());
        return done;
    }

    @Test
    public void aRequestIsPublishedOnceAndShowsInTheHelpMeFindList() {
        Login.as("jiuban001", "123456");
        // The nanoTime suffix gives each run its own part name, so the row compared below can only
        // be the one this run published.
        String part = "左后视镜总成 " + System.nanoTime();
        // open runs after the login above, and the done page is built from the intent that
        // publishRequest returns.
        FinishHelpMeFindActivity done = Robolectric.buildActivity(FinishHelpMeFindActivity.class, publishRequest(open(), part)).setup().get();

        // the done page's 查看 opens the help-me-find list, where 报价中 has the request
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        done.findViewById(R.id.finishpostinquiry_lookorder).performClick();
        Intent list = Shadows.shadowOf(done).getNextStartedActivity();
        assertEquals(RaldaBexResultActivity.class.getName(), list.getComponent().getClassName());
        RaldaBexResultActivity result = Robolectric.buildActivity(RaldaBexResultActivity.class, list).setup().get();
        // quotingRequests gives the quoting tab's list. A count of one checks that the request was
        // published once and not twice.
        RecyclerView rows = HelpSearchFragmentTest.quotingRequests(result);
        assertEquals(1, rows.getAdapter().getItemCount());
        // row lays the list out so that position 0 has a view to read.
        View row = InquirySearchGoodsActivityTest.row(rows, 0);
        assertEquals(part, ((TextView) row.findViewById(R.id.iteam_tv_orderexplain)).getText().toString());
        // The publisher shown is the contact name the form filled from the login, the same name
        // the second test finds prefilled.
        assertEquals("发布人:陈师傅", ((TextView) row.findViewById(R.id.iteam_tv_publishname)).getText().toString());
    }

    @Test
    public void anIncompleteRequestIsRefusedFieldByField() {
        Login.as("jiuban001", "123456");
        HelpMeFindActivity form = open();
        // Name and phone are prefilled from the logged-in account before anything is typed.
        assertEquals("陈师傅", ((EditText) form.findViewById(R.id.helpmefind_name)).getText().toString());
        assertEquals("13800000401", ((EditText) form.findViewById(R.id.helpmefind_phone)).getText().toString());

        // Earlier faults are left in place as new ones are added, so each hint names a check that
        // runs before the ones already failing. The name is checked before the phone, and the
        // phone before the part text's length.
        assertEquals("请填写要寻找的配件名称", publish(form));
        ((EditText) form.findViewById(R.id.helpmefind_text)).setText(new String(new char[501]).replace('\0', '件'));
        // The text set above is 501 copies of one character, made by replacing the nulls of a new
        // char array. The form refuses it as too much input.
        assertEquals("输入的内容过多", publish(form));
        ((EditText) form.findViewById(R.id.helpmefind_phone)).setText(" ");
        assertEquals("手机号码不正确", publish(form));
        ((EditText) form.findViewById(R.id.helpmefind_name)).setText("");
        assertEquals("用户名不能为空", publish(form));
        // None of the refused publishes closes the form.
        assertFalse(form.isFinishing());
    }
}
