/*
 * Serializable group of cart lines: a group name, its CartGoodItemVo items and an
 * OrderTranslineDTO for the group's transport line.
 */
package main.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CartSimpleGroupDTOList implements Serializable {

    private String groupName;
    private ArrayList<CartGoodItemVo> cartSimpleItemDTOList;
    private OrderTranslineDTO orderTranslineDTO;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the stored ArrayList itself, so changes a caller makes to it show up in this group;
     * it is null until set.
     */
    public ArrayList<CartGoodItemVo> getCartSimpleItemDTOList() {
        return cartSimpleItemDTOList;
    }

    public void setCartSimpleItemDTOList(ArrayList<CartGoodItemVo> cartSimpleItemDTOList) {
        this.cartSimpleItemDTOList = cartSimpleItemDTOList;
    }

    public OrderTranslineDTO getOrderTranslineDTO() {
        return orderTranslineDTO;
    }

    public void setOrderTranslineDTO(OrderTranslineDTO orderTranslineDTO) {
        this.orderTranslineDTO = orderTranslineDTO;
    }
}
