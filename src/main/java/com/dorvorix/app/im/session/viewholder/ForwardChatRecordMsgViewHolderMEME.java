/*
 * Binds one sticker entry in a forwarded chat record list, with the same date header, divider and
 * nickname-time line as the other record rows. The entry's attach JSON holds a content field that
 * is parsed a second time to reach the meme URL and the form. Glide then loads the URL into the
 * row's image view, as an animated GIF only when form is gif.
 */
package com.dorvorix.app.im.session.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.utils.DateTimeUtil;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;

public class ForwardChatRecordMsgViewHolderMEME extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, ForwardChatRecordEntity> {

    public ForwardChatRecordMsgViewHolderMEME(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, ForwardChatRecordEntity data, int position, boolean isScrolling) {
        View ll_date;
        TextView tv_date;
        TextView tv_name_and_time;
        View view_bottom_line;
        ImageView ivMemeMessage;
        ll_date = holder.getView(R.id.ll_date);
        tv_date = holder.getView(R.id.tv_date);
        tv_name_and_time = holder.getView(R.id.tv_name_and_time);
        ivMemeMessage=holder.getView(R.id.iv_message_meme);
        view_bottom_line = holder.getView(R.id.view_bottom_line);
        // The header shows on the first row and wherever this entry's day differs from the
        // previous entry's.
        if (position!=0){
            ForwardChatRecordEntity forwardChatRecordEntity = (ForwardChatRecordEntity) getAdapter().getData().get(position - 1);
            String date1 = millis2String(data.getMsgTimestamp(), "yyyy-MM-dd");
            if (date1.equals(millis2String(forwardChatRecordEntity.getMsgTimestamp(), "yyyy-MM-dd"))){
                ll_date.setVisibility(View.GONE);
            }else{
                ll_date.setVisibility(View.VISIBLE);
                tv_date.setText(date1);
            }
        }else {
            ll_date.setVisibility(View.VISIBLE);
            tv_date.setText(millis2String(data.getMsgTimestamp(),"yyyy-MM-dd"));
        }

        // The divider shows only when the next entry falls on the same day, and it is always
        // hidden on the last row.
        if (position!=getAdapter().getData().size()-1) {
            ForwardChatRecordEntity forwardChatRecordEntityNext = (ForwardChatRecordEntity) getAdapter().getData().get(position + 1);
            if (millis2String(data.getMsgTimestamp(), "yyyy-MM-dd").equals(millis2String(forwardChatRecordEntityNext.getMsgTimestamp(), "yyyy-MM-dd"))) {
                view_bottom_line.setVisibility(View.VISIBLE);
            } else {
                view_bottom_line.setVisibility(View.GONE);
            }
        }else {
            view_bottom_line.setVisibility(View.GONE);
        }

        tv_name_and_time.setText(data.getFromNick() +"      "+millis2String(data.getMsgTimestamp(), "HH:mm:ss"));
        // content is read as text and parsed again; its meme and form keys drive the load below.
        JSONObject baseMessage = JSON.parseObject(data.getAttach());
        JSONObject message=JSON.parseObject(baseMessage.getString("content"));
        String meme_url=message.getString("meme");
        String form=message.getString("form");
        // A missing form gives null, which fails the equals check and takes the still-image path.
        // asGif makes Glide decode the GIF as an animation.
        if ("gif".equals(form)){
            // Glide is bound to NimUIKit's context rather than to the row. DiskCacheStrategy.ALL
            // caches both the source and the decoded data, and a failed load shows the default
            // failed-image drawable.
            Glide.with(NimUIKit.getContext())
                    .asGif()
                    .load(meme_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(com.netease.nim.uikit.R.drawable.nim_default_img_failed)
                    .into(ivMemeMessage);
        }else {
            Glide.with(NimUIKit.getContext())
                    .load(meme_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(com.netease.nim.uikit.R.drawable.nim_default_img_failed)
                    .into(ivMemeMessage);
        }
    }

    /**
     * Formats epoch milliseconds through DateTimeUtil; the day strings it returns are compared as
     * text to group rows.
     */
    private String millis2String(long time, String format) {
        return DateTimeUtil.ConvertLongToDateTime(time, format);
    }

}
