/*
 * Declares the app's server endpoints as a Retrofit interface, from which Retrofit builds an
 * implementation at runtime. Each method returns an RxJava Observable of the decoded response
 * body. Every call is a GET, so even actions such as making an order, confirming delivery or
 * applying for a return send their data in the URL, as path segments or query parameters.
 */
package common.network.service;

import common.network.dto.SupportedPayWayDTO;

import discount_coupon_list.bean.CouponDataDTO;

import exchangeGoods.GoodsCanExchangeDTO;

import java.util.Map;

import main.personalcenter.bean.CommonDTO;
import main.personalcenter.bean.PersonalCenterInfoDTO;
import main.shoppingcart.confirmorder.MakeOrderDTO;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import returnGoods.GoodsCanReturnDTO;

import ixritix.return_exchange_list.ReturnExchangeDTO;

import rx.Observable;

import zpb.MyOrderDetailDTO;
import zpb.MyOrderItemDTO;

public interface RxQpApiService {

    /**
     * Each entry of the map becomes one query parameter, so the caller alone decides which order
     * fields are sent; an empty map requests the bare path.
     */
    @GET("bs/ordermain/make")
    Observable<MakeOrderDTO> makeOrder(@QueryMap Map<String, String> parameters);

    @GET("app/paymode/getNonsupportPayMode")
    Observable<SupportedPayWayDTO> getSupportedPaywayList(@Query("VERSION") String version, @Query("PLATFORM") String platform);

    /******************* 我的保障 ******************/

    @GET("bs/useraccount/find/mfctyinfo_v2")
    Observable<PersonalCenterInfoDTO> getPersonalCenterInfo();

    /**
     * Both ints are written into the path, so type 1 and page 2 request
     * bs/insurance/insuranceOrderList/1/2.
     */
    @GET("bs/insurance/insuranceOrderList/{type}/{page}")
    Observable<MyOrderItemDTO> getOrderList(@Path("type") int type, @Path("page") int page);

    @GET("bs/insurance/orderDetail")
    Observable<MyOrderDetailDTO> getOrderDetailOfZpb(@Query("orderId") String orderId);

    /******************* 我的优惠券 ******************/
    @GET("bs/useraccount/myCoupon/{typeNumber}/{pageNumber}")
    Observable<CouponDataDTO> getCouponData(@Path("typeNumber") int type, @Path("pageNumber") int page);

    /******************* 退换货 ******************/
    @GET("bs/insurance/returnGoodsList/{state}/{page}")
    Observable<ReturnExchangeDTO> getReturnGoodList(@Path("state") int state, @Path("page") int page);

    /**
     * Shares ReturnExchangeDTO with the return list, so both lists are decoded from the same
     * response shape.
     */
    @GET("bs/insurance/exchangeGoodsList/{state}/{page}")
    Observable<ReturnExchangeDTO> getExchangeGoodList(@Path("state") int state, @Path("page") int page);

    /**
     * The delivery id goes into the path as a long, while any further fields travel in the query
     * map.
     */
    @GET("bs/insurance/confirmDelivery/{orderDeliveryId}")
    Observable<CommonDTO> confirmDeliveryZpb(@Path("orderDeliveryId") long orderDeliveryId, @QueryMap Map<String, String> parameters);

    /******************* 申请退换货 ******************/
    @GET("bs/insurance/allowReturnGoodsDetail/{orderId}")
    Observable<GoodsCanReturnDTO> getGoodsCanBeReturn(@Path("orderId") long orderId);

    @GET("bs/insurance/allowExchangeGoodsDetail/{orderId}")
    Observable<GoodsCanExchangeDTO> getGoodsCanBeExchange(@Path("orderId") long orderId);

    /**
     * The return form is sent as query parameters of a GET, keyed however the caller fills the
     * map.
     */
    @GET("bs/insurance/applyReturnGoods/{orderId}")
    Observable<CommonDTO> applyReturnGoods(@Path("orderId") long orderId, @QueryMap Map<String, String > parameters);

    @GET("bs/insurance/applyExchangeGoods/{orderId}")
    Observable<CommonDTO> applyExchangeGoods(@Path("orderId") long orderId, @QueryMap Map<String, String > parameters);
}
