/*
 * Response type extending CommonResultDO with DataBean as its payload, which holds an int
 * remainBtlCoin, 0 by default, and a content string.
 */
package main.shoppingmarket.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

public class LastRewardRDO extends CommonResultDO<LastRewardRDO.DataBean> {

    public static class DataBean {

        private int remainBtlCoin;
        private String content;

        public int getRemainBtlCoin() {
            return remainBtlCoin;
        }

        public void setRemainBtlCoin(int remainBtlCoin) {
            this.remainBtlCoin = remainBtlCoin;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
