/*
 * Shows a centred tip line with no receipt. Its text comes from the message content, then from the
 * remote extension's content entry, then a fixed unknown-notice label, and is passed through
 * MoonUtil before display.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.dorvorix.app.im.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Map;

/** A tip message: its text (or the remote extension's "content"), centred. */
public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView notificationTextView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.btr_nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = view.findViewById(R.id.message_item_notification_label);
        // The layout's button is hidden on inflate, since this holder never binds it.
        view.findViewById(R.id.message_item_notification_btn).setVisibility(View.GONE);
    }

    @Override
    protected void bindContentView() {
        String text = message.getContent();
        Map<String, Object> remote = message.getRemoteExtension();
        // The fallback applies only when content is null or empty; the extension value may be any
        // object and becomes text by toString, so a number 42 shows as "42".
        if (TextUtils.isEmpty(text) && remote != null && remote.get("content") != null) {
            text = remote.get("content").toString();
        }
        // ImageSpan.ALIGN_BOTTOM sets how any image spans placed in the text line up with the
        // line.
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, TextUtils.isEmpty(text) ? "未知通知提醒" : text, ImageSpan.ALIGN_BOTTOM);
    }

    @Override
    protected boolean isMiddleItem() {
        // Returning true places the item in the middle rather than on the sender's side.
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
}
