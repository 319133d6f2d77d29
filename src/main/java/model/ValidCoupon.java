package model;

import com.dorvorix.app.model.CouponResult;

/**
 * 下单可用的优惠券
 */
public class ValidCoupon extends CouponResult {
}
