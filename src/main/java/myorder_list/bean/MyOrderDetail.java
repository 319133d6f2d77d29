/*
 * Carries one order's detail as a mutable bean: identifiers and status, the contact person, money
 * amounts, return and exchange permissions, and nested lists. The nested lists hold
 * OrderDeliveryVOList entries, CarTypeVOList groups (each holding PartsVOList items) and
 * ReturnExchangeIteamVo entries. Each setter stores its argument as given and each getter returns
 * the stored value, so lists are shared by reference with whoever set or read them. No field is
 * derived from another and no range is checked; unset numbers read as zero and unset objects as
 * null.
 */
package myorder_list.bean;

import java.util.ArrayList;

import ixritix.return_exchange_list.bean.ReturnExchangeIteamVo;

public class MyOrderDetail {
    private String insuranceNo;
    private String orderNo;
    /**
     * The numeric status and its text in statusName are set independently, and nothing here keeps
     * the two in step.
     */
    private int status;
    private String statusName;
    private ArrayList<OrderDeliveryVOList> orderDeliveryVOList;
    private ArrayList<CarTypeVOList> carTypeVOList;
    private String personName;
    private String personMobile;
    private String personAddress;
    /**
     * Kept as a string; no format is parsed or enforced here.
     */
    private String publishTime;
    /**
     * The three amounts are doubles, so any arithmetic done on them is binary floating point; no
     * total is derived from them in this class.
     */
    private double freightAmount;
    private double couponAmount;
    private double promotionAmount;
    /**
     * Integer flags rather than booleans; their values pass through uninterpreted and default to
     * 0.
     */
    private int allowReturnGoods;
    private int allowExchangeGoods;
    /**
     * Set on its own; it is not computed from the sizes of carTypeVOList or the parts lists.
     */
    private int orderDetailTotalCount;
    /**
     * Both return and exchange lists use the ReturnExchangeIteamVo type and, like every list here,
     * are null until set.
     */
    private ArrayList<ReturnExchangeIteamVo> exchangeGoodsList;
    private ArrayList<ReturnExchangeIteamVo> returnGoodsList;
    /**
     * A long with no unit or epoch fixed by this class; it defaults to 0 when never set.
     */
    private long expiredTime;

    public String getInsuranceNo() {
        return insuranceNo;
    }

    public void setInsuranceNo(String insuranceNo) {
        this.insuranceNo = insuranceNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<OrderDeliveryVOList> getOrderDeliveryVOList() {
        return orderDeliveryVOList;
    }

    public void setOrderDeliveryVOList(ArrayList<OrderDeliveryVOList> orderDeliveryVOList) {
        this.orderDeliveryVOList = orderDeliveryVOList;
    }

    public ArrayList<CarTypeVOList> getCarTypeVOList() {
        return carTypeVOList;
    }

    public void setCarTypeVOList(ArrayList<CarTypeVOList> carTypeVOList) {
        this.carTypeVOList = carTypeVOList;
    }

    public int getOrderDetailTotalCount() {
        return orderDetailTotalCount;
    }

    public void setOrderDetailTotalCount(int orderDetailTotalCount) {
        this.orderDetailTotalCount = orderDetailTotalCount;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonMobile() {
        return personMobile;
    }

    public void setPersonMobile(String personMobile) {
        this.personMobile = personMobile;
    }

    public String getPersonAddress() {
        return personAddress;
    }

    public void setPersonAddress(String personAddress) {
        this.personAddress = personAddress;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public double getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(double freightAmount) {
        this.freightAmount = freightAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public int getAllowReturnGoods() {
        return allowReturnGoods;
    }

    public void setAllowReturnGoods(int allowReturnGoods) {
        this.allowReturnGoods = allowReturnGoods;
    }

    public int getAllowExchangeGoods() {
        return allowExchangeGoods;
    }

    public void setAllowExchangeGoods(int allowExchangeGoods) {
        this.allowExchangeGoods = allowExchangeGoods;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public ArrayList<ReturnExchangeIteamVo> getExchangeGoodsList() {
        return exchangeGoodsList;
    }

    public void setExchangeGoodsList(ArrayList<ReturnExchangeIteamVo> exchangeGoodsList) {
        this.exchangeGoodsList = exchangeGoodsList;
    }

    public ArrayList<ReturnExchangeIteamVo> getReturnGoodsList() {
        return returnGoodsList;
    }

    public void setReturnGoodsList(ArrayList<ReturnExchangeIteamVo> returnGoodsList) {
        this.returnGoodsList = returnGoodsList;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}
