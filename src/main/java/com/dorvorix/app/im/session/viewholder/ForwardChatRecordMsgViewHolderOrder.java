/*
 * Binds one order-card entry in a forwarded chat record list. It shows the shared date header,
 * divider and nickname-time line, then reads order fields from the attach JSON's content object
 * into OrderInfo. Each field row is hidden when its value is empty and filled otherwise; brand and
 * origin place share one row. The order number is underlined and copies its text to the clipboard
 * on tap. Every view field is fetched again from the holder on each bind, so they refer to the row
 * being bound.
 */
package com.dorvorix.app.im.session.viewholder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.utils.DateTimeUtil;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;

public class ForwardChatRecordMsgViewHolderOrder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, ForwardChatRecordEntity> {
    private static final String AttachModel = "{\"type\":\"order\",\"content\":{\"orderNo\":\"R5087217\",\"orderId\":12120943,\"orderType\":4,\"publishTime\":\"2020-08-24 10:53:34\",\"carType\":\"宝马 5系\",\"partsCode\":\"51117111740\",\"vinCode\":\"SA98642\",\"partsName\":\"前保险杠皮\",\"status\":\"已报价\"}}";
    /**
     * Each pair below is a container row and the TextView inside it. The container is what gets
     * hidden, so a field's label and value disappear together.
     */
    protected View orderNoView;
    protected TextView orderNoTextView;

    protected View partsNameView;
    protected TextView partsNameTextView;
    protected View partsCodeView;
    protected TextView partsCodeTextView;
    protected View brandNameView;
    protected TextView brandNameTextView;

    protected View publishTimeView;
    protected TextView publishTimeTextView;
    protected View vinCodeView;
    protected TextView vinCodeTextView;
    protected View carTypeView;
    protected TextView carTypeTextView;

    public ForwardChatRecordMsgViewHolderOrder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, ForwardChatRecordEntity data, int position, boolean isScrolling) {
        View ll_date;
        TextView tv_date;
        TextView tv_name_and_time;
        View view_bottom_line;
        ll_date = holder.getView(R.id.ll_date);
        tv_date = holder.getView(R.id.tv_date);
        tv_name_and_time = holder.getView(R.id.tv_name_and_time);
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

        orderNoView = holder.getView(R.id.ll_orderNo);
        orderNoTextView = holder.getView(R.id.tv_orderNo);
        // Tapping copies the trimmed text the view currently displays, which is the orderNo set
        // later in this bind, then confirms with a long toast.
        orderNoTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        orderNoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.clipboardCopyText(v.getContext(),orderNoTextView.getText().toString().trim());
                Toast.makeText(v.getContext(),"复制单号成功", Toast.LENGTH_LONG).show();
            }
        });

        partsNameView = holder.getView(R.id.ll_partsName);
        partsNameTextView = holder.getView(R.id.tv_partsName);

        partsCodeView = holder.getView(R.id.ll_partsCode);
        partsCodeTextView = holder.getView(R.id.tv_partsCode);

        brandNameView = holder.getView(R.id.ll_brandName);
        brandNameTextView = holder.getView(R.id.tv_brandName);

        publishTimeView = holder.getView(R.id.ll_publishTime);
        publishTimeTextView = holder.getView(R.id.tv_publishTime);

        vinCodeView = holder.getView(R.id.ll_vinCode);
        vinCodeTextView = holder.getView(R.id.tv_vinCode);

        carTypeView = holder.getView(R.id.ll_carType);
        carTypeTextView = holder.getView(R.id.tv_carType);

        // fastjson maps the content object's keys onto OrderInfo's public fields by name; any key
        // that is absent leaves its field null. When orderInfo is null, this bind changes no field
        // row's visibility or text.
        OrderInfo orderInfo = JSON.parseObject(data.getAttach()).getObject("content",OrderInfo.class);
        if (orderInfo!=null) {
            Log.e("Tag","orderInfo.orderNo=" + orderInfo.orderNo);
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // row. The same rule applies to every field below.
            if (TextUtils.isEmpty(orderInfo.orderNo)){
                orderNoView.setVisibility(View.GONE);
            }else{
                orderNoView.setVisibility(View.VISIBLE);
                orderNoTextView.setText(orderInfo.orderNo);
            }

            if (TextUtils.isEmpty(orderInfo.partsName)){
                partsNameView.setVisibility(View.GONE);
            }else{
                partsNameView.setVisibility(View.VISIBLE);
                partsNameTextView.setText(orderInfo.partsName);
            }

            if (TextUtils.isEmpty(orderInfo.partsCode)){
                partsCodeView.setVisibility(View.GONE);
            }else{
                partsCodeView.setVisibility(View.VISIBLE);
                partsCodeTextView.setText(orderInfo.partsCode);
            }

            // The brand row hides only when brand and origin place are both empty. Otherwise it
            // shows them joined by one space: brand A with origin B gives "A B", and either one
            // alone is shown by itself.
            if (TextUtils.isEmpty(orderInfo.brandName)&&TextUtils.isEmpty(orderInfo.originPlace)){
                brandNameView.setVisibility(View.GONE);
            }else{
                brandNameView.setVisibility(View.VISIBLE);
                String brandName = "";
                if (!TextUtils.isEmpty(orderInfo.brandName)&&!TextUtils.isEmpty(orderInfo.originPlace)){
                    brandName = orderInfo.brandName + " " + orderInfo.originPlace;
                }else if (!TextUtils.isEmpty(orderInfo.brandName)&&TextUtils.isEmpty(orderInfo.originPlace)){
                    brandName = orderInfo.brandName;
                }else if (TextUtils.isEmpty(orderInfo.brandName)&&!TextUtils.isEmpty(orderInfo.originPlace)){
                    brandName = orderInfo.originPlace;
                }
                brandNameTextView.setText(brandName);
            }

            if (TextUtils.isEmpty(orderInfo.publishTime)){
                publishTimeView.setVisibility(View.GONE);
            }else{
                publishTimeView.setVisibility(View.VISIBLE);
                publishTimeTextView.setText(orderInfo.publishTime);
            }

            if (TextUtils.isEmpty(orderInfo.carType)){
                carTypeView.setVisibility(View.GONE);
            }else{
                carTypeView.setVisibility(View.VISIBLE);
                carTypeTextView.setText(orderInfo.carType);
            }

            if (TextUtils.isEmpty(orderInfo.vinCode)){
                vinCodeView.setVisibility(View.GONE);
            }else{
                vinCodeView.setVisibility(View.VISIBLE);
                vinCodeTextView.setText(orderInfo.vinCode);
            }


        }
    }

    /**
     * Formats epoch milliseconds through DateTimeUtil; the day strings it returns are compared as
     * text to group rows.
     */
    private String millis2String(long time, String format) {
        return DateTimeUtil.ConvertLongToDateTime(time, format);
    }

    /**
     * Holds the content object's values, filled by fastjson through the public fields, which must
     * keep the JSON key names for the mapping to work.
     */
    public static class OrderInfo {
        public String orderNo;
        public String partsName;
        public String partsCode;
        public String brandName;
        public String originPlace;
        public String publishTime;
        public String carType;
        public String vinCode;
        public String status;
        public String supplier;
    }
}
