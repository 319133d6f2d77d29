/*
 * Callback contract for a grouped cart list: group actions receive a group index, item actions
 * receive group and child indices, and three callbacks receive nothing.
 */
package com.dorvorix.app.interfaces;

public interface OnCartListener {

	// 点击编辑按钮
	void groupEdit(int groupPosition);

	// 点击全选选择框
	void groupCheck(int groupPosition);
	
	// 点击商品选择框
	void childCheck(int groupPosition, int childPosition);
	
	// 点击减号
	void childReduce(int groupPosition, int childPosition);
	
	// 点击加号
	void childIncrease(int groupPosition, int childPosition);
	
	// 点击删除按钮
	void childDelete(int groupPosition, int childPosition);
	
	void groupClick();
	
	void childClick();
	
	void childEdit();
}
