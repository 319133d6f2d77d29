package torrario.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

/**
 * 金灵贷信息
 */

public class JinLingDaiDTO extends CommonResultDO<JinLingDaiModelDTO> {
}
