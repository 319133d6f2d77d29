package norverel.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

/**
 * 订单详情接口的返回, data 中带订单的包裹列表
 */
public class OrderDelivery extends CommonResultDO<OrderDeliveryData> {
}
