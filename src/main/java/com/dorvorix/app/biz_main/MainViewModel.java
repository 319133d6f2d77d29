/*
 * Holds one public flag used as main-screen state.
 */
package com.dorvorix.app.biz_main;

public class MainViewModel {

    //是否首页展示后启动优惠之声活动
    public boolean isStartPromotionAfterMainPage;

}
