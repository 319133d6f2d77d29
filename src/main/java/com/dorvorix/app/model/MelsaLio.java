/*
 * Holds one requested part entry with image link, memo, quantity, name and ptFactTpId, plus a key
 * and list position. All of these are public fields, and the part fields also have accessors.
 */
package com.dorvorix.app.model;

public class MelsaLio {

	public long key;

	public int position = 0;

	/**
	 * Sets key from the current time in milliseconds, so two objects made in the same millisecond
	 * get the same key.
	 */
	public MelsaLio() {

		key = System.currentTimeMillis();

	}

	/**
	 * Leaves key at 0; the field defaults declared below run before this body, which then
	 * overwrites them.
	 */
	public MelsaLio(String imgUrl1, String memo, int needNum,
			String partsName, int ptFactTpId) {

		this.imgUrl1 = imgUrl1;
		this.memo = memo;
		this.needNum = needNum;
		this.partsName = partsName;
		this.ptFactTpId = ptFactTpId;

	}

	public String imgUrl1 = "";
	public String memo = "";
	public int needNum = 1;
	public String partsName = "";
	public int ptFactTpId = 0;

	@Override
	public String toString() {
		return "MelsaLio [imgUrl1=" + imgUrl1 + ", memo=" + memo
				+ ", needNum=" + needNum + ", partsName=" + partsName
				+ ", ptFactTpId=" + ptFactTpId + "]";
	}

	public String getImgUrl1() {
		return imgUrl1;
	}

	public void setImgUrl1(String imgUrl1) {
		this.imgUrl1 = imgUrl1;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getNeedNum() {
		return needNum;
	}

	public void setNeedNum(int needNum) {
		this.needNum = needNum;
	}

	public String getPartsName() {
		return partsName;
	}

	public void setPartsName(String partsName) {
		this.partsName = partsName;
	}

	public int getPtFactTpId() {
		return ptFactTpId;
	}

	public void setPtFactTpId(int ptFactTpId) {
		this.ptFactTpId = ptFactTpId;
	}

}
