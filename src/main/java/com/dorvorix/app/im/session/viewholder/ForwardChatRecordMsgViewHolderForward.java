/*
 * Binds a chat record that was itself forwarded inside a forwarded record. After the shared header
 * it reads the title and forwardMsgId from the attachment JSON, shows the title, and makes the
 * card open that inner record in the same record screen.
 */
package com.dorvorix.app.im.session.viewholder;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvorix.app.im.session.activity.ForwardChatRecordActivity;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

/** A record forwarded inside a forwarded record: a card that opens it. */
public class ForwardChatRecordMsgViewHolderForward extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, ForwardChatRecordEntity> {

    public ForwardChatRecordMsgViewHolderForward(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, ForwardChatRecordEntity data, int position, boolean isScrolling) {
        ForwardChatRecordHeader.bind(holder, getAdapter(), data, position);
        // The attachment is a JSON object string; its title and forwardMsgId keys drive the card.
        JSONObject attach = JSON.parseObject(data.getAttach());
        // A missing title key gives null, which falls back to a fixed default label.
        String title = attach.getString("title");
        ((TextView) holder.getView(R.id.tv_message_content)).setText(title == null ? "聊天记录" : title);
        // getIntValue yields 0 when the key is absent, so such a record opens id "0".
        int forwardMsgId = attach.getIntValue("forwardMsgId");
        // The id is sent as a string with true as the last argument, unlike the top-level card in
        // MsgViewHolderForward, which passes false.
        holder.getView(R.id.ll_message_list).setOnClickListener(v -> ForwardChatRecordActivity.start(holder.getContext(), forwardMsgId + "", true));
    }
}
