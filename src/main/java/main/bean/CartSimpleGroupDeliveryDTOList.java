/*
 * Serializable delivery-level container holding a list of CartSimpleGroupDTOList groups and its
 * own OrderTranslineDTO, so a transport line can be set both here and on each group inside.
 */
package main.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CartSimpleGroupDeliveryDTOList implements Serializable {
    private ArrayList<CartSimpleGroupDTOList> cartSimpleGroupDTOList;
    private OrderTranslineDTO orderTranslineDTO;

    /**
     * Returns the stored list itself; null until set.
     */
    public ArrayList<CartSimpleGroupDTOList> getCartSimpleGroupDTOList() {
        return cartSimpleGroupDTOList;
    }

    public void setCartSimpleGroupDTOList(ArrayList<CartSimpleGroupDTOList> cartSimpleGroupDTOList) {
        this.cartSimpleGroupDTOList = cartSimpleGroupDTOList;
    }

    public OrderTranslineDTO getOrderTranslineDTO() {
        return orderTranslineDTO;
    }

    public void setOrderTranslineDTO(OrderTranslineDTO orderTranslineDTO) {
        this.orderTranslineDTO = orderTranslineDTO;
    }
}
