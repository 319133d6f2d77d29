/*
 * Holds one province record as a plain serializable bean. A mapper can build it with the
 * no-argument constructor and fill it through the setters, or a caller can set all eight fields at
 * once through the full constructor. No method checks or converts anything, so each getter returns
 * exactly what was last stored: null for a String that was never set and 0 for an int that was
 * never set.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

/**
 *省
 *
 */
public class ProvinceResultData implements Serializable{

	/**
	 * Java serialization compares this value when reading objects back, so changing it makes data
	 * written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -1154663798195525414L;
	private int PRegionId;//  id	数值 
	private int countyId;// 0
	private int reigonId;// 110000
	private String PRegionCode;// 1
	private String PRegionName;// 北京
	private String extraInfo;// null
	private String regionCode;// 11
	private String regionName;// 北京市
	
	public ProvinceResultData() {
		super();
	}
	/**
	 * Arguments are assigned by position, and pRegionCode, pRegionName, extraInfo, regionCode and
	 * regionName are all Strings, so swapping any two of them still compiles.
	 */
	public ProvinceResultData(int pRegionId, int countyId, int reigonId, String pRegionCode, String pRegionName,
			String extraInfo, String regionCode, String regionName) {
		super();
		PRegionId = pRegionId;
		this.countyId = countyId;
		this.reigonId = reigonId;
		PRegionCode = pRegionCode;
		PRegionName = pRegionName;
		this.extraInfo = extraInfo;
		this.regionCode = regionCode;
		this.regionName = regionName;
	}
	public int getPRegionId() {
		return PRegionId;
	}
	public void setPRegionId(int pRegionId) {
		PRegionId = pRegionId;
	}
	public int getCountyId() {
		return countyId;
	}
	public void setCountyId(int countyId) {
		this.countyId = countyId;
	}
	public int getReigonId() {
		return reigonId;
	}
	public void setReigonId(int reigonId) {
		this.reigonId = reigonId;
	}
	public String getPRegionCode() {
		return PRegionCode;
	}
	public void setPRegionCode(String pRegionCode) {
		PRegionCode = pRegionCode;
	}
	public String getPRegionName() {
		return PRegionName;
	}
	public void setPRegionName(String pRegionName) {
		PRegionName = pRegionName;
	}
	public String getExtraInfo() {
		return extraInfo;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	public String getRegionCode() {
		return regionCode;
	}
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
	public String getRegionName() {
		return regionName;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	
}
