/*
 * Serializable response wrapper for coupons: an int state, a message string and a list of
 * CouponResult entries, set through the three-argument constructor or the setters.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class CouponInFo implements Serializable{
	private static final long serialVersionUID = 6505728389913510776L;
	private int state;
	private String msg;
	private List<CouponResult> result;
	public CouponInFo(int state, String msg, List<CouponResult> result) {
		this.state = state;
		this.msg = msg;
		this.result = result;
	}
	public CouponInFo() {
	
	}
	@Override
	public String toString() {
		return "CouponInFo [state=" + state + ", msg=" + msg + ", result="
				+ result + "]";
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * Returns the stored list reference, which is null when built with the empty constructor and
	 * never set.
	 */
	public List<CouponResult> getResult() {
		return result;
	}
	public void setResult(List<CouponResult> result) {
		this.result = result;
	}
}
