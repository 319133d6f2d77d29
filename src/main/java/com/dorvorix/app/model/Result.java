/*
 * Describes one grouped result entry: a car type, its origin and its status, each given as a
 * number and as display text, plus a VIN and the list of Items that belong to the group. Besides
 * the serializable data it carries isGroupCheck, a flag a caller can toggle directly or through
 * setGroupCheck to mark the whole group as selected. toString prints every field and prints the
 * items through each element's own toString.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class Result implements Serializable{

	private static final long serialVersionUID = 1863062904600480172L;
	/**
	 * Ids, counts and status codes are stored as double, so a value such as 154 prints as 154.0 in
	 * toString and has to be cast before it can be used as an int key.
	 */
	private double carTypeId;// 154
	private double from;// 6
	private double itemsCount;// 1
	private double status;// 3
	private List<Items> items;
	private String carTypeName;// 宁芳 j3 2014款 转向节 左
	private String fromDetail;// 来自 广州
	private String statusName;// 待入库
	private String vin;// vin
	/**
	 * The field is public and is also exposed through isGroupCheck and setGroupCheck, so writes
	 * can skip the setter. It is false after the no-argument constructor.
	 */
	public boolean isGroupCheck;// 分组是否选中
	public Result() {
		super();
	}
	public Result(double carTypeId, double from, double itemsCount, double status, List<Items> items, String carTypeName,
			String fromDetail, String statusName, String vin, boolean isGroupCheck) {
		super();
		this.carTypeId = carTypeId;
		this.from = from;
		this.itemsCount = itemsCount;
		this.status = status;
		this.items = items;
		this.carTypeName = carTypeName;
		this.fromDetail = fromDetail;
		this.statusName = statusName;
		this.vin = vin;
		this.isGroupCheck = isGroupCheck;
	}
	@Override
	public String toString() {
		return "Result [carTypeId=" + carTypeId + ", from=" + from + ", itemsCount=" + itemsCount + ", status=" + status
				+ ", items=" + items + ", carTypeName=" + carTypeName + ", fromDetail=" + fromDetail + ", statusName="
				+ statusName + ", vin=" + vin + ", isGroupCheck=" + isGroupCheck + "]";
	}
	public double getCarTypeId() {
		return carTypeId;
	}
	public void setCarTypeId(double carTypeId) {
		this.carTypeId = carTypeId;
	}
	public double getFrom() {
		return from;
	}
	public void setFrom(double from) {
		this.from = from;
	}
	public double getItemsCount() {
		return itemsCount;
	}
	public void setItemsCount(double itemsCount) {
		this.itemsCount = itemsCount;
	}
	public double getStatus() {
		return status;
	}
	public void setStatus(double status) {
		this.status = status;
	}
	public List<Items> getItems() {
		return items;
	}
	public void setItems(List<Items> items) {
		this.items = items;
	}
	public String getCarTypeName() {
		return carTypeName;
	}
	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
	public String getFromDetail() {
		return fromDetail;
	}
	public void setFromDetail(String fromDetail) {
		this.fromDetail = fromDetail;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public boolean isGroupCheck() {
		return isGroupCheck;
	}
	public void setGroupCheck(boolean isGroupCheck) {
		this.isGroupCheck = isGroupCheck;
	}
	
}
