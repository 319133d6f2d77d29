/*
 * Holds the views of one valid-cart inquiry group header, resolved once by id in the constructor
 * and attached to the header view as its tag, so a recycled header can be rebound without new
 * lookups.
 */
package main.shoppingcart.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvorix.app.R;

/**
 * @Description:购物车有效列表，询价单展示的ViewHolder
 */

public class CartValidGroupViewHolder {
    /**
     * Fields are package-private so adapters in this package bind them directly; each is assigned
     * by a cast lookup and stays null if its id is missing from the layout.
     */
    CheckBox cb_selectAll;
    TextView tv_cartype;
    ImageView iv_downup;
    LinearLayout ll_basevin;
    TextView tv_vincode;
    FrameLayout fl_downupbutton;

    /**
     * 询价单编号，姓名，电话
     */
    TextView tvInquiryNoNamePhone;

    TextView tvBtnCouponGet;//优惠券领取按钮

    TextView tvDiscountHint;//顾问折扣和优惠券占位提示

    TextView tvInsurance; //保价信息

    /**
     * Looks up the group views and stores this holder as the view's tag.
     *
     * @param view The root view of our layout.
     */
    public CartValidGroupViewHolder(View view) {

        cb_selectAll = (CheckBox) view.findViewById(R.id.effectivelist_father_checkbox);
        tv_cartype = (TextView) view.findViewById(R.id.effectivelist_father_cartype);
        iv_downup = (ImageView) view.findViewById(R.id.effectivelist_father_downup);
        ll_basevin = (LinearLayout) view.findViewById(R.id.effectivelist_father_basevin);
        tv_vincode = (TextView) view.findViewById(R.id.effectivelist_father_vincode);
        fl_downupbutton=(FrameLayout)view.findViewById(R.id.effectivelist_father_downupbutton);
        tvInquiryNoNamePhone = (TextView) view.findViewById(R.id.effectivelist_father_numbernamephone);
        tvDiscountHint = (TextView) view.findViewById(R.id.tv_cart_discount_hint);
        tvBtnCouponGet = (TextView) view.findViewById(R.id.tv_btn_cart_title_get_coupon);
        tvInsurance = (TextView) view.findViewById(R.id.tv_insurance);

        // The tag is set only after all lookups, so getTag on a reused header returns a holder
        // whose fields are already filled.
        view.setTag(this);
    }
}
