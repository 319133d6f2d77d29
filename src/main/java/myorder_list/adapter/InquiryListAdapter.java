/*
 * Binds inquiry records to rows, filling number, state, vehicle name, requested parts, contact
 * name and publish time, and forwards a tap on the row's button to the listener given at
 * construction. Unlike MyOrderAdapter, it passes the inquiry id rather than the row position to
 * queryThelOrderDetail.
 */
package myorder_list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import beans.InquiryDetailBean;

import com.dorvorix.app.R;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class InquiryListAdapter extends ExCommonAdapter<InquiryDetailBean.DataBean> {
    private IMyOrderItemOnclickListener mOrderItemOnclickListener;

    public InquiryListAdapter(Context context, IMyOrderItemOnclickListener listener) {
        super(context);
        this.mOrderItemOnclickListener = listener;
    }

    @Override
    protected void convert(ExViewHolder holder, final InquiryDetailBean.DataBean item, int position) {
        holder.setText(R.id.adapter_item_myorder_orid, "订单号：" + item.getInquiryNo());
        // The failure reason is appended in full-width parentheses only when present; a null or
        // empty reason leaves just the state name. E.g. state "Closed" with reason "timeout" shows
        // Closed（timeout）.
        if (TextUtils.isEmpty(item.getFailReason())) {
            holder.setText(R.id.adapter_item_myorder_statusName, item.getStateName());
        } else {
            holder.setText(R.id.adapter_item_myorder_statusName, item.getStateName() + "（" + item.getFailReason() + "）");
        }
        holder.setText(R.id.adapter_item_myorder_carDisplayName, item.getDisplayName());
        holder.setText(R.id.adapter_item_myorder_allPartsName, item.getEnquiryName());
        holder.setText(R.id.adapter_item_myorder_logistics, item.getContactUserName());
        holder.setText(R.id.adapter_item_myorder_time, item.getPublishTime());
        // A fresh listener is set on every bind so a recycled row reports the id of the item now
        // bound; item is final so the anonymous class can capture it.
        holder.setOnClickListener(R.id.button_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrderItemOnclickListener.queryThelOrderDetail(item.getInquiryId());
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.adapter_item_inquirylist;
    }
}
