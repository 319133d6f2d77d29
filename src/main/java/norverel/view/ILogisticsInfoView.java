/*
 * Callback through which the parcel list of one order reaches its view.
 */
package norverel.view;

import java.util.ArrayList;

import norverel.bean.OrderDeliveryVOList;

public interface ILogisticsInfoView {
    void setTitleNames(ArrayList<OrderDeliveryVOList> titleNames);
}
