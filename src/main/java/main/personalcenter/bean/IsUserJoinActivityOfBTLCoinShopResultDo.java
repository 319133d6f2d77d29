/*
 * Gson result type for the activity-participation check, whose payload carries a single boolean
 * flag.
 */
package main.personalcenter.bean;

import com.google.gson.annotations.SerializedName;
import com.dorvorix.c_network.bean.CommonResultDO;

/**
 * @Description: 判断用户是否参加过比提龙商城活动的接口返回结果
 */

public class IsUserJoinActivityOfBTLCoinShopResultDo extends CommonResultDO<IsUserJoinActivityOfBTLCoinShopResultDo.DataBean>{
    public static class DataBean {
        /**
         * Gson fills isValid from the JSON key "model", so the accessors keep their own names
         * while the wire format stays unchanged.
         */
        @SerializedName(value = "model")
        private boolean isValid;

        public boolean isValid() {
            return isValid;
        }

        public void setValid(boolean valid) {
            isValid = valid;
        }
    }
}
