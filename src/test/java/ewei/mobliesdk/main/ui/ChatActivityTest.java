/*
 * Runs two chat flows against the SDK with its services bound. The first walks from the menu to
 * the chat index, picks a catalog and then a topic, and sends a message. It checks that a freshly
 * built chat-log screen lists the user's message first and the topic second. The second opens a
 * chat, binds its push service by hand and closes the chat through ChatLogic. It expects the open
 * screen to show its end bar and hide its input bar. The static ChatActivity.nowChatID is read
 * once the chat exists.
 */
package ewei.mobliesdk.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.logic.ChatLogic;
import ewei.mobliesdk.main.sdkcenter.UICenter;
import ewei.mobliesdk.main.service.ChatService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import testutil.EweiSdk;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void picksATopicSendsAMessageAndFindsItInTheChatLog() {
        EweiSdk.init();
        EweiSdk.bindServices();
        UICenter.MenuUI();
        MainUIActivity menu = (MainUIActivity) EweiSdk.next(null);
        menu.findViewById(R.id.ewei_sdk_main_ui_menu_chat).performClick();
        ChatIndexActivity index = (ChatIndexActivity) EweiSdk.next(null);
        ListView catalogs = index.findViewById(R.id.ewei_sdk_chat_index_xListView);
        Wait.until(() -> catalogs.getAdapter() != null);
        assertEquals("您好，请选择您要咨询的问题：", ((TextView) index.findViewById(R.id.ewei_sdk_chat_index_title)).getText().toString());
        assertEquals(Arrays.asList("订单问题", "询价问题"), EweiSdk.rows(catalogs));
        // Position 1 is the first catalog, 订单问题, because the list's header sits at position 0; its
        // sub-topics then replace the rows.
        catalogs.performItemClick(null, 1, 0);
        assertEquals(Arrays.asList("查询物流", "申请退换货"), EweiSdk.rows(catalogs));
        // Position 1 again picks the first row, so the topic chosen is 查询物流.
        catalogs.performItemClick(null, 1, 0);

        // the chosen topic is the first message, which opens the chat
        ChatActivity chat = (ChatActivity) EweiSdk.next(index);
        // The chat id is filled in asynchronously once the chat is created, so it is awaited
        // before being read.
        Wait.until(() -> !TextUtils.isEmpty(ChatActivity.nowChatID));
        String chatId = ChatActivity.nowChatID;
        ((EditText) chat.findViewById(R.id.ewei_chat_edit_user_comment)).setText("请问物流到哪了？");
        chat.findViewById(R.id.ewei_chat_btn_chat_send).performClick();

        Intent log = new Intent(RuntimeEnvironment.getApplication(), ChatLogActivity.class).putExtra("chat_id", chatId);
        // Each poll builds a new log screen so the list is loaded afresh, and polling stops once a
        // row contains the sent message.
        Wait.until(() -> {
            ChatLogActivity logs = Robolectric.buildActivity(ChatLogActivity.class, log).setup().get();
            ListView list = logs.findViewById(R.id.ewei_sdk_chat_log_xListView);
            // The list wraps its adapter in a HeaderViewListAdapter, so the count is read from the
            // wrapped adapter, which leaves out the header and footer views.
            Wait.until(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
            return String.join("|", EweiSdk.rows(list)).contains("请问物流到哪了？");
        });
        ChatLogActivity logs = Robolectric.buildActivity(ChatLogActivity.class, log).setup().get();
        ListView list = logs.findViewById(R.id.ewei_sdk_chat_log_xListView);
        // Two rows are expected, newest first: the user's message, then the topic message that
        // opened the chat.
        Wait.until(() -> EweiSdk.rows(list).size() == 2);
        assertTrue(EweiSdk.rows(list).get(0), EweiSdk.rows(list).get(0).startsWith("张师傅"));
        assertTrue(EweiSdk.rows(list).get(0).endsWith("请问物流到哪了？"));
        assertTrue(EweiSdk.rows(list).get(1).endsWith("查询物流"));
    }

    @Test
    public void aChatClosedOnAnotherDeviceEndsOnTheOpenScreen() {
        EweiSdk.init();
        EweiSdk.bindServices();
        UICenter.ChatUI(null);
        ChatIndexActivity index = (ChatIndexActivity) EweiSdk.next(null);
        ListView catalogs = index.findViewById(R.id.ewei_sdk_chat_index_xListView);
        Wait.until(() -> catalogs.getAdapter() != null);
        catalogs.performItemClick(null, 1, 0);
        catalogs.performItemClick(null, 1, 0);
        ChatActivity chat = (ChatActivity) EweiSdk.next(index);
        // thisService is also set asynchronously, and the onBind call below needs it.
        Wait.until(() -> !TextUtils.isEmpty(ChatActivity.nowChatID) && chat.thisService != null);
        String chatId = ChatActivity.nowChatID;

        // the system binds the chat's push service with the chat's id; it subscribes to the chat
        chat.thisService.onBind(new Intent(chat, ChatService.class).putExtra("chat_id", chatId));
        // heartChannel is read by reflection. Waiting until it is set means the subscription
        // exists before the chat is closed below.
        Wait.until(() -> ReflectionHelpers.getField(chat.thisService, "heartChannel") != null);

        // The chat is closed through ChatLogic rather than through the screen, so the screen can
        // only learn of it through its subscription.
        new ChatLogic().closeChat(chatId, null);
        Wait.until(() -> chat.findViewById(R.id.ewei_sdk_chat_end_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.ewei_include_chat_bottom_bar).getVisibility());
        chat.thisService.disconnect();
    }
}
