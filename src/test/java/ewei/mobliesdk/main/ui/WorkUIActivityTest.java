/*
 * Works on the user's ticket list in the SDK. One test opens an in-progress ticket, checks its
 * public comments and posts a reply. The other fills in the satisfaction survey of a solved ticket
 * and checks that the list stops offering it. Rows are found by subject, not by fixed position. An
 * index from EweiSdk.rows is shifted by one for performItemClick because the list has a header.
 */
package ewei.mobliesdk.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.sdkcenter.UICenter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.EweiSdk;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class WorkUIActivityTest {

    /**
     * Opens the ticket list through UICenter and waits for at least two rows, enough for both
     * tickets the tests look up.
     */
    private static WorkUIActivity myTickets() {
        UICenter.WorkUI();
        WorkUIActivity work = (WorkUIActivity) EweiSdk.next(null);
        ListView list = work.findViewById(R.id.ewei_sdk_work_xListView);
        Wait.until(() -> EweiSdk.rows(list).size() >= 2);
        return work;
    }

    /**
     * Returns the index, within EweiSdk.rows, of the first row starting with the subject. That
     * index leaves out the header, so callers add one before performItemClick.
     */
    private static int row(ListView list, String subject) {
        List<String> rows = EweiSdk.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(subject)) {
                return i;
            }
        }
        // The failure message lists every row, so a missing or renamed subject shows at once.
        throw new AssertionError(subject + " not in " + rows);
    }

    @Test
    public void opensATicketAndReplies() {
        EweiSdk.init();
        EweiSdk.bindServices();
        WorkUIActivity work = myTickets();
        ListView list = work.findViewById(R.id.ewei_sdk_work_xListView);
        int open = row(list, "刹车片发错型号");
        assertTrue(EweiSdk.rows(list).get(open), EweiSdk.rows(list).get(open).contains("处理中"));
        // The row index plus one skips the header; for example, index 0 is clicked as position 1.
        list.performItemClick(null, open + 1, 0);

        TicketInfoActivity ticket = (TicketInfoActivity) EweiSdk.next(work);
        ListView comments = ticket.findViewById(R.id.ewei_sdk_ticket_xListView);
        // Two rows are expected: the agent's reply and the opening message.
        Wait.until(() -> EweiSdk.rows(comments).size() == 2);
        // newest first; the internal note is not public
        assertTrue(EweiSdk.rows(comments).get(0).endsWith("您好，已为您安排换货，请留意物流。"));
        assertTrue(EweiSdk.rows(comments).get(1).endsWith("刹车片发错型号"));
        // The reply bar is shown for this in-progress ticket.
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.ewei_include_ticket_bottom_bar).getVisibility());

        ((EditText) ticket.findViewById(R.id.ewei_chat_edit_user_comment)).setText("收到，谢谢");
        ticket.findViewById(R.id.ewei_chat_btn_chat_send).performClick();
        // Each poll rebuilds the ticket screen from the same intent so its comments are loaded
        // afresh, until the newest row is the reply just sent.
        Wait.until(() -> {
            TicketInfoActivity again = Robolectric.buildActivity(TicketInfoActivity.class, ticket.getIntent()).setup().get();
            ListView replies = again.findViewById(R.id.ewei_sdk_ticket_xListView);
            Wait.until(() -> EweiSdk.rows(replies).size() >= 2);
            return EweiSdk.rows(replies).get(0).endsWith("收到，谢谢");
        });
    }

    @Test
    public void fillsTheSurveyOfASolvedTicket() {
        EweiSdk.init();
        WorkUIActivity work = myTickets();
        ListView list = work.findViewById(R.id.ewei_sdk_work_xListView);
        int solved = row(list, "发票什么时候开");
        // The solved row ends with its state, a date and 评价; the last part is what the final check
        // expects to disappear.
        assertTrue(EweiSdk.rows(list).get(solved).endsWith("处理完毕 5月02日 评价"));
        // The evaluate button sits inside the row, so the row view is built from the wrapped
        // adapter at the unshifted index, and its button is clicked rather than the list item.
        View rowView = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(solved, null, list);
        rowView.findViewById(R.id.ewei_sdk_work_evaluate).performClick();

        FeedBackActivity survey = (FeedBackActivity) EweiSdk.next(work);
        Wait.until(() -> "满意度调查".equals(((TextView) survey.findViewById(R.id.sdk_main_ui_head_title)).getText().toString()));
        assertEquals("您的问题解决了吗？", ((TextView) survey.findViewById(R.id.ewei_sdk_feedback_first_title)).getText().toString());
        // The survey opens with "solved" already checked.
        assertTrue(((RadioButton) survey.findViewById(R.id.ewei_sdk_feedback_solved_true)).isChecked());
        ((RadioButton) survey.findViewById(R.id.ewei_sdk_feedback_satisfaction_in)).setChecked(true);
        ((EditText) survey.findViewById(R.id.ewei_sdk_feedback_message)).setText("回复可以再快一点");
        survey.findViewById(R.id.ewei_sdk_feedback_sent_btn).performClick();
        // Sending finishes the survey screen, so the wait ends once it is finishing, and then the
        // success toast is checked.
        Wait.until(survey::isFinishing);
        assertEquals("意见反馈成功！", ShadowToast.getTextOfLatestToast());

        // evaluated: the list no longer offers the survey for it
        WorkUIActivity again = myTickets();
        ListView rows = again.findViewById(R.id.ewei_sdk_work_xListView);
        assertFalse(EweiSdk.rows(rows).get(row(rows, "发票什么时候开")).endsWith("评价"));
    }
}
