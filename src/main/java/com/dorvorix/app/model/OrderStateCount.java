/*
 * Read-only holder with a single count and no setters.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

/**
 * 个人信息中某一订单状态的单数
 */
public class OrderStateCount implements Serializable {

	private static final long serialVersionUID = -7361120395164071538L;
	private int count;

	public int getCount() {
		return count;
	}
}
