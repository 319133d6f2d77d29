/*
 * Serializable holder for one supplier group in a valid-cart inquiry list. It holds the business
 * number, group name, inquiry contact and phone, promotion text, coupon flag, insurer name, VIN
 * and the group's cart items. Most members are plain getters and setters. getInquiryNo is the only
 * derived value: it reads the inquiry number from the first cart item. isGroupCheck is a public
 * field with no accessor, so callers read and write it directly.
 */
package main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 有效商品清单：供应商
 */
public class ValidCartInquiryItem implements Serializable {

    /**
     * bizNo : string
     * cartSimpleItemDTOList : [{"cartId":"string","goodsId":"string","storeNo":"string","supplierNo":"string"}]
     * groupName : string
     * promotionInfo : *****25.8元包邮,还差￥2.88可领福利券券
     */


    private String bizNo;
    private String groupName;
    private String inquiryContacts;
    private String inquiryPhone;
    private String promotionInfo;
    /**
     * 是否有可领取的优惠券 （true 可领取，false 不可领取）
     */
    private boolean hadCanReceiveCoupon;
    /**
     * Null until set. getInquiryNo checks it for null and for emptiness before reading it.
     */
    private ArrayList<CartGoodItemVo> cartSimpleItemDTOList;
    /**
     * A public field, so no accessor guards it; it defaults to false.
     */
    public boolean isGroupCheck;
    /**
     * 当前供应商的保险机构名称
     */
    private String insurancePolicyName;

    public String getInsurancePolicyName() {
        return insurancePolicyName;
    }

    public void setInsurancePolicyName(String insurancePolicyName) {
        this.insurancePolicyName = insurancePolicyName;
    }

    /**
     * Returns "" when the item list is null or empty, so a group with no items yields an empty
     * string instead of throwing. Otherwise only the first item is read: for items whose inquiry
     * numbers are A then B, the result is A, and B is never consulted.
     */
    public String getInquiryNo() {
        if (cartSimpleItemDTOList == null || cartSimpleItemDTOList.isEmpty()) {
            return "";
        }
        return cartSimpleItemDTOList.get(0).getInquiryNo();
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public boolean isHadCanReceiveCoupon() {
        return hadCanReceiveCoupon;
    }

    public void setHadCanReceiveCoupon(boolean hadCanReceiveCoupon) {
        this.hadCanReceiveCoupon = hadCanReceiveCoupon;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the stored list itself, so changes through this reference also change what
     * getInquiryNo sees.
     */
    public ArrayList<CartGoodItemVo> getCartSimpleItemDTOList() {
        return cartSimpleItemDTOList;
    }

    public void setCartSimpleItemDTOList(ArrayList<CartGoodItemVo> cartSimpleItemDTOList) {
        this.cartSimpleItemDTOList = cartSimpleItemDTOList;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getInquiryPhone() {
        return inquiryPhone;
    }

    public void setInquiryPhone(String inquiryPhone) {
        this.inquiryPhone = inquiryPhone;
    }

    /**
     * Declared among the accessors but otherwise an ordinary field, null until setVinNum is
     * called.
     */
    private String vinNum;

    public String getVinNum() {
        return vinNum;
    }

    public void setVinNum(String vinNum) {
        this.vinNum = vinNum;
    }

    public String getInquiryContacts() {
        return inquiryContacts;
    }

    public void setInquiryContacts(String inquiryContacts) {
        this.inquiryContacts = inquiryContacts;
    }
}
