package torrario.bean;

import com.dorvorix.app.biz_pay.bean.GetPayChannelInfoResultDO;

/**
 * 金灵贷额度信息, 同金灵贷支付通道的 object
 */
public class JinLingDaiModelDTO extends GetPayChannelInfoResultDO.ModelBean.ChannelsBean.ObjectBean {
}
