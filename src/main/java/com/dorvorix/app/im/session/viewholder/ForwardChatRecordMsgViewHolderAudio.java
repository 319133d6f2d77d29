/*
 * Binds one voice message inside a forwarded chat record: the shared header first, then a fixed
 * bracketed label in place of any playable audio, so nothing from the attachment is read.
 */
package com.dorvorix.app.im.session.viewholder;

import android.widget.TextView;

import com.dorvorix.app.im.R;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

/** A voice message of a forwarded record, shown as a notice. */
public class ForwardChatRecordMsgViewHolderAudio extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, ForwardChatRecordEntity> {

    public ForwardChatRecordMsgViewHolderAudio(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, ForwardChatRecordEntity data, int position, boolean isScrolling) {
        // The adapter and position go along with the item; the body view is then overwritten with
        // the fixed label on every bind, so a recycled view never keeps an earlier message's text.
        ForwardChatRecordHeader.bind(holder, getAdapter(), data, position);
        ((TextView) holder.getView(R.id.tv_message_text)).setText("[语音]");
    }
}
