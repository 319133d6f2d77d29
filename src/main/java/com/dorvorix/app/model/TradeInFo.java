/*
 * Holds one order-detail response as plain data: a top-level state code and a nested TradeInFoData
 * that carries amounts, invoice fields, recipient fields, status codes and four lists. Neither
 * class computes anything, so every value is exactly what was last passed to a setter or
 * constructor. Both classes are Serializable, and TradeInFoData is a non-static inner class, so
 * each instance is tied to an enclosing TradeInFo.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情的model类
 */
public class TradeInFo implements Serializable {
    /**
     * Fixed ID that serialization checks on read; if it is changed, streams written with the old
     * value fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1792953121810717113L;
    /**
     * Defaults to 0 when the no-argument constructor is used and setState is never called.
     */
    private int state;
    /**
     * Stays null until set, so callers of getData must handle null before reading order fields.
     */
    private TradeInFoData data;

    /**
     * Leaves state at 0 and data at null for a later fill through the setters.
     */
    public TradeInFo() {
        super();
    }

    /**
     * Stores the given data reference as is, so later changes made through that reference show up
     * here too.
     */
    public TradeInFo(int state, TradeInFoData data) {
        super();
        this.state = state;
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public TradeInFoData getData() {
        return data;
    }

    public void setData(TradeInFoData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // TradeInFoData does not override toString, so this prints its class name and hash, or
        // "null" when data is unset.
        return "TradeInFo [state=" + state + ", data=" + data + "]";
    }

    /**
     * As a non-static inner class, each instance holds a hidden reference to its TradeInFo, and
     * serializing it also writes that outer object. Creating one needs an outer instance, as in
     * outer.new TradeInFoData().
     */
    public class TradeInFoData implements Serializable {
        /**
         * This separate ID guards the inner class's serialized form, apart from the outer class's.
         */
        private static final long serialVersionUID = 6247979678459465034L;
        private String allPartsName;
        private String carDisplayName;
        private double couponAmount;//优惠券的金额
        /**
         * Not derived from couponAmount or freightAmount here; all three are stored as given.
         */
        private double totalAmount;//订单总额
        private String invuiceBankAccount;//银行账号
        private String invuiceDepositBank;//开户银行
        private String invuiceRegistrationAddress;//注册地址
        private String invuiceRegistrationPhone;//注册电话
        private String invuiceTaxpayerIdentificationNo;//纳税人识别号
        /**
         * Plain int code with no checks, so any value is accepted and an unset field reads 0.
         */
        private int invuiceType;//发票类型
        private String invuiceTitle;//发票抬头
        private String memo;//留言
        private String personAddress;//收货人地址
        private String personMobile;//收货人手机
        private String personName;//收货人名字
        private String personTel;//收货人电话
        private String publishTime;
        private double freightAmount;//运费
        private String sendGoodsStateName;//物流信息
        /**
         * Both allow flags are ints, not booleans, and default to 0; no range is enforced by this
         * class.
         */
        private int allowExchangeGoods;//允许交换商品
        private int allowReturnGoods;//允许退货
        private String statusName;//订单状态
        /**
         * Set on its own and never checked against the size of carTypeVOList or any other list.
         */
        private int orderDetailTotalCount;//订单数量
        /**
         * Setting status does not update statusName, or the reverse; the two stay in step only if
         * both setters are called.
         */
        private int status;//订单状态的码值
        private List<AcarTypeVOList> carTypeVOList;//零配件信息
        /**
         * Stored as a raw long with no unit or conversion applied here; unlike publishTime, which
         * is kept as a String.
         */
        private long expiredTime;
        /**
         * orderId and orderNo are separate fields with nothing linking them, so either can be set
         * without the other.
         */
        private long orderId;
        private String orderNo;

        /**
         * For serialization to succeed, each list assigned here and its elements must be
         * serializable at run time, since List itself is not.
         */
        private List<EexchangeGoodsList> exchangeGoodsList;//交换商品列表
        private List<AorderDeliveryVOList> orderDeliveryVOList;//交货单列表
        private List<RreturnGoodsList> returnGoodsList;//退货商品列表


        public int getAllowExchangeGoods() {
            return allowExchangeGoods;
        }

        public void setAllowExchangeGoods(int allowExchangeGoods) {
            this.allowExchangeGoods = allowExchangeGoods;
        }

        public int getAllowReturnGoods() {
            return allowReturnGoods;
        }

        public void setAllowReturnGoods(int allowReturnGoods) {
            this.allowReturnGoods = allowReturnGoods;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public int getInvuiceType() {
            return invuiceType;
        }

        public void setInvuiceType(int invuiceType) {
            this.invuiceType = invuiceType;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public void setFreightAmount(double freightAmount) {
            this.freightAmount = freightAmount;
        }

        public int getOrderDetailTotalCount() {
            return orderDetailTotalCount;
        }

        public void setOrderDetailTotalCount(int orderDetailTotalCount) {
            this.orderDetailTotalCount = orderDetailTotalCount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(long expiredTime) {
            this.expiredTime = expiredTime;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getAllPartsName() {
            return allPartsName;
        }

        public void setAllPartsName(String allPartsName) {
            this.allPartsName = allPartsName;
        }

        public String getCarDisplayName() {
            return carDisplayName;
        }

        public void setCarDisplayName(String carDisplayName) {
            this.carDisplayName = carDisplayName;
        }

        public String getInvuiceBankAccount() {
            return invuiceBankAccount;
        }

        public void setInvuiceBankAccount(String invuiceBankAccount) {
            this.invuiceBankAccount = invuiceBankAccount;
        }

        public String getInvuiceDepositBank() {
            return invuiceDepositBank;
        }

        public void setInvuiceDepositBank(String invuiceDepositBank) {
            this.invuiceDepositBank = invuiceDepositBank;
        }

        public String getInvuiceRegistrationAddress() {
            return invuiceRegistrationAddress;
        }

        public void setInvuiceRegistrationAddress(String invuiceRegistrationAddress) {
            this.invuiceRegistrationAddress = invuiceRegistrationAddress;
        }

        public String getInvuiceRegistrationPhone() {
            return invuiceRegistrationPhone;
        }

        public void setInvuiceRegistrationPhone(String invuiceRegistrationPhone) {
            this.invuiceRegistrationPhone = invuiceRegistrationPhone;
        }

        public String getInvuiceTaxpayerIdentificationNo() {
            return invuiceTaxpayerIdentificationNo;
        }

        public void setInvuiceTaxpayerIdentificationNo(
                String invuiceTaxpayerIdentificationNo) {
            this.invuiceTaxpayerIdentificationNo = invuiceTaxpayerIdentificationNo;
        }

        public String getInvuiceTitle() {
            return invuiceTitle;
        }

        public void setInvuiceTitle(String invuiceTitle) {
            this.invuiceTitle = invuiceTitle;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getPersonAddress() {
            return personAddress;
        }

        public void setPersonAddress(String personAddress) {
            this.personAddress = personAddress;
        }

        public String getPersonMobile() {
            return personMobile;
        }

        public void setPersonMobile(String personMobile) {
            this.personMobile = personMobile;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPersonTel() {
            return personTel;
        }

        public void setPersonTel(String personTel) {
            this.personTel = personTel;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getSendGoodsStateName() {
            return sendGoodsStateName;
        }

        public void setSendGoodsStateName(String sendGoodsStateName) {
            this.sendGoodsStateName = sendGoodsStateName;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        /**
         * Returns the stored reference, not a copy, so adding or removing items through the result
         * changes this object; it is null if never set.
         */
        public List<AcarTypeVOList> getCarTypeVOList() {
            return carTypeVOList;
        }

        /**
         * Keeps the caller's list itself, so the caller and this object share one list.
         */
        public void setCarTypeVOList(List<AcarTypeVOList> carTypeVOList) {
            this.carTypeVOList = carTypeVOList;
        }

        public List<EexchangeGoodsList> getExchangeGoodsList() {
            return exchangeGoodsList;
        }

        public void setExchangeGoodsList(List<EexchangeGoodsList> exchangeGoodsList) {
            this.exchangeGoodsList = exchangeGoodsList;
        }

        public List<AorderDeliveryVOList> getOrderDeliveryVOList() {
            return orderDeliveryVOList;
        }

        public void setOrderDeliveryVOList(List<AorderDeliveryVOList> orderDeliveryVOList) {
            this.orderDeliveryVOList = orderDeliveryVOList;
        }

        public List<RreturnGoodsList> getReturnGoodsList() {
            return returnGoodsList;
        }

        public void setReturnGoodsList(List<RreturnGoodsList> returnGoodsList) {
            this.returnGoodsList = returnGoodsList;
        }
    }
}
