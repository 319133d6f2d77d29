/*
 * Turns the cart list answer into the flat group list that older code reads. getResult builds a
 * new list on every call.
 */
package com.dorvorix.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表(bs/carts/cartlist)的返回: result 为购物车页面, 有效商品与失效商品各按分组给出.
 * getResult() 把它们作为旧版的分组列表: 有效的 status 为 1, 失效的为 2.
 */
public class ShopCart {

	private int state;
	private CartPage result;

	public int getState() {
		return state;
	}

	public List<Result> getResult() {
		List<Result> list = new ArrayList<Result>();
		// A missing page gives an empty list, never null, and valid groups always come before
		// invalid ones.
		if (result != null) {
			addGroups(list, result.effectiveCartSimpleGroupDTOList, 1);
			addGroups(list, result.invalidCartSimpleGroupDTOList, 2);
		}
		return list;
	}

	private static void addGroups(List<Result> list, List<CartGroup> groups, int status) {
		if (groups == null) {
			return;
		}
		for (CartGroup group : groups) {
			// A group without items still becomes an entry, with an empty list and a count of 0.
			List<Items> items = group.cartSimpleItemDTOList != null ? group.cartSimpleItemDTOList : new ArrayList<Items>();
			list.add(new Result(0, 0, items.size(), status, items, group.groupName, null, null, null, false));
		}
	}

	private static class CartPage {
		List<CartGroup> effectiveCartSimpleGroupDTOList;
		List<CartGroup> invalidCartSimpleGroupDTOList;
	}

	private static class CartGroup {
		String groupName;
		List<Items> cartSimpleItemDTOList;
	}
}
