/*
 * List adapter that binds ProductDetail items into rows of a nested product list using the
 * convert-view pattern. A new row is inflated and its holder is cached in the tag, while a
 * recycled row reuses that holder and only the texts are rebound.
 */
package main.shoppingcart.adapter;

import adapter.ListItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

import main.bean.ProductDetail;

public class InnerProductListAdapter extends ListItemAdapter<ProductDetail> {

    public InnerProductListAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InnerProductHolder holder;
        if (view == null) {
            // Inflated with no parent, so the row is created without the list's layout params.
            view = View.inflate(getContext(), R.layout.iteam_view_productinnerlist, null);
            holder = new InnerProductHolder();
            holder.timeofarrival = (TextView) view.findViewById(R.id.timeOfArrival);
            holder.productName = (TextView) view.findViewById(R.id.productName);
            holder.day = (TextView) view.findViewById(R.id.day);
            holder.categoryOfType = (TextView) view.findViewById(R.id.categoryOfType);

            view.setTag(holder);
        } else {
            holder = (InnerProductHolder) view.getTag();
        }

        // The item comes from the ListItemAdapter base by position and is dereferenced without a
        // null check.
        ProductDetail detail = getItem(i);
        holder.timeofarrival.setText(detail.getShipAddress());
        holder.productName.setText(detail.getAccessoriesName());
        holder.day.setText(detail.getShipTime());
        holder.categoryOfType.setText(detail.getAccessoriesName());

        // priceAndMoney is never looked up from the layout
        if (holder.priceAndMoney != null) {
            holder.priceAndMoney.setText(detail.getPriceAndNumber());
        }

        return view;
    }

    /**
     * Inner (non-static) holder, so each instance keeps a reference to its enclosing adapter.
     */
    class InnerProductHolder {
        TextView timeofarrival;//到货地点
        TextView productName;//订货范围
        TextView day;//货期
        TextView categoryOfType;//配件品类及型号
        TextView priceAndMoney;//配件单价及数量
    }
}
