/*
 * Holds one ordered part within a return application: the ordered, allowed, agreed, confirmed and
 * resent quantities, the unit price, the part name and the reason. A few public fields start with
 * preset values (selection flag false, reasonId 1, allowNum 1, allPrice 0.00, orderId 0) and are
 * read and written directly rather than through accessors. The remaining fields are private and go
 * through getters and setters.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

public class EpartsVOList implements Serializable {

	private static final long serialVersionUID = 8455169539129455600L;
	/**
	 * Both constructors keep these preset values, because neither assigns them; toString also
	 * leaves them out.
	 */
	public boolean isCheck = false;
	public int reasonId = 1;                //退货原因id
	public int allowNum = 1;
	/**
	 * Not computed from unitPrice and a count anywhere here; it only changes when assigned.
	 */
	public double allPrice = 0.00;
	public int orderId = 0;
	private int agreedNum;        //同意重新配件数量
	private int allowApplyNum;    //可以申请距配置数量
	private int confirmNum;       //确认重发该配件数量
	private int exchangeNum;     //重发该配件数量
	private int num;             //下单配件数量
	private int orderDetailId;   //配件id
	/**
	 * Public although it also has a getter and setter, so it can change without passing through
	 * setUnitPrice.
	 */
	public double unitPrice;        //配件售价
	private String partsName;    //配件名称
	private String reasonName;   //退货原因描述
	public EpartsVOList() {
		super();
	}
	/**
	 * Sets the eight private fields and unitPrice from its arguments; the public preset fields
	 * keep their initial values.
	 */
	public EpartsVOList(int agreedNum, int allowApplyNum, int confirmNum,
			int exchangeNum, int num, int orderDetailId, double unitPrice,
			String partsName, String reasonName) {
		super();
		this.agreedNum = agreedNum;
		this.allowApplyNum = allowApplyNum;
		this.confirmNum = confirmNum;
		this.exchangeNum = exchangeNum;
		this.num = num;
		this.orderDetailId = orderDetailId;
		this.unitPrice = unitPrice;
		this.partsName = partsName;
		this.reasonName = reasonName;
	}
	@Override
	public String toString() {
		return "EpartsVOList [agreedNum=" + agreedNum + ", allowApplyNum="
				+ allowApplyNum + ", confirmNum=" + confirmNum
				+ ", exchangeNum=" + exchangeNum + ", num=" + num
				+ ", orderDetailId=" + orderDetailId + ", unitPrice="
				+ unitPrice + ", partsName=" + partsName + ", reasonName="
				+ reasonName + "]";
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
	public int getConfirmNum() {
		return confirmNum;
	}
	public void setConfirmNum(int confirmNum) {
		this.confirmNum = confirmNum;
	}
	public int getExchangeNum() {
		return exchangeNum;
	}
	public void setExchangeNum(int exchangeNum) {
		this.exchangeNum = exchangeNum;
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
}
