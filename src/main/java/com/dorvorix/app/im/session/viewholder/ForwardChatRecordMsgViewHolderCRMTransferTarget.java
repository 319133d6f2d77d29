/*
 * Binds one row of a forwarded chat record that describes a conversation transfer. A date header
 * appears when the row's day string differs from the previous row's, and a bottom divider appears
 * when the next row falls on the same day. The row shows the sender with the time, then parses the
 * JSON attach text to build a title naming both parties. Tapping the title opens the forwarded
 * record screen for the embedded forward message id.
 */
package com.dorvorix.app.im.session.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.activity.ForwardChatRecordActivity;
import com.dorvorix.app.im.session.extension.TipAttachment;
import com.dorvorix.app.im.utils.DateTimeUtil;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;

/**
 *  转发聊天记录中的会话转接消息
 */
public class ForwardChatRecordMsgViewHolderCRMTransferTarget extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, ForwardChatRecordEntity> {

    public ForwardChatRecordMsgViewHolderCRMTransferTarget(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, ForwardChatRecordEntity data, int position, boolean isScrolling) {
        // The adapter's data list is read at position-1 and position+1, so position must index
        // that same list.
        final BaseQuickAdapter baseQuickAdapter = getAdapter();

        View ll_date = holder.getView(R.id.ll_date);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_name_and_time = holder.getView(R.id.tv_name_and_time);

        View view_bottom_line = holder.getView(R.id.view_bottom_line);

        // Days are compared as yyyy-MM-dd strings; if the previous row formats to the same string,
        // the header is hidden, and the first row always shows it.
        if (position != 0) {
            ForwardChatRecordEntity prevData = (ForwardChatRecordEntity) baseQuickAdapter.getData().get(position - 1);
            String currDate = millis2String(data.getMsgTimestamp(),"yyyy-MM-dd");
            String preDate = millis2String(prevData.getMsgTimestamp(),"yyyy-MM-dd");
            if (currDate.equals(preDate)) {
                ll_date.setVisibility(View.GONE);
            } else {
                ll_date.setVisibility(View.VISIBLE);
                tv_date.setText(currDate);
            }
        } else {
            ll_date.setVisibility(View.VISIBLE);
            tv_date.setText(millis2String(data.getMsgTimestamp(),"yyyy-MM-dd"));
        }

        // The divider joins rows of the same day, so it is hidden on the last row and before a day
        // change.
        if (position != baseQuickAdapter.getData().size() - 1) {
            ForwardChatRecordEntity nextData = (ForwardChatRecordEntity) baseQuickAdapter.getData().get(position + 1);
            String currDate = millis2String(data.getMsgTimestamp(),"yyyy-MM-dd");
            String nextDate = millis2String(nextData.getMsgTimestamp(),"yyyy-MM-dd");
            if (currDate.equals(nextDate)) {
                view_bottom_line.setVisibility(View.VISIBLE);
            } else {
                view_bottom_line.setVisibility(View.GONE);
            }
        }else{
            view_bottom_line.setVisibility(View.GONE);
        }

        String timeString = millis2String(data.getMsgTimestamp(), "HH:mm:ss");
        // Nickname and HH:mm:ss time are separated by six spaces.
        tv_name_and_time.setText(data.getFromNick()+"      "+timeString);

        LinearLayout llMessageList = holder.getView(R.id.ll_message_list);
        TextView tvMessageContent = holder.getView(R.id.tv_message_content);

        // getIntValue yields 0 for an absent key, so a missing forwardMsgId opens the record
        // screen with "0".
        JSONObject attachJson = JSON.parseObject(data.getAttach());
        int originSessionId = attachJson.getIntValue("originSessionId");
        int targetGroupId = attachJson.getIntValue("targetGroupId");
        int originGroupId = attachJson.getIntValue("originGroupId");
        int forwardMsgId  = attachJson.getIntValue("forwardMsgId");

        // getObject returns null when the key is absent; both cases are handled while building the
        // title.
        TipAttachment.Info fromInfo = attachJson.getObject("fromInfo", TipAttachment.Info.class);
        TipAttachment.Info originInfo = attachJson.getObject("originInfo", TipAttachment.Info.class);

        llMessageList.setVisibility(View.VISIBLE);
        // The tag carries originSessionId on the clickable container.
        llMessageList.setTag(originSessionId);

        StringBuffer sessionTitle = new StringBuffer();
        // With no fromInfo the title starts directly with the joining word; the same applies to
        // the other party when originInfo is absent.
        if (fromInfo != null){
            sessionTitle.append("[").append(fromInfo.organizationName).append("]").append(fromInfo.nickName);
        }
        sessionTitle.append("与");
        if (originInfo != null){
            // Only organizationType 2 shows its own organization name; every other type shows the
            // fixed merchant label instead.
            sessionTitle.append("[").append(originInfo.organizationType == 2 ? originInfo.organizationName : "商家")
                    .append("]").append(originInfo.nickName);
        }
        sessionTitle.append("的会话记录");

        tvMessageContent.setText(sessionTitle.toString());

        llMessageList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed as a decimal string, together with the flag true.
                ForwardChatRecordActivity.start(holder.getContext(), forwardMsgId+"", true);
            }
        });

    }

    /**
     * Formats epoch milliseconds with the given pattern through DateTimeUtil.
     */
    private String millis2String(long timestamp, String format) {
        return DateTimeUtil.ConvertLongToDateTime(timestamp, format);
    }
}
