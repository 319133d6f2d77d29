/*
 * Holds one coupon row's display text, its claimed and expiring flags, and its promotion, rule and
 * rule-detail ids.
 */
package com.dorvorix.app.biz_coupon

class CartGetCouponVo(val listTitle: String, val imageUrl: String,
                      val couponTitle: String, val couponBrief: String, val couponValueStr: String,
                      var isCouponGot: Boolean, val isCouponToExpire: Boolean,
                      val promotionId: Int, val ruleId: Int, val ruleDetailId: Int)
