/*
 * Holds the confirm-order response, whose payload is a DLConfirmOrder.
 */
package main.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.io.Serializable;

/**
 * 确认订单页的数据: 收货地址、按仓库分的配送组、金额和可用优惠券
 */
public class DLConfirmOrderRDO extends CommonResultDO<DLConfirmOrder> {

    /**
     * Only groups the coupon type and has no fields of its own.
     */
    public static class ResultBean {
        /**
         * 可用的优惠券
         */
        public static class CouponBasicDTOsBean implements Serializable {
        }
    }
}
