/*
 * Declares the callbacks through which the shopping-cart presenter drives the cart screen. They
 * deliver valid and invalid item lists, empty and non-empty states, totals, coupon and promotion
 * labels, dialogs, toasts and the hand-off to order confirmation; ShoppingCartFragment implements
 * them.
 */
package main.shoppingcart.view;

import baseclass.IBaseView;

import com.dorvorix.app.biz_coupon.CartGetCouponVo;

import java.util.ArrayList;
import java.util.List;

import main.bean.InvalidCartVo;
import main.bean.ValidCartInquiryItem;
import main.shoppingcart.model_layer.beans.CartGoodItemInvoiceTypeAndPriceVo;

public interface IShoppingCartView extends IBaseView {

    void setEffectiveCartList( ArrayList<ValidCartInquiryItem> validCartList );

    void setInvalidCartList( ArrayList<InvalidCartVo> invalidCartVoList );

    void shoppingCartIsEmptie();

    void hintCartNotEmpty();

    void updateValidGoodItemInvoiceTypeAndPrice( CartGoodItemInvoiceTypeAndPriceVo invoiceTypeAndPriceVo );

    void showInvoiceTypeDialog( int groupPosition, int childPosition );

    void onClickGetCouponTag( List<Long> couponIds );

    void showGetCouponDialog( List<CartGetCouponVo> coupons );

    void toastMessage( String message );

    /**
     * The fragment shows a zero paymentAmount as "nothing selected" and stores
     * payMoneyAlertMessage; when that message is non-empty, checkout asks for confirmation first.
     */
    void setMoneyState( double totalMoney, double discount, double paymentAmount, int checkedCount, String payMoneyAlertMessage );

    void updatePage();

    void updateCoupons( List<String> coupons );

    void updatePromotions( List<String> promotions );

    void showPromptDialog( String content );

    void toMakeOrder( String cartIdList );

    void toDeleteVaildCartItem( ArrayList<ValidCartInquiryItem> validCartList, int groupPosition, int childPosition );

}
