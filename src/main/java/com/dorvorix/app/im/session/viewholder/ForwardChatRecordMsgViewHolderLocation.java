/*
 * Binds a location message in a forwarded record as a fixed location prefix followed by the place
 * title from the attachment JSON.
 */
package com.dorvorix.app.im.session.viewholder;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

/** A location message of a forwarded record: its title. */
public class ForwardChatRecordMsgViewHolderLocation extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, ForwardChatRecordEntity> {

    public ForwardChatRecordMsgViewHolderLocation(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, ForwardChatRecordEntity data, int position, boolean isScrolling) {
        ForwardChatRecordHeader.bind(holder, getAdapter(), data, position);
        // A null attachment string skips parsing, and a missing title key also gives null; both
        // end as an empty suffix, so the view shows just the prefix and its trailing space.
        String title = data.getAttach() == null ? null : JSON.parseObject(data.getAttach()).getString("title");
        ((TextView) holder.getView(R.id.tv_message_text)).setText("[位置] " + (title == null ? "" : title));
    }
}
