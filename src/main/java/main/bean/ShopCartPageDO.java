/*
 * Holds the cart page data. Goods come in valid groups and invalid groups, and the page also gets
 * coupon and promotion lists.
 */
package main.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车页面数据: 有效和失效的商品分组, 可用优惠券和促销活动
 */
public class ShopCartPageDO implements Serializable {

    /**
     * The groups of goods that are still valid.
     */
    private ArrayList<ValidCartInquiryItem> effectiveCartSimpleGroupDTOList;

    /**
     * The groups of invalid goods, each with a group name.
     */
    private ArrayList<InvalidCartVo> invalidCartSimpleGroupDTOList;

    /**
     * Unlike the group lists, coupons and promotions are public fields and have no getters.
     */
    public List<CouponBasicDTO> couponBasicDTOs;

    public List<CartPromotionSimpleDTO> cartPromotionSimpleDTOs;

    public ArrayList<ValidCartInquiryItem> getEffectiveCartSimpleGroupDTOList() {
        return effectiveCartSimpleGroupDTOList;
    }

    public ArrayList<InvalidCartVo> getInvalidCartSimpleGroupDTOList() {
        return invalidCartSimpleGroupDTOList;
    }

    /**
     * 优惠券: 满 quota 减 money, 或 couponType 为 2 时打 discount 折
     */
    public static class CouponBasicDTO implements Serializable {
        /**
         * The threshold and amount are whole numbers. Only the discount is fractional.
         */
        private int quota;
        private int money;
        private int couponType;
        private double discount;

        public int getQuota() {
            return quota;
        }

        public int getMoney() {
            return money;
        }

        public int getCouponType() {
            return couponType;
        }

        public double getDiscount() {
            return discount;
        }
    }

    /**
     * 促销活动
     */
    public static class CartPromotionSimpleDTO implements Serializable {
        /**
         * A short name and a full name of the same promotion.
         */
        private String promotionName;
        private String promotionFullName;

        public String getPromotionName() {
            return promotionName;
        }

        public String getPromotionFullName() {
            return promotionFullName;
        }
    }
}
