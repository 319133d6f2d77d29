/*
 * Callbacks delivering a page of order items, an error message, or a reload request.
 */
package myorder_list.view;

import java.util.List;

import myorder_list.bean.MyOrderListItem;

public interface IMyOrderFragmentView {


    void onOkHttpClientSucess(List<MyOrderListItem> mList);

    void onOkHttpClientFail(String msg);

    void reloadData();
}
