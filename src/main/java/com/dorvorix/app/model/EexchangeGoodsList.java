/*
 * Holds one return request record as plain mutable state: order identity, applicant details, audit
 * reply, status codes with their display names, and the lists of car types and evidence pictures.
 * Every field is set either through the all-arguments constructor or its setter, and read back
 * through a getter. There are no checks, conversions or defaults beyond Java's zero and null.
 * Being Serializable, its field set together with serialVersionUID defines the serialized form.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class EexchangeGoodsList implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3131938105925185334L;

	/**
	 * Numeric status code; its text form is kept separately in stateName, and no code here keeps
	 * the two in step.
	 */
	private int state;
	/**
	 * Stored as a double although it holds a status code, so a whole value such as 2 prints as 2.0
	 * in toString.
	 */
	private double userDeliveryState;  //退货单物流状态
	private long orderId;   //订单id
	private String applyTime; //申请时间
	private String applyUserName; //申请人
	private String applyUserPhone; //申请人手机号
	private String auditMemo;   //审核回复
	private String carDisplayName;
	private String deliveryStateName;
	private String evidenceDesc;     //退货原因描述
	private String exchangeGoodsNo; //退货单编号
	/**
	 * Kept as a String, unlike orderId which is a long, so no numeric parsing or range check
	 * applies to it.
	 */
	private String exchangeId;      //退货单Id
	private String needSendPartsAndNum; //退货具体配件和数量
	private String orderNo;  //订单编号
	/**
	 * Separate from needSendPartsAndNum despite the shared description; each has its own
	 * constructor slot and accessors, so setting one leaves the other untouched.
	 */
	private String partsAndCount;  //退货具体配件和数量
	private String stateName;  //退货单状态
	private String userDeliveryStateName; //退货物流状态
	/**
	 * The list reference is stored as given, so later changes made through the caller's list are
	 * seen here; it stays null unless supplied.
	 */
	private List<EcarTypeVOList> carTypeVOList;
	/**
	 * Null until set, in which case toString prints null rather than an empty list.
	 */
	private List<String> customerEvidencePics;
	/**
	 * Leaves every field at its default: 0 for the numbers and null for the strings and lists.
	 */
	public EexchangeGoodsList() {
		super();
	}

	/**
	 * Assigns each of the nineteen arguments to the field of the same name; both list arguments
	 * are kept by reference, not copied.
	 */
	public EexchangeGoodsList(int state, double userDeliveryState,
			long orderId, String applyTime, String applyUserName,
			String applyUserPhone, String auditMemo, String carDisplayName,
			String deliveryStateName, String evidenceDesc,
			String exchangeGoodsNo, String exchangeId,
			String needSendPartsAndNum, String orderNo, String partsAndCount,
			String stateName, String userDeliveryStateName,
			List<EcarTypeVOList> carTypeVOList, List<String> customerEvidencePics) {
		super();
		this.state = state;
		this.userDeliveryState = userDeliveryState;
		this.orderId = orderId;
		this.applyTime = applyTime;
		this.applyUserName = applyUserName;
		this.applyUserPhone = applyUserPhone;
		this.auditMemo = auditMemo;
		this.carDisplayName = carDisplayName;
		this.deliveryStateName = deliveryStateName;
		this.evidenceDesc = evidenceDesc;
		this.exchangeGoodsNo = exchangeGoodsNo;
		this.exchangeId = exchangeId;
		this.needSendPartsAndNum = needSendPartsAndNum;
		this.orderNo = orderNo;
		this.partsAndCount = partsAndCount;
		this.stateName = stateName;
		this.userDeliveryStateName = userDeliveryStateName;
		this.carTypeVOList = carTypeVOList;
		this.customerEvidencePics = customerEvidencePics;
	}

	@Override
	public String toString() {
		// Built by string concatenation, so null fields appear as null and each list is rendered
		// by its own toString, element by element.
		return "EexchangeGoodsList [state=" + state + ", userDeliveryState="
				+ userDeliveryState + ", orderId=" + orderId + ", applyTime="
				+ applyTime + ", applyUserName=" + applyUserName
				+ ", applyUserPhone=" + applyUserPhone + ", auditMemo="
				+ auditMemo + ", carDisplayName=" + carDisplayName
				+ ", deliveryStateName=" + deliveryStateName
				+ ", evidenceDesc=" + evidenceDesc + ", exchangeGoodsNo="
				+ exchangeGoodsNo + ", exchangeId=" + exchangeId
				+ ", needSendPartsAndNum=" + needSendPartsAndNum + ", orderNo="
				+ orderNo + ", partsAndCount=" + partsAndCount + ", stateName="
				+ stateName + ", userDeliveryStateName="
				+ userDeliveryStateName + ", carTypeVOList=" + carTypeVOList
				+ ", customerEvidencePics=" + customerEvidencePics + "]";
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public double getUserDeliveryState() {
		return userDeliveryState;
	}

	public void setUserDeliveryState(double userDeliveryState) {
		this.userDeliveryState = userDeliveryState;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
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

	public String getDeliveryStateName() {
		return deliveryStateName;
	}

	public void setDeliveryStateName(String deliveryStateName) {
		this.deliveryStateName = deliveryStateName;
	}

	public String getEvidenceDesc() {
		return evidenceDesc;
	}

	public void setEvidenceDesc(String evidenceDesc) {
		this.evidenceDesc = evidenceDesc;
	}

	public String getExchangeGoodsNo() {
		return exchangeGoodsNo;
	}

	public void setExchangeGoodsNo(String exchangeGoodsNo) {
		this.exchangeGoodsNo = exchangeGoodsNo;
	}

	public String getExchangeId() {
		return exchangeId;
	}

	public void setExchangeId(String exchangeId) {
		this.exchangeId = exchangeId;
	}

	public String getNeedSendPartsAndNum() {
		return needSendPartsAndNum;
	}

	public void setNeedSendPartsAndNum(String needSendPartsAndNum) {
		this.needSendPartsAndNum = needSendPartsAndNum;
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

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getUserDeliveryStateName() {
		return userDeliveryStateName;
	}

	public void setUserDeliveryStateName(String userDeliveryStateName) {
		this.userDeliveryStateName = userDeliveryStateName;
	}


	public List<EcarTypeVOList> getCarTypeVOList() {
		return carTypeVOList;
	}

	public void setCarTypeVOList(List<EcarTypeVOList> carTypeVOList) {
		this.carTypeVOList = carTypeVOList;
	}

	public List<String> getCustomerEvidencePics() {
		return customerEvidencePics;
	}

	public void setCustomerEvidencePics(List<String> customerEvidencePics) {
		this.customerEvidencePics = customerEvidencePics;
	}
}
