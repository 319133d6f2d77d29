/*
 * Deprecated adapter for an order detail list whose rows are either a header (vehicle name and
 * invoice type) or a part line, told apart by each item's model type. inflateItemView picks the
 * header layout for DISPLAY_NAME and the part layout for every other view type, and convert fills
 * the views to match. A row whose model type is neither constant gets the part layout but no data.
 */
package myorder_list.adapter;

import android.content.Context;
import android.view.View;

import com.dorvorix.app.R;

import myorder_list.bean.DisplayName;
import myorder_list.bean.PartsInFos;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;
import views.recycler.IExModelType;

@Deprecated
public class MyOrderDetailAdapter extends ExCommonAdapter<IExModelType> {

    private IMyOrderDtailIteamOnclickListener iMyOrderDtailIteamOnclickListener;

    public MyOrderDetailAdapter(Context context, IMyOrderDtailIteamOnclickListener iMyOrderDtailIteamOnclickListener) {
        super(context);
        this.iMyOrderDtailIteamOnclickListener = iMyOrderDtailIteamOnclickListener;
    }

    @Override
    protected void convert(ExViewHolder holder, IExModelType item, int position) {
        // The switch tests the model type and the instanceof check guards the cast, so an item
        // reporting DISPLAY_NAME without being a DisplayName leaves the row unfilled instead of
        // throwing.
        switch (item.getModelType()) {
            case DisplayName.DISPLAY_NAME://展示头部信息
                if (item instanceof DisplayName) {
                    DisplayName displayName = (DisplayName) item;
                    // equals is called on the returned name, so a null name throws
                    // NullPointerException; an empty name shows the placeholder for no chosen
                    // vehicle.
                    if (displayName.getDisplayName().equals("")) {
                        holder.setText(R.id.adapter_myorderdetailgroup_titletext, "未选定车型");
                    } else {
                        holder.setText(R.id.adapter_myorderdetailgroup_titletext, displayName.getDisplayName());
                    }
                    // Per the labels, -1 means no invoice, 0 an ordinary invoice and 1 a special
                    // invoice; any other value leaves the text a recycled row already had.
                    switch (displayName.getInvoiceType()) {
                        case -1:
                            holder.setText(R.id.adapter_myorderdetailgroup_invuiceType, "无票");
                            break;
                        case 0:
                            holder.setText(R.id.adapter_myorderdetailgroup_invuiceType, "普通");
                            break;
                        case 1:
                            holder.setText(R.id.adapter_myorderdetailgroup_invuiceType, "专票");
                            break;
                    }
                }
                break;
            case PartsInFos.PARTS_INFO://展示配件信息
                if (item instanceof PartsInFos) {
                    final PartsInFos detail = (PartsInFos) item;
                    holder.setText(R.id.adapter_myorderdetailchild_partsname, detail.getPartsName());
                    // The unit price is concatenated as returned, without the num2Decimal
                    // formatting the order list uses.
                    holder.setText(R.id.adapter_myorderdetailchild_paymoney, "￥：" + detail.getPromotionUnitPrice());
                    holder.setText(R.id.adapter_myorderdetailchild_number, "x" + detail.getNum());
                    holder.setText(R.id.adapter_myorderdetailchild_brand, detail.getBrandName());
                    // Warranty months show only when positive; e.g. 12 gives "12个月", while 0 hides
                    // the view.
                    if(detail.getWarranty()>0){
                        holder.setViewVisiblity(R.id.adapter_myorderdetailchild_protect, View.VISIBLE);
                        holder.setText(R.id.adapter_myorderdetailchild_protect, detail.getWarranty()+"个月");
                    }else {
                        holder.setViewVisiblity(R.id.adapter_myorderdetailchild_protect, View.GONE);
                    }

                    // Return and exchange detail buttons appear only when their counts are
                    // positive; setViewVisiblity returns the holder, which lets the click listener
                    // be chained on.
                    if (detail.getReturnNumber() > 0) {
                        holder.setViewVisiblity(R.id.tv_btn_item_order_detail_good_return_good_detail, View.VISIBLE)
                                .setOnClickListener(R.id.tv_btn_item_order_detail_good_return_good_detail, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });

                    } else {
                        holder.setViewVisiblity(R.id.tv_btn_item_order_detail_good_return_good_detail, View.GONE);

                    }
                    if (detail.getExchangeNumber() > 0) {
                        holder.setViewVisiblity(R.id.tv_btn_item_order_detail_good_exchanged_good_detail, View.VISIBLE)
                                .setOnClickListener(R.id.tv_btn_item_order_detail_good_exchanged_good_detail, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });

                    } else {

                        holder.setViewVisiblity(R.id.tv_btn_item_order_detail_good_exchanged_good_detail, View.GONE);
                    }
                    holder.setOnClickListener(R.id.tv_btn_item_order_detail_good_apply_return_good, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected int inflateItemView(int viewType) {
        // Any view type other than DISPLAY_NAME, including unknown ones, inflates the part layout.
        return viewType == DisplayName.DISPLAY_NAME ? R.layout.adapter_item_myorderdetailgroup : R.layout.adapter_item_myorderdetailchild;
    }
}
