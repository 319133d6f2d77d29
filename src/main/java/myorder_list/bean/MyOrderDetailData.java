/*
 * Deprecated wrapper that holds a single MyOrderDetail in its data field.
 */
package myorder_list.bean;

@Deprecated
public class MyOrderDetailData {
    private MyOrderDetail data;

    public MyOrderDetail getData() {
        return data;
    }

    public void setData(MyOrderDetail data) {
        this.data = data;
    }
}
