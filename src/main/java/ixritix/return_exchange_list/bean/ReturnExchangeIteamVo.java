/*
 * Describes one return or exchange application as a list entry: applicant, times, amounts, state
 * codes and names, ids, evidence pictures and two nested lists. carTypeVOList leads to
 * ReturnExchangeCarTypeVOList and from there to the part lines, and deliveryVOList holds
 * ExchangeDeliveryVOList shipments. ReturnExcListAdapter reads returnId to choose between a return
 * number and an exchange number, and it shows four of the string fields.
 */
package ixritix.return_exchange_list.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class is Serializable, and so is every bean it nests. If one nested class stopped being
 * Serializable, serializing a filled item would throw NotSerializableException.
 */
public class ReturnExchangeIteamVo implements Serializable {
    //申请时间
    private String applyTime;
    //申请人名字
    private String applyUserName;
    //申请人手机号
    private String applyUserPhone;
    //审核备注，string
    private String auditMemo;
    //车型品牌 + 车型 + 车型串
    private String carDisplayName;
    //车型及配件信息
    private ArrayList<ReturnExchangeCarTypeVOList> carTypeVOList;
    /**
     * 优惠券金额
     */
    private String couponAmount;
    //物流状态名称
    private String deliveryStateName;
    //物流信息
    private ArrayList<ExchangeDeliveryVOList> deliveryVOList;
    /*
    * 凭据文件描述
    * */
    private String evidenceDesc;
    /*
    * 换货单号
    * */
    private String exchangeGoodsNo;
    //换货id
    private long exchangeId;
    //订单Id
    private long orderId;
    //配件信息 + 个数
    private String partsAndCount;
    //退款金额
    private double refundAmount;
    //退款状态，string
    private String returnAmountStateName;
    /*
    * 退货单号
    * */
    private String returnGoodsNo;
    /*
    * 回寄配件状态(0|初始,1|回寄物流已录入,2|回寄运达)，string
    * */
    private String returnGoodsPartsStateName;
    //退货id
    private long returnId;
    //配件状态描述，string
    private String stateName;
    //配件状态（短）
    private int state;
    /*
    * 车主物流状态(0|待录入,1|已录入,2|已门店确认)
    * */
    private int userDeliveryState;
    /*
    * 车主物流状态名称
    * */
    private String userDeliveryStateName;

    //客户申请凭证照片列表
    private ArrayList<String> customerEvidencePics;

    /**
     * refundAmount is a double while couponAmount is a String, so the coupon text has to be parsed
     * before the two can be combined.
     */
    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getReturnGoodsPartsStateName() {
        return returnGoodsPartsStateName;
    }

    public void setReturnGoodsPartsStateName(String returnGoodsPartsStateName) {
        this.returnGoodsPartsStateName = returnGoodsPartsStateName;
    }

    /**
     * The adapter treats any nonzero returnId as a return. A value of 0, which is also the value
     * when the field is never set, sends the row to the exchange branch.
     */
    public long getReturnId() {
        return returnId;
    }

    public void setReturnId(long returnId) {
        this.returnId = returnId;
    }

    /**
     * applyTime stays as text and is shown as given; nothing here parses or formats it.
     */
    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public String getApplyUserPhone() {
        return applyUserPhone;
    }

    public void setApplyUserPhone(String applyUserPhone) {
        this.applyUserPhone = applyUserPhone;
    }

    public String getAuditMemo() {
        return auditMemo;
    }

    public void setAuditMemo(String auditMemo) {
        this.auditMemo = auditMemo;
    }

    public String getCarDisplayName() {
        return carDisplayName;
    }

    public void setCarDisplayName(String carDisplayName) {
        this.carDisplayName = carDisplayName;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * partsAndCount arrives already joined and is displayed directly, not rebuilt from
     * carTypeVOList.
     */
    public String getPartsAndCount() {
        return partsAndCount;
    }

    public void setPartsAndCount(String partsAndCount) {
        this.partsAndCount = partsAndCount;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    /**
     * The adapter shows stateName, not this int, and nothing in this class keeps the two in step.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, so edits made through it change this item. It is null until
     * set.
     */
    public ArrayList<String> getCustomerEvidencePics() {
        return customerEvidencePics;
    }

    public void setCustomerEvidencePics(ArrayList<String> customerEvidencePics) {
        this.customerEvidencePics = customerEvidencePics;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * exchangeId feeds the row number only when returnId is 0, so a nonzero returnId hides it.
     */
    public long getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(long exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getUserDeliveryStateName() {
        return userDeliveryStateName;
    }

    public void setUserDeliveryStateName(String userDeliveryStateName) {
        this.userDeliveryStateName = userDeliveryStateName;
    }

    /**
     * carTypeVOList is the path to per-part detail. Each entry may carry return parts, exchange
     * parts or both.
     */
    public ArrayList<ReturnExchangeCarTypeVOList> getCarTypeVOList() {
        return carTypeVOList;
    }

    public void setCarTypeVOList(ArrayList<ReturnExchangeCarTypeVOList> carTypeVOList) {
        this.carTypeVOList = carTypeVOList;
    }

    public String getReturnAmountStateName() {
        return returnAmountStateName;
    }

    public void setReturnAmountStateName(String returnAmountStateName) {
        this.returnAmountStateName = returnAmountStateName;
    }

    /**
     * userDeliveryState and userDeliveryStateName are set separately, so a code of 1 can sit
     * beside any name text.
     */
    public int getUserDeliveryState() {
        return userDeliveryState;
    }

    public void setUserDeliveryState(int userDeliveryState) {
        this.userDeliveryState = userDeliveryState;
    }

    public String getDeliveryStateName() {
        return deliveryStateName;
    }

    public void setDeliveryStateName(String deliveryStateName) {
        this.deliveryStateName = deliveryStateName;
    }

    /**
     * deliveryVOList can hold several shipments, each with its own state, and the getter returns
     * the stored list.
     */
    public ArrayList<ExchangeDeliveryVOList> getDeliveryVOList() {
        return deliveryVOList;
    }

    public void setDeliveryVOList(ArrayList<ExchangeDeliveryVOList> deliveryVOList) {
        this.deliveryVOList = deliveryVOList;
    }

    public String getEvidenceDesc() {
        return evidenceDesc;
    }

    public void setEvidenceDesc(String evidenceDesc) {
        this.evidenceDesc = evidenceDesc;
    }

    /**
     * returnGoodsNo and exchangeGoodsNo are ready-made number strings. The adapter does not use
     * them; it builds its number from the long ids with an RG or E prefix.
     */
    public String getReturnGoodsNo() {
        return returnGoodsNo;
    }

    public void setReturnGoodsNo(String returnGoodsNo) {
        this.returnGoodsNo = returnGoodsNo;
    }

    public String getExchangeGoodsNo() {
        return exchangeGoodsNo;
    }

    public void setExchangeGoodsNo(String exchangeGoodsNo) {
        this.exchangeGoodsNo = exchangeGoodsNo;
    }
}
