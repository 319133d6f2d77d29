package norverel.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.ArrayList;

/**
 * 物流信息接口的返回, data 中每个包裹一项, 带物流日志
 */
public class LogisticInfo extends CommonResultDO<ArrayList<LogisticInfoData>> {
}
