/*
 * Response payload for the home promotion popup: a picture address and the address to open on
 * click, carried in DataBean as CommonResultDO's type argument.
 */
package main.shoppingmarket;

import com.dorvorix.c_network.bean.CommonResultDO;

/**
 * 首页促销弹框: 图片和点击后打开的地址
 */
public class HomePagePromotionResultDO extends CommonResultDO<HomePagePromotionResultDO.DataBean> {

    public static class DataBean {
        private String pictureURL;
        private String gotoURL;

        public String getPictureURL() {
            return pictureURL;
        }

        public String getGotoURL() {
            return gotoURL;
        }
    }
}
