package torrario.present;

import com.dorvorix.c_network.bean.CommonResultDO;

/**
 * 获取支付信息
 */

public class PayMoneyRDO extends CommonResultDO {
}
