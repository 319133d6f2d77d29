/*
 * Describes one selectable reason for returning goods, with its id, name, description, memo and
 * several integer switches, as a serializable bean. It is filled either through setters after the
 * no-argument constructor or all at once through the eleven-argument constructor. toString prints
 * every field.
 */
package com.dorvorix.app.model;

import java.io.Serializable;

public class RreturnGoodsReasonList implements Serializable{

	private static final long serialVersionUID = -6836127016561753566L;
	/**
	 * The field is typed as Object, so a caller must check its runtime type before casting.
	 * updateTime works the same way.
	 */
	private Object createTime;// null
	private String description;// 全场满199包邮
	/**
	 * id and reasonId are separate fields that are set independently; nothing here keeps them
	 * equal even when incoming values match.
	 */
	private int id;// 8数值
	private int identify;// 2
	/**
	 * isFreight and isProof are ints rather than booleans, so any value can be stored, not only 0
	 * or 1, and callers decide what a nonzero value means.
	 */
	private int isFreight;// 0
	private int isProof;// 0
	private String memo;// 2
	private int reasonId;// 8
	private String reasonName;// 配错货
	private int returnType;// 1
	private Object updateTime;// null
	public RreturnGoodsReasonList() {
		super();
	}
	/**
	 * Arguments are positional, and id, identify, isFreight and isProof are four ints in a row, so
	 * swapping any of them compiles without error.
	 */
	public RreturnGoodsReasonList(Object createTime, String description, int id, int identify, int isFreight,
			int isProof, String memo, int reasonId, String reasonName, int returnType, Object updateTime) {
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
	@Override
	public String toString() {
		return "RreturnGoodsReasonList [createTime=" + createTime + ", description=" + description + ", id=" + id
				+ ", identify=" + identify + ", isFreight=" + isFreight + ", isProof=" + isProof + ", memo=" + memo
				+ ", reasonId=" + reasonId + ", reasonName=" + reasonName + ", returnType=" + returnType
				+ ", updateTime=" + updateTime + "]";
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
