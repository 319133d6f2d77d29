package zpb;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

import myorder_list.bean.MyOrderListItem;

/**
 * 订单列表接口的返回, data 为一页订单
 */
public class MyOrderItemDTO extends CommonResultDO<List<MyOrderListItem>> {
}
