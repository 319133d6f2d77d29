/*
 * Sends cart requests through the API service and turns each response into callback calls. Each
 * public method builds an Observable request and passes it to HttpComponent's toSubscribe. It also
 * passes the lifecycle listener from the constructor and wraps the UI listener in a progress
 * subscriber. So every request shares those two listeners and one API service instance. Each
 * response arrives in its subscriber's _onNext. There, loadCartPage also turns the coupon and
 * promotion data into display strings before passing them on.
 */
package main.shoppingcart.model_layer;

import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import main.bean.ShopCartPageDO;
import main.bean.ShopCartPageRDO;
import main.shoppingcart.model_layer.beans.CartGoodItemInvoiceTypeAndPriceVo;
import main.shoppingcart.model_layer.beans.ChangeInvoiceTypeCartItemRDO;
import main.shoppingcart.model_layer.beans.GetCouponListByInquiryIdRDO;

import network.QpApiService;
import network.QpServiceManager;

public class CartRepository implements CartDataSource {
    /**
     * Created once for each repository and reused by all three requests.
     */
    private QpApiService mQpApiService= new QpServiceManager().getApiService();
    private LifeCycleListener mLifeCycleListener;
    private HttpProgressSubscriber.UIListener mUIListener;

    /**
     * Neither listener is checked; both are handed on unchanged to every subscription.
     */
    public CartRepository(LifeCycleListener lifeCycleListener, HttpProgressSubscriber.UIListener uiListener) {
        mLifeCycleListener = lifeCycleListener;
        mUIListener = uiListener;
    }


    public void loadCartPage(final LoadCartPageCallback loadCartPageCallback) {
        Observable<ShopCartPageRDO> observable = mQpApiService.cartPage();
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<ShopCartPageRDO>(mUIListener) {
            @Override
            protected void _onNext(ShopCartPageRDO rdo) {
                // The callback may be null; the response is still parsed, but nothing is
                // delivered.
                if(loadCartPageCallback != null){
                    loadCartPageCallback.onGetGoodList(rdo);

                }

                List<ShopCartPageDO.CouponBasicDTO> listBean = rdo.getResult().couponBasicDTOs;
                // Only the first three coupons become labels: a list of five keeps indexes 0 to 2.
                if(listBean != null && listBean.size()>3){
                    listBean = listBean.subList(0,3);
                }
                // Stays empty when the response has no coupons, and the empty list is still
                // delivered.
                List<String> couponStrs = new ArrayList<>();
                if (listBean != null) {
                    for (ShopCartPageDO.CouponBasicDTO couponBasicDTO : listBean){
                        // Labels are picked in order, and the first match wins: quota 1 with money
                        // 1000 gives a fixed label. Otherwise, coupon type 2 gives the discount
                        // with 折 appended. Any other coupon gives ¥ followed by the money, so
                        // money 50 gives "¥50".
                        if (couponBasicDTO.getQuota() == 1 && couponBasicDTO.getMoney() == 1000){
                            couponStrs.add("818满1000减1");
                            continue;
                        }
                        if (couponBasicDTO.getCouponType() == 2){
                            couponStrs.add(String.valueOf(couponBasicDTO.getDiscount()) + "折");
                            continue;
                        }
                        couponStrs.add(String.valueOf("¥" + couponBasicDTO.getMoney()));
                    }
                }

                if(loadCartPageCallback != null)loadCartPageCallback.onGetCouponsSuccess(couponStrs);

                // Unlike coupons, promotions are sent only when the list is present. A null list
                // means onGetPromotionsSuccess is never called for this load.
                if (rdo.getResult().cartPromotionSimpleDTOs != null){
                    List<String> cartPromotionStrs = new ArrayList<>();
                    for (ShopCartPageDO.CartPromotionSimpleDTO cartPromotionSimpleDTO : rdo.getResult().cartPromotionSimpleDTOs){
                        // Each label is the name, a colon, then the full name, so name "A" and
                        // full name "B" give "A:B".
                        cartPromotionStrs.add(cartPromotionSimpleDTO.getPromotionName() + ":" + cartPromotionSimpleDTO.getPromotionFullName());
                    }

                    if(loadCartPageCallback != null)loadCartPageCallback.onGetPromotionsSuccess(cartPromotionStrs);
                }
            }
        });
    }

    @Override
    public void changeInvoiceType(long cartItemIdLong,int invoiceValue,ChangeInvoiceTypeCallback changeInvoiceTypeCallback) {
        Observable<ChangeInvoiceTypeCartItemRDO> observable = mQpApiService.changeInvoiceType(cartItemIdLong,invoiceValue);
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<ChangeInvoiceTypeCartItemRDO>(mUIListener) {
            @Override
            protected void _onNext(ChangeInvoiceTypeCartItemRDO rdo) {
                super._onNext(rdo);
                ChangeInvoiceTypeCartItemRDO.ModelBean modelBean = rdo.getModel();


                // Copies the returned model's cart id, invoice type and three price fields into
                // the value object the caller receives.
                CartGoodItemInvoiceTypeAndPriceVo vo = new CartGoodItemInvoiceTypeAndPriceVo(modelBean.getCartId(), modelBean.getInvoiceType(), modelBean.getPromotionUnitPrice(), modelBean.getUnitPrice(), modelBean.getPrice());
                changeInvoiceTypeCallback.onSuccess(vo);
            }
        });

    }

    /**
     * Requests the coupons for the given cart ids and passes the response's model bean straight to
     * onSuccess; this method never calls onFail itself.
     */
    public void getCouponListByCartIds(List<Long> cartIds, final GetCouponListByInquiryIdCallback getCouponListByInquiryIdCallback){
        Observable<GetCouponListByInquiryIdRDO> observable = mQpApiService.getCouponListByCartIds(cartIds);
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<GetCouponListByInquiryIdRDO>(mUIListener) {
            @Override
            protected void _onNext(GetCouponListByInquiryIdRDO rdo) {
                super._onNext(rdo);
                getCouponListByInquiryIdCallback.onSuccess(rdo.getModel());
            }
        });

    }

}
