/*
 * Holds a state code, a message, and a nested order number, amount and text order id.
 */
package com.dorvorix.app.model;

public class OrderSucessCommit {
	public class OrderSucessCommitData{
		public String orderNo;
		public double money;
		
		public String orderId;
	}
	public OrderSucessCommitData data;
	public int state;
	public String msg;
}
