/*
 * Callback through which list rows report taps: one method for details and one for logistics with
 * a status. The int argument depends on the caller: InquiryListAdapter passes an inquiry id,
 * MyOrderAdapter passes the row position.
 */
package myorder_list.adapter;

public interface IMyOrderItemOnclickListener {
    void queryThelOrderDetail(int orderId);
    void queryThelogistics(int orderId, int status);

}
