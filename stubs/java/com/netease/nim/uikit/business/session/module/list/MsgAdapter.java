/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.business.session.module.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The chat's messages, each row shown by the holder the factory names for it. */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    public interface ViewHolderEventListener {
        boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item);

        void onFailedBtnClick(IMMessage resendMessage);
    }

    /** A time label is shown when five minutes passed since the last one. */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    private final List<Class<? extends MsgViewHolderBase>> holders;
    private final Set<String> timedItems = new HashSet<>();
    private final Container container;
    private ViewHolderEventListener eventListener;
    private IMMessage lastShowTimeItem;

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
        holders = MsgViewHolderFactory.getAllViewHolders();
        for (int i = 0; i < holders.size(); i++) {
            addItemType(i, R.layout.nim_message_item, holders.get(i));
        }
    }

    @Override
    protected int getViewType(IMMessage message) {
        return holders.indexOf(MsgViewHolderFactory.getViewHolderByType(message));
    }

    @Override
    protected String getItemKey(IMMessage item) {
        return item.getUuid();
    }

    public Container getContainer() {
        return container;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public boolean needShowTime(IMMessage message) {
        return timedItems.contains(message.getUuid());
    }

    /**
     * Marks which of these messages show a time label. fromStart: the list begins with them, so
     * the labels are worked out again from the first; else they follow the last label.
     */
    public void updateShowTimeItem(List<IMMessage> items, boolean fromStart, boolean update) {
        IMMessage anchor = fromStart ? null : lastShowTimeItem;
        for (IMMessage message : items) {
            if (anchor == null || message.getTime() - anchor.getTime() >= SHOW_TIME_INTERVAL) {
                timedItems.add(message.getUuid());
                anchor = message;
            } else {
                timedItems.remove(message.getUuid());
            }
        }
        lastShowTimeItem = anchor;
        if (update) {
            notifyDataSetChanged();
        }
    }
}
