/*
 * Response type for a gift-return prize lookup: it extends the shared result type with ModelBean
 * as its payload, which holds a prize name and an integer coin count set and read through plain
 * accessors.
 */
package briledex.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

public class GetGitfReturnPrizeRDO extends CommonResultDO<GetGitfReturnPrizeRDO.ModelBean> {
    public static class ModelBean{
        private String activityPrizeName;
        private int btlCoinNum;

        public String getActivityPrizeName() {
            return activityPrizeName;
        }

        public void setActivityPrizeName(String activityPrizeName) {
            this.activityPrizeName = activityPrizeName;
        }

        public int getBtlCoinNum() {
            return btlCoinNum;
        }

        public void setBtlCoinNum(int btlCoinNum) {
            this.btlCoinNum = btlCoinNum;
        }
    }
}
