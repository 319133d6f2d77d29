package common.network.dto;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * 获取支持的付款方式
 */
public class SupportedPayWayDTO extends CommonResultDO<List<String>>{
}
