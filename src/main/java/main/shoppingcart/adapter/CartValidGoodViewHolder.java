/*
 * Holds the views of one valid-cart goods row, looked up once from the inflated row so an adapter
 * can reuse them when the row is recycled. The constructor resolves each view by id and stores the
 * holder as the root view's tag. Fields are package-private, so adapters in this package read them
 * directly.
 */
package main.shoppingcart.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvorix.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * @Description:购物车有效列表，商品Item展示的ViewHolder
 */

public class CartValidGoodViewHolder {

    /**
     * Each field below that the constructor assigns comes from a cast findViewById; a layout
     * lacking an id leaves that field null, and a view of another type throws ClassCastException
     * during construction.
     */
    ViewGroup vgRoot;//container
    CheckBox cb_select;//单个商品选中
    TagFlowLayout flowActivityTags;//三个活动标签
    TextView tvWhereAndwhat;//商品名字
    TextView tvStockCount;//单个商品库存警告
    TextView tv_warranty;//质保
    TextView tv_returngoods;//退货
    TextView tv_subscribeDay;//预计到货天数
    TextView tv_factoryType;//出货类型
    TextView tvArriveTime;//最快送达时间
    ViewGroup vgArriveTime;//最快送达时间
    TextView tvPromotionUnitPrice;//可用优惠的价格
    TextView tvUnitPriceDiscount;//原价显示或商家优惠
    TextView tv_reset;//操作
    TextView tv_numuber;//数量选择
    TextView tvPiao;//发票按钮
    TextView tvBtnInvoiceType;//发票按钮
    TextView tv_arriveDay; //到达天数

    /**
     * Looks up the item views and stores this holder as the view's tag.
     *
     * @param view The root view of our layout.
     */
    public CartValidGoodViewHolder(View view) {

        // Lookups run against the passed row view, so it must already be inflated from the layout
        // that defines these ids.
        cb_select = (CheckBox) view.findViewById(R.id.effectivelist_child_checkBox);
        tvWhereAndwhat = (TextView) view.findViewById(R.id.tv_effectivelist_child_whereAndwhat);
        tv_warranty = (TextView) view.findViewById(R.id.effectivelist_child_warranty);
        tv_returngoods = (TextView) view.findViewById(R.id.effectivelist_child_returngoods);
        tv_subscribeDay = (TextView) view.findViewById(R.id.effectivelist_child_subscribeDay);
        tv_factoryType = (TextView) view.findViewById(R.id.effectivelist_child_factoryType);
        tvArriveTime = (TextView) view.findViewById(R.id.tv_arrive_time);
        vgArriveTime = (ViewGroup) view.findViewById(R.id.vg_arrive_time);
        tvStockCount=(TextView)view.findViewById(R.id.tv_shopping_cart_stock_count);
        tvPromotionUnitPrice = (TextView) view.findViewById(R.id.tv_effectivelist_child_promotionUnitPrice);
        tvUnitPriceDiscount = (TextView) view.findViewById(R.id.tv_unit_price_discount);
        tv_reset = (TextView) view.findViewById(R.id.effectivelist_child_reset);
        tv_numuber = (TextView) view.findViewById(R.id.vshopcartchild_number);
        flowActivityTags = (TagFlowLayout) view.findViewById(R.id.flow_good_tags);
        vgRoot=(ViewGroup)view.findViewById(R.id.root_view_shopping_cart);
        tvPiao=(TextView)view.findViewById(R.id.tv_piao);
        tvBtnInvoiceType=(TextView)view.findViewById(R.id.tv_btn_invoice_type);

        // Stored last, after every lookup, so whoever reads the tag from a recycled view gets a
        // fully populated holder.
        view.setTag(this);
    }
}
