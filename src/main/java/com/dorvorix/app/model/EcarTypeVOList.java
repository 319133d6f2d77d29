/*
 * Serializable group for an exchange request: an order id, a display label and a list of
 * EpartsVOList entries, built by its three-argument constructor or by setters after the empty one.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class EcarTypeVOList implements Serializable {
	private static final long serialVersionUID = 6078802518819620692L;
	/**
	 * OrderId（发货清单ID）
	 */
	private long orderId;
	/**
	 * displayName（展示名称（用于显示））
	 */
	private String displayName;
	/**
	 * ExchangePartsVOList
	 */
	private List<EpartsVOList> exchangePartsVOList;
	
	public EcarTypeVOList() {
	}

	public EcarTypeVOList(long orderId, String displayName, List<EpartsVOList> exchangePartsVOList) {
		this.orderId = orderId;
		this.displayName = displayName;
		this.exchangePartsVOList = exchangePartsVOList;
	}

	@Override
	public String toString() {
		// Each EpartsVOList prints through its own toString.
		return "EcarTypeVOList [orderId=" + orderId 
				+ ", displayName="
				+ displayName + ", exchangePartsVOList="
				+ exchangePartsVOList + "]";
	}

	/**
	 * The id is a long, so values beyond the int range are kept intact.
	 */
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

	/**
	 * Returns the list held by this object, null if never set.
	 */
	public List<EpartsVOList> getExchangePartsVOList() {
		return exchangePartsVOList;
	}

	public void setExchangePartsVOList(
			List<EpartsVOList> exchangePartsVOList) {
		this.exchangePartsVOList = exchangePartsVOList;
	}

}
