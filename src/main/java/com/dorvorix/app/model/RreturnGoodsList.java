/*
 * Models one return-and-refund application. It holds the amounts involved, a numeric state with
 * several ready-made state names, who applied and when, the platform's audit memo, and the
 * customer's evidence text and pictures. It also holds per-order car type groups, and each group
 * holds the returned parts. A mapper can use the no-argument constructor with setters, or a caller
 * can supply all twenty values through the full constructor. Nothing is derived or validated here,
 * so only whoever fills the object keeps the state number, its name strings and the three amounts
 * consistent.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class RreturnGoodsList implements Serializable {

	private static final long serialVersionUID = 3128016812826824301L;
	/**
	 * The three amounts are doubles and print with Java's default double formatting, so an amount
	 * of 12 shows as 12.0 in toString.
	 */
	private double couponAmount;
	private double finalRefundAmount;// 最终退款金额
	private double refundAmount;// 实际退款金额
	/**
	 * The numeric state is stored apart from stateName, returnAmountStateName and
	 * returnGoodsPartsStateName, and no code here maps one to another, so setting state alone
	 * leaves those texts unchanged.
	 */
	private int state;// 当前状态
	private long orderId;// id
	private long returnId;// 退货退款订单ID
	/**
	 * The time is kept as the String that was received and is never parsed into a date here, so
	 * its format and time zone are whatever the source supplied.
	 */
	private String applyTime;
	private String applyUserName;
	private String applyUserPhone;
	private String auditMemo;// 平台拒绝理由
	private String carDisplayName;
	private String evidenceDesc;// 证据描述
	private String orderNo;
	/**
	 * This is a single String, so any quantity inside it must be parsed out. Numeric per-part
	 * counts are in the RreturnPartsVOList entries reached through carTypeVOList.
	 */
	private String partsAndCount;
	private String returnAmountStateName;
	private String returnGoodsNo;
	private String returnGoodsPartsStateName;
	private String stateName;
	/**
	 * The nesting has two levels: each RcarTypeVOList holds its own list of RreturnPartsVOList, so
	 * reaching every part means looping over this list and then over each element's
	 * returnPartsVOList.
	 */
	private List<RcarTypeVOList> carTypeVOList;// 车型订单
	/**
	 * Each entry is a String, and the list stays null if the no-argument constructor is used and
	 * the setter is never called.
	 */
	private List<String> customerEvidencePics;// 举证图片

	public RreturnGoodsList() {
		super();
	}

	/**
	 * Each argument is assigned to the field with the same name. Both lists are stored by
	 * reference, not copied, so later changes to the caller's lists show up here.
	 */
	public RreturnGoodsList(double couponAmount, double finalRefundAmount, double refundAmount, int state, long orderId,
			long returnId, String applyTime, String applyUserName, String applyUserPhone, String auditMemo,
			String carDisplayName, String evidenceDesc, String orderNo, String partsAndCount,
			String returnAmountStateName, String returnGoodsNo, String returnGoodsPartsStateName, String stateName,
			List<RcarTypeVOList> carTypeVOList, List<String> customerEvidencePics) {
		super();
		this.couponAmount = couponAmount;
		this.finalRefundAmount = finalRefundAmount;
		this.refundAmount = refundAmount;
		this.state = state;
		this.orderId = orderId;
		this.returnId = returnId;
		this.applyTime = applyTime;
		this.applyUserName = applyUserName;
		this.applyUserPhone = applyUserPhone;
		this.auditMemo = auditMemo;
		this.carDisplayName = carDisplayName;
		this.evidenceDesc = evidenceDesc;
		this.orderNo = orderNo;
		this.partsAndCount = partsAndCount;
		this.returnAmountStateName = returnAmountStateName;
		this.returnGoodsNo = returnGoodsNo;
		this.returnGoodsPartsStateName = returnGoodsPartsStateName;
		this.stateName = stateName;
		this.carTypeVOList = carTypeVOList;
		this.customerEvidencePics = customerEvidencePics;
	}

	public double getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(double couponAmount) {
		this.couponAmount = couponAmount;
	}

	public double getFinalRefundAmount() {
		return finalRefundAmount;
	}

	public void setFinalRefundAmount(double finalRefundAmount) {
		this.finalRefundAmount = finalRefundAmount;
	}

	public double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(double refundAmount) {
		this.refundAmount = refundAmount;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public long getReturnId() {
		return returnId;
	}

	public void setReturnId(long returnId) {
		this.returnId = returnId;
	}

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

	public String getEvidenceDesc() {
		return evidenceDesc;
	}

	public void setEvidenceDesc(String evidenceDesc) {
		this.evidenceDesc = evidenceDesc;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPartsAndCount() {
		return partsAndCount;
	}

	public void setPartsAndCount(String partsAndCount) {
		this.partsAndCount = partsAndCount;
	}

	public String getReturnAmountStateName() {
		return returnAmountStateName;
	}

	public void setReturnAmountStateName(String returnAmountStateName) {
		this.returnAmountStateName = returnAmountStateName;
	}

	public String getReturnGoodsNo() {
		return returnGoodsNo;
	}

	public void setReturnGoodsNo(String returnGoodsNo) {
		this.returnGoodsNo = returnGoodsNo;
	}

	public String getReturnGoodsPartsStateName() {
		return returnGoodsPartsStateName;
	}

	public void setReturnGoodsPartsStateName(String returnGoodsPartsStateName) {
		this.returnGoodsPartsStateName = returnGoodsPartsStateName;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public List<RcarTypeVOList> getCarTypeVOList() {
		return carTypeVOList;
	}

	public void setCarTypeVOList(List<RcarTypeVOList> carTypeVOList) {
		this.carTypeVOList = carTypeVOList;
	}

	public List<String> getCustomerEvidencePics() {
		return customerEvidencePics;
	}

	public void setCustomerEvidencePics(List<String> customerEvidencePics) {
		this.customerEvidencePics = customerEvidencePics;
	}

	@Override
	public String toString() {
		// Prints all twenty fields and nests the car type groups and their parts through their own
		// toString methods, so the whole object tree, including the applicant's name and phone,
		// appears in one string.
		return "RreturnGoodsList [couponAmount=" + couponAmount + ", finalRefundAmount=" + finalRefundAmount
				+ ", refundAmount=" + refundAmount + ", state=" + state + ", orderId=" + orderId + ", returnId="
				+ returnId + ", applyTime=" + applyTime + ", applyUserName=" + applyUserName + ", applyUserPhone="
				+ applyUserPhone + ", auditMemo=" + auditMemo + ", carDisplayName=" + carDisplayName + ", evidenceDesc="
				+ evidenceDesc + ", orderNo=" + orderNo + ", partsAndCount=" + partsAndCount
				+ ", returnAmountStateName=" + returnAmountStateName + ", returnGoodsNo=" + returnGoodsNo
				+ ", returnGoodsPartsStateName=" + returnGoodsPartsStateName + ", stateName=" + stateName
				+ ", carTypeVOList=" + carTypeVOList + ", customerEvidencePics=" + customerEvidencePics + "]";
	}

}
