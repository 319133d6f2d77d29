/*
 * Builds on the NIM UI kit message fragment for a chat inside a service session held by the IM
 * server. The fragment's arguments supply the BtrRecentContact and a connected flag; these,
 * together with the contact's current session, set connecting. A receive observer turns connecting
 * on for connect notices and off for disconnect or timeout notices from this peer, and
 * updateTopPrompt redraws the banner after each change. An order or inquiry id in the arguments
 * becomes a card: it is sent at once while connecting, otherwise it is held until reconnect finds
 * the new session. reconnect posts establish and then rereads the recent sessions to pick up the
 * new current session.
 */
package com.dorvorix.app.im.session.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.im.BTR_IMService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.main.activity.RecentContactsActivity;
import com.dorvorix.app.im.session.extension.ConnectAttachment;
import com.dorvorix.app.im.session.extension.DisconnectAttachment;
import com.dorvorix.app.im.session.extension.OrderAttachment;
import com.dorvorix.app.im.session.extension.TimeoutAttachment;
import com.dorvorix.app.im.session.module.input.BtrInputPanel;
import com.dorvorix.app.im.session.module.list.BtrMessageListPanelEx;
import com.dorvorix.app.im.session.module.list.TopMsgPrompt;
import com.dorvorix.app.im.view.dialog.MessageDialog;
import com.dorvorix.app.im.webservice.WebService;
import com.dorvorix.app.im.webservice.observer.WebObserver;
import com.dorvorix.app.im.webservice.response.EstablishData;
import com.dorvorix.app.im.webservice.response.OrderData;
import com.dorvorix.app.im.webservice.response.ResponseData;
import com.dorvorix.app.im.webservice.response.SessionsDate;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;

/**
 * A chat with a service session of the IM server (the activity's BTR_RECENT_CONTACT). Messages can
 * be sent while the session is on (connecting); an ended session is connected again by
 * establishing it anew. A banner at the top tells the session's state. A document the chat is
 * opened with (RecentContactsActivity.EXTRA_ORDER_ID, EXTRA_INQUIRY_ID) is sent as a card.
 */
public abstract class BtrBaseMessageFragment extends MessageFragment {

    /**
     * onViewCreated reads these argument keys. EXTRA_RECENT_CONTACT must hold a BtrRecentContact,
     * or the cast and the getCurrentSession call below fail.
     */
    public static final String EXTRA_RECENT_CONTACT = "BTR_RECENT_CONTACT";
    public static final String EXTRA_CONNECTED = "CONNECTED";

    protected BtrRecentContact btrRecentContact;
    /**
     * True while messages can go to a live session. It is set by the arguments, connect notices
     * and a matching reconnect, and cleared by disconnect or timeout notices and by
     * onSessionClosed.
     */
    protected boolean connecting;
    private TopMsgPrompt topMsgPrompt;
    /** The document card waiting for the session to be connected again. */
    private IMMessage pendingDocument;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        btrRecentContact = (BtrRecentContact) getArguments().getSerializable(EXTRA_RECENT_CONTACT);
        // Either the connected argument or an existing current session counts as connecting. This
        // is set before super.onViewCreated runs, so the state exists before the panels are built.
        connecting = getArguments().getBoolean(EXTRA_CONNECTED) || btrRecentContact.getCurrentSession() != null;
        super.onViewCreated(view, savedInstanceState);
        // The prompt has to exist before the observer is registered and before updateTopPrompt
        // runs, because both of them use it.
        topMsgPrompt = new TopMsgPrompt(getContext(), rootView, new Handler());
        // The observer is registered here and removed in onDestroy.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(sessionStateObserver, true);
        updateTopPrompt();
        sendDocument();
    }

    /** The document the chat was opened with (an order or an inquiry) goes out as a card, once. */
    private void sendDocument() {
        String orderId = getArguments().getString(RecentContactsActivity.EXTRA_ORDER_ID);
        String inquiryId = getArguments().getString(RecentContactsActivity.EXTRA_INQUIRY_ID);
        // The ids are removed from both the arguments and the activity intent before the reply
        // comes back, so a recreated fragment or activity does not send the same card again.
        getArguments().remove(RecentContactsActivity.EXTRA_ORDER_ID);
        getArguments().remove(RecentContactsActivity.EXTRA_INQUIRY_ID);
        getActivity().getIntent().removeExtra(RecentContactsActivity.EXTRA_ORDER_ID);
        getActivity().getIntent().removeExtra(RecentContactsActivity.EXTRA_INQUIRY_ID);
        if (orderId == null && inquiryId == null) {
            return;
        }
        // When both ids are present, orderId wins and the inquiry is ignored.
        Single<ResponseData<OrderData>> info = orderId != null
                ? WebService.getService().getOrderInfo(orderId) : WebService.getService().getInquiryInfo(inquiryId);
        info.subscribe(new WebObserver<ResponseData<OrderData>>() {
            @Override
            public void success(ResponseData<OrderData> data) {
                // Nothing happens if the reply has no model or the fragment has lost its activity
                // by the time it arrives.
                if (data.getModel() == null || getActivity() == null) {
                    return;
                }
                OrderAttachment attachment = new OrderAttachment();
                attachment.parseContent((JSONObject) JSON.toJSON(data.getModel()));
                IMMessage card = MessageBuilder.createCustomMessage(sessionId, sessionType, "[单据]", attachment);
                // If the session is off, the card is held and the user is asked to reconnect. Only
                // one card is held, so a newer one replaces an older one.
                if (connecting) {
                    sendMessage(card);
                } else {
                    pendingDocument = card;
                    showConnectDialog();
                }
            }
        });
    }

    @Override
    protected MessageListPanelEx createMessageListPanel(Container container, View rootView, IMMessage anchor) {
        return new BtrMessageListPanelEx(container, rootView, anchor, false, false);
    }

    @Override
    protected InputPanel createInputPanel(Container container, View rootView, List<BaseAction> actions) {
        BtrInputPanel panel = new BtrInputPanel(container, rootView, actions, "draft_" + container.account, false);
        panel.setEmojiButtonInInputEnable(false);
        return panel;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BtrInputPanel) inputPanel).onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the observer registered in onViewCreated, so notices stop reaching a
        // destroyed fragment.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(sessionStateObserver, false);
    }

    /** The server's notices of this peer turn the session on or off. */
    private final Observer<List<IMMessage>> sessionStateObserver = messages -> {
        for (IMMessage message : messages) {
            // Messages for other sessions are skipped. Within one batch the last connect or
            // disconnect notice decides connecting, and the banner is redrawn once after the loop.
            if (!sessionId.equals(message.getSessionId())) {
                continue;
            }
            if (message.getAttachment() instanceof ConnectAttachment) {
                connecting = true;
            } else if (message.getAttachment() instanceof DisconnectAttachment || message.getAttachment() instanceof TimeoutAttachment) {
                connecting = false;
                // The contact's current session is cleared as well, so currentSession() reports
                // that no session is running.
                btrRecentContact.setCurrentSession(null);
            }
        }
        updateTopPrompt();
    };

    /** The session going on, or null. */
    public SessionsDate currentSession() {
        return btrRecentContact.getCurrentSession();
    }

    public boolean isConnectingSession() {
        return connecting;
    }

    public void showConnectDialog() {
        new MessageDialog(getActivity())
                .setContent("当前会话已结束，是否重新发起会话？")
                .setPositiveText("重新连接")
                .setPositiveListner(v -> reconnect())
                .show();
    }

    /** The postType the session is established with. */
    protected String postType() {
        // Subclasses can override this to establish the session with another postType.
        return "history";
    }

    /** Establishes the session with the same peer and group again. */
    public void reconnect() {
        // This needs the contact to have a latest session, whose peer and group are reused for the
        // new one.
        SessionsDate latest = btrRecentContact.getLatestSession();
        Map<String, Object> map = new HashMap<>();
        map.put("from", BTR_IM.getLoginInfo().getAccount());
        map.put("source", BTR_IM.CHANNEL);
        map.put("to", latest.getTo());
        // A group id of 0 is sent as an empty string; for example, group 12 is sent as 12, while
        // group 0 is sent as "".
        map.put("toGroupId", latest.getToGroupId() == 0 ? "" : latest.getToGroupId());
        map.put("postType", postType());
        WebService.getService().establish(map).subscribe(new WebObserver<ResponseData<EstablishData>>() {
            @Override
            public void success(ResponseData<EstablishData> data) {
                if (getActivity() == null) {
                    return;
                }
                // Code 5 shows the server's message and stops. Code 4 shows it but still goes on
                // to look for the new session. Any other code goes on without a message.
                if (data.getModel() != null && data.getModel().getCode() == 5) {
                    Toast.makeText(getActivity(), data.getModel().getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (data.getModel() != null && data.getModel().getCode() == 4) {
                    Toast.makeText(getActivity(), data.getModel().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The establish reply does not carry the new session, so the recent session list
                // is fetched and searched for it.
                BTR_IMService.getClientRecentSession().subscribe(contacts -> {
                    for (BtrRecentContact contact : contacts) {
                        SessionsDate current = contact.getCurrentSession();
                        // A session matches when it has the same group id and, when that id is 0,
                        // also the same peer. For example, if the latest session was group 0 to
                        // "a", a current session with group 0 to "b" does not match.
                        if (current != null && current.getToGroupId() == latest.getToGroupId()
                                && (latest.getToGroupId() != 0 || latest.getTo().equals(current.getTo()))) {
                            btrRecentContact.setCurrentSession(current);
                            connecting = true;
                            updateTopPrompt();
                            // The held card is sent only after connecting is set, then cleared so
                            // it goes out once.
                            if (pendingDocument != null) {
                                sendMessage(pendingDocument);
                                pendingDocument = null;
                            }
                            break;
                        }
                    }
                });
            }
        });
    }

    /** The session was ended from this side: a notice in the chat, and sending waits for a new one. */
    public void onSessionClosed() {
        connecting = false;
        btrRecentContact.setCurrentSession(null);
        // The notice is only saved locally and added to the list; it is not sent to the peer.
        IMMessage notice = MessageBuilder.createCustomMessage(sessionId, sessionType, new DisconnectAttachment());
        notice.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(notice, false);
        messageListPanel.onMsgSend(notice);
        updateTopPrompt();
    }

    private void updateTopPrompt() {
        // The banner's priority is: queue position first, then the ended banner with a reconnect
        // link, otherwise hidden. A queued contact shows the queue banner even while connecting.
        if (btrRecentContact.getCurrentQueue() != null) {
            topMsgPrompt.setType(TopMsgPrompt.TYPE_INFO)
                    .setMessage("正在排队，前面还有" + btrRecentContact.getCurrentQueue().getRank() + "人")
                    .show();
        } else if (!connecting) {
            topMsgPrompt.setType(TopMsgPrompt.TYPE_WARNING)
                    .setMessage("会话已结束，")
                    .appendMessage("重新连接", v -> reconnect())
                    .show();
        } else {
            topMsgPrompt.hide();
        }
    }
}
