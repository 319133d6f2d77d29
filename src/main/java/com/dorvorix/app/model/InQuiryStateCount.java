/*
 * Read-only holder with a single count and no setters.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

/**
 * 个人信息中某一询价单状态的单数
 */
public class InQuiryStateCount implements Serializable {

	private static final long serialVersionUID = 4137806112853402687L;
	private int count;

	public int getCount() {
		return count;
	}
}
