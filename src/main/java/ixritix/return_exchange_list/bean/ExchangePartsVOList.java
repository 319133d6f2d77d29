/*
 * Holds one part line of an exchange request: ordered, agreed, confirmed, returnable and exchanged
 * counts, prices, factory type, warranty, invoice flag, reason and ids.
 * ReturnExchangeCarTypeVOList groups these under a car type. It shares most fields with
 * ReturnPartsVOList, but it carries an exchange count and an exchange detail id where that class
 * has a return detail id.
 */
package ixritix.return_exchange_list.bean;

import java.io.Serializable;

/**
 * Must stay Serializable because it is reached from the Serializable ReturnExchangeIteamVo through
 * ReturnExchangeCarTypeVOList.
 */
public class ExchangePartsVOList implements Serializable {
    //已同意数量
    private int agreedNum;
    //允许申请数目
    private int allowApplyNum;

    //审核退款金额
    private double auditRefund;

    //确认数量
    private int confirmNum;
    //零件厂商类型 11电动机主柜件22电动机终端件33引擎主柜件44引擎终端件55空气净化 空调类为66
    private int factoryType;
    //保证时间，月
    private int guaranteePeriod;
    //是否有发票
    private int invoiceType;
    //零件数目
    private int num;
    //零件id
    private int orderDetailId;
    //退货数量
    private int returnNum;
    //零件单价
    private double unitPrice;
    //零件名称
    private String partsName;
    //零件退货原因
    private String reasonName;

    //更换数量
    private int exchangeNum;
    //更换零件申请Id
    private long exchangeGoodsDetailId;
    //库存表id
    private long stockId;

    /**
     * Getters and setters only copy values. No setter compares agreedNum, confirmNum, returnNum or
     * exchangeNum with num or allowApplyNum, so any combination can be stored.
     */
    public int getAgreedNum() {
        return agreedNum;
    }

    public long getStockId() {
        return stockId;
    }

    public void setStockId(long stockId) {
        this.stockId = stockId;
    }

    public void setAgreedNum(int agreedNum) {
        this.agreedNum = agreedNum;
    }

    public int getAllowApplyNum() {
        return allowApplyNum;
    }

    public void setAllowApplyNum(int allowApplyNum) {
        this.allowApplyNum = allowApplyNum;
    }

    /**
     * Amounts are doubles, so adding 0.1 and 0.2 gives 0.30000000000000004 rather than exactly
     * 0.3.
     */
    public double getAuditRefund() {
        return auditRefund;
    }

    public void setAuditRefund(double auditRefund) {
        this.auditRefund = auditRefund;
    }

    public int getConfirmNum() {
        return confirmNum;
    }

    public void setConfirmNum(int confirmNum) {
        this.confirmNum = confirmNum;
    }

    /**
     * factoryType takes the codes listed in the field comment, but nothing here checks them; any
     * int is stored.
     */
    public int getFactoryType() {
        return factoryType;
    }

    public void setFactoryType(int factoryType) {
        this.factoryType = factoryType;
    }

    public int getGuaranteePeriod() {
        return guaranteePeriod;
    }

    public void setGuaranteePeriod(int guaranteePeriod) {
        this.guaranteePeriod = guaranteePeriod;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * orderDetailId is an int, unlike the long ids in this class, so it holds at most 2147483647.
     */
    public int getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(int orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getPartsName() {
        return partsName;
    }

    public void setPartsName(String partsName) {
        this.partsName = partsName;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    /**
     * exchangeNum and exchangeGoodsDetailId are the fields that set this class apart from
     * ReturnPartsVOList.
     */
    public int getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(int exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public long getExchangeGoodsDetailId() {
        return exchangeGoodsDetailId;
    }

    public void setExchangeGoodsDetailId(long exchangeGoodsDetailId) {
        this.exchangeGoodsDetailId = exchangeGoodsDetailId;
    }
}
