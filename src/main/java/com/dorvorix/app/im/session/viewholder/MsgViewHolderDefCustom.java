/*
 * Shows a custom chat message that has no specific holder, reusing the plain text bubble layout.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.dorvorix.app.im.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/** A custom message of a type this version cannot show. */
public class MsgViewHolderDefCustom extends MsgViewHolderBase {

    private TextView bodyTextView;

    public MsgViewHolderDefCustom(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        // Looked up once per inflated view; bindContentView relies on this field being set first.
        bodyTextView = view.findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // The message's own content text wins; only when it is null or empty does the fixed
        // ask-to-upgrade label appear, so a message carrying content text still reads sensibly.
        bodyTextView.setText(TextUtils.isEmpty(message.getContent()) ? "[当前版本暂不支持该消息，请升级]" : message.getContent());
    }
}
