/*
 * Holds the payInfo string for quick pay; only a getter is declared.
 */
package torrario.bean;

/**
 * 快捷支付信息: payInfo 为快捷支付网页的地址
 */
public class QuickPay {

    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }
}
