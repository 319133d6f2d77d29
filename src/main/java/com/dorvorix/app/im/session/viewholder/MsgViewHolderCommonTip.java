/*
 * Renders a centered tip row in the chat list. The label text comes from a TipAttachment, the
 * message body or a remote extension, in that order, and a reconnect button appears only for tips
 * flagged for reconnection. inflateContentView looks up the label and the button once. It also
 * caches the container proxy when that proxy is a BtrMessageFragment. bindContentView then runs
 * for each message: it picks the text and passes the attachment's reconnect flag to
 * showConnectView. A tap on the button asks the container fragment to reconnect.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.extension.TipAttachment;
import com.dorvorix.app.im.session.fragment.BtrFSMessageFragment;
import com.dorvorix.app.im.session.fragment.BtrMessageFragment;

import java.util.Map;

public class MsgViewHolderCommonTip extends MsgViewHolderBase {

    protected TextView notificationTextView;
    protected TextView connectTextView;
    /**
     * Set only when the container proxy is a BtrMessageFragment at inflation time; while it is
     * null, showConnectView keeps the button hidden.
     */
    protected BtrMessageFragment fragment;

    public MsgViewHolderCommonTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.btr_nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
        connectTextView = (TextView) view.findViewById(R.id.message_item_notification_btn);
        if (getMsgAdapter().getContainer().proxy instanceof BtrMessageFragment) {
            fragment = (BtrMessageFragment) getMsgAdapter().getContainer().proxy;
        }
    }

    @Override
    protected void bindContentView() {
        String text = "";
        // The button is hidden first so that a reused holder does not keep the button from an
        // earlier message; only the TipAttachment path can show it again.
        connectTextView.setVisibility(View.GONE);
        // The cast assumes that each message routed here carries a TipAttachment or no attachment
        // at all; with no attachment, the text comes from the message body or the remote
        // extension.
        TipAttachment attachment = (TipAttachment) message.getAttachment();
        if (attachment != null) {
            text = attachment.getContent();
            showConnectView(attachment.reconnect());
        } else if (TextUtils.isEmpty(message.getContent())) {
            Map<String, Object> remote = message.getRemoteExtension();
            if (remote != null && !remote.isEmpty()) {
                // The value is null when the key is missing, and the empty check below handles
                // that the same way as an empty text.
                text = (String) remote.get("content");
            } else {
                // Fixed fallback text, used only when the body is empty and the remote extension
                // is null or empty.
                text = "未知通知提醒";
            }
        } else {

            text = message.getContent();
        }

        // An empty or null text hides the label's parent view, so the whole tip row disappears,
        // not just the label.
        if (TextUtils.isEmpty(text)) {
            ((View) notificationTextView.getParent()).setVisibility(View.GONE);
        } else {
            ((View) notificationTextView.getParent()).setVisibility(View.VISIBLE);
            handleTextNotification(text);
        }
    }

    // 显示文本通知消息
    private void handleTextNotification(String text) {
        // ImageSpan.ALIGN_BOTTOM aligns any image spans that MoonUtil inserts with the bottom of
        // the text line.
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        // LinkMovementMethod lets clickable spans in the label receive taps.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //重新连接按钮
    private void showConnectView(boolean reconnect) {

        if (reconnect) {
            // The button shows only for a reconnect tip, with a cached fragment that is not
            // already connecting; for example, reconnect true with isConnectingSession() true
            // gives GONE.
            if (fragment != null && !fragment.isConnectingSession()) {
                if (getMsgAdapter().getEventListener() != null) {
                    connectTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The proxy is read again at tap time, and the two fragment types are
                            // checked independently, so each matching type gets its own reconnect
                            // call.
                            if (getMsgAdapter().getContainer().proxy instanceof BtrMessageFragment) {
                                BtrMessageFragment fragment = (BtrMessageFragment) getMsgAdapter().getContainer().proxy;
                                fragment.reconnect();
                            }
                            if (getMsgAdapter().getContainer().proxy instanceof BtrFSMessageFragment) {
                                BtrFSMessageFragment fragment = (BtrFSMessageFragment) getMsgAdapter().getContainer().proxy;
                                fragment.reconnect();
                            }
                        }
                    });
                }
                connectTextView.setVisibility(View.VISIBLE);
            } else {
                connectTextView.setVisibility(View.GONE);
            }
        } else {
            connectTextView.setVisibility(View.GONE);
        }

    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
