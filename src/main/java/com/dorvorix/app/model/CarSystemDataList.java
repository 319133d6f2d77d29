/*
 * Serializable record for one car series: its brand id, its own id, a sub-brand text and a display
 * name, with a no-argument constructor, a full constructor, accessors and a toString.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

/**
 * Serializable: the car systems are kept in ACache ("CART_BAND") with the brands.
 */
public class CarSystemDataList implements Serializable {
	/**
	 * BrandID (String, optional)
		CarSystemID (String, optional),车系的ID：奥迪A4L
		BTRSubBrand (String, optional)
		CarSystemName
	 */
	private int brandID;
	/**
	 * Held as an int, so the constructor and setter accept only numeric ids.
	 */
	private int carSystemId;
	private String BTRSubBrand;
	private String carSystemName;
	public CarSystemDataList() {}
	public CarSystemDataList(int brandID, int carSystemId, String bTRSubBrand,
			String carSystemName) {
		this.brandID = brandID;
		this.carSystemId = carSystemId;
		// No "this." is needed because the parameter bTRSubBrand differs in case from the field
		// BTRSubBrand; renaming the parameter to match would shadow the field and turn this into a
		// self-assignment.
		BTRSubBrand = bTRSubBrand;
		this.carSystemName = carSystemName;
	}
	public int getBrandID() {
		return brandID;
	}
	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}
	public int getCarSystemId() {
		return carSystemId;
	}
	public void setCarSystemId(int carSystemId) {
		this.carSystemId = carSystemId;
	}
	public String getBTRSubBrand() {
		return BTRSubBrand;
	}
	public void setBTRSubBrand(String bTRSubBrand) {
		BTRSubBrand = bTRSubBrand;
	}
	public String getCarSystemName() {
		return carSystemName;
	}
	public void setCarSystemName(String carSystemName) {
		this.carSystemName = carSystemName;
	}
	@Override
	public String toString() {
		return "CarSystemDataList [brandID=" + brandID + ", carSystemId="
				+ carSystemId + ", BTRSubBrand=" + BTRSubBrand
				+ ", carSystemName=" + carSystemName + "]";
	}

}
