/*
 * Renders one row per delivery package, showing its package number and contained parts only when
 * the package state is 1 and hiding both text views otherwise. Highlighting comes from each item's
 * isSelsect flag, which picks red background with white text or the light background with dark
 * text. The adapter never changes that flag itself, so callers must update the items and rebind to
 * move the highlight.
 */
package myorder_list.adapter;

import android.content.Context;
import android.view.View;

import com.dorvorix.app.R;

import myorder_list.bean.OrderDeliveryVOList;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class ConfirmTheGoodsAdapter extends ExCommonAdapter<OrderDeliveryVOList> {
    public ConfirmTheGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ExViewHolder holder, OrderDeliveryVOList item, int position) {
        // Any state other than 1 hides both views with GONE so the row takes no space; because
        // holders are recycled, the state-1 branch must set VISIBLE again each time.
        if (item.getState()==1){
            holder.setViewVisiblity(R.id.adpter_confirmgoods_name, View.VISIBLE);
            holder.setViewVisiblity(R.id.adpter_confirmgoods_partsname, View.VISIBLE);
            holder.setText(R.id.adpter_confirmgoods_name,"包裹："+item.getPackageNo());
            holder.setText(R.id.adpter_confirmgoods_partsname,"内含："+item.getPartsNameAndNum());
            // Both branches set background and text colour on both views, since a recycled holder
            // otherwise keeps the colours of the item it showed before.
            if (item.isSelsect()){
                holder.setBackgroundColor(R.id.adpter_confirmgoods_name,getContext().getResources().getColor(R.color.red));
                holder.setBackgroundColor(R.id.adpter_confirmgoods_partsname,getContext().getResources().getColor(R.color.red));
                holder.setTextColor(R.id.adpter_confirmgoods_name,getContext().getResources().getColor(R.color.white));
                holder.setTextColor(R.id.adpter_confirmgoods_partsname,getContext().getResources().getColor(R.color.white));
            }else {
                holder.setBackgroundColor(R.id.adpter_confirmgoods_name,getContext().getResources().getColor(R.color.btr_background_efeff4));
                holder.setBackgroundColor(R.id.adpter_confirmgoods_partsname,getContext().getResources().getColor(R.color.btr_background_efeff4));
                holder.setTextColor(R.id.adpter_confirmgoods_name,getContext().getResources().getColor(R.color.btr_textcolor_111111));
                holder.setTextColor(R.id.adpter_confirmgoods_partsname,getContext().getResources().getColor(R.color.btr_textcolor_111111));
            }

        }else {
            holder.setViewVisiblity(R.id.adpter_confirmgoods_name, View.GONE);
            holder.setViewVisiblity(R.id.adpter_confirmgoods_partsname, View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.adapter_item_confirmthegoods;
    }
}
