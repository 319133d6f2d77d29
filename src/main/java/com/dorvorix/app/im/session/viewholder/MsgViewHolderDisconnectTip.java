/*
 * Shows the tip for an ended session and offers a reconnect button. bindContentView chooses the
 * sentence from the message direction and asks showConnectView to decide on the button, using the
 * BtrMessageFragment cached at inflation. handleTextNotification then renders the text. A tap asks
 * whichever of the two fragment types the container holds to reconnect.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.extension.DisconnectAttachment;
import com.dorvorix.app.im.session.fragment.BtrFSMessageFragment;
import com.dorvorix.app.im.session.fragment.BtrMessageFragment;

public class MsgViewHolderDisconnectTip extends MsgViewHolderBase {

    protected TextView notificationTextView;
    private TextView connectTextView;
    /**
     * Set only when the container proxy is a BtrMessageFragment at inflation time; while it is
     * null, the reconnect button stays hidden.
     */
    private BtrMessageFragment fragment;

    public MsgViewHolderDisconnectTip(BaseMultiItemFetchLoadAdapter adapter) {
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
        DisconnectAttachment attachment = (DisconnectAttachment) message.getAttachment();
        if (attachment != null) {
            // A received disconnect says the other party ended the session; a sent one says the
            // user ended it.
            if (isReceivedMessage()) {
                text = " 对方已断开会话";
            } else {
                text = "您已主动结束会话，会话已断开";
            }
            // Any disconnect attachment may show the button here; unlike the connect tip, there is
            // no text-length check and no reconnect flag.
            showConnectView();
        } else {
            // Without an attachment, only the fallback text is set, and this method does not
            // change the button's visibility.
            text = "未知通知提醒";
        }

        handleTextNotification(text);
    }

    //重新连接按钮
    private void showConnectView() {
        // The button is shown only when a BtrMessageFragment was cached and it reports no session
        // connection in progress; otherwise it is set to GONE.
        if (fragment != null && !fragment.isConnectingSession()) {
            if (getMsgAdapter().getEventListener() != null) {
                // The listener is attached only when the adapter has an event listener, but the
                // visibility below is set in either case.
                connectTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The proxy is read again at tap time, so the fragment that is current at
                        // tap time is used, and the FS fragment type is also handled.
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


    }


    // 显示文本通知消息
    private void handleTextNotification(String text) {
        // MoonUtil fills the label from the text with image spans aligned to the text bottom;
        // LinkMovementMethod then makes any clickable spans respond to taps.
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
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
