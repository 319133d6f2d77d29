package com.dorvorix.app.biz_pay.view.vo;

/**
 * Codes matched against a channel's payType. They are not ordered or contiguous, and each must
 * stay unique because switch statements key on them.
 */
public interface MobilePayType {
    int UNION_GATEWAY = 4;
    int UNION = 0;

    /**
     * 支付宝 wap
     */
    int ALIPAY_WAP = 2;
    /**
     * 支付宝 网页快捷支付
     */
    int ALIPAY_QUICK = 1;
    /**
     * 微信 js api
     */
    int WECHAT_JSAPI = 3;

    /**
     * 易宝
     */
    int YIBAO = 5;

    int ALLIN_QUICK = 181;

    /**
     * 通联微信
     */
    int ALLIN_WECHAT = 180;

    /**
     * 余额支付
     */
    int BANLANCE = 10;
    /**
     * 现场扫一扫支付
     */
    int OFFLINE_SCENE = 98;

    /**
     * 金灵贷支付
     */
    int LANJINLING_P2P = 6;

    /**
     * 供应链金融支付
     */
    int SCF_PAY_P2P = 19;
    /**
     * 微信app支付方式
     */
    int WECHAT_APP = 12;
}
