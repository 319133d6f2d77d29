package com.dorvorix.app.model;

/**
 * Same fields as CouponResult, but public and not Serializable.
 */
public class Couponresults {
	//使用条件(满多少减多少)
	public int condition;
	//优惠券ID
	public int couponId;
	//创建时间
	public String createTime;
	//用户ID
	public int custId;
	//过期时间
	public String expiryTime;
	//来源
	public int from;
	//  厂家id
	public int mfctyId;
	//优惠券面值
	public int money;
	//最后更新时间
	public String updateTime;
	//优惠券状态
	public int status;
	//优惠券单号
	public String couponNO;
}
