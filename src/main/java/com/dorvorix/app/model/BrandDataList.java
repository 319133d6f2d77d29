package com.dorvorix.app.model;

import java.io.Serializable;

/**
 * Serializable: the brand list is kept in ACache ("CART_BAND").
 */
public class BrandDataList implements Serializable {
	/**
	 * BrandID (String, optional),品牌的ID：奥迪（Audi）A
		BrandName (String, optional) /FirstLetter (String, optional),品牌的名称：这里完整提交 奥迪 （用于往下级接口提交查询） Py_Spell 为品牌名称拼音A 为品牌名称拼音首字母
		CarLogo2 (String, optional)
	 */
	
	private int brandID;
	private String brandName;
	private String carLogo2;
	private String py;
	/**
	 * Leaves brandID at 0 and the strings null until the setters run.
	 */
	public BrandDataList() {}
	@Override
	public String toString() {
		return "BrandDataList [brandID=" + brandID + ", brandName="
				+ brandName + ", carLogo2=" + carLogo2 + ", py="
				+ py + "]";
	}
	/**
	 * The three String arguments can be swapped without a compile error.
	 */
	public BrandDataList(int brandID, String brandName, String carLogo2,
			String py) {
		this.brandID = brandID;
		this.brandName = brandName;
		this.carLogo2 = carLogo2;
		this.py = py;
	}
	public int getBrandID() {
		return brandID;
	}
	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getCarLogo2() {
		return carLogo2;
	}
	public void setCarLogo2(String carLogo2) {
		this.carLogo2 = carLogo2;
	}
	public String getPy() {
		return py;
	}
	public void setPy(String py) {
		this.py = py;
	}
	
}
