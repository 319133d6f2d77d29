/*
 * Wraps one Message payload holding a balance, a nickname, an organisation name and level, an
 * image link and two lists of per-state counts. The outer class exposes only that payload through
 * getData and setData. Message keeps its fields private behind getters and setters with no checks.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class MyData implements Serializable {
	
	/**
	 * Message is an inner, non-static class, so each instance needs an enclosing MyData, and Java
	 * serialization writes that enclosing object along with it.
	 */
	public class Message  implements Serializable{
		private static final long serialVersionUID = 7178505670234281183L;
		/**
		 * Held as a float, so a value such as 0.1 is stored only approximately.
		 */
		private float balance;
		private String nickName;
		private String orgLevel;
		private String orgName;
		private String userImageUrl;
		private List<InQuiryStateCount> inquiryStateCount;
		private List<OrderStateCount> orderStateCount;

		@Override
		public String toString() {
			return "Message [balance=" + balance + ", nickName=" + nickName
					+ ", orgLevel=" + orgLevel + ", orgName=" + orgName
					+ ", userImageUrl=" + userImageUrl + ", inquiryStateCount="
					+ inquiryStateCount + ", orderStateCount=" + orderStateCount
					+ "]";
		}

		/**
		 * Leaves balance at 0 and the strings and lists null.
		 */
		public Message() {
			super();
		}
		

		/**
		 * Assigns all seven arguments directly, keeping both lists by reference.
		 */
		public Message(float balance, String nickName, String orgLevel,
				String orgName, String userImageUrl,
				List<InQuiryStateCount> inquiryStateCount,
				List<OrderStateCount> orderStateCount) {
			super();
			this.balance = balance;
			this.nickName = nickName;
			this.orgLevel = orgLevel;
			this.orgName = orgName;
			this.userImageUrl = userImageUrl;
			this.inquiryStateCount = inquiryStateCount;
			this.orderStateCount = orderStateCount;
		}
		public float getBalance() {
			return balance;
		}

		public void setBalance(float balance) {
			this.balance = balance;
		}
		

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getOrgLevel() {
			return orgLevel;
		}

		public void setOrgLevel(String orgLevel) {
			this.orgLevel = orgLevel;
		}
		
		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		

		public String getUserImageUrl() {
			return userImageUrl;
		}

		public void setUserImageUrl(String userImageUrl) {
			this.userImageUrl = userImageUrl;
		}

		

		public List<InQuiryStateCount> getInquiryStateCount() {
			return inquiryStateCount;
		}

		public void setInquiryStateCount(List<InQuiryStateCount> inquiryStateCount) {
			this.inquiryStateCount = inquiryStateCount;
		}

		public List<OrderStateCount> getOrderStateCount() {
			return orderStateCount;
		}

		public void setOrderStateCount(List<OrderStateCount> orderStateCount) {
			this.orderStateCount = orderStateCount;
		}

		
	}
	
	/**
	 * Declared after the inner class but applies to MyData itself; Message has its own id.
	 */
	private static final long serialVersionUID = 1731518061411048605L;
	private Message data;
	@Override
	public String toString() {
		// Prints the payload through Message.toString, or null when no payload is set.
		return "data [data=" + data + "]";
	}

	public Message getData() {
		return data;
	}


	public void setData(Message data) {
		this.data = data;
	}
	

}
