/*
 * Groups the returned parts of one order under an order id and a display name, as a serializable
 * bean with getters, setters and toString. The part list is held by reference: the constructor and
 * setter keep the caller's list, and the getter returns that same list, so a change made through
 * either side shows in both.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class RcarTypeVOList implements Serializable{

	private static final long serialVersionUID = -4707102585788606448L;
	private long orderId;
	private String displayName;
	private List<RreturnPartsVOList> returnPartsVOList;
	public RcarTypeVOList() {
		super();
	}
	public long getOrderId() {
		return orderId;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public List<RreturnPartsVOList> getReturnPartsVOList() {
		return returnPartsVOList;
	}
	public void setReturnPartsVOList(List<RreturnPartsVOList> returnPartsVOList) {
		this.returnPartsVOList = returnPartsVOList;
	}
	public RcarTypeVOList(long orderId, String displayName, List<RreturnPartsVOList> returnPartsVOList) {
		super();
		this.orderId = orderId;
		this.displayName = displayName;
		this.returnPartsVOList = returnPartsVOList;
	}
	@Override
	public String toString() {
		// Nested parts print through each element's own toString, so every part's fields appear
		// inline in this string.
		return "RcarTypeVOList [orderId=" + orderId + ", displayName=" + displayName + ", returnPartsVOList="
				+ returnPartsVOList + "]";
	}
	
	
}
