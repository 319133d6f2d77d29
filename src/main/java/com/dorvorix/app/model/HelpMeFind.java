/*
 * Read-only list entry that exposes only its state name for display.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

/**
 * 帮我找列表中的一条: 状态名为 报价中 / 已报价 等
 */
public class HelpMeFind implements Serializable {

	private static final long serialVersionUID = -2546290737615339071L;
	private String stateName;

	public String getStateName() {
		return stateName;
	}
}
