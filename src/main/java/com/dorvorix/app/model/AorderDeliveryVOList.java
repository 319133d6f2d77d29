/*
 * Serializable record of one shipment: identifier, package count, shipped state, a combined
 * parts-and-quantity text, tracking number, carrier name and dispatch time, with plain getters,
 * setters and a toString over all seven fields.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

public class AorderDeliveryVOList implements Serializable {
	private static final long serialVersionUID = -1452070802339817721L;
	/**
	 * 发货单Id
	 */
	private long expressId;
	/**
	 * 包裹件数
	 */
	private int packageNum;
	/** 
	 * 发货单状态 0未发货，1已发货
	 */
	private int state;
	/**
	 * 配件名字与数量
	 */
	private String partsNameAndNum;
	/**
	 * 快递单号
	 */
	private String expressNo;
	/**
	 * 物流公司名称
	 */
	private String companyName;
	/**
	 * 出库时间
	 */
	private String deliverTime;

	public AorderDeliveryVOList() {
	}

	/**
	 * Parameter order differs from field order: deliverTime comes before companyName, so a caller
	 * passing both strings by position must keep that order or the two values swap silently.
	 */
	public AorderDeliveryVOList(long expressId, int packageNum,
			int state, String partsNameAndNum, String expressNo,
			String deliverTime, String companyName) {
		this.expressId = expressId;
		this.packageNum = packageNum;
		this.state = state;
		this.partsNameAndNum = partsNameAndNum;
		this.expressNo = expressNo;
		this.deliverTime = deliverTime;
		this.companyName = companyName;
	}

	public long getExpressId() {
		return expressId;
	}

	public void setExpressId(long expressId) {
		this.expressId = expressId;
	}

	public int getPackageNum() {
		return packageNum;
	}

	public void setPackageNum(int packageNum) {
		this.packageNum = packageNum;
	}

	/**
	 * Returns the raw int; nothing here restricts it to the two documented codes, so any value
	 * given to the constructor or setState comes back unchanged.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * The parts and counts arrive as one combined string; this class does not split or parse it.
	 */
	public String getPartsNameAndNum() {
		return partsNameAndNum;
	}

	public void setPartsNameAndNum(String partsNameAndNum) {
		this.partsNameAndNum = partsNameAndNum;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	
	public String getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(String deliverTime) {
		this.deliverTime = deliverTime;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	@Override
	public String toString() {
		return "AorderDeliveryVOList [expressId=" + expressId
				+ ", packageNum=" + packageNum + ", state=" + state
				+ ", partsNameAndNum=" + partsNameAndNum + ", expressNo="
				+ expressNo + ", deliverTime=" + deliverTime
				+ ", companyName=" + companyName + "]";
	}

}
