/*
 * Extends no common base and exposes only data.payInfo, which is null when data is absent.
 */
package model;

/**
 * 支付宝、银联支付信息的返回: data.payInfo 为交给支付 SDK 的订单信息或交易流水号
 */
public class UpPay {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }
    }
}
