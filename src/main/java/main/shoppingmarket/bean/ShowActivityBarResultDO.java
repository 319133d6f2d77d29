/*
 * Response type extending CommonResultDO whose ModelBean payload has a single canShow flag, false
 * unless set.
 */
package main.shoppingmarket.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

public class ShowActivityBarResultDO extends CommonResultDO<ShowActivityBarResultDO.ModelBean> {
    public static class ModelBean{
        /**
         * 是否显示入口
         */
        private boolean canShow;

        public boolean isCanShow() {
            return canShow;
        }

        public void setCanShow(boolean canShow) {
            this.canShow = canShow;
        }
    }

}
