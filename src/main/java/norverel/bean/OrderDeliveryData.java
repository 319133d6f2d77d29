/*
 * Holds the list of deliveries for an order; it and its element type are Serializable, so the
 * whole list can pass through Java serialization.
 */
package norverel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDeliveryData implements Serializable {
    private ArrayList<OrderDeliveryVOList> orderDeliveryVOList;

    public ArrayList<OrderDeliveryVOList> getOrderDeliveryVOList() {
        return orderDeliveryVOList;
    }

    public void setOrderDeliveryVOList(ArrayList<OrderDeliveryVOList> orderDeliveryVOList) {
        this.orderDeliveryVOList = orderDeliveryVOList;
    }
}
