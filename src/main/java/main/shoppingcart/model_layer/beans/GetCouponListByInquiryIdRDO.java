/*
 * Holds the reply to a coupon lookup: DataBean carries three lists of CouponBean (coupons that can
 * be received, coupons that can be used, coupons already received), and each CouponBean is a flat
 * record of one coupon's fields. The @SerializedName annotation shows the data is bound by Gson,
 * which matches JSON keys to field names, so renaming a field here changes which key it reads. The
 * shopping cart presenter gets a DataBean through a repository callback and turns its receivable
 * and received lists into dialog rows.
 */
package main.shoppingcart.model_layer.beans;

import com.google.gson.annotations.SerializedName;
import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes DataBean as the type argument of CommonResultDO, so the coupon lists are the payload type
 * of that common result.
 */
public class GetCouponListByInquiryIdRDO extends CommonResultDO<GetCouponListByInquiryIdRDO.DataBean> {


    /**
     * Field names double as JSON keys because none of them carries an annotation, so they must
     * stay spelled as the server sends them.
     */
    public static class DataBean {
        /**
         * Returned exactly as set, so it is null when the key was absent; the presenter iterates
         * it directly to build the first section of the coupon dialog.
         */
        private List<CouponBean> canReceiveCouponDTOList;
        /**
         * The only list whose getter substitutes an empty list for null.
         */
        private List<CouponBean> canUseCouponDTOList;
        /**
         * The presenter iterates this list directly to build the second section of the coupon
         * dialog, after the receivable coupons.
         */
        private List<CouponBean> hadReceiveCouponDTOList;

        public List<CouponBean> getCanReceiveCouponDTOList() {
            return canReceiveCouponDTOList;
        }

        public void setCanReceiveCouponDTOList(List<CouponBean> canReceiveCouponDTOList) {
            this.canReceiveCouponDTOList = canReceiveCouponDTOList;
        }

        public List<CouponBean> getCanUseCouponDTOList() {
            // Never returns null; when the field is null, each call builds a new empty ArrayList,
            // so adding to the returned list does not store anything in this bean.
            return canUseCouponDTOList == null ? new ArrayList<>() : canUseCouponDTOList;
        }

        public void setCanUseCouponDTOList(List<CouponBean> canUseCouponDTOList) {
            this.canUseCouponDTOList = canUseCouponDTOList;
        }

        public List<CouponBean> getHadReceiveCouponDTOList() {
            return hadReceiveCouponDTOList;
        }

        public void setHadReceiveCouponDTOList(List<CouponBean> hadReceiveCouponDTOList) {
            this.hadReceiveCouponDTOList = hadReceiveCouponDTOList;
        }

        /**
         * One coupon as sent by the server; apart from the two flags marked below, its fields are
         * plain values copied through getters and setters without checks or conversion.
         */
        public static class CouponBean {

            private String couponPic;
            /**
             * Whole number that the presenter divides by 10 for display, so 85 becomes 8.5 and
             * shows as "8.5折".
             */
            private int discount;
            private String ruleName;
            private int couponType;
            private int promotionId;
            /**
             * Gson fills this field from the JSON key "state", so the Java name can differ from
             * the key; its accessors are getStateX and setStateX.
             */
            @SerializedName("state")
            private int stateX;
            private int id;
            private int money;
            private int ruleDetailId;
            private int inquiryId;
            private String useageDesc;
            private int fctyCouponId;
            private int ruleId;
            /**
             * Element type is left open, so these eight lists hold whatever Gson builds for
             * untyped JSON values and any caller must cast elements itself.
             */
            private List<?> bizTypes;
            private List<?> btrCountries;
            private List<?> carBrandNames;
            private List<?> couponRuleScopes;
            private List<?> factoryTypes;
            private List<?> goodsBigClasses;
            private List<?> goodsMiddleClasses;
            private List<?> partsBrandNames;
            private boolean toChosen;//是否选中
            private boolean used;//是否已使用
            /**
             * Kept as an int; the presenter treats exactly 1 as true and any other value,
             * including the default 0, as false.
             */
            private int willExpired;

            private int quota;

            /**
             * The accessors sit above the field they read, which Java allows; Gson binds the JSON
             * key "canUsedInquiry" through the field, not these methods.
             */
            public boolean isCanUsedInquiry() {
                return canUsedInquiry;
            }

            public void setCanUsedInquiry(boolean canUsedInquiry) {
                this.canUsedInquiry = canUsedInquiry;
            }

            private boolean canUsedInquiry;

            public String getCouponPic() {
                return couponPic;
            }

            public void setCouponPic(String couponPic) {
                this.couponPic = couponPic;
            }

            public int getCouponType() {
                return couponType;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }

            public int getDiscount() {
                return discount;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public int getFctyCouponId() {
                return fctyCouponId;
            }

            public void setFctyCouponId(int fctyCouponId) {
                this.fctyCouponId = fctyCouponId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getInquiryId() {
                return inquiryId;
            }

            public void setInquiryId(int inquiryId) {
                this.inquiryId = inquiryId;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public int getPromotionId() {
                return promotionId;
            }

            public void setPromotionId(int promotionId) {
                this.promotionId = promotionId;
            }

            public int getQuota() {
                return quota;
            }

            public void setQuota(int quota) {
                this.quota = quota;
            }

            public int getRuleDetailId() {
                return ruleDetailId;
            }

            public void setRuleDetailId(int ruleDetailId) {
                this.ruleDetailId = ruleDetailId;
            }

            public int getRuleId() {
                return ruleId;
            }

            public void setRuleId(int ruleId) {
                this.ruleId = ruleId;
            }

            public String getRuleName() {
                return ruleName;
            }

            public void setRuleName(String ruleName) {
                this.ruleName = ruleName;
            }

            public int getStateX() {
                return stateX;
            }

            public void setStateX(int stateX) {
                this.stateX = stateX;
            }

            public boolean isToChosen() {
                return toChosen;
            }

            public void setToChosen(boolean toChosen) {
                this.toChosen = toChosen;
            }

            public String getUseageDesc() {
                return useageDesc;
            }

            public void setUseageDesc(String useageDesc) {
                this.useageDesc = useageDesc;
            }

            public boolean isUsed() {
                return used;
            }

            public void setUsed(boolean used) {
                this.used = used;
            }

            public int getWillExpired() {
                return willExpired;
            }

            public void setWillExpired(int willExpired) {
                this.willExpired = willExpired;
            }

            public List<?> getBizTypes() {
                return bizTypes;
            }

            public void setBizTypes(List<?> bizTypes) {
                this.bizTypes = bizTypes;
            }

            public List<?> getBtrCountries() {
                return btrCountries;
            }

            public void setBtrCountries(List<?> btrCountries) {
                this.btrCountries = btrCountries;
            }

            public List<?> getCarBrandNames() {
                return carBrandNames;
            }

            public void setCarBrandNames(List<?> carBrandNames) {
                this.carBrandNames = carBrandNames;
            }

            public List<?> getCouponRuleScopes() {
                return couponRuleScopes;
            }

            public void setCouponRuleScopes(List<?> couponRuleScopes) {
                this.couponRuleScopes = couponRuleScopes;
            }

            public List<?> getFactoryTypes() {
                return factoryTypes;
            }

            public void setFactoryTypes(List<?> factoryTypes) {
                this.factoryTypes = factoryTypes;
            }

            public List<?> getGoodsBigClasses() {
                return goodsBigClasses;
            }

            public void setGoodsBigClasses(List<?> goodsBigClasses) {
                this.goodsBigClasses = goodsBigClasses;
            }

            public List<?> getGoodsMiddleClasses() {
                return goodsMiddleClasses;
            }

            public void setGoodsMiddleClasses(List<?> goodsMiddleClasses) {
                this.goodsMiddleClasses = goodsMiddleClasses;
            }

            public List<?> getPartsBrandNames() {
                return partsBrandNames;
            }

            public void setPartsBrandNames(List<?> partsBrandNames) {
                this.partsBrandNames = partsBrandNames;
            }

            public static class ExpiryDateBean {
            }

            public static class ReceivePublishTimeBean {
            }
        }
    }
}
