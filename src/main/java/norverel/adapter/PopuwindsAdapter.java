/*
 * Lists delivery packages, one row each, labelled with a fixed prefix followed by the package
 * number.
 */
package norverel.adapter;

import android.content.Context;
import android.view.View;

import com.dorvorix.app.R;

import norverel.bean.OrderDeliveryVOList;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class PopuwindsAdapter extends ExCommonAdapter<OrderDeliveryVOList> {
    public PopuwindsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ExViewHolder holder, OrderDeliveryVOList item, int position) {
        // Only the last row hides its divider; with 3 packages, rows 0 and 1 show it and row 2
        // does not. Both branches set it because rows are reused.
        if (position == getDataSize() - 1) {
            holder.setViewVisiblity(R.id.adapter_item_popuwind_line, View.GONE);
        } else {
            holder.setViewVisiblity(R.id.adapter_item_popuwind_line, View.VISIBLE);
        }
        holder.setText(R.id.adapter_item_popuwind_text, "包裹"+item.getPackageNo());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.adapter_item_popuwindview;
    }
}
