/*
 * Shows a forwarded chat record as a card with its title, falling back to a default label when the
 * title is empty, and opens the record screen for its forwardMsgId on tap.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.activity.ForwardChatRecordActivity;
import com.dorvorix.app.im.session.extension.ForwardAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/** A forwarded chat record: a card with its title; a tap opens the record. */
public class MsgViewHolderForward extends MsgViewHolderBase {

    private TextView titleTextView;

    public MsgViewHolderForward(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.btr_nim_message_item_forward;
    }

    @Override
    protected void inflateContentView() {
        titleTextView = view.findViewById(R.id.tv_forward_title);
    }

    @Override
    protected void bindContentView() {
        // Needs the attachment to be a ForwardAttachment; other types throw on the cast.
        ForwardAttachment attachment = (ForwardAttachment) message.getAttachment();
        titleTextView.setText(TextUtils.isEmpty(attachment.getTitle()) ? "聊天记录" : attachment.getTitle());
    }

    @Override
    protected void onItemClick() {
        // The id goes as a string with false as the flag, whereas the nested card in
        // ForwardChatRecordMsgViewHolderForward passes true.
        ForwardChatRecordActivity.start(context, ((ForwardAttachment) message.getAttachment()).getForwardMsgId() + "", false);
    }
}
