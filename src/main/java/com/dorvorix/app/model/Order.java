/*
 * Wraps a numeric state and a list of OderData rows. Each row is one order summary with its id,
 * number, status code and name, delivery state, expiry, publish time, part names and car name. The
 * outer class and the row class both keep private fields behind plain getters and setters, and
 * each offers a no-argument and an all-arguments constructor. Because OderData is an inner class,
 * a row can only be created against an Order instance, and serializing a row writes its enclosing
 * Order too.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

	private static final long serialVersionUID = 6083994432613681812L;

	private int state;
	private List<OderData> data;

	public Order() {
		super();
	}

	/**
	 * Keeps the given list by reference; no copy or null check is made.
	 */
	public Order(int state, List<OderData> data) {
		super();
		this.state = state;
		this.data = data;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public List<OderData> getData() {
		return data;
	}

	public void setData(List<OderData> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class; outside code needs an Order instance, as in order.new OderData(), to
	 * construct one.
	 */
	public class OderData implements Serializable {

		private static final long serialVersionUID = -47479675949461512L;
		/**
		 * A double with no unit stated here; it is stored and returned unchanged.
		 */
		private double expiredTime;
		private long orderId;
		/**
		 * Status and delivery codes are doubles, so toString shows a code such as 3 as 3.0.
		 */
		private double status;
		private double deliveryState;
		private String allPartsName;
		private String carDisplayName;
		private String orderNo;
		private String publishTime;
		private String statusName;

		public OderData() {
			super();
		}

		/**
		 * Assigns the nine arguments to the matching fields in declaration order.
		 */
		public OderData(double expiredTime, long orderId, double status,
				double deliveryState, String allPartsName,
				String carDisplayName, String orderNo, String publishTime,
				String statusName) {
			super();
			this.expiredTime = expiredTime;
			this.orderId = orderId;
			this.status = status;
			this.deliveryState = deliveryState;
			this.allPartsName = allPartsName;
			this.carDisplayName = carDisplayName;
			this.orderNo = orderNo;
			this.publishTime = publishTime;
			this.statusName = statusName;
		}

		@Override
		public String toString() {
			return "OderData [expiredTime=" + expiredTime + ", orderId="
					+ orderId + ", status=" + status + ", deliveryState="
					+ deliveryState + ", allPartsName=" + allPartsName
					+ ", carDisplayName=" + carDisplayName + ", orderNo="
					+ orderNo + ", publishTime=" + publishTime + ", statusName="
					+ statusName + "]";
		}

		public double getExpiredTime() {
			return expiredTime;
		}

		public void setExpiredTime(double expiredTime) {
			this.expiredTime = expiredTime;
		}

		public long getOrderId() {
			return orderId;
		}

		public void setOrderId(long orderId) {
			this.orderId = orderId;
		}

		public double getStatus() {
			return status;
		}

		public void setStatus(double status) {
			this.status = status;
		}

		public double getDeliveryState() {
			return deliveryState;
		}

		public void setDeliveryState(double deliveryState) {
			this.deliveryState = deliveryState;
		}

		public String getAllPartsName() {
			return allPartsName;
		}

		public void setAllPartsName(String allPartsName) {
			this.allPartsName = allPartsName;
		}

		public String getCarDisplayName() {
			return carDisplayName;
		}

		public void setCarDisplayName(String carDisplayName) {
			this.carDisplayName = carDisplayName;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public String getPublishTime() {
			return publishTime;
		}

		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}

		public String getStatusName() {
			return statusName;
		}

		public void setStatusName(String statusName) {
			this.statusName = statusName;
		}

	}

}
