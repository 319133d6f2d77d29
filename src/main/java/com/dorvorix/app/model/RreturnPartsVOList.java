/*
 * Holds one returnable part as a serializable bean. Server-side quantities, amounts and names are
 * private and reached through getters and setters. unitPrice, isCheck, reasonId, allowNum,
 * allPrice and orderId are public, and most of them carry selection state. Those selection fields
 * start from fixed defaults, and no method here recomputes them, so whoever changes a quantity or
 * the selection must also update allowNum and allPrice. The full constructor sets only the data
 * fields plus unitPrice and leaves the selection fields at their defaults.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class RreturnPartsVOList implements Serializable{

	private static final long serialVersionUID = 1282264743600745020L;
	private int agreedNum;// 0
	private int allowApplyNum;// 1
	private double auditRefund;// 配件金额
	private int confirmNum;// 1
	private int num;// 1
	private int orderDetailId;// 6
	private int returnNum;// 数量
	/**
	 * This field is public, unlike the fields around it, so it can be read or written without
	 * getUnitPrice and setUnitPrice; both paths reach the same field.
	 */
	public double unitPrice;// 配件金额
	private String partsName;
	private String reasonName;// 2
	/**
	 * Each entry is a reason text. The list is stored by reference and is null until a constructor
	 * or setter supplies it.
	 */
	private List<String> rejectedReason;// 理由

	public List<String> getRejectedReason() {
		return rejectedReason;
	}

	public void setRejectedReason(List<String> rejectedReason) {
		this.rejectedReason = rejectedReason;
	}

	/**
	 * These fields are initialised where they are declared, so both constructors start from these
	 * values, and the full constructor takes none of them as parameters.
	 */
	public boolean isCheck = false;// 配件已选中才置true
	public int reasonId = 1;// 默认理由
	public int allowNum = 1;// 可退数量
	/**
	 * Nothing in this class computes this total; it stays 0.0 until setAllPrice or a direct write
	 * changes it.
	 */
	public double allPrice = 0.00;// 统计所有配件总金额
	/**
	 * orderId has no getter or setter, so it is reached only as a field, though toString still
	 * prints it.
	 */
	public int orderId = 0;

	public RreturnPartsVOList() {
		super();
	}

	public RreturnPartsVOList(int agreedNum, int allowApplyNum, double auditRefund, int confirmNum, int num,
			int orderDetailId, int returnNum, double unitPrice, String partsName, String reasonName,
			List<String> rejectedReason) {
		super();
		this.agreedNum = agreedNum;
		this.allowApplyNum = allowApplyNum;
		this.auditRefund = auditRefund;
		this.confirmNum = confirmNum;
		this.num = num;
		this.orderDetailId = orderDetailId;
		this.returnNum = returnNum;
		this.unitPrice = unitPrice;
		this.partsName = partsName;
		this.reasonName = reasonName;
		this.rejectedReason = rejectedReason;
	}

	@Override
	public String toString() {
		return "RreturnPartsVOList [agreedNum=" + agreedNum + ", allowApplyNum=" + allowApplyNum + ", auditRefund="
				+ auditRefund + ", confirmNum=" + confirmNum + ", num=" + num + ", orderDetailId=" + orderDetailId
				+ ", returnNum=" + returnNum + ", unitPrice=" + unitPrice + ", partsName=" + partsName + ", reasonName="
				+ reasonName + ", rejectedReason=" + rejectedReason + ", isCheck=" + isCheck + ", reasonId=" + reasonId
				+ ", allowNum=" + allowNum + ", allPrice=" + allPrice + ", orderId=" + orderId + "]";
	}

	public int getAgreedNum() {
		return agreedNum;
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

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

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


	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public int getReasonId() {
		return reasonId;
	}

	public void setReasonId(int reasonId) {
		this.reasonId = reasonId;
	}

	public int getAllowNum() {
		return allowNum;
	}

	public void setAllowNum(int allowNum) {
		this.allowNum = allowNum;
	}

	public double getAllPrice() {
		return allPrice;
	}

	public void setAllPrice(double allPrice) {
		this.allPrice = allPrice;
	}
}
