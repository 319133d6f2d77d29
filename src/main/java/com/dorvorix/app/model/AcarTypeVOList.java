/*
 * Serializable value holder pairing one display label with a list of ApartsVOList entries. It is
 * filled either by the two-argument constructor or by the no-argument constructor plus setters.
 */
package com.dorvorix.app.model;

import java.io.Serializable;
import java.util.List;

public class AcarTypeVOList implements Serializable {
	private static final long serialVersionUID = 7972551945144512736L;
	/**
	 * 展示名称（车系-款型）
	 */
	private String displayName;
	/**
	 * 配件列表
	 */
	private List<ApartsVOList> partsVOList;

	public AcarTypeVOList() {
	}

	public AcarTypeVOList(String displayName,
			List<ApartsVOList> partsVOList) {
		this.displayName = displayName;
		this.partsVOList = partsVOList;
	}

	@Override
	public String toString() {
		// Prints the list through its own toString, so each ApartsVOList element appears in
		// whatever form that class defines.
		return "AcarTypeVOList [displayName=" + displayName
				+ ", partsVOList=" + partsVOList + "]";
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final List<ApartsVOList> getPartsVOList() {
		return partsVOList;
	}

	public final void setPartsVOList(List<ApartsVOList> partsVOList) {
		this.partsVOList = partsVOList;
	}

}
