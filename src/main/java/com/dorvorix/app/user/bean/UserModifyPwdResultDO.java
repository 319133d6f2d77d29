/*
 * Response wrapper for the forced password-change query: the common result carries a list of
 * UserModifyPwd records, which Gson fills from JSON by field name.
 */
package com.dorvorix.app.user.bean;

import com.google.gson.annotations.SerializedName;
import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

public class UserModifyPwdResultDO extends CommonResultDO<List<UserModifyPwdResultDO.UserModifyPwd>> {

    public static class UserModifyPwd {
        public int id;
        public long userId;
        public boolean reset;
        /**
         * The JSON key createTime is read into createTimeX.
         */
        @SerializedName("createTime")
        public long createTimeX;
        public String loginPopupContent;
        public long resetTime;
        public long updateTime;
        public String resetReason;
    }
}
