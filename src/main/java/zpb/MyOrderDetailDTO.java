package zpb;

import com.dorvorix.c_network.bean.CommonResultDO;

import myorder_list.bean.MyOrderDetail;

/**
 * 订单详情接口的返回, data 为订单详情
 */
public class MyOrderDetailDTO extends CommonResultDO<MyOrderDetail> {
}
