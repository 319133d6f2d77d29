/*
 * Response type whose payload is a list of ModelBean entries. Each entry holds a prize name and an
 * integer status, read and written through plain getters and setters.
 */
package main.shoppingmarket.present;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

public class SelfLotteryResultRDO extends CommonResultDO<List<SelfLotteryResultRDO.ModelBean>> {

    /**
     * One entry of the payload list; its two fields match the keys named in the comment below.
     */
    public static class ModelBean {
        /**
         * activityPrizeName : string
         * status : 0
         */

        private String activityPrizeName;
        private int status;

        public String getActivityPrizeName() {
            return activityPrizeName;
        }

        public void setActivityPrizeName(String activityPrizeName) {
            this.activityPrizeName = activityPrizeName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }


}
