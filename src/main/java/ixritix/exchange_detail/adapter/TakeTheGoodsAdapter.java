/*
 * Binds each delivery record of an exchange to a row showing the tracking number, delivery time,
 * courier, package count, parts summary and receipt state. Rows in state 1 (awaiting receipt) show
 * a confirm button, whose click passes the record's express id and row position to the
 * IExchangeDetailView. Rows in state 2 (received) hide the button and set a grey text colour.
 */
package ixritix.exchange_detail.adapter;

import android.content.Context;
import android.view.View;

import com.dorvorix.app.R;

import ixritix.exchange_detail.view.IExchangeDetailView;
import ixritix.return_exchange_list.bean.ExchangeDeliveryVOList;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class TakeTheGoodsAdapter extends ExCommonAdapter<ExchangeDeliveryVOList> {

    /**
     * Receives confirm clicks; the adapter only binds rows and leaves the action to this view.
     */
    private IExchangeDetailView iExchangeDetailView;

    public TakeTheGoodsAdapter(Context context, IExchangeDetailView iExchangeDetailView) {
        super(context);
        this.iExchangeDetailView = iExchangeDetailView;
    }

    @Override
    protected void convert(ExViewHolder holder, final ExchangeDeliveryVOList item, final int position) {
        holder.setText(R.id.itam_takethegoods_tranid, "物流单号：" + item.getExpressNo());
        holder.setText(R.id.itam_takethegoods_time, item.getDeliverTime());
        holder.setText(R.id.itam_takethegoods_company, "快递公司：" + item.getCompanyName());
        holder.setText(R.id.itam_takethegoods_packnumber, "包裹数量：" + item.getPackageNum());//状态 1 待收货 2 已收货
        holder.setText(R.id.itam_takethegoods_parts, item.getPartsNameAndNum());
        // Only states 1 and 2 are handled. Any other value sets neither the state text nor the
        // button.
        if (item.getState() == 1) {
            holder.setText(R.id.itam_takethegoods_state, "待收货");
            holder.setViewVisiblity(R.id.itam_takethegoods_sure, View.VISIBLE);
            holder.setOnClickListener(R.id.itam_takethegoods_sure, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The anonymous listener captures item and position, which is why both
                    // parameters are final.
                    iExchangeDetailView.setExpressId(item.getExpressId(), position);
                }
            });
        } else if (item.getState() == 2) {
            holder.setText(R.id.itam_takethegoods_state, "已收货");
            holder.setTextColor(R.id.itam_takethegoods_state, R.color.btr_textcolor_666666);
            holder.setViewVisiblity(R.id.itam_takethegoods_sure, View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        // Layout inflated for every row bound in convert.
        return R.layout.item_takethegoods;
    }
}
