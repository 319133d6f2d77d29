package torrario.bean;

import com.dorvorix.app.biz_pay.bean.GetPayChannelInfoResultDO;

/**
 * 已绑定的快捷支付银行卡, 同支付通道里的 quickPay
 */
public class QuickPayCard extends GetPayChannelInfoResultDO.ModelBean.ChannelsBean.QuickPayBean {
}
