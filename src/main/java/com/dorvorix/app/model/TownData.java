/*
 * Holds one town: its county id, town id and name, plus creation and update time objects of the
 * TownDataTime and TownDateUpdate types. It has getters, setters and a toString that prints all
 * five fields.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

/**
 * Like the other models, this class implements Serializable, so a Town whose list holds
 * TownData elements can be serialized.
 */
public class TownData implements Serializable {

	private int countyId;
	/**
	 * townId is a long while countyId is an int, so passing townId where an int is expected needs
	 * an explicit cast.
	 */
	private long townId;
	private String townName;
	/**
	 * The two time fields have different types, so the object held in one cannot be assigned to
	 * the other field.
	 */
	private TownDataTime createTime;
	private TownDateUpdate updateTime;
	public TownData() {
		super();
	}
	public TownData(int countyId, long townId, String townName, TownDataTime createTime, TownDateUpdate updateTime) {
		super();
		this.countyId = countyId;
		this.townId = townId;
		this.townName = townName;
		this.createTime = createTime;
		this.updateTime = updateTime;
	}
	@Override
	public String toString() {
		return "TownData [countyId=" + countyId + ", townId=" + townId + ", townName=" + townName + ", createTime="
				+ createTime + ", updateTime=" + updateTime + "]";
	}
	public int getCountyId() {
		return countyId;
	}
	public void setCountyId(int countyId) {
		this.countyId = countyId;
	}
	public long getTownId() {
		return townId;
	}
	public void setTownId(long townId) {
		this.townId = townId;
	}
	public String getTownName() {
		return townName;
	}
	public void setTownName(String townName) {
		this.townName = townName;
	}
	public TownDataTime getCreateTime() {
		return createTime;
	}
	public void setCreateTime(TownDataTime createTime) {
		this.createTime = createTime;
	}
	public TownDateUpdate getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(TownDateUpdate updateTime) {
		this.updateTime = updateTime;
	}
	
}
