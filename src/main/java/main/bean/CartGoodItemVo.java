/*
 * Serializable view object for one cart line, covering identity (cartId, supplierId, warehouse,
 * inquiryNo), stock, delivery and warranty details. It also holds several parallel price sets: raw
 * price fields and a separate mSelected* set with its own getters and setters. Most members are
 * plain accessors. The exceptions are the null-to-empty getters for arriveTime, partsName and
 * originPlace, the stock checks that compare num against stockNum, and getActivityTagDTOS, which
 * merges server tags with a coupon tag built from couponReceiveDiscount. Two static nested
 * classes, PartsDeliveryDTO and ActivityTagDTO, carry delivery plan text and display tags.
 */
package main.bean;

import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import appcalition.QpApp;

import com.dorvorix.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车商品Item实现类
 */
public class CartGoodItemVo implements Serializable {

    /**
     * Tags as received; getActivityTagDTOS returns a copy with an optional coupon tag added, not
     * this list itself.
     */
    private List<ActivityTagDTO> activityTagDTOS;

    private int arriveDay;
    private String arriveTime;
    private String brandName;
    private long cartId;
    private int factoryType;

    /**
     * Selected-price set kept apart from the base prices below; only the setSelected* methods
     * change these, and nothing here copies values between the two sets.
     */
    private double mSelectedPrice;
    private double mSelectedPromotionUnitPrice;
    private double mSelectedPreDiscountQuotePrice;
    private double mSelectedCouponDiscountPrice;

    private double preDiscountQuotePrice;
    private double price;
    private double couponDiscountPrice;
    private double promotionAmount;
    private double preDiscountQuoteUnitPrice;
    /**
     * The only discount stored as a float; every other amount in this class is a double.
     */
    private float quoteDiscount;
    /**
     * num, isCheck and goodsNum are public and have no accessors, so callers read and write them
     * directly; num is the quantity that isUnderStock compares with stockNum.
     */
    public int num;
    private int deliverStatus;
    private String partsName;
    private double promotionUnitPrice;
    private double couponDiscountUnitPrice;
    public boolean isCheck;
    public int goodsNum;
    private double subscribeDay;
    private int warehouseId;
    private String warehouseName;
    private String warranty;
    private boolean supplierFreeRefund;

    private double unitPrice;
    private long supplierId;

    /**
     * Starts at 0, so isNoStock reports true until setStockNum is called.
     */
    private int stockNum;

    private String originPlace;

    /**
     * Non-empty text here makes getActivityTagDTOS append an extra coupon tag.
     */
    private String couponReceiveDiscount;

    private String inquiryNo;

    private int invoiceType;

    private PartsDeliveryDTO partsDeliveryDTO;

    public String getCouponReceiveDiscount() {
        return couponReceiveDiscount;
    }

    public void setCouponReceiveDiscount(String couponReceiveDiscount) {
        this.couponReceiveDiscount = couponReceiveDiscount;
    }

    public double getSelectedPromotionUnitPrice() {
        return mSelectedPromotionUnitPrice;
    }

    /**
     * Reads mSelectedPreDiscountQuotePrice, the field written by setSelectedPreDiscountQuotePrice.
     */
    public double getSelectedPreDiscountQuoteUnitPrice() {
        return mSelectedPreDiscountQuotePrice;
    }

    public double getSelectedUnitPrice() {
        return mSelectedPrice;
    }

    public double getSelectedCouponDiscountPrice() {
        return mSelectedCouponDiscountPrice;
    }

    public double getPreDiscountQuotePrice() {
        return preDiscountQuotePrice;
    }

    public void setPreDiscountQuotePrice(double preDiscountQuotePrice) {
        this.preDiscountQuotePrice = preDiscountQuotePrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCouponDiscountPrice() {
        return couponDiscountPrice;
    }

    public void setCouponDiscountPrice(double couponDiscountPrice) {
        this.couponDiscountPrice = couponDiscountPrice;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public double getPreDiscountQuoteUnitPrice() {
        return preDiscountQuoteUnitPrice;
    }

    public void setPreDiscountQuoteUnitPrice(double preDiscountQuoteUnitPrice) {
        this.preDiscountQuoteUnitPrice = preDiscountQuoteUnitPrice;
    }

    /**
     * Builds a new list on each call: server tags first, then, if couponReceiveDiscount is
     * non-empty, one tag of type TAG_TYPE_GET_COUPON coloured from R.color.btr_main_color_de3b3c
     * through the application instance. Example: two stored tags and couponReceiveDiscount "X"
     * give three entries, the last with type 2 and name "X". With couponReceiveDiscount null or
     * "", the result is just a copy of the two, and a null stored list yields an empty or
     * one-entry list. Editing the returned list leaves activityTagDTOS unchanged, and repeated
     * calls never add coupon tags to the stored list.
     */
    public List<ActivityTagDTO> getActivityTagDTOS() {
        List<ActivityTagDTO> list = new ArrayList<>();
        if (activityTagDTOS != null) {
            list.addAll(activityTagDTOS);
        }
        if (!TextUtils.isEmpty(couponReceiveDiscount)) {
            int color = ContextCompat.getColor(QpApp.getInstance(), R.color.btr_main_color_de3b3c);
            list.add(new ActivityTagDTO(ActivityTagDTO.TAG_TYPE_GET_COUPON, color, couponReceiveDiscount));
        }
        return list;
    }

    public void setActivityTagDTOS(List<ActivityTagDTO> activityTagDTOS) {
        this.activityTagDTOS = activityTagDTOS;
    }

    public String getInquiryNo() {
        return inquiryNo;
    }

    /**
     * The parameter has a different name, but the value is stored as inquiryNo.
     */
    public void setInquiryNo(String reminder) {
        this.inquiryNo = reminder;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * 报价中的预计到货时间
     *
     * @return
     */
    public String getArriveTime() {
        // Null becomes "", so callers can use the text without a null check; getPartsName and
        // getOriginPlace do the same.
        return arriveTime == null ? "" : arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public float getQuoteDiscount() {
        return quoteDiscount;
    }

    public void setQuoteDiscount(float quoteDiscount) {
        this.quoteDiscount = quoteDiscount;
    }

    public int getArriveDay() {
        return arriveDay;
    }

    public void setArriveDay(int arriveDay) {
        this.arriveDay = arriveDay;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public long getCartId() {
        return cartId;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public int getFactoryType() {
        return factoryType;
    }

    public void setFactoryType(int factoryType) {
        this.factoryType = factoryType;
    }

    public int getDeliverStatus() {
        return deliverStatus;
    }

    public void setDeliverStatus(int deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    public String getPartsName() {
        return partsName == null ? "" : partsName;
    }

    public void setPartsName(String partsName) {
        this.partsName = partsName;
    }

    public double getPromotionUnitPrice() {
        return promotionUnitPrice;
    }

    public void setPromotionUnitPrice(double promotionUnitPrice) {
        this.promotionUnitPrice = promotionUnitPrice;
    }

    public double getCouponDiscountUnitPrice() {
        return couponDiscountUnitPrice;
    }

    public void setCouponDiscountUnitPrice(double couponDiscountUnitPrice) {
        this.couponDiscountUnitPrice = couponDiscountUnitPrice;
    }

    public double getSubscribeDay() {
        return subscribeDay;
    }

    public void setSubscribeDay(double subscribeDay) {
        this.subscribeDay = subscribeDay;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public boolean isSupplierFreeRefund() {
        return supplierFreeRefund;
    }

    public void setSupplierFreeRefund(boolean supplierFreeRefund) {
        this.supplierFreeRefund = supplierFreeRefund;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public String getOriginPlace() {
        return originPlace == null ? "" : originPlace;
    }

    public void setOriginPlace(String originPlace) {
        this.originPlace = originPlace;
    }

    /**
     * 无库存
     *
     * @return
     */
    public boolean isNoStock() {
        // Exact zero test: a negative stockNum does not count as no stock.
        return getStockNum() == 0;
    }

    /**
     * 数量超过库存
     *
     * @return
     */
    public boolean isUnderStock() {
        // True when the quantity exceeds stock, e.g. num 5 against stockNum 3; equal values give
        // false. With stockNum 0 and num 1, both this and isNoStock are true.
        return num > getStockNum();
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setSelectedPromotionUnitPrice(double selectedPromotionUnitPrice) {
        this.mSelectedPromotionUnitPrice = selectedPromotionUnitPrice;
    }

    public void setSelectedPreDiscountQuotePrice(double selectedPreDiscountQuotePrice) {
        this.mSelectedPreDiscountQuotePrice = selectedPreDiscountQuotePrice;
    }

    public void setSelectedPrice(double selectedPrice) {
        this.mSelectedPrice = selectedPrice;
    }

    public void setSelectedCouponDiscountPrice(double selectedCouponDiscountPrice) {
        this.mSelectedCouponDiscountPrice = selectedCouponDiscountPrice;
    }

    public PartsDeliveryDTO getPartsDeliveryDTO() {
        return partsDeliveryDTO;
    }

    public void setPartsDeliveryDTO(PartsDeliveryDTO partsDeliveryDTO) {
        this.partsDeliveryDTO = partsDeliveryDTO;
    }



    /**
     * Static nested, so each instance serializes without an enclosing CartGoodItemVo.
     */
    public static class PartsDeliveryDTO  implements Serializable {

        private String supplierShippedPlan;

        public String getSupplierShippedPlan() {
            return supplierShippedPlan;
        }

        public void setSupplierShippedPlan(String supplierShippedPlan) {
            this.supplierShippedPlan = supplierShippedPlan;
        }
    }

    /**
     * 标签显示
     */
    public static class ActivityTagDTO implements Serializable {
        /**
         * Type given to the coupon tag built in getActivityTagDTOS.
         */
        public static final int TAG_TYPE_GET_COUPON = 2;

        private String tagName;
        private int tagColor;
        /**
         * Set only through the three-argument constructor; the no-argument and two-argument
         * constructors leave it 0, which differs from TAG_TYPE_GET_COUPON.
         */
        private int tagType;

        public ActivityTagDTO(int tagType, @ColorInt int color, String tagName) {
            this.tagType = tagType;
            this.tagColor = color;
            this.tagName = tagName;
        }

        public int getTagType() {
            return tagType;
        }

        /**
         * Leaves tagName null, tagColor 0 and tagType 0; the setters can change the first two, but
         * tagType has no setter.
         */
        public ActivityTagDTO() {

        }

        public ActivityTagDTO(@ColorInt int color, String tagName) {
            this.tagColor = color;
            this.tagName = tagName;
        }

        public int getTagColor() {
            return tagColor;
        }

        public void setTagColor(int tagColor) {
            this.tagColor = tagColor;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

}
