/*
 * Shows a centred notice that a customer conversation was transferred here from another party,
 * naming where it came from. When the attachment is present, it also shows a full-width card that
 * describes whose chat history it holds. Tapping the card opens the forwarded chat record screen,
 * and a long press is passed to the adapter's event listener. The attachment from the latest bind
 * is kept in a field for the click handler to read.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.activity.ForwardChatRecordActivity;
import com.dorvorix.app.im.session.extension.CRMTransferTargetAttachment;

/**
 * 通知类消息展示ViewHolder
 */
public class MsgViewHolderCRMTransferTargetTip extends MsgViewHolderBase implements View.OnClickListener {

    protected TextView notificationTextView;
    /**
     * Set on every bind and read by onClick, so a tap always uses the message last bound to this
     * holder.
     */
    private CRMTransferTargetAttachment attachment;
    protected View ll_message_list;
    protected TextView tv_message_content;

    public MsgViewHolderCRMTransferTargetTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.btr_nim_message_item_tip_crm_transfer_target;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
        ll_message_list = view.findViewById(R.id.ll_message_list);
        tv_message_content = (TextView) view.findViewById(R.id.tv_message_content);
    }

    @Override
    protected void bindContentView() {
        attachment = (CRMTransferTargetAttachment) message.getAttachment();

        // The label reads 来自, then the origin nickname, then 的转接会话; the nickname is left empty
        // when the attachment or its origin info is missing.
        notificationTextView.setText("来自" + (attachment != null && attachment.getOriginInfo() != null ? attachment.getOriginInfo().nickName : "") + "的转接会话");
        notificationTextView.setVisibility(View.VISIBLE);
        if (attachment != null) {
            // The history card is only set up when an attachment exists.
            showMessageList(attachment.isShowMessageHistory(), attachment);
        }
    }

    /**
     * The casts assume the message body sits in a FrameLayout and the content container in a
     * LinearLayout; both are widened to MATCH_PARENT so the card spans the row.
     */
    private void showMessageList(boolean showMsgList, final CRMTransferTargetAttachment attachment) {
        //获取FrameLayout、LinearLayout的布局位置参数
        LinearLayout message_item_body = (LinearLayout) view.findViewById(com.netease.nim.uikit.R.id.message_item_body);
        FrameLayout.LayoutParams fl_params = (FrameLayout.LayoutParams) message_item_body.getLayoutParams();
        LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        //更改布局参数
        fl_params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        ll_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        //重新设置布局参数
        message_item_body.setLayoutParams(fl_params);
        contentContainer.setLayoutParams(ll_params);
        ll_message_list.setVisibility(View.VISIBLE);
        ll_message_list.setTag(attachment.getOriginSessionId());
        ll_message_list.setOnClickListener(this);
        // Returns true to consume the press only when the adapter has an event listener; otherwise
        // false lets default long-press handling go on.
        ll_message_list.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getMsgAdapter().getEventListener() != null) {
                    getMsgAdapter().getEventListener().onViewHolderLongClick(contentContainer, v, message);
                    return true;
                }

                return false;
            }
        });

        // For example, from info with organisation A and nickname B, plus origin info of type 2
        // with organisation C and nickname D, gives [A]B与[C]D的会话记录; for any other type it gives
        // [商家]D. Missing from info makes the text start at 与.
        StringBuffer stringBuffer = new StringBuffer();
        if (attachment.getFromInfo() != null) {
            stringBuffer.append("[");
            stringBuffer.append(attachment.getFromInfo().organizationName);
            stringBuffer.append("]");
            stringBuffer.append(attachment.getFromInfo().nickName);
        }
        stringBuffer.append("与");
        if (attachment.getOriginInfo() != null) {
            stringBuffer.append("[");
            if (attachment.getOriginInfo().organizationType == 2) {
                stringBuffer.append(attachment.getOriginInfo().organizationName);
            } else {
                stringBuffer.append("商家");
            }
            stringBuffer.append("]");
            stringBuffer.append(attachment.getOriginInfo().nickName);
        }
        stringBuffer.append("的会话记录");
        tv_message_content.setText(stringBuffer.toString());
    }

    private void handleTextNotification(String text) {
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_message_list) {
            // The forward message id is concatenated with an empty string so it is passed to the
            // record screen as a String.
            ForwardChatRecordActivity.start(context, attachment.getForwardMsgId() + "", false);
        }
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
