/*
 * Binds a forwarded-record entry whose message type has no dedicated holder: the shared header and
 * a fixed not-supported label.
 */
package com.dorvorix.app.im.session.viewholder;

import android.widget.TextView;

import com.dorvorix.app.im.R;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

/** A message of a type this version cannot show. */
public class ForwardChatRecordMsgViewHolderUndef extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, ForwardChatRecordEntity> {

    public ForwardChatRecordMsgViewHolderUndef(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, ForwardChatRecordEntity data, int position, boolean isScrolling) {
        // Nothing from the body or attachment is read, so an unknown type's data is never parsed
        // here.
        ForwardChatRecordHeader.bind(holder, getAdapter(), data, position);
        ((TextView) holder.getView(R.id.tv_message_text)).setText("[当前版本暂不支持该消息]");
    }
}
