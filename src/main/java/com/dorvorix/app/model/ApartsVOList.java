/*
 * Read-only line for one part of an order, with only getters. The fixed serialVersionUID keeps
 * serialized copies readable as long as the fields stay the same.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

/**
 * 订单详情里一个车型下的配件
 */
public class ApartsVOList implements Serializable {

	private static final long serialVersionUID = 3316209871532209611L;
	private String partsName;
	private String brandName;
	private int num;
	private double unitPrice;// 单价
	private double partsTotalAmount;// 单价 x 数量
	private String warranty;// 保质期(月)

	public String getPartsName() {
		return partsName;
	}

	public String getBrandName() {
		return brandName;
	}

	public int getNum() {
		return num;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public double getPartsTotalAmount() {
		return partsTotalAmount;
	}

	public String getWarranty() {
		return warranty;
	}
}
