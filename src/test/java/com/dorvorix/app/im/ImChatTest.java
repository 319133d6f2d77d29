/*
 * Drives the online service chat end to end against a live IM backend, as a logged-in user would.
 * Each test starts from a real login through the login screen and a plain host activity that
 * launches the session list. Tests move from screen to screen by taking the intent an activity
 * started and building the target activity from it with start(), which first checks the target
 * class. Custom messages are injected through MessageStore to simulate what the other side sends.
 * Views are located by their visible text with findText, and waiting uses Wait.until or the fixed
 * idle() delay.
 */
package com.dorvorix.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calmenex.view.LoginActivity;

import common.hybrid.QpBridge;

import com.dorvorix.app.im.main.activity.RecentContactsActivity;
import com.dorvorix.app.im.question.QuestionListActivity;
import com.dorvorix.app.im.session.activity.BtrFSP2PMessageActivity;
import com.dorvorix.app.im.session.activity.BtrP2PMessageActivity;
import com.dorvorix.app.im.session.activity.ForwardChatRecordActivity;
import com.dorvorix.app.im.session.activity.WebViewActivity;
import com.dorvorix.app.im.session.fragment.BtrBaseMessageFragment;
import com.netease.nimlib.session.MessageStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import testutil.Wait;
import utilities.BTR_IM_Util;

/**
 * The online service as a user meets it: logged in to the app, the session list, a chat with the
 * merchant's service (its session is going on in the seed) and the platform's service.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    /**
     * A bare activity used only as the context that launches the IM screens and hosts test
     * WebViews.
     */
    private Activity host;

    @Before
    public void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.dorvorix.app.R.id.login_et_account)).setText("qixiu001");
        ((EditText) login.findViewById(com.dorvorix.app.R.id.login_et_pwd)).setText("123456");
        login.findViewById(com.dorvorix.app.R.id.login_btn_login).performClick();
        // The UI login finishes before the IM login does, so the tests wait for the IM side before
        // opening anything.
        Wait.until(BTR_IM::isLogin);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void opensTheSessionListAndSendsAText() {
        RecentContactsActivity list = openList();
        BtrP2PMessageActivity chat = openChat(list, "示例汽配商城");
        // The nanoTime suffix makes the text unique across runs, so the exact-text search cannot
        // match a message from an earlier run.
        String text = "请问前刹车片有货吗 " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        Wait.until(() -> findText(chat.getWindow().getDecorView(), text) != null);
        // The input box is cleared once the message is sent.
        assertEquals("", ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());

        // the list shows it as the session's last message, a new chat screen loads it from history
        RecentContactsActivity again = openList();
        Wait.until(() -> findText(again.getWindow().getDecorView(), text) != null);
        // Building the chat again from the first chat's intent gives a fresh screen that has to
        // load the message from history.
        BtrP2PMessageActivity reopened = start(BtrP2PMessageActivity.class, chat.getIntent());
        Wait.until(() -> findText(reopened.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void sendingAnEmptyTextDoesNothing() {
        BtrP2PMessageActivity chat = openChat(openList(), "示例汽配商城");
        RecyclerView messages = chat.findViewById(R.id.messageListView);
        // Lets pending loading settle so the item count taken next is the final one.
        idle();
        int shown = messages.getAdapter().getItemCount();
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("   ");
        // A text of only spaces hides the send button; the click below checks that pressing it
        // anyway adds nothing.
        assertEquals(View.GONE, chat.findViewById(R.id.buttonSendMessage).getVisibility());
        chat.findViewById(R.id.buttonSendMessage).performClick();
        // Gives any wrongly added message time to appear before the count is compared.
        idle();
        assertEquals(shown, messages.getAdapter().getItemCount());
    }

    @Test
    public void aReceivedOrderCardCopiesItsNumber() {
        BtrP2PMessageActivity chat = openChat(openList(), "示例汽配商城");
        // Simulates the merchant's service sending an order card as a custom message; the JSON
        // carries the order number, the part and the car type.
        MessageStore.receiveCustom("kf_merchant01",
                "{\"type\":\"order\",\"content\":{\"orderNo\":\"O2026121701\",\"partsName\":\"前刹车片\",\"carType\":\"大众 朗逸\"}}");
        Wait.until(() -> findText(chat.getWindow().getDecorView(), "O2026121701") != null);
        assertNotNull(findText(chat.getWindow().getDecorView(), "前刹车片"));
        findText(chat.getWindow().getDecorView(), "O2026121701").performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("O2026121701", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Tapping the number copies it to the clipboard and confirms with a toast.
        assertEquals("复制单号成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWebPageAskingForASupplierOpensItsChat() {
        // Calls the bridge method a web page would call with a supplier account. The session list
        // it opens only forwards to the supplier chat and then finishes.
        new QpBridge(host, new WebView(host)).openXiaoBaIM("{\"accId\":\"gy_supplier01\",\"supplierId\":501,\"postType\":\"goods\"}");
        RecentContactsActivity list = start(RecentContactsActivity.class, Shadows.shadowOf(host).getNextStartedActivity());
        Wait.until(list::isFinishing);
        BtrFSP2PMessageActivity chat = start(BtrFSP2PMessageActivity.class, Shadows.shadowOf(list).getNextStartedActivity());
        // The title shows the supplier's name, and the fragment reports that it is still
        // connecting the session.
        assertEquals("示例配件供应商", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((BtrBaseMessageFragment) chat.getSupportFragmentManager()
                .findFragmentById(com.netease.nim.uikit.R.id.message_fragment_container)).isConnectingSession());
    }

    @Test
    public void anOrderChosenInConsultModeIsSentAsACard() {
        // what the order list does in consult mode once the user confirms "发送到会话中"
        BTR_IM_Util.openRecentContactsActivity(host, BTR_IM_Util.documentIntent(BTR_IM_Util.EXTRA_ORDER_ID, 3001L), false);
        RecentContactsActivity list = start(RecentContactsActivity.class, Shadows.shadowOf(host).getNextStartedActivity());
        Wait.until(() -> findText(list.getWindow().getDecorView(), "示例汽配商城") != null);
        BtrP2PMessageActivity chat = openChat(list, "示例汽配商城");
        Wait.until(() -> findText(chat.findViewById(R.id.messageListView), "O20240301001") != null);
        assertNotNull(findText(chat.findViewById(R.id.messageListView), "前刹车片 x1, 机油滤清器 x1"));
    }

    @Test
    public void closingAServiceSessionAsksForARatingAndSendsIt() {
        RecentContactsActivity list = openList();
        list.findViewById(R.id.btn_online_service).performClick();
        // Two outcomes are accepted: the question list closes at once, or it shows its questions
        // and the user asks for a person. Either way it ends by starting the chat.
        QuestionListActivity questions = start(QuestionListActivity.class, Shadows.shadowOf(list).getNextStartedActivity());
        // with no session of the service going on the questions show, and the user asks for a person
        Wait.until(() -> questions.isFinishing() || questions.findViewById(R.id.question_list).getVisibility() == View.VISIBLE);
        if (!questions.isFinishing()) {
            assertNotNull(findText(questions.getWindow().getDecorView(), "如何申请退货？"));
            questions.findViewById(R.id.btn_to_service).performClick();
            Wait.until(questions::isFinishing);
        }
        BtrP2PMessageActivity chat = start(BtrP2PMessageActivity.class, Shadows.shadowOf(questions).getNextStartedActivity());
        ViewGroup buttons = chat.findViewById(com.netease.nim.uikit.R.id.nim_action_bar_right);
        // The third button of the chat's action bar ends the session.
        buttons.getChildAt(2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), "确定要结束当前会话吗？"));
        confirm.findViewById(R.id.btn_positive).performClick();
        // The rating dialog is a new dialog, so the wait compares against the confirm dialog's
        // reference and also requires that the new one is showing.
        Wait.until(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        Dialog rating = ShadowDialog.getLatestDialog();
        // Send is disabled until both the problem-solving and the attitude rating are picked; the
        // two clicks below enable it.
        assertFalse(rating.findViewById(R.id.btn_positive).isEnabled());
        rating.findViewById(R.id.btn_problemSolving_1).performClick();
        rating.findViewById(R.id.btn_attitude_1).performClick();
        assertTrue(rating.findViewById(R.id.btn_positive).isEnabled());
        rating.findViewById(R.id.btn_positive).performClick();
        Wait.until(() -> "感谢您的评价".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(findText(chat.getWindow().getDecorView(), "您已主动结束会话，会话已断开"));

        // the ended session takes no more messages until it is connected again
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("还在吗");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        // Sending into the ended session asks whether to start a new one, and the text is not
        // added to the list.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前会话已结束，是否重新发起会话？"));
        assertNull(findText(chat.findViewById(R.id.messageListView), "还在吗"));
    }

    @Test
    public void aTransferredSessionOpensItsForwardedRecord() {
        BtrP2PMessageActivity chat = openChat(openList(), "示例汽配商城");
        // Simulates a transfer card whose title is built from fromInfo and originInfo:
        // organization 示例汽修厂 and nickname 张师傅, and 巴图鲁平台 and 小巴, give "[示例汽修厂]张师傅与[巴图鲁平台]小巴的会话记录".
        MessageStore.receiveCustom("kf_merchant01", "{\"type\":\"PARTNER_TRANSFER_TARGET\",\"forwardMsgId\":7001,"
                + "\"targetInfo\":{\"nickName\":\"王经理\",\"organizationType\":3},"
                + "\"originInfo\":{\"nickName\":\"小巴\",\"organizationName\":\"巴图鲁平台\",\"organizationType\":2},"
                + "\"fromInfo\":{\"nickName\":\"张师傅\",\"organizationName\":\"示例汽修厂\"}}");
        Wait.until(() -> findText(chat.getWindow().getDecorView(), "[示例汽修厂]张师傅与[巴图鲁平台]小巴的会话记录") != null);
        ((View) findText(chat.getWindow().getDecorView(), "[示例汽修厂]张师傅与[巴图鲁平台]小巴的会话记录").getParent()).performClick();
        ForwardChatRecordActivity record = start(ForwardChatRecordActivity.class, Shadows.shadowOf(chat).getNextStartedActivity());
        Wait.until(() -> findText(record.getWindow().getDecorView(), "有的，原厂件现货，今天可以发出。") != null);
        // The record shows both the earlier reply and the order number from that conversation.
        assertNotNull(findText(record.getWindow().getDecorView(), "O2025120601"));
    }

    @Test
    public void anUnreadMessageCountsOnTheBadgeUntilItsChatIsOpened() {
        // The count is compared relative to its start value, since earlier activity may already
        // have left unread messages.
        int before = BTR_IM.getUnreadCount();
        AtomicInteger told = new AtomicInteger();
        java.util.Observer observer = (o, arg) -> told.incrementAndGet();
        // The true flag registers the observer and the false flag below removes it; the observer
        // only counts notifications, so the wait knows the count has changed.
        BTR_IM.addUnreadCountObervable(observer, true);
        MessageStore.receive(com.netease.nimlib.sdk.msg.MessageBuilder.createTextMessage("kf_merchant01",
                com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, "您的配件已发货"));
        Wait.until(() -> told.get() > 0);
        assertEquals(before + 1, BTR_IM.getUnreadCount());

        // a web page asks for the count
        WebView page = new WebView(host);
        host.setContentView(page);
        new QpBridge(host, page).getSessionBadge();
        idle();
        // With a count of 0 before, the bridge must load a script URL containing
        // "refreshSessionBadge(1)".
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().contains("refreshSessionBadge(" + (before + 1) + ")"));

        RecentContactsActivity list = openList();
        Wait.until(() -> findText(list.getWindow().getDecorView(), "您的配件已发货") != null);
        openChat(list, "示例汽配商城");
        idle();
        // Opening the chat marks the message read, so the count returns to its start value.
        assertEquals(before, BTR_IM.getUnreadCount());
        BTR_IM.addUnreadCountObervable(observer, false);
    }

    @Test
    public void aUserWithoutOnlineServiceIsToldItCouldNotConnect() {
        // Logs out of IM and signs in as an account that has no online service; opening the
        // session list must then fail with a toast.
        BTR_IM.logout();
        testutil.Login.as("zhifu001", "123456");
        BTR_IM_Util.openRecentContactsActivity(host, null, false);
        Wait.until(() -> "连接客服失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPickedFileIsSentIntoTheChat() throws Exception {
        BtrP2PMessageActivity chat = openChat(openList(), "示例汽配商城");
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ((View) findText(chat.findViewById(R.id.actionsLayout), "文件").getParent()).performClick();
        // The nanoTime in the name keeps it unique, so the file-name search only matches this
        // file; 2048 zero bytes give it a nonzero size.
        File picked = new File(chat.getCacheDir(), "报价单" + System.nanoTime() + ".pdf");
        Files.write(picked.toPath(), new byte[2048]);
        // Answers the picker the chat started with the file's URI, as a file picker would.
        Shadows.shadowOf(chat).receiveResult(Shadows.shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Wait.until(() -> findText(chat.findViewById(R.id.messageListView), picked.getName()) != null);
    }

    @Test
    public void theChatHistoryPageOpensOtherSitesInTheBrowser() {
        BtrP2PMessageActivity chat = openChat(openList(), "示例汽配商城");
        ((ViewGroup) chat.findViewById(com.netease.nim.uikit.R.id.nim_action_bar_right)).getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_chat_record).performClick();
        WebViewActivity page = start(WebViewActivity.class, Shadows.shadowOf(chat).getNextStartedActivity());
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // The client returns false for pages on the IM host, which stay in the WebView, and true
        // for any other address, which it sends on as an activity started with that URL as its
        // data.
        assertFalse(client.shouldOverrideUrlLoading(web, BTR_IM.HOST + "/h5/#/businesslicense"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/"));
        assertEquals("https://elsewhere.example/", Shadows.shadowOf(page).getNextStartedActivity().getDataString());
    }

    // ---- helpers

    private RecentContactsActivity openList() {
        // Starts from the host each time, so a second call gives a new list screen; the wait
        // ensures the sessions are loaded.
        BTR_IM_Util.openRecentContactsActivity(host, null, false);
        RecentContactsActivity list = start(RecentContactsActivity.class, Shadows.shadowOf(host).getNextStartedActivity());
        Wait.until(() -> findText(list.getWindow().getDecorView(), "示例汽配商城") != null);
        return list;
    }

    /** Taps the session titled so and starts the chat it opens. */
    private BtrP2PMessageActivity openChat(RecentContactsActivity list, String title) {
        // The click must go to the row view, so the walk climbs from the matched text up to the
        // direct child of the RecyclerView.
        RecyclerView rows = list.findViewById(R.id.recent_contacts_list);
        View title1 = findText(rows, title);
        while (title1.getParent() != rows) {
            title1 = (View) title1.getParent();
        }
        title1.performClick();
        BtrP2PMessageActivity chat = start(BtrP2PMessageActivity.class, Shadows.shadowOf(list).getNextStartedActivity());
        // Gives the new chat time to load before the caller inspects it.
        idle();
        return chat;
    }

    private static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // Fails if the intent targets a different activity, so a test cannot build the wrong
        // screen from it.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static void idle() {
        // Lets about 300 ms pass inside Wait.until; it is used where time must pass but there is
        // no condition to wait for.
        long end = System.currentTimeMillis() + 300;
        Wait.until(() -> System.currentTimeMillis() > end);
    }

    /** The shown text view with exactly this text, or null. */
    private static TextView findText(View view, String text) {
        // Depth-first search with an explicit stack; children are pushed in order, so the last
        // child is visited first.
        List<View> stack = new ArrayList<>();
        stack.add(view);
        while (!stack.isEmpty()) {
            View v = stack.remove(stack.size() - 1);
            // A view that is not visible is skipped with its whole subtree, because its children
            // are never pushed.
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            // The whole text must match exactly; a text that only contains the search string does
            // not count.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    stack.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }
}
