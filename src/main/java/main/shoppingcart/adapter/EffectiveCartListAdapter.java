/*
 * Backs an expandable shopping-cart list in which each group is a ValidCartInquiryItem and its
 * children are the CartGoodItemVo entries from that group's getCartSimpleItemDTOList. Group and
 * child checkboxes write the isGroupCheck and isCheck flags straight onto those shared model
 * objects. Every toggle then runs checkAllCheckBox, calculateSumPrice and notifyDataSetChanged in
 * that order, so the listener hears the all-selected state and the comma-joined ids of checked
 * entries before the rows redraw from the same flags. Tapping a quantity opens a full-screen popup
 * whose pending value lives in the oldnumber field, and only a successful server reply writes it
 * back to the entry. Deletion, invoice and coupon actions are handed to the IShoppingCartView.
 */
package main.shoppingcart.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import appcalition.QpApp;

import torvera.BizUtils;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.dorvorix.app.R;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;
import com.dorvorix.lib_dialog.qp_dialog.PromptDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import common.component.network.QpHttpProgressSubscriber;
import common.utils.ViewsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import main.bean.CartGoodItemVo;
import main.bean.ValidCartInquiryItem;
import main.shoppingcart.ShoppingCartModule;
import main.shoppingcart.view.IShoppingCartView;

import model.UpdateGoodCount;

import network.QpServiceManager;

import utilities.DisplayUtil;
import utilities.EventTraceUtil;
import utilities.ToastUtil;
import utilities.Tools;

public class EffectiveCartListAdapter extends BaseExpandableListAdapter {
    /**
     * Reused buffer for the comma-separated cart ids of checked entries; it is created on first
     * use and emptied at the start of every calculateSumPrice call, so its content only matches
     * the flags right after that call.
     */
    private StringBuffer cartIdList;
    private Context mContext;
    /**
     * Group list held by reference; selection flags are written into its items, so every toggle is
     * also visible to whoever passed the list in.
     */
    private ArrayList<ValidCartInquiryItem> effectiveCarTypeAndPartsGroupItems;
    /**
     * Receives the joined id string and the overall all-checked result after each selection
     * change.
     */
    private OnVaildCheckBoxChangLister mOnVaildCheckBoxChangLister;
    private IShoppingCartView mShoppingCartView;

    /**
     * Holds only the most recently opened quantity popup; the cancel and confirm handlers dismiss
     * whatever this field points to when they are clicked.
     */
    private PopupWindow numberPopupWindow;
    /**
     * Pending quantity for the open popup, seeded from the entry's num each time a popup opens and
     * then changed by the minus, plus and typed input; one field serves every row, so only one
     * edit is tracked at a time.
     */
    int oldnumber;

    /**
     * Stores references only. A null item list makes getGroupCount report zero groups, but the
     * other accessors index into the list directly.
     */
    public EffectiveCartListAdapter(Context context, ArrayList<ValidCartInquiryItem> items, OnVaildCheckBoxChangLister onVaildCheckBoxChangLister, IShoppingCartView shoppingCartView) {
        mContext = context;
        effectiveCarTypeAndPartsGroupItems = items;
        mOnVaildCheckBoxChangLister = onVaildCheckBoxChangLister;
        mShoppingCartView = shoppingCartView;
    }

    @Override
    public int getGroupCount() {
        return effectiveCarTypeAndPartsGroupItems!=null?effectiveCarTypeAndPartsGroupItems.size():0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects each group's entry list to be non-null; an empty list yields a group with no
        // children.
        return effectiveCarTypeAndPartsGroupItems.get(groupPosition).getCartSimpleItemDTOList().size();
    }

    @Override
    public ValidCartInquiryItem getGroup(int groupPosition) {
        return effectiveCarTypeAndPartsGroupItems.get(groupPosition);
    }

    @Override
    public CartGoodItemVo getChild(int groupPosition, int childPosition) {
        return effectiveCarTypeAndPartsGroupItems.get(groupPosition).getCartSimpleItemDTOList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not rely on them
        // staying the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just the index inside the group, so they repeat between groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A freshly inflated row gets a new holder that is not stored here; the next line reads it
        // back through getTag, while recycled rows reuse the holder already attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.iteam_effectivelist_fatherview, parent, false);

            new CartValidGroupViewHolder(convertView);
        }
        setGroupViewInFo((CartValidGroupViewHolder) convertView.getTag(), getGroup(groupPosition));
        return convertView;
    }

    @SuppressLint("CheckResult")
    private void setGroupViewInFo(final CartValidGroupViewHolder groupview, final ValidCartInquiryItem validCartInquiryItem) {
        // Each of these three streams hides its TextView whenever its text is empty and shows it
        // otherwise. textChanges emits the current text on subscribe, so visibility is set at once
        // and again after each setText later in this method, which means clearing a text also
        // hides its view.
        RxTextView.textChanges(groupview.tv_vincode)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if (TextUtils.isEmpty(charSequence)) {
                            groupview.tv_vincode.setVisibility(View.GONE);
                        } else {
                            groupview.tv_vincode.setVisibility(View.VISIBLE);
                        }
                    }
                });
        RxTextView.textChanges(groupview.tvInsurance)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if (TextUtils.isEmpty(charSequence)) {
                            groupview.tvInsurance.setVisibility(View.GONE);
                        } else {
                            groupview.tvInsurance.setVisibility(View.VISIBLE);
                        }
                    }
                });
        RxTextView.textChanges(groupview.tvInquiryNoNamePhone)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if (TextUtils.isEmpty(charSequence)) {
                            groupview.tvInquiryNoNamePhone.setVisibility(View.GONE);
                        } else {
                            groupview.tvInquiryNoNamePhone.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // The discount hint appears only for promotion text that is neither null nor empty.
        String promotionInfo = validCartInquiryItem.getPromotionInfo();
        if (promotionInfo != null && !promotionInfo.isEmpty()) {
            groupview.tvDiscountHint.setVisibility(View.VISIBLE);
            groupview.tvDiscountHint.setText(validCartInquiryItem.getPromotionInfo());
        } else {
            groupview.tvDiscountHint.setVisibility(View.GONE);
        }


        String vinNum = validCartInquiryItem.getVinNum();
        String bizNo = validCartInquiryItem.getBizNo();
        String inquiryContacts = validCartInquiryItem.getInquiryContacts();
        String inquiryPhone = validCartInquiryItem.getInquiryPhone();
        // When all four inquiry fields are empty strings the expand toggle and the detail block
        // are both hidden, and any non-empty one shows both. The fields are compared with equals,
        // so each getter must return non-null here.
        if (vinNum.equals("") && bizNo.equals("") && inquiryContacts.equals("") && inquiryPhone.equals("")) {
            groupview.fl_downupbutton.setVisibility(View.GONE);
            groupview.ll_basevin.setVisibility(View.GONE);
        } else {
            groupview.fl_downupbutton.setVisibility(View.VISIBLE);
            groupview.ll_basevin.setVisibility(View.VISIBLE);
        }
        // An empty VIN clears the text, and the observer above then turns that view GONE.
        if (!vinNum.equals("")) {
            groupview.tv_vincode.setText("VIN码：" + validCartInquiryItem.getVinNum());
        } else {
            groupview.tv_vincode.setText("");
        }
        // The inquiry line is built only when bizNo is present: bizNo B, contact C and phone P
        // give "[B]   C  P". Contact and phone alone do not produce the line.
        if (!bizNo.equals("")) {
            groupview.tvInquiryNoNamePhone.setText("[" + validCartInquiryItem.getBizNo() + "]   " + validCartInquiryItem.getInquiryContacts() + "  " + validCartInquiryItem.getInquiryPhone());
        } else {
            groupview.tvInquiryNoNamePhone.setText("");
        }
        groupview.tvInsurance.setText(validCartInquiryItem.getInsurancePolicyName());
        // Group names of three characters or fewer are replaced by a fixed mall title; a
        // four-character name is shown as it is, a three-character one is not.
        groupview.tv_cartype.setText(validCartInquiryItem.getGroupName().length() > 3 ? validCartInquiryItem.getGroupName() : "保养易损件商城");
        // The box is set from the stored group flag on every bind, so a recycled row shows this
        // group's state rather than the previous one's.
        groupview.cb_selectAll.setChecked(validCartInquiryItem.isGroupCheck);
        setDownUpListener(groupview);
        setSelectListener(groupview, validCartInquiryItem);
        // The coupon button collects the cart id of every entry in the group, checked or not, and
        // passes that list to the cart view.
        if (validCartInquiryItem.isHadCanReceiveCoupon()) {
            groupview.tvBtnCouponGet.setVisibility(View.VISIBLE);
            groupview.tvBtnCouponGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Long> partsIds = new ArrayList<Long>();
                    for(CartGoodItemVo item:validCartInquiryItem.getCartSimpleItemDTOList()){
                        partsIds.add(item.getCartId());
                    }
                    mShoppingCartView.onClickGetCouponTag(partsIds);
                }
            });
        } else {
            groupview.tvBtnCouponGet.setVisibility(View.GONE);
        }


    }

    /**
     * Expands or collapses the detail block based on its current visibility and swaps the arrow
     * icon. The state lives only in the view, so the next setGroupViewInFo call sets the block's
     * visibility from the data again.
     */
    private void setDownUpListener(final CartValidGroupViewHolder groupview) {
        groupview.fl_downupbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupview.ll_basevin.getVisibility() == View.VISIBLE) {
                    groupview.ll_basevin.setVisibility(View.GONE);
                    groupview.iv_downup.setImageResource(R.drawable.down);
                } else {
                    groupview.ll_basevin.setVisibility(View.VISIBLE);
                    groupview.iv_downup.setImageResource(R.drawable.up);
                }
            }
        });
    }

    private void setSelectListener(final CartValidGroupViewHolder groupview, final ValidCartInquiryItem validCartInquiryItem) {
        groupview.cb_selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A group with a stock problem cannot be selected: the box is forced unchecked, a
                // toast says some items lack stock, and no flags, totals or callbacks change.
                if (ShoppingCartModule.hasStockProblemOfInquiry(validCartInquiryItem)) {
                    groupview.cb_selectAll.setChecked(false);
                    ToastUtil.showShort(mContext,"部分商品库存不足");
                    return;
                }
                // The group flag flips and is then copied to every entry in the group, so one tap
                // selects or clears the whole group.
                validCartInquiryItem.isGroupCheck = !validCartInquiryItem.isGroupCheck;
                for (CartGoodItemVo cartSimpleItem : validCartInquiryItem.getCartSimpleItemDTOList()) {
                    cartSimpleItem.isCheck = validCartInquiryItem.isGroupCheck;
                }
                // Order matters: the all-checked callback and the total both read the flags just
                // written, and notifyDataSetChanged then redraws every row, including the group
                // box, from them.
                checkAllCheckBox();
                calculateSumPrice();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Entries are not selectable through the list itself; all row interaction comes from the
        // listeners set in getChildView.
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.iteam_effectivelist_childview, parent, false);
            // Same holder pattern as the group rows: the new holder is read back through the
            // view's tag.
            new CartValidGoodViewHolder(convertView);
        }

        final CartValidGoodViewHolder childHolderView = (CartValidGoodViewHolder) convertView.getTag();
        final CartGoodItemVo cartSimpleItem = getChild(groupPosition, childPosition);
        // Content is set before the checkbox listener, so updateStatus can clear isCheck on an
        // out-of-stock entry before setCheckBoxListener sets the box from that flag.
        setChildViewMsg(childHolderView, cartSimpleItem);
        setCheckBoxListener(childHolderView, cartSimpleItem, groupPosition);

        // Long press hands the whole group list plus this row's positions to the view for
        // deletion; the positions are captured at bind time and hold until the row is bound again.
        childHolderView.vgRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mShoppingCartView.toDeleteVaildCartItem(effectiveCarTypeAndPartsGroupItems, groupPosition, childPosition);
                return true;
            }
        });
        childHolderView.tvBtnInvoiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The invoice button only reports positions; the chosen type appears after the
                // entry's invoiceType changes and the row is rebound.
                mShoppingCartView.showInvoiceTypeDialog(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    /**
     * 配件详情
     *
     * @param childHolderView
     * @param cartSimpleItem
     */
    private void setChildViewMsg(CartValidGoodViewHolder childHolderView, CartGoodItemVo cartSimpleItem) {
        // updateStatus runs after setWhereAndWhatView and overwrites the price text that method
        // set, so the final price line comes from updateStatus.
        setWhereAndWhatView(childHolderView, cartSimpleItem);
        setDataMsg(childHolderView, cartSimpleItem);
        setBrandName(childHolderView, cartSimpleItem);
        updateStatus(childHolderView, cartSimpleItem);
        updateActivityTags(childHolderView, cartSimpleItem.getActivityTagDTOS(), cartSimpleItem.getInquiryNo(),cartSimpleItem.getCartId());
    }

    private void updateActivityTags(CartValidGoodViewHolder childHolderView, final List<CartGoodItemVo.ActivityTagDTO> activityTagDTOS, final String inquiryNo, final long cardId) {
        // The tag adapter is rebuilt on every bind; each tag becomes a plain TextView with a
        // background color derived from the tag's color value, white text and horizontal padding.
        childHolderView.flowActivityTags.setAdapter(new TagAdapter<CartGoodItemVo.ActivityTagDTO>(activityTagDTOS) {
            @Override
            public View getView(FlowLayout parent, int position, CartGoodItemVo.ActivityTagDTO tag) {
                TextView tv = new TextView(mContext);
                tv.setBackgroundColor(ViewsUtils.getARGBColorIntByDecRGBInt(tag.getTagColor()));
                tv.setText(tag.getTagName());
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                int hPadding = (int) mContext.getResources().getDimension(R.dimen.btr_5dp);
                tv.setPadding(hPadding, 0, hPadding, 0);
                return tv;
            }
        });
        // Only coupon-type tags consume the click, sending a list with just this entry's cart id;
        // other tag types return false and leave the click unhandled.
        childHolderView.flowActivityTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (activityTagDTOS.get(position).getTagType() == CartGoodItemVo.ActivityTagDTO.TAG_TYPE_GET_COUPON) {
                    List<Long> partsIds = new ArrayList<Long>();
                    partsIds.add(cardId);
                    mShoppingCartView.onClickGetCouponTag(partsIds);
                    return true;
                }
                return false;
            }
        });

    }

    private void updateStatus(CartValidGoodViewHolder childHolderView, CartGoodItemVo cartSimpleItem) {
        // Out-of-stock entries are greyed, their checkbox and quantity are disabled, and the
        // remaining stock is shown. isCheck is forced false on the model itself, so the entry
        // drops out of the next calculateSumPrice total, and a row tap only shows a toast saying a
        // long press removes it.
        if (cartSimpleItem.isNoStock()) {
            childHolderView.vgRoot.setBackgroundColor(mContext.getResources().getColor(R.color.btr_grey_background_ee));
            childHolderView.tvWhereAndwhat.setTextColor(mContext.getResources().getColor(R.color.btr_grey_99_status));
            childHolderView.tvPromotionUnitPrice.setTextColor(mContext.getResources().getColor(R.color.btr_grey_99_status));
            childHolderView.cb_select.setSelected(false);
            childHolderView.cb_select.setEnabled(false);
            childHolderView.tv_numuber.setEnabled(false);

            childHolderView.tvStockCount.setVisibility(View.VISIBLE);
            childHolderView.tvStockCount.setText("剩余库存：" + cartSimpleItem.getStockNum());
            childHolderView.tvStockCount.setTextColor(mContext.getResources().getColor(R.color.btr_grey_99_status));

            cartSimpleItem.isCheck = false;
            childHolderView.vgRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showShort("该商品无库存，长按可移除");
                }
            });
        } else {
            // The in-stock branch resets colors, enabled state and the row click listener, because
            // a recycled row may still carry out-of-stock styling and its toast listener.
            childHolderView.tvWhereAndwhat.setTextColor(mContext.getResources().getColor(R.color.btr_textcolor_22));
            childHolderView.tvPromotionUnitPrice.setTextColor(mContext.getResources().getColor(R.color.red));
            childHolderView.tv_numuber.setEnabled(true);
            childHolderView.cb_select.setEnabled(true);
            // Low-stock entries stay selectable but get a warning background and a red
            // remaining-stock count; other entries get a white background and no stock line.
            if (cartSimpleItem.isUnderStock()) {
                childHolderView.vgRoot.setBackgroundColor(mContext.getResources().getColor(R.color.btr_warn_fef2e4));
                childHolderView.tvStockCount.setVisibility(View.VISIBLE);
                childHolderView.tvStockCount.setText("剩余库存：" + cartSimpleItem.getStockNum());
                childHolderView.tvStockCount.setTextColor(mContext.getResources().getColor(R.color.btr_main_color_de3b3c));
            } else {
                childHolderView.vgRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                childHolderView.tvStockCount.setVisibility(View.GONE);
            }
            childHolderView.vgRoot.setOnClickListener(null);
        }

        // The original price prefers the pre-discount quote and falls back to the plain unit price
        // when that quote is zero.
        double promotionUnitPrice = 0.0D;
        if (cartSimpleItem.getPreDiscountQuoteUnitPrice() != 0) {
            promotionUnitPrice = cartSimpleItem.getPreDiscountQuoteUnitPrice();
        } else {
            promotionUnitPrice = cartSimpleItem.getUnitPrice();
        }

        // The discounted price falls back in order: coupon price, then promotion price, then unit
        // price, each used only when the one before is zero. Coupon 0, promotion 8.5 and unit 10
        // give 8.5.
        double promotionUnitPriceDiscount = cartSimpleItem.getCouponDiscountUnitPrice() == 0 ? cartSimpleItem.getPromotionUnitPrice() : cartSimpleItem.getCouponDiscountUnitPrice() ;
        if(promotionUnitPriceDiscount == 0){
            promotionUnitPriceDiscount = cartSimpleItem.getUnitPrice();
        }
        // The same fallback chain over the selected-state prices gives the price that applies once
        // the entry is checked.
        double promotionUnitPriceChoice = cartSimpleItem.getSelectedCouponDiscountPrice() == 0 ? cartSimpleItem.getSelectedPromotionUnitPrice() : cartSimpleItem.getSelectedCouponDiscountPrice() ;
        if(promotionUnitPriceChoice == 0){
            promotionUnitPriceChoice = cartSimpleItem.getSelectedUnitPrice();
        }


        //已选中的进行优惠价替换
        if(cartSimpleItem.isCheck && promotionUnitPriceChoice!=0){
            // With unit 10, promotion 9 and selected promotion 8, a checked entry shows 8 and an
            // unchecked one shows 9.
            promotionUnitPriceDiscount = promotionUnitPriceChoice;
        }

        // When the two prices are exactly equal, the current price is shown without a label and
        // the struck-through original is hidden; otherwise the price carries a discount label and
        // the original appears struck through. The test is an exact double comparison.
        String promotionUnitPriceStr = "原价:" + DisplayUtil.num2Decimal(promotionUnitPrice);
        if (promotionUnitPrice == promotionUnitPriceDiscount) {//没有优惠
            showCurrentPriceAndOriginalPrice(childHolderView, DisplayUtil.num2Decimal(promotionUnitPriceDiscount), promotionUnitPriceStr);
        } else {
            showCurrentPriceAndOriginalPrice(childHolderView, "优惠价:" + DisplayUtil.num2Decimal(promotionUnitPriceDiscount), promotionUnitPriceStr);
        }

        if (promotionUnitPrice == promotionUnitPriceDiscount) {
            childHolderView.tvPromotionUnitPrice.setVisibility(View.GONE);
        } else {
            childHolderView.tvPromotionUnitPrice.setVisibility(View.VISIBLE);
        }
    }

    private void showCurrentPriceAndOriginalPrice(CartValidGoodViewHolder holder, String currPrice, String price) {
        // Always shows the current price and styles the original line; whether the original line
        // stays visible is decided by the caller right after.
        holder.tvUnitPriceDiscount.setVisibility(View.VISIBLE);
        holder.tvUnitPriceDiscount.setText(currPrice);

        // setFlags replaces the paint's flags with just strike-through and anti-alias instead of
        // adding to the existing ones.
        holder.tvPromotionUnitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tvPromotionUnitPrice.setTextColor(ContextCompat.getColor(mContext, R.color.btr_grey_99_status));
        holder.tvPromotionUnitPrice.setText(price);
    }

    /**
     * 监听checkBox点击
     *
     * @param childHolderView
     * @param cartSimpleItem
     */
    private void setCheckBoxListener(final CartValidGoodViewHolder childHolderView, final CartGoodItemVo cartSimpleItem, final int groupPosition) {
        // A click listener rather than a checked-change listener is used, so this programmatic
        // setChecked on rebind never toggles the model.
        childHolderView.cb_select.setChecked(cartSimpleItem.isCheck);
        childHolderView.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTraceUtil.count("cart_item_check_click");
                // Flips the entry, then rebuilds the group flag as true only when every entry in
                // the group is checked; the scan stops at the first unchecked one.
                cartSimpleItem.isCheck = !cartSimpleItem.isCheck;
                ValidCartInquiryItem validCartInquiryItem = getGroup(groupPosition);
                boolean isAllCheck = true;
                for (CartGoodItemVo item : validCartInquiryItem.getCartSimpleItemDTOList()) {
                    if (!item.isCheck) {
                        isAllCheck = false;
                        break;
                    }
                }
                validCartInquiryItem.isGroupCheck = isAllCheck;
                checkAllCheckBox();
                calculateSumPrice();
                notifyDataSetChanged();

            }
        });
    }

    private void setBrandName(CartValidGoodViewHolder childHolderView, CartGoodItemVo cartSimpleItem) {
        // The factory type label, brand and origin are joined and parsed as HTML, so markup inside
        // these fields is rendered rather than shown as text.
        String BrandName = BizUtils.getFactoryType(cartSimpleItem.getFactoryType()) + " " + cartSimpleItem.getBrandName() + "  " + cartSimpleItem.getOriginPlace();
        childHolderView.tv_factoryType.setText(Html.fromHtml(BrandName));
    }

    /**
     * 到货：红
     * 其他：灰
     * 不开票：隐藏
     */
    private void setDataMsg(CartValidGoodViewHolder childHolderView, CartGoodItemVo cartSimpleItem) {
        int currentStatus = cartSimpleItem.getDeliverStatus();
        // Delivery status 1 colors the arrival time red and any other value grey; an empty arrival
        // time is made INVISIBLE, keeping its space, rather than GONE.
        if (1 == currentStatus) {
            childHolderView.tvArriveTime.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            childHolderView.tvArriveTime.setTextColor(mContext.getResources().getColor(R.color.color9));
        }
        if (TextUtils.isEmpty(cartSimpleItem.getArriveTime())) {
            childHolderView.tvArriveTime.setVisibility(View.INVISIBLE);
        } else {
            childHolderView.tvArriveTime.setVisibility(View.VISIBLE);
            childHolderView.tvArriveTime.setText(cartSimpleItem.getArriveTime());
        }


        int invoiceType = cartSimpleItem.getInvoiceType();
        // -1 labels the button as no invoice needed and hides the small tag; 0, 1 and 2 set both
        // the button and the tag to the matching invoice name; any other value hides the tag and
        // leaves the button text unchanged.
        switch (invoiceType){
            case -1:
                childHolderView.tvBtnInvoiceType.setText(QpApp.getInstance().getText(R.string.invoice_name_no_need));
                childHolderView.tvPiao.setVisibility(View.GONE);
                break;
            case 0:
                childHolderView.tvBtnInvoiceType.setText(QpApp.getInstance().getText(R.string.invoice_name_common));
                childHolderView.tvPiao.setVisibility(View.VISIBLE);
                childHolderView.tvPiao.setText(QpApp.getInstance().getText(R.string.invoice_name_common));
                break;
            case 1:
                childHolderView.tvBtnInvoiceType.setText(QpApp.getInstance().getText(R.string.invoice_name_special));
                childHolderView.tvPiao.setVisibility(View.VISIBLE);
                childHolderView.tvPiao.setText(QpApp.getInstance().getText(R.string.invoice_name_special));
                break;
            case 2:
                childHolderView.tvBtnInvoiceType.setText(QpApp.getInstance().getText(R.string.invoice_name_e));
                childHolderView.tvPiao.setVisibility(View.VISIBLE);
                childHolderView.tvPiao.setText(QpApp.getInstance().getText(R.string.invoice_name_e));
                break;
            default:
                childHolderView.tvPiao.setVisibility(View.GONE);
                break;
        }

        // Warranty is hidden only for an exact empty string; any other value is shown followed by
        // the month suffix.
        if (TextUtils.equals(cartSimpleItem.getWarranty(), "")) {
            childHolderView.tv_warranty.setVisibility(View.GONE);
        } else {
            childHolderView.tv_warranty.setText(cartSimpleItem.getWarranty() + "个月");
            childHolderView.tv_warranty.setVisibility(View.VISIBLE);
        }
        // A subscribe day of 0 clears the text; a value such as 3 is shown inside the order-days
        // note.
        if (cartSimpleItem.getSubscribeDay() == 0) {
            childHolderView.tv_subscribeDay.setText("");
        } else {
            childHolderView.tv_subscribeDay.setText("(订货" + cartSimpleItem.getSubscribeDay() + "天)");

        }

        if (cartSimpleItem.isSupplierFreeRefund()) {
            childHolderView.tv_returngoods.setVisibility(View.VISIBLE);
        } else {
            childHolderView.tv_returngoods.setVisibility(View.GONE);
        }

        // The shipping plan is shown only when the delivery object exists and its plan text is
        // non-empty.
        boolean hasSupplierShippedPlan = cartSimpleItem.getPartsDeliveryDTO() != null && !TextUtils.isEmpty(cartSimpleItem.getPartsDeliveryDTO().getSupplierShippedPlan());
        if (hasSupplierShippedPlan) {
            childHolderView.tv_reset.setVisibility(View.VISIBLE);
            childHolderView.tv_reset.setText(cartSimpleItem.getPartsDeliveryDTO().getSupplierShippedPlan());
        } else {
            childHolderView.tv_reset.setVisibility(View.GONE);
        }
    }

    /**
     * warehouseView
     */
    private void setWhereAndWhatView(final CartValidGoodViewHolder childHolderView, final CartGoodItemVo cartSimpleItem) {
        //仓库名称|配件名
        if (TextUtils.isEmpty(cartSimpleItem.getWarehouseName())) {
            // A missing warehouse name is replaced by a fixed no-info label so the part name still
            // follows the bar.
            childHolderView.tvWhereAndwhat.setText("暂无信息" + "|" + cartSimpleItem.getPartsName());
        } else {
            childHolderView.tvWhereAndwhat.setText(cartSimpleItem.getWarehouseName() + "|" + cartSimpleItem.getPartsName());
        }
        // This unit-price text is replaced later in the same bind when updateStatus runs.
        childHolderView.tvPromotionUnitPrice.setText("￥" + DisplayUtil.num2Decimal(cartSimpleItem.getUnitPrice()));
        //配件数量
        childHolderView.tv_numuber.setText(cartSimpleItem.num + "");

        //当前页中点击数量

        childHolderView.tv_numuber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs an event and opens the edit popup; updateStatus disables this view for
                // out-of-stock entries.
                EventTraceUtil.count("cart_item_count_change");
                initChangenumberDialog(childHolderView, cartSimpleItem);

            }
        });
    }


    /**
     * 这是一个dialog
     * 用来设置点击数量后的显示弹出框
     *
     * @param childHolderView
     * @param cartSimpleItem
     */
    private void initChangenumberDialog(final CartValidGoodViewHolder childHolderView, final CartGoodItemVo cartSimpleItem) {


        // Each tap inflates a new popup and overwrites numberPopupWindow. It fills the screen and
        // is focusable so the EditText can take keyboard input.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_changecartnumber, null);
        numberPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        numberPopupWindow.setTouchable(true);
        //在屏幕中央显示popupwindow
        numberPopupWindow.showAtLocation(childHolderView.tvWhereAndwhat, Gravity.CENTER, 0, 0);
        //每次都要激活oldnumber
        oldnumber = cartSimpleItem.num;
        // The field starts at the entry's current quantity via the oldnumber value set just above.
        final EditText mShownumber = (EditText) view.findViewById(R.id.dialog_changnumber_show);


        mShownumber.setText(oldnumber + "");
        mShownumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text, with spaces removed, updates oldnumber only when it is neither empty
                // nor "0", so clearing the field or typing 0 keeps the previous value;
                // Integer.valueOf throws on text that is not a number in int range.
                String cartnumbe = Tools.removeSpaces(s.toString());
                if (!cartnumbe.equals("") && !cartnumbe.equals("0")) {
                    oldnumber = Integer.valueOf(cartnumbe);
                }

            }
        });
        //dialog  button
        //取消
        view.findViewById(R.id.dialog_changnumber_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the popup; oldnumber is seeded again the next time a popup
                // opens, and the model is untouched.
                numberPopupWindow.dismiss();
            }
        });
        //同步更改adapter 上的显示数字
        //同步计算后台价格
        //确定
        view.findViewById(R.id.dialog_changnumber_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //HTTP向后台请求修改数量的接口
                matchTheBackgrounData(childHolderView, cartSimpleItem);
                // The popup closes as soon as the request is sent, not when it completes; the
                // request map has already copied oldnumber by then.
                numberPopupWindow.dismiss();

            }
        });
        //加减按钮
        view.findViewById(R.id.dialog_changnumber_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus stops at 1. Each step writes the field, which also passes through
                // afterTextChanged and stores the same value again.
                if (oldnumber > 1) {
                    oldnumber--;
                    mShownumber.setText(oldnumber + "");
                }

            }
        });
        view.findViewById(R.id.dialog_changnumber_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus stops at the entry's stock count: with stock 5 the value can reach 5 but
                // not 6.
                int stockNum = cartSimpleItem.getStockNum();
                if(oldnumber+1> stockNum){
                    return;
                }
                oldnumber++;
                mShownumber.setText(oldnumber + "");
            }
        });

        TextView mStockCount = view.findViewById(R.id.tv_shopping_cart_num_dialog_stock_count);
        // The popup shows the same remaining-stock figure that bounds the plus button.
        mStockCount.setText("剩余库存：" + cartSimpleItem.getStockNum());
    }

    private void matchTheBackgrounData(final CartValidGoodViewHolder childHolderView, final CartGoodItemVo cartSimpleItem) {
        // Sends cartId and the pending count as string parameters; insertion order is kept by
        // LinkedHashMap.
        LinkedHashMap<String, String> cartNumberMap = new LinkedHashMap<>();
        cartNumberMap.put("cartId", String.valueOf(cartSimpleItem.getCartId()));
        cartNumberMap.put("num", String.valueOf(oldnumber));

        // Without an Activity context nothing is sent, and the displayed quantity stays at the
        // model's value.
        if (!(mContext instanceof Activity)) {
            return;
        }

        Observable<UpdateGoodCount> observable = new QpServiceManager()
                .getApiService()
                .updateCartGoodCount(cartNumberMap);

        // The context is cast to LifeCycleListener, so the hosting Activity must implement it for
        // the request to be tied to its lifecycle.
        LifeCycleListener mLifeCycleListener = (LifeCycleListener) mContext;
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<UpdateGoodCount>() {
            @Override
            protected void _onNext(UpdateGoodCount updateGoodCount) {
                // Only a reply whose data reports success commits oldnumber to the model, updates
                // the row text and reruns the totals; an unsuccessful reply changes nothing and
                // shows nothing.
                if (updateGoodCount.getData().success) {
                    cartSimpleItem.num = oldnumber;
                    childHolderView.tv_numuber.setText(cartSimpleItem.num + "");
                    calculateSumPrice();
                    notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(String code, String message) {
                // On error the server message is shown in a prompt whose confirm button asks the
                // view to reload the page, and the row's number is reset to the model value, which
                // was never changed.
                new PromptDialog((Activity) mContext,"温馨提示",message,"确定",new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        mShoppingCartView.updatePage();
                    }
                }).show();
                //重置显示的数量
                childHolderView.tv_numuber.setText(cartSimpleItem.num + "");
            }
        });
    }


    /**
     * 汇总已选商品的cartId，交给calculateMoney计算金额
     */
    private void calculateSumPrice() {
        // Walks every group and entry in list order and joins the cart ids of checked entries with
        // commas: checked ids 11 and 42 give "11,42", and none checked gives an empty string.
        // calculateMoney is called every time, including with the empty string.
        int validSize = effectiveCarTypeAndPartsGroupItems.size();
        if (cartIdList == null) {
            cartIdList = new StringBuffer();
        } else {
            cartIdList.delete(0, cartIdList.length());
        }
        for (int i = 0; i < validSize; i++) {
            int itemSize = effectiveCarTypeAndPartsGroupItems.get(i).getCartSimpleItemDTOList().size();
            for (int j = 0; j < itemSize; j++) {
                ArrayList<CartGoodItemVo> cartSimpleItemDTOList = effectiveCarTypeAndPartsGroupItems.get(i).getCartSimpleItemDTOList();
                if (cartSimpleItemDTOList.get(j).isCheck) {
                    if (cartIdList.length() > 0) {
                        cartIdList.append(",");
                    }
                    cartIdList.append(String.valueOf(cartSimpleItemDTOList.get(j).getCartId()));
                }

            }
        }
        mOnVaildCheckBoxChangLister.calculateMoney(cartIdList.toString());
    }

    /**
     * 判断所有的checkbox是不是都选中
     */
    private void checkAllCheckBox() {
        // Reports false and stops at the first group whose flag is false or at the first unchecked
        // entry inside a checked group. Each checked entry reached reports true, so the listener
        // can hear true several times before a later false; with no groups, or only empty checked
        // groups, nothing is reported.
        for (int i = 0; i < effectiveCarTypeAndPartsGroupItems.size(); i++) {
            if (!effectiveCarTypeAndPartsGroupItems.get(i).isGroupCheck) {
                mOnVaildCheckBoxChangLister.ValidRsultGroudIsAllCheck(false);
                break;
            } else {
                for (int j = 0; j < effectiveCarTypeAndPartsGroupItems.get(i).getCartSimpleItemDTOList().size(); j++) {
                    CartGoodItemVo cartSimpleItem = effectiveCarTypeAndPartsGroupItems.get(i).getCartSimpleItemDTOList().get(j);
                    if (!cartSimpleItem.isCheck) {
                        mOnVaildCheckBoxChangLister.ValidRsultGroudIsAllCheck(false);
                        return;

                    } else {
                        mOnVaildCheckBoxChangLister.ValidRsultGroudIsAllCheck(true);
                    }
                }
            }
        }
    }

    /**
     * Callbacks from the adapter to its host: calculateMoney gets the joined ids of checked
     * entries, and ValidRsultGroudIsAllCheck gets the results of checkAllCheckBox.
     */
    public interface OnVaildCheckBoxChangLister {

        void calculateMoney(String cartIdList);

        void ValidRsultGroudIsAllCheck(boolean isAllCheck);
    }
}
