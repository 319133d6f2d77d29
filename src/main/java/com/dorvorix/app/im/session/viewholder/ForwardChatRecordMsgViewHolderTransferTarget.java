/*
 * Binds a session-transfer notice in a forwarded record. It reads targetInfo and originSessionId
 * from the attachment JSON, shows who the session was handed to, and on tap opens the earlier
 * session as a web page whose URL is built from the server host, the stored account and token, the
 * channel and the session id.
 */
package com.dorvorix.app.im.session.viewholder;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.preference.Preferences;
import com.dorvorix.app.im.session.activity.WebViewActivity;
import com.dorvorix.app.im.session.extension.TipAttachment;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

/** A transfer in a forwarded record: a card that opens the earlier session on the server's page. */
public class ForwardChatRecordMsgViewHolderTransferTarget extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, ForwardChatRecordEntity> {

    public ForwardChatRecordMsgViewHolderTransferTarget(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, ForwardChatRecordEntity data, int position, boolean isScrolling) {
        ForwardChatRecordHeader.bind(holder, getAdapter(), data, position);
        JSONObject attach = JSON.parseObject(data.getAttach());
        // targetInfo is mapped onto TipAttachment.Info; when the key is absent the text drops the
        // name and shows only the fixed transferred notice.
        TipAttachment.Info target = attach.getObject("targetInfo", TipAttachment.Info.class);
        ((TextView) holder.getView(R.id.tv_message_content)).setText(target == null ? "会话已转接" : "会话已转接给 " + target.nickName);
        // An absent originSessionId reads as 0, which still goes into the URL.
        int originSessionId = attach.getIntValue("originSessionId");
        // Account and token are read from Preferences when tapped, not when bound, so the link
        // carries whatever login is stored at click time; the query sends accId, accToken,
        // req_channel and sessionId after the h5 conversation route.
        holder.getView(R.id.ll_message_list).setOnClickListener(v -> WebViewActivity.startWebViewActivityWithURL(holder.getContext(),
                BTR_IM.HOST + "/h5/#/conversation?accId=" + Preferences.getUserAccount() + "&accToken=" + Preferences.getUserToken()
                        + "&req_channel=" + BTR_IM.CHANNEL + "&sessionId=" + originSessionId));
    }
}
