/*
 * Holds one named entry with two integer ids, pid and xxid, set through the constructor or setters
 * and read back unchanged.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

public class ProvinceData implements Serializable {

	private static final long serialVersionUID = 7486162859915039298L;

	/**
	 * Leaves name null and both ids 0.
	 */
	public ProvinceData() {
		super();
	}

	private String name;
	private int pid;
	private int xxid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getXxid() {
		return xxid;
	}

	public void setXxid(int xxid) {
		this.xxid = xxid;
	}

	public ProvinceData(String name, int pid, int xxid) {
		super();
		this.name = name;
		this.pid = pid;
		this.xxid = xxid;
	}

	@Override
	public String toString() {
		// The printed label is AdressData, not the class name, so search logs for that text.
		return "AdressData [name=" + name + ", pid=" + pid + ", xxid=" + xxid
				+ "]";
	}
}
