/*
 * Shows the shopping cart as a passive view. ShoppingCartPresenter pushes the valid and invalid
 * item lists, money totals, coupon and promotion labels and dialogs back through the
 * IShoppingCartView callbacks, and the fragment forwards clicks to the presenter. The presenter is
 * created in onStart, so every click handler and callback assumes onStart has already run.
 * mValidCartInquiryList is one shared list: the adapter's checkbox listener, select-all,
 * settlement and invoice updates all read or mutate it, and the same reference is handed back to
 * the presenter on reloads. Settlement runs a local stock check first, then an optional alert
 * confirmation, and only then the presenter's stock check.
 */
package main.shoppingcart.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import baseclass.QpBaseActivity;

import briledex.ConfirmOrderActivity;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_cart.InvoiceTypeDialog;
import com.dorvorix.app.biz_coupon.CartGetCouponDialog;
import com.dorvorix.app.biz_coupon.CartGetCouponVo;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;
import com.dorvorix.lib_dialog.qp_dialog.PromptDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import fragment.QpBaseFragment;

import java.util.ArrayList;
import java.util.List;

import main.bean.CartGoodItemVo;
import main.bean.InvalidCartVo;
import main.bean.ValidCartInquiryItem;
import main.shoppingcart.ShoppingCartModule;
import main.shoppingcart.adapter.EffectiveCartListAdapter;
import main.shoppingcart.adapter.InvalidCartListAdapter;
import main.shoppingcart.model_layer.beans.CartGoodItemInvoiceTypeAndPriceVo;
import main.shoppingcart.present.ShoppingCartPresenter;

import melsaLio.newpostinquiry.view.CommonTextContentDialog;

import utilities.ACache;
import utilities.DisplayUtil;
import utilities.EventTraceUtil;
import utilities.QpNavigateUtil;
import utilities.ToastUtil;

import views.CustomExpandableListView;
import views.TipsDialog;

public class ShoppingCartFragment extends QpBaseFragment implements View.OnClickListener, IShoppingCartView {
    private TextView tvNoData;
    private TagFlowLayout tfCoupons;
    private LinearLayout llPromotions;
    private ViewGroup vgPromotions;
    private ViewGroup vgCoupons;

    private TextView mSelectAll = null;
    private CustomExpandableListView mExpandListView = null;
    private CustomExpandableListView mExpandListView2 = null;
    private ArrayList<ValidCartInquiryItem> mValidCartInquiryList = null;//查询购物车返回结果
    private ArrayList<InvalidCartVo> mOverDueResult = null;            //过期商品数据
    private EffectiveCartListAdapter mValidCartAdapter = null;         //有效商品适配器
    private InvalidCartListAdapter mInvalidCartListAdapter = null;         //失效商品适配器
    private ShoppingCartPresenter mShoppingCartPresenter;
    /**
     * Overwritten on every setMoneyState call, including with null. When it is non-empty, the
     * settle button shows a confirmation dialog with this text instead of going straight to the
     * stock check.
     */
    private String payMoneyAlertMessage = null;
    private CheckBox cbSelectAll;
    private TextView mDeleteGoods;
    private TextView mTotalmoney, mPaymentAmount, mDiscountedprice;

    private TextView tvBtnToPay;
    /**
     * Header row above the invalid-goods list. setInvalidCartList(null) hides it together with
     * that list, and shoppingCartIsEmptie also hides it.
     */
    private View mShowView;



    /**
     * 选择框变化监听器
     */
    EffectiveCartListAdapter.OnVaildCheckBoxChangLister nVaildCheckBoxChangLister = new EffectiveCartListAdapter.OnVaildCheckBoxChangLister() {
        // The valid-list adapter calls this when group checks change. It syncs the footer
        // select-all box and its label directly, without going through onClick, so no stock check
        // or presenter call happens here.
        @Override
        public void ValidRsultGroudIsAllCheck(boolean isAllCheck) {
            cbSelectAll.setChecked(isAllCheck);
            if (isAllCheck) {
                mSelectAll.setText("取消");
            } else {
                mSelectAll.setText("全选");
            }
        }

        @Override
        public void calculateMoney( String cartIdList ) {
            // Records the checked state of the shared list in the presenter before asking it to
            // recalculate totals for the given cart ids.
            mShoppingCartPresenter.recordCardIdsChecked( mValidCartInquiryList );
            mShoppingCartPresenter.calculateTotalMoney( cartIdList );
        }
    };
    @Override
    public void onStart() {
        super.onStart();
        // With payPrice 0 this takes the else branch of setMoneyState: labels are cleared, the
        // button reads 结算(0) and any stored alert message is dropped.
        setMoneyState( 0d, 0d, 0d, 0, null );
        if ( ! (getActivity() instanceof QpBaseActivity) ) {
            throw new AssertionError();
        }
        HttpProgressSubscriber.UIListener uiListener = ((HttpProgressSubscriber.UIListener) getActivity());
        LifeCycleListener lifeCycleListener = ( LifeCycleListener ) getActivity();

        mShoppingCartPresenter = new ShoppingCartPresenter( this, lifeCycleListener, uiListener );

        mShoppingCartPresenter.updateCartListData( mValidCartInquiryList );
    }
    @Override
    public void onResume() {
        super.onResume();
        setDefaultChexboxState();
        cbSelectAll.setChecked( false );
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragement_shaopcart;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    /**
     * Binds the views from the inflated layout. This must run before any IShoppingCartView
     * callback, since those dereference these fields without null checks.
     */
    private void initView() {
        tvNoData = ( TextView ) findViewById( R.id.tv_hint_no_goods );
        tfCoupons = ( TagFlowLayout ) findViewById( R.id.tf_cart_coupons );
        llPromotions = ( LinearLayout ) findViewById( R.id.ll_cart_promotions );
        vgPromotions = ( ViewGroup ) findViewById( R.id.vg_cart_promotions );
        vgCoupons = ( ViewGroup ) findViewById( R.id.vg_cart_coupon );

        mShowView = findViewById( R.id.shopcart_ll_shixiao );
        mDeleteGoods = ( TextView ) findViewById( R.id.shopcart_deletegoods );
        mTotalmoney = ( TextView ) findViewById( R.id.shopcart_totalmoney );
        cbSelectAll = ( CheckBox ) findViewById( R.id.shopcart_cb_allselect );
        mPaymentAmount = ( TextView ) findViewById( R.id.shopcart_moneny );
        mDiscountedprice = ( TextView ) findViewById( R.id.shopcart_discountedprice );
        mSelectAll = ( TextView ) findViewById( R.id.shopcart_tv_selectall );

        tvBtnToPay = ( TextView ) findViewById( R.id.tv_btn_shopcart_paymoeny );

        mExpandListView = ( CustomExpandableListView ) findViewById( R.id.shopcart_eplv_goods );

        mExpandListView2 = ( CustomExpandableListView ) findViewById( R.id.shopcart_eplv_ungoods );

        findViewById( R.id.shopcart_ll_allselect ).setOnClickListener( this );
        findViewById( R.id.shopcart_clear ).setOnClickListener( this );
        mDeleteGoods.setOnClickListener( this );
        tvBtnToPay.setOnClickListener( this );
        vgCoupons.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                QpNavigateUtil.startWebMyCoupon( mActivity );
            }
        } );
        contentView.findViewById( R.id.view_topbar_back ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                getActivity().finish();
            }
        } );
    }

    @Override
    public void toDeleteVaildCartItem( final ArrayList<ValidCartInquiryItem> validCartList, int groupPosition, int childPosition ) {
        // The cart id is resolved from the positions right away and captured as a long, so
        // confirming deletes that item regardless of later list changes. Out-of-range positions
        // throw here. The id is sent as a single-id string.
        final long cartId = validCartList.get( groupPosition ).getCartSimpleItemDTOList().get( childPosition ).getCartId();
        new TipsDialog( getActivity(), "温馨提示", "确定要删除当前商品？", new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                mShoppingCartPresenter.deleteGoodsInCart( String.valueOf( cartId ) );
            }
        } ).show();
    }

    @Override
    public void updateCoupons( List<String> coupons ) {
        if (coupons == null || coupons.isEmpty()) {
            vgCoupons.setVisibility( View.GONE );
        } else {
            vgCoupons.setVisibility( View.VISIBLE );
            tfCoupons.setAdapter( new TagAdapter<String>( coupons ) {
                @Override
                public View getView( FlowLayout parent, int position, String s ) {
                    ViewGroup itemView = ( ViewGroup ) LayoutInflater.from( mActivity ).inflate( R.layout.item_cart_coupon_textview, null );
                    TextView tvCouponValue = itemView.findViewById( R.id.tv_coupon_value );
                    // This one exact label is drawn as a background image with no text; every
                    // other label is shown as plain text.
                    if (s.equals( "818满1000减1" )) {
                        tvCouponValue.setBackgroundResource( R.drawable.pic_818_coupon1000 );
                    } else {
                        tvCouponValue.setText( s );
                    }
                    return itemView;
                }
            } );
        }
    }

    @Override
    public void updatePromotions( List<String> promotions ) {
        llPromotions.removeAllViews();
        if (promotions == null || promotions.isEmpty()) {
            vgPromotions.setVisibility( View.GONE );
        } else {
            vgPromotions.setVisibility( View.VISIBLE );
            for (String s : promotions) {
                TextView textView = new TextView( mActivity );
                // The bounds are set explicitly because setCompoundDrawables, unlike
                // setCompoundDrawablesWithIntrinsicBounds, draws nothing for a drawable whose
                // bounds are empty. A drawable is fetched for each row.
                Drawable tagPromotion = ContextCompat.getDrawable( mActivity, R.drawable.ic_promotion );
                tagPromotion.setBounds( 0, 0, tagPromotion.getIntrinsicWidth(), tagPromotion.getIntrinsicHeight() );
                textView.setCompoundDrawables( tagPromotion, null, null, null );
                textView.setCompoundDrawablePadding( ( int ) mActivity.getResources().getDimension( R.dimen.btr_5dp ) );
                textView.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, ( int ) mActivity.getResources().getDimension( R.dimen.btr_38dp ) ) );
                textView.setGravity( Gravity.CENTER_VERTICAL );
                int padding = ( int ) mActivity.getResources().getDimension( R.dimen.btr_spacing_10dp );
                textView.setPadding( padding, 0, padding, 0 );
                textView.setText( s );
                llPromotions.addView( textView );
            }
        }
    }


    private void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopcart_ll_allselect: //全选，取消全选
                EventTraceUtil.count("cart_select_all");
                // Before any cart list has arrived, a tap only resets the footer labels.
                if (mValidCartInquiryList == null) {
                    setDefaultChexboxState();
                    break;
                }
                // A stock problem anywhere in the cart blocks select-all and forces the box
                // unchecked. The return behaves like break, since nothing follows the switch.
                if (ShoppingCartModule.hasStockProblemOfCart( mValidCartInquiryList )) {
                    cbSelectAll.setChecked( false );
                    ToastUtil.showShort( mActivity, "部分商品库存不足" );
                    return;
                }
                // The box is toggled by hand and the new state is pushed to the presenter.
                // Checking triggers a full recalculation; unchecking only resets the footer labels
                // and does not recalculate.
                cbSelectAll.setChecked( !cbSelectAll.isChecked() );
                mShoppingCartPresenter.changeAllEffectiveState( cbSelectAll.isChecked() );

                if (cbSelectAll.isChecked()) {//全选
                    mSelectAll.setText( "取消" );
                    mShoppingCartPresenter.calculateTotalMoney();
                } else {//取消
                    setDefaultChexboxState();
                }
                // The adapter stays null until setEffectiveCartList has received a non-null list.
                if (mValidCartAdapter != null) {
                    mValidCartAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.shopcart_deletegoods: //选中删除按钮

                // Does nothing until a non-empty valid list is loaded. The checked ids are
                // collected when the user confirms, not when the dialog opens.
                if (mValidCartInquiryList == null || mValidCartInquiryList.size() <= 0) {
                    break;
                }

                new TipsDialog( getActivity(), "温馨提示", "确定要删除选中的商品？", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String cartIdList = mShoppingCartPresenter.getCheckedEffectiveCartIdList();

                        mShoppingCartPresenter.deleteGoodsInCart( cartIdList );
                    }
                } ).show();

                break;

            case R.id.shopcart_clear:
                // Reachable only after an invalid list has been set. The confirmation deletes
                // every invalid id in one call.
                if (mOverDueResult != null) {
                    deleteGoods(); //清空失效商品
                }
                break;

            case R.id.tv_btn_shopcart_paymoeny:
                // Settlement order: if checked items have a stock problem, a prompt is shown that
                // reloads the cart on acknowledgement; if an alert message is pending, a
                // confirmation is shown; otherwise the checked ids go straight to the presenter's
                // stock check.
                EventTraceUtil.count("cart_settle");

                if (ShoppingCartModule.hasStockProblemOfChecked( mValidCartInquiryList )) {
                    showPromptDialog("选中了库存不足的商品，请重新选购");
                    break;
                }
                if (!TextUtils.isEmpty( payMoneyAlertMessage )) {
                    showPayMoneyAlertMessageDialog();
                    break;
                }
                String cartIdList = mShoppingCartPresenter.getCheckedEffectiveCartIdList();
                mShoppingCartPresenter.checkStock( cartIdList );

                break;

            default:
                break;
        }
    }

    private void showPayMoneyAlertMessageDialog() {

        // The listener passed here repeats the direct path's stock check, so confirming behaves
        // like settling with no alert. The other slot is given null.
        new CommonTextContentDialog( mActivity, "温馨提示", payMoneyAlertMessage, "确定结算", "再想想", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String cartIdList = mShoppingCartPresenter.getCheckedEffectiveCartIdList();
                        mShoppingCartPresenter.checkStock( cartIdList );
                    }
                } ).show();
    }


    @Override
    public void showPromptDialog(String message) {
        // Acknowledging any prompt reloads the cart through the presenter with the current list.
        // After a stock-problem prompt, this refreshes the selection the user must change.
        new PromptDialog( mActivity, "温馨提示", message, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mShoppingCartPresenter.updateCartListData( mValidCartInquiryList );
            }
        } ).show();
    }

    @Override
    public void toMakeOrder( String cartIdList ) {
        // A null id string does nothing. The three cached entries are removed first, so
        // ConfirmOrderActivity starts without those cached values. The ids travel in the
        // CartIdList extra.
        if (cartIdList != null) {
            ACache aCache = ACache.get( getActivity() );
            aCache.remove( "SELECT_TACK_GOODSWAY" );
            aCache.remove( "USER_ADDRESS_INFO" );
            aCache.remove( "ADDRESS_ID" );

            //封装数据
            Intent orderIntent = new Intent();
            orderIntent.setClass( getActivity().getApplication(), ConfirmOrderActivity.class );
            orderIntent.putExtra( "CartIdList", cartIdList );
            getActivity().startActivity( orderIntent );
        }
    }

    private void setDefaultChexboxState() {
        // Resets the pay label, the button count, the select-all label and the discount. The
        // total-money label and the checkbox itself are not touched, so callers set the box
        // separately.
        mPaymentAmount.setText( "实付:￥0.0" );
        tvBtnToPay.setText( "结算(0)" );
        mSelectAll.setText( "全选" );
        mDiscountedprice.setText( "" );
    }

    /**
     * 删除失效商品
     */
    private void deleteGoods() {
        // The invalid ids are fetched from the presenter only on confirmation and deleted through
        // the same call used for valid items.
        new TipsDialog( getActivity(), "温馨提示", "清空失效的商品？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cartIdList = mShoppingCartPresenter.getInvalidCartIdList();

                mShoppingCartPresenter.deleteGoodsInCart( cartIdList );
            }
        } ).show();
    }

    @Override
    public void setEffectiveCartList( ArrayList<ValidCartInquiryItem> validCartList ) {
        if (validCartList != null) {
            mValidCartInquiryList = validCartList;
            mExpandListView.setVisibility( View.VISIBLE );
            mValidCartAdapter = new EffectiveCartListAdapter( getActivity(), mValidCartInquiryList, nVaildCheckBoxChangLister, this );
            mExpandListView.setAdapter( mValidCartAdapter );
            for (int i = 0, count = mExpandListView.getCount(); i < count; i++) {
                mExpandListView.expandGroup( i );
            }
            mValidCartAdapter.notifyDataSetChanged();

        } else {
            mExpandListView.setVisibility( View.GONE );

            cbSelectAll.setChecked( false );
            cbSelectAll.setClickable( false );
            cbSelectAll.setFocusable( false );
            setDefaultChexboxState();
        }

    }

    @Override
    public void setInvalidCartList( ArrayList<InvalidCartVo> invalidCartVoList ) {
        if (invalidCartVoList != null) {
            mOverDueResult = invalidCartVoList;
            mShowView.setVisibility( View.VISIBLE );
            mExpandListView2.setVisibility( View.VISIBLE );
            mInvalidCartListAdapter = new InvalidCartListAdapter( getActivity(), mOverDueResult );
            mExpandListView2.setAdapter( mInvalidCartListAdapter );
            for (int i = 0, count = mExpandListView2.getCount(); i < count; i++) {
                mExpandListView2.expandGroup( i );
            }
            mInvalidCartListAdapter.notifyDataSetChanged();

        } else {
            mShowView.setVisibility( View.GONE );
            mExpandListView2.setVisibility( View.GONE );
        }
    }

    @Override
    public void shoppingCartIsEmptie() {
        tvNoData.setVisibility( View.VISIBLE );
        mExpandListView.setVisibility( View.GONE );
        mShowView.setVisibility( View.GONE );
        mPaymentAmount.setText( "实付:￥0.0" );
        tvBtnToPay.setText( "结算(0)" );
    }

    @Override
    public void hintCartNotEmpty() {
        tvNoData.setVisibility( View.GONE );
    }

    @Override
    public void showInvoiceTypeDialog( int groupPosition, int childPosition ) {
        final long cartId = mValidCartInquiryList.get( groupPosition ).getCartSimpleItemDTOList().get( childPosition ).getCartId();
        new InvoiceTypeDialog( mActivity, childPosition, new InvoiceTypeDialog.ChooseInvoiceTypeListener() {
            @Override
            public void onChooseInvoiceType( int groupPosition, int selectedInvoiceType ) {
                mShoppingCartPresenter.changeInvoiceType( cartId, selectedInvoiceType );
            }
        } ).show();
    }

    @Override
    public void updateValidGoodItemInvoiceTypeAndPrice( CartGoodItemInvoiceTypeAndPriceVo invoiceTypeAndPriceVo ) {
        Logger.d( "" );
        for (ValidCartInquiryItem validCartItem : mValidCartInquiryList) {
            boolean isBreak = false;
            for (CartGoodItemVo cartGoodItem : validCartItem.getCartSimpleItemDTOList()) {
                if (cartGoodItem.getCartId() == invoiceTypeAndPriceVo.getCartId()) {
                    cartGoodItem.setInvoiceType( invoiceTypeAndPriceVo.getInvoiceType() );
                    cartGoodItem.setPromotionUnitPrice( invoiceTypeAndPriceVo.getPromotionUnitPrice() );
                    cartGoodItem.setUnitPrice( invoiceTypeAndPriceVo.getUnitPrice() );
                    isBreak = true;
                    break;
                }
            }
            if (isBreak) {
                mValidCartAdapter.notifyDataSetChanged();
                mShoppingCartPresenter.calculateTotalMoney( mValidCartInquiryList );
                break;
            }
        }
    }

    @Override
    public void onClickGetCouponTag( List<Long> couponIds ) {
        // Forwards the tapped tag's coupon ids to the presenter, which decides what goes into the
        // dialog.
        mShoppingCartPresenter.toShowGetCouponDialog( couponIds );
    }

    @Override
    public void showGetCouponDialog( List<CartGetCouponVo> coupons ) {
        new CartGetCouponDialog( mActivity, coupons ).show();
    }

    @Override
    public void toastMessage( String msg ) {
        ToastUtil.showShort( msg );
    }

    @Override
    public void setMoneyState( double totalPrice, double promotionPrice, double payPrice, int goodsCount, String alertMessage ) {
        Logger.d( "" );
        if (payPrice != 0) {
            mPaymentAmount.setText( "实付:￥" + DisplayUtil.num2Decimal( payPrice ) );
            tvBtnToPay.setText( "结算(" + goodsCount + ")" );
            mTotalmoney.setText( "总额:￥" + DisplayUtil.num2Decimal( totalPrice ) );
            mDiscountedprice.setText( ("折扣:￥-" + DisplayUtil.num2Decimal( promotionPrice )) );

        } else {
            if (mValidCartInquiryList != null) {
                for (ValidCartInquiryItem vo : mValidCartInquiryList) {
                    vo.setPromotionInfo( "" );
                }
            }
            mPaymentAmount.setText( "" );
            tvBtnToPay.setText( "结算(0)" );
            mDiscountedprice.setText( "" );
            mTotalmoney.setText( "" );
        }
        this.payMoneyAlertMessage = alertMessage;

    }

    @Override
    public void updatePage() {
        // Reloads the cart with the current shared list, which is null if no valid list has
        // arrived yet.
        mShoppingCartPresenter.updateCartListData( mValidCartInquiryList );
    }

    @Override
    public void showLoadingIndicator() {
        // Only QpBaseActivity hosts show a loading dialog; any other host simply skips it.
        if (getActivity() instanceof QpBaseActivity) {
            (( QpBaseActivity ) getActivity()).showLoadingDialog();
        }
    }

    @Override
    public void hideLoadingIndicator() {
        if (getActivity() instanceof QpBaseActivity) {
            (( QpBaseActivity ) getActivity()).hideLoadingDialog();
        }
    }
}
