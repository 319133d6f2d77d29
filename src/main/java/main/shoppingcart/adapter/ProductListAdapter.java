/*
 * Outer list adapter showing one vehicle heading per ProductsData item; each row also holds a
 * PanListView filled by its own InnerProductListAdapter over that item's product details.
 */
package main.shoppingcart.adapter;

import adapter.ListItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

import main.bean.ProductsData;

import views.PanListView;

public class ProductListAdapter extends ListItemAdapter<ProductsData> {
    public ProductListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProductListHolder holder;
        if (view == null) {
            // The holder is cached in the tag so recycled rows skip the lookups.
            view = View.inflate(getContext(), R.layout.iteam_productlist, null);
            holder = new ProductListHolder();
            holder.textView = (TextView) view.findViewById(R.id.title_text);
            holder.panListView = (PanListView) view.findViewById(R.id.panlistview);
            view.setTag(holder);
        } else {
            holder = (ProductListHolder) view.getTag();
        }

        final ProductsData productsData = getItem(position);
        holder.textView.setText(productsData.getVehicleInfo());

        // A fresh inner adapter is built on every bind, even for recycled rows, so the nested list
        // never keeps entries from the item the row showed before.
        InnerProductListAdapter innerAdapter = new InnerProductListAdapter(getContext());
        innerAdapter.addList(productsData.getProductDetail());
        holder.panListView.setAdapter(innerAdapter);
        return view;
    }

    class ProductListHolder {
        TextView textView;
        PanListView panListView;
    }
}
