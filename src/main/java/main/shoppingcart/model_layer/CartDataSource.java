/*
 * Defines the cart data contract: three callback interfaces that carry cart results back to the
 * caller, and one operation that changes a cart item's invoice type and returns the updated item
 * through ChangeInvoiceTypeCallback.
 */
package main.shoppingcart.model_layer;

import java.util.List;

import main.bean.ShopCartPageRDO;
import main.shoppingcart.model_layer.beans.CartGoodItemInvoiceTypeAndPriceVo;
import main.shoppingcart.model_layer.beans.GetCouponListByInquiryIdRDO;

public interface CartDataSource {

    /**
     * Splits one cart page load into three deliveries: the raw page object, then two lists of text
     * that is ready to display.
     */
    interface LoadCartPageCallback{

        /**加载购物车列表的数据*/
        void onGetGoodList(ShopCartPageRDO rdo);

        /**加载购物车列表的页面的优惠券*/
        void onGetCouponsSuccess(List<String> couponTxts);

        /**获取活动的标签list*/
        void onGetPromotionsSuccess(List<String> promotionTxts);

    }

    interface GetCouponListByInquiryIdCallback{
        void onSuccess(GetCouponListByInquiryIdRDO.DataBean dataBean);
        void onFail(String msg);
    }

    interface ChangeInvoiceTypeCallback{
        void onSuccess(CartGoodItemInvoiceTypeAndPriceVo vo);
    }

    /**改变购物车商品开票类型*/
    void changeInvoiceType(long cartId, int invoiceType, ChangeInvoiceTypeCallback changeInvoiceTypeCallback);

}
