package network;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 返回原始响应文本的接口, 路径相对于 CompanyApi.HOST
 */
public interface QpRawHttpService {

    /**
     * 按支付方式取支付信息(与 CompanyApi.PAYMOENY 同一路径)
     *
     * @param payWay 支付方式: 12 微信, 1 支付宝, 0 银联, 5 快捷支付, 10 汽配宝
     * @param params orderId, useBalance(1 / 0), quickPayCardId
     */
    @GET("bs/ordermain/pay/{payWay}")
    Observable<String> getPayWayInfo(@Path("payWay") String payWay, @QueryMap Map<String, String> params);
}
