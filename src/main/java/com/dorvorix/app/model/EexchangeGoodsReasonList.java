/*
 * Describes one selectable return reason: its ids, name, description, memo and integer flags, plus
 * creation and update times typed as Object. Fields are filled through the all-arguments
 * constructor or setters and read through getters, with no validation or conversion between them.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

public class EexchangeGoodsReasonList implements Serializable {


	/**
	 * Version id for Java serialization; keep it unchanged while previously serialized data must
	 * stay readable.
	 */
	private static final long serialVersionUID = -6724103032566085833L;
	/**
	 * Typed as Object, so any value can be stored and no date handling is done here; toString
	 * prints it through its own toString.
	 */
	private Object createTime; //创建时间
	private String description;  //描述
	/**
	 * Separate from reasonId; nothing here relates the two values.
	 */
	private int id;  //id
	private int identify;  //标识
	/**
	 * Integer flag with no range check; any int is accepted and stored as is.
	 */
	private int isFreight;
	private int isProof;   //是否需要佐证
	private String memo;   //备注
	private int reasonId;  //类型id
	private String reasonName;      //退货原因
	private int returnType;
	/**
	 * Object like createTime, and null unless supplied.
	 */
	private Object updateTime;

	/**
	 * Leaves the ints at 0 and both Object fields and all strings null.
	 */
	public EexchangeGoodsReasonList() {
		super();
	}

	@Override
	public String toString() {
		return "EexchangeGoodsReasonList [createTime=" + createTime
				+ ", description=" + description + ", id=" + id + ", identify="
				+ identify + ", isFreight=" + isFreight + ", isProof="
				+ isProof + ", memo=" + memo + ", reasonId=" + reasonId
				+ ", reasonName=" + reasonName + ", returnType=" + returnType
				+ ", updateTime=" + updateTime + "]";
	}
	

	/**
	 * Copies each of the eleven arguments into the field of the same name, with no checks.
	 */
	public EexchangeGoodsReasonList(Object createTime, String description,
			int id, int identify, int isFreight, int isProof, String memo,
			int reasonId, String reasonName, int returnType, Object updateTime) {
		super();
		this.createTime = createTime;
		this.description = description;
		this.id = id;
		this.identify = identify;
		this.isFreight = isFreight;
		this.isProof = isProof;
		this.memo = memo;
		this.reasonId = reasonId;
		this.reasonName = reasonName;
		this.returnType = returnType;
		this.updateTime = updateTime;
	}

	public Object getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Object createTime) {
		this.createTime = createTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdentify() {
		return identify;
	}

	public void setIdentify(int identify) {
		this.identify = identify;
	}

	public int getIsFreight() {
		return isFreight;
	}

	public void setIsFreight(int isFreight) {
		this.isFreight = isFreight;
	}

	public int getIsProof() {
		return isProof;
	}

	public void setIsProof(int isProof) {
		this.isProof = isProof;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getReasonId() {
		return reasonId;
	}

	public void setReasonId(int reasonId) {
		this.reasonId = reasonId;
	}

	public String getReasonName() {
		return reasonName;
	}

	public void setReasonName(String reasonName) {
		this.reasonName = reasonName;
	}

	public int getReturnType() {
		return returnType;
	}

	public void setReturnType(int returnType) {
		this.returnType = returnType;
	}

	public Object getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Object updateTime) {
		this.updateTime = updateTime;
	}
}
