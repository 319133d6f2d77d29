package torrario.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * 获取支持的支付方式
 */

public class SupportedPayWayDTO extends CommonResultDO<List<String>> {
}
