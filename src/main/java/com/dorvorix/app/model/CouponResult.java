/*
 * Serializable description of one coupon: seven int fields for amounts, ids, source and status,
 * and four strings for the coupon number and the create, expiry and update times. It is filled
 * either by position through the eleven-argument constructor or through the setters.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

public class CouponResult implements Serializable{
	private static final long serialVersionUID = -4926336170073102871L;
	/**
	 * 使用条件(满多少减多少)
	 */
	private int condition;
	/**
	 * 优惠券ID
	 */
	private int couponId;
	/**
	 * 用户ID
	 */
	private int custId;
	/**
	 * 来源
	 */
	private int from;
	/**
	 * 厂家id
	 */
	private int mfctyId;
	/**
	 * 优惠券面值
	 */
	private int money;
	/**
	 * 优惠券状态(1:待使用；2：使用中；3：已使用；4:已过期)
	 */
	private int status;
	/**
	 * 优惠券单号
	 */
	private String couponNO;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * 过期时间
	 */
	private String expiryTime;
	/**
	 * 最后更新时间
	 */
	private String updateTime;
	
	public CouponResult() {
		// The explicit super() call only invokes Object's constructor, which would happen
		// implicitly anyway; every field keeps its default, 0 or null.
		super();
	}

	
	/**
	 * Arguments follow field declaration order exactly, so seven ints come first and then four
	 * strings; swapping two adjacent ints such as custId and from still compiles and goes
	 * unnoticed.
	 */
	public CouponResult(int condition, int couponId, int custId, int from,
			int mfctyId, int money, int status, String couponNO,
			String createTime, String expiryTime, String updateTime) {
		this.condition = condition;
		this.couponId = couponId;
		this.custId = custId;
		this.from = from;
		this.mfctyId = mfctyId;
		this.money = money;
		this.status = status;
		this.couponNO = couponNO;
		this.createTime = createTime;
		this.expiryTime = expiryTime;
		this.updateTime = updateTime;
	}

	@Override
	public String toString() {
		return "CouponResult [condition=" + condition + ", couponId="
				+ couponId + ", custId=" + custId + ", from=" + from
				+ ", mfctyId=" + mfctyId + ", money=" + money + ", status="
				+ status + ", couponNO=" + couponNO + ", createTime="
				+ createTime + ", expiryTime=" + expiryTime + ", updateTime="
				+ updateTime + "]";
	}



	/**
	 * Condition and money are ints, so fractional amounts cannot be held.
	 */
	public int getCondition() {
		return condition;
	}

	public void setCondition(int condition) {
		this.condition = condition;
	}

	public int getCouponId() {
		return couponId;
	}

	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}

	public int getCustId() {
		return custId;
	}

	public void setCustId(int custId) {
		this.custId = custId;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public int getMfctyId() {
		return mfctyId;
	}

	public void setMfctyId(int mfctyId) {
		this.mfctyId = mfctyId;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	/**
	 * Returned as stored; nothing here limits it to the four documented codes 1 to 4.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCouponNO() {
		return couponNO;
	}

	public void setCouponNO(String couponNO) {
		this.couponNO = couponNO;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * The time is plain text; this class neither parses it nor compares it with the current time,
	 * so expiry status is not derived from it here.
	 */
	public String getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(String expiryTime) {
		this.expiryTime = expiryTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
