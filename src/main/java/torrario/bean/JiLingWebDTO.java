package torrario.bean;

/**
 * 金灵贷支付信息: payInfo 为金灵贷网页的地址
 */
public class JiLingWebDTO extends QuickPay {
}
