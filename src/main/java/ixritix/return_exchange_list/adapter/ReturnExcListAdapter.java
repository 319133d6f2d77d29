/*
 * Binds each ReturnExchangeIteamVo to one row of item_returnchangegoodslist and fills five text
 * views. Only the number line involves a choice; the other four views copy item fields as they
 * are.
 */
package ixritix.return_exchange_list.adapter;

import android.content.Context;

import com.dorvorix.app.R;

import ixritix.return_exchange_list.bean.ReturnExchangeIteamVo;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class ReturnExcListAdapter extends ExCommonAdapter<ReturnExchangeIteamVo> {
    public ReturnExcListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ExViewHolder holder, ReturnExchangeIteamVo iteamVo, int position) {
        // The return id is tested first, so an item that carries both ids is shown as a return.
        // For example, returnId 1023 gives 退货单号：RG1023, while returnId 0 with exchangeId 57 gives
        // 换货单号：E57.
        if (iteamVo.getReturnId() != 0l) {//说明是退货申请列表
            holder.setText(R.id.returnchangegoodslist_orderid, "退货单号：RG" + iteamVo.getReturnId());
        } else {
            holder.setText(R.id.returnchangegoodslist_orderid, "换货单号：E" + iteamVo.getExchangeId());
        }
        holder.setText(R.id.returnchangegoodslist_time, iteamVo.getApplyTime());
        holder.setText(R.id.returnchangegoodslist_cartype, iteamVo.getCarDisplayName());
        holder.setText(R.id.returnchangegoodslist_partslist, iteamVo.getPartsAndCount());
        holder.setText(R.id.returnchangegoodslist_state, iteamVo.getStateName());

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_returnchangegoodslist;
    }
}
