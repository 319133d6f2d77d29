/*
 * Exercises the SDK's leave-a-message form, reached from a chat opened outside working hours. One
 * test attaches a file through the SDK's own file chooser, fills in phone, email and message, and
 * submits. It then finds the new ticket at the top of the ticket list, with the file in its only
 * comment. The other test checks that a short phone number, and then a malformed email, are
 * refused with toasts. A fresh form is used for the second case.
 */
package ewei.mobliesdk.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.utils.Tool;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testutil.EweiSdk;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class TicketSendActivityTest {

    /**
     * Out of hours (as the chat entry finds it) the chat offers only a message: tapping it opens
     * the ticket form.
     */
    private static TicketSendActivity leaveMessage() {
        EweiSdk.init().getChatSetting();
        // The chat screen is started only once SystemInfo holds a reply config.
        Wait.until(() -> SystemInfo.getReplyConfig() != null);
        // An empty chatId, isWorkTime false and zero online engineers open the chat off hours. Its
        // single row is then the leave-a-message prompt, and the input bar is hidden.
        Intent offHours = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatId", "").putExtra("isWorkTime", false).putExtra("engineerOnlineCount", 0);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, offHours).setup().get();
        ListView list = chat.findViewById(R.id.ewei_sdk_chat_xListView);
        Wait.until(() -> EweiSdk.rows(list).size() == 1);
        assertTrue(EweiSdk.rows(list).get(0).endsWith("客服暂时不在，请点此留言，我们会尽快联系您"));
        assertEquals(View.GONE, chat.findViewById(R.id.ewei_include_chat_bottom_bar).getVisibility());
        // Position 1 is the prompt row, past the header at 0; tapping it starts the ticket form.
        list.performItemClick(null, 1, 0);
        return (TicketSendActivity) EweiSdk.next(chat);
    }

    private static void fill(Activity form, String phone, String email, String message) {
        ((EditText) form.findViewById(R.id.ewei_sdk_work_sent_ticket_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.ewei_sdk_work_sent_ticket_email)).setText(email);
        ((EditText) form.findViewById(R.id.ewei_sdk_work_sent_ticket_msg)).setText(message);
    }

    @Test
    public void leavesAMessageWithPhoneEmailAndAFile() throws Exception {
        TicketSendActivity form = leaveMessage();
        assertEquals("当前非营业时间，如有需要请留言", ((TextView) form.findViewById(R.id.ewei_sdk_ticket_title)).getText().toString());

        // a file picked in the SDK's file chooser is uploaded at once
        try (FileOutputStream out = new FileOutputStream(Tool.getFilePath("故障照片.txt"))) {
            // Writes a small UTF-8 text file at the path Tool.getFilePath gives, which the chooser
            // reaches through its EweiHelpInfo/ folder.
            out.write("左前轮刹车异响".getBytes(StandardCharsets.UTF_8));
        }
        form.findViewById(R.id.ewei_sdk_work_sent_ticket_add).performClick();
        // The add button starts the chooser for a result. Its intent is used both to build the
        // chooser activity and later to hand the result back.
        Intent pick = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        FileActivity chooser = Robolectric.buildActivity(FileActivity.class, pick).setup().get();
        ListView files = chooser.findViewById(R.id.ewei_sdk_file_list);
        // Rows are found by their text: the folder is opened first, then the file is picked, which
        // sets the chooser's result intent.
        files.performItemClick(null, EweiSdk.rows(files).indexOf("EweiHelpInfo/"), 0);
        files.performItemClick(null, EweiSdk.rows(files).indexOf("故障照片.txt"), 0);
        // Robolectric does not route results between activities built separately, so the chooser's
        // result is delivered to the form by hand.
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultIntent());
        ListView attachments = form.findViewById(R.id.ewei_sdk_work_sent_ticket_list);
        // The attachment row reads the file name followed by 删除.
        Wait.until(() -> EweiSdk.rows(attachments).equals(java.util.Collections.singletonList("故障照片.txt 删除")));

        fill(form, "13900000002", "zhang.new@example.com", "左前轮刹车异响，想换刹车片");
        // The header's chat button submits the form.
        form.findViewById(R.id.sdk_main_ui_head_chat).performClick();
        Wait.until(() -> "工单提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit also leaves the SDK user holding the phone number entered in the
        // form.
        assertEquals("13900000002", SystemInfo.user.phone);

        // the new ticket heads my tickets, its first comment carries the file
        EweiSdk.bindServices();
        ewei.mobliesdk.main.sdkcenter.UICenter.WorkUI();
        WorkUIActivity work = (WorkUIActivity) EweiSdk.next(null);
        ListView tickets = work.findViewById(R.id.ewei_sdk_work_xListView);
        Wait.until(() -> !EweiSdk.rows(tickets).isEmpty());
        // The top row starts with the message as its subject, followed by the state 新建.
        assertTrue(EweiSdk.rows(tickets).get(0), EweiSdk.rows(tickets).get(0).startsWith("左前轮刹车异响，想换刹车片 新建"));
        // Position 1 is the first ticket, past the header.
        tickets.performItemClick(null, 1, 0);
        TicketInfoActivity ticket = (TicketInfoActivity) EweiSdk.next(work);
        ListView comments = ticket.findViewById(R.id.ewei_sdk_ticket_xListView);
        // Exactly one comment is expected, and it carries the attached file.
        Wait.until(() -> EweiSdk.rows(comments).size() == 1);
        assertTrue(EweiSdk.rows(comments).get(0), EweiSdk.rows(comments).get(0).contains("故障照片.txt"));
    }

    @Test
    public void refusesAWrongPhoneNumberOrEmail() {
        TicketSendActivity form = leaveMessage();
        // The phone 1390000 has only seven digits and is refused, while the email here is well
        // formed.
        fill(form, "1390000", "zhang@example.com", "刹车异响");
        form.findViewById(R.id.sdk_main_ui_head_chat).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

        Intent again = form.getIntent();
        // A new form is built from the same intent, so the email case is checked on a form the
        // first case did not touch.
        TicketSendActivity second = Robolectric.buildActivity(TicketSendActivity.class, again).setup().get();
        // The phone now has eleven digits and the email lacks a domain, so only the email check
        // can fail.
        fill(second, "13900000002", "zhang@", "刹车异响");
        second.findViewById(R.id.sdk_main_ui_head_chat).performClick();
        assertEquals("请输入正确的邮箱地址！", ShadowToast.getTextOfLatestToast());
    }
}
