/*
 * Renders a centered tip message from a TransferTargetAttachment. bindContentView shows the
 * attachment's content text, shows or hides an optional status label, and can reveal a tappable
 * row that summarises another session's record. That row stores the origin session id as its view
 * tag, and onClick reads the tag back to open a web page for that session using the stored account
 * and token. inflateContentView must have filled the three view fields before binding, because
 * bindContentView and showMessageList use them.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.preference.Preferences;
import com.dorvorix.app.im.session.activity.WebViewActivity;
import com.dorvorix.app.im.session.extension.TransferTargetAttachment;

public class MsgViewHolderTransferTargetTip extends MsgViewHolderBase implements View.OnClickListener {
    protected TextView notificationTextView;
    protected View ll_message_list;
    protected TextView tv_message_content;


    public MsgViewHolderTransferTargetTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.btr_nim_message_item_tip_transfer_target;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
        ll_message_list = view.findViewById(R.id.ll_message_list);
        tv_message_content = view.findViewById(R.id.tv_message_content);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes only TransferTargetAttachment messages reach this holder; any other
        // attachment type would throw ClassCastException here.
        TransferTargetAttachment attachment = (TransferTargetAttachment) message.getAttachment();
        String text;
        if (attachment != null) {
            text = attachment.getContent();
            // Both branches set the status label's visibility, so a reused view always matches the
            // current message instead of keeping an earlier status.
            if (!TextUtils.isEmpty(attachment.getStatusText())) {
                TextView notificationStatusTextView = (TextView) view.findViewById(R.id.message_item_notification_status);
                notificationStatusTextView.setVisibility(View.VISIBLE);
                notificationStatusTextView.setText(attachment.getStatusText());
            } else {
                view.findViewById(R.id.message_item_notification_status).setVisibility(View.GONE);
            }
            showMessageList(attachment.isShowMessageHistory(), attachment);
        } else {
            // With no attachment, a fixed fallback text is shown and the status label and record
            // row are left as they are.
            text = "未知通知提醒";
        }
        handleTextNotification(text);
    }

    private void showMessageList(boolean isShow, TransferTargetAttachment attachment) {
        if (isShow) {
            // The casts require the body's parent to use FrameLayout params and the content
            // container's parent to use LinearLayout params. Widening both to MATCH_PARENT lets
            // the record row span the full width.
            LinearLayout ll_message_body = (LinearLayout) view.findViewById(com.netease.nim.uikit.R.id.message_item_body);
            FrameLayout.LayoutParams llParams = (FrameLayout.LayoutParams) ll_message_body.getLayoutParams();
            llParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            ll_message_body.setLayoutParams(llParams);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            contentContainer.setLayoutParams(layoutParams);
            ll_message_list.setVisibility(View.VISIBLE);
            // onClick reads this tag back as the sessionId query value.
            ll_message_list.setTag(attachment.getOriginSessionId());
            ll_message_list.setOnClickListener(this);
            ll_message_list.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returns false when the adapter has no listener, so the long press is not
                    // consumed.
                    if (getMsgAdapter().getEventListener() != null) {
                        getMsgAdapter().getEventListener().onViewHolderLongClick(contentContainer, view, message);
                        return true;
                    }

                    return false;
                }
            });
            // The summary is built as "[org]nick" for the from side, a joining character,
            // "[label]nick" for the origin side, and a fixed suffix; either bracketed half is
            // omitted when its info is null. For example, from org A/nick b and origin type 2 org
            // C/nick d give "[A]b与[C]d的会话记录".
            StringBuffer sb = new StringBuffer();
            if (attachment.getFromInfo() != null) {
                sb.append("[");
                sb.append(attachment.getFromInfo().organizationName);
                sb.append("]");
                sb.append(attachment.getFromInfo().nickName);
            }
            sb.append("与");
            if (attachment.getOriginInfo() != null) {
                sb.append("[");
                // An organizationType of 2 shows the origin's organization name; any other value
                // shows a fixed label.
                sb.append(attachment.getOriginInfo().organizationType == 2 ? attachment.getOriginInfo().organizationName : "商家");
                sb.append("]");
                sb.append(attachment.getOriginInfo().nickName);
            }
            sb.append("的会话记录");
            tv_message_content.setText(sb.toString());
        } else {
            ll_message_list.setVisibility(View.GONE);
        }
    }

    private void handleTextNotification(String text) {
        // Turns emoji and @ tags in the text into spans and sets them on the label, with images
        // aligned to the text bottom.
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        // Without LinkMovementMethod, clickable spans in the label would not respond to taps.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the record row registers this listener. Its tag, set in showMessageList, supplies
        // the session id.
        if (view.getId() == R.id.ll_message_list) {
            WebViewActivity.startWebViewActivityWithURL(context, BTR_IM.HOST + "/h5/#/conversation?accId=" + Preferences.getUserAccount() + "&accToken=" + Preferences.getUserToken() + "&req_channel=" + BTR_IM.CHANNEL + "&sessionId=" + view.getTag());
        }
    }
}
