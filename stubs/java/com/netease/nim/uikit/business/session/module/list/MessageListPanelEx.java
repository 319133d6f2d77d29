/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat's message list: the history, messages that arrive for this peer, and those the user
 * sends. Older pages are fetched when the top is reached.
 */
public class MessageListPanelEx {

    protected Container container;
    protected View rootView;
    protected RecyclerView messageListView;
    protected List<IMMessage> items;
    protected MsgAdapter adapter;
    protected boolean recordOnly;
    protected boolean remote;
    /** true while the first local page is loading; fetches wait for it */
    protected boolean mIsInitFetchingLocal;

    public MessageListPanelEx(Container container, View rootView, boolean recordOnly, boolean remote) {
        this(container, rootView, null, recordOnly, remote);
    }

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        this.rootView = rootView;
        this.recordOnly = recordOnly;
        this.remote = remote;
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        items = new ArrayList<>();
        adapter = new MsgAdapter(messageListView, items, container);
        adapter.setEventListener(new MsgAdapter.ViewHolderEventListener() {
            // Always false in this stub, so a long press opens no menu; the UIKit shows a menu of
            // message actions such as copy and delete here.
            @Override
            public boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item) {
                return false;
            }

            @Override
            public void onFailedBtnClick(IMMessage resendMessage) {
                container.proxy.sendMessage(resendMessage);
            }
        });
        messageListView.setAdapter(adapter);
        initFetchLoadListener(anchor);
        registerObservers(true);
    }

    /** The kit's own loader: the peer's older messages, a page at a time. */
    protected void initFetchLoadListener(IMMessage anchor) {
        adapter.setOnFetchMoreListener(new BaseFetchLoadAdapter.RequestFetchMoreListener() {
            @Override
            public void onFetchMoreRequested() {
                IMMessage first = items.isEmpty() ? null : items.get(0);
                loadOlder(first);
            }
        });
        loadOlder(anchor);
    }

    private void loadOlder(IMMessage from) {
        IMMessage anchor = from != null ? from : MessageBuilder.createEmptyMessage(container.account, container.sessionType, System.currentTimeMillis() + 1);
        int count = NimUIKitImpl.getOptions().messageCountLoadOnce;
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, count, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result == null) {
                            adapter.fetchMoreFailed();
                            return;
                        }
                        List<IMMessage> all = new ArrayList<>(result);
                        all.addAll(items);
                        adapter.updateShowTimeItem(all, true, false);
                        if (result.size() < count) {
                            adapter.fetchMoreEnd(result, true);
                        } else {
                            adapter.fetchMoreComplete(result);
                        }
                        if (from == null) {
                            doScrollToBottom();
                        }
                    }
                });
    }

    /**
     * Empty in this stub, as is onPause below; the UIKit's panel handles audio message playback in
     * these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        registerObservers(false);
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMsgStatus(messageStatusObserver, register);
        MessageListPanelHelper.getInstance().registerObserver(clearObserver, register);
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = messages -> {
        List<IMMessage> added = new ArrayList<>();
        for (IMMessage message : messages) {
            if (isMyMessage(message) && indexOf(message) < 0) {
                added.add(message);
            }
        }
        if (!added.isEmpty()) {
            adapter.updateShowTimeItem(added, false, true);
            adapter.appendData(added);
            doScrollToBottom();
        }
    };

    private final Observer<IMMessage> messageStatusObserver = message -> {
        int index = indexOf(message);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    };

    private final MessageListPanelHelper.LocalMessageObserver clearObserver = account -> {
        if (container.account.equals(account)) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
    };

    private boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == container.sessionType && container.account.equals(message.getSessionId());
    }

    private int indexOf(IMMessage message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }

    /** A message the user sent: shown at the end. */
    public void onMsgSend(IMMessage message) {
        List<IMMessage> added = new ArrayList<>(1);
        added.add(message);
        adapter.updateShowTimeItem(added, false, true);
        adapter.appendData(message);
        doScrollToBottom();
    }

    protected void doScrollToBottom() {
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    protected void sortMessages(List<IMMessage> list) {
        Collections.sort(list, (a, b) -> Long.compare(a.getTime(), b.getTime()));
    }

    /** Read receipts come from the peer's side; this kit has none to show. */
    protected void updateReceipt(List<IMMessage> messages) {
    }

    /**
     * Empty in this stub, so no read receipt is sent for received messages; the UIKit sends one
     * for the latest message received from the peer.
     */
    protected void sendReceipt() {
    }

    /** Choosing messages with check boxes is not part of this kit. */
    public void setShowCheckAttributeList(List<IMMessage> messages) {
    }
}
