/*
 * Callbacks reporting order search results, or that nothing matched.
 */
package myorder_list.view;

import java.util.List;

import myorder_list.bean.MyOrderListItem;

public interface IOrderSearchView {

    void getResult(List<MyOrderListItem> list);

    void noResult();

}
