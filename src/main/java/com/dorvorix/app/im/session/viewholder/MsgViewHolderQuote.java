/*
 * Shows a quoted message: a title name and the quoted text, each in its own TextView and each
 * hidden when empty. bindContentView also turns off the read receipt and the sender name for this
 * item. onItemClick is overridden with an empty body, so tapping the item does nothing.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.extension.QuoteAttachment;

public class MsgViewHolderQuote extends MsgViewHolderBase {

    private LinearLayout mLl_chat_content;
    private TextView mTv_title_name;
    private TextView mTv_chat_content;

    public MsgViewHolderQuote(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.btr_nim_message_item_quote;
    }

    @Override
    protected void inflateContentView() {
        mLl_chat_content = (LinearLayout) view.findViewById(R.id.ll_chat_content);
        mTv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        mTv_chat_content = (TextView) view.findViewById(R.id.tv_chat_content);

    }

    @Override
    protected void bindContentView() {

        QuoteAttachment quoteAttachment = (QuoteAttachment) message.getAttachment();
        // A null attachment hides both views. The two checks are independent, so a quote that has
        // text but no name shows only the text.
        if (null != quoteAttachment && !TextUtils.isEmpty(quoteAttachment.getName())){
            mTv_title_name.setVisibility(View.VISIBLE);
            mTv_title_name.setText(quoteAttachment.getName());
        }else{
            mTv_title_name.setVisibility(View.GONE);
        }
        if (null != quoteAttachment && !TextUtils.isEmpty(quoteAttachment.getText())){
            mTv_chat_content.setVisibility(View.VISIBLE);
            mTv_chat_content.setText(quoteAttachment.getText());
        }else{
            mTv_chat_content.setVisibility(View.GONE);
        }

        // Read receipts are hidden for quotes. The name is given View.INVISIBLE rather than GONE,
        // which in Android hides a view while keeping its layout space.
        setReadReceiptViewVisible(false);
        setNameTextViewVisible(View.INVISIBLE);

    }

    /**
     * Incoming and outgoing backgrounds both return the transparent color resource.
     */
    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected void onItemClick() {

    }
}
