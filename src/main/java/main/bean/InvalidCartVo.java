/*
 * Holds one named group of cart items that can no longer be bought.
 */
package main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 失效商品清单: 一组已失效的购物车商品
 */
public class InvalidCartVo implements Serializable {

    private String groupName;

    /**
     * The items of this group.
     */
    private ArrayList<CartGoodItemVo> cartSimpleItemDTOList;

    public String getGroupName() {
        return groupName;
    }

    public ArrayList<CartGoodItemVo> getCartSimpleItemDTOList() {
        return cartSimpleItemDTOList;
    }
}
