/*
 * Models a response whose CommonResultDO payload is a list of coupon records, with status codes
 * and flags declared beside it. Each ModelBean is one coupon with its ids, amounts, time stamps
 * and state.
 */
package main.shoppingmarket.bean

import com.google.gson.annotations.SerializedName
import com.dorvorix.c_network.bean.CommonResultDO

class NewUserCouponInfoRDO : CommonResultDO<List<NewUserCouponInfoRDO.ModelBean>>() {

    var errorCode: Int = 0
    var code: Int = 0
    var isNotEmpty: Boolean = false
    var isUnSuccess: Boolean = false
    var isEmpty: Boolean = false

    class ModelBean {

        var cancelOrderId: Int = 0
        /**
         * Fields typed Any? accept whatever JSON value arrives, so readers must cast them before
         * use.
         */
        var cancelOrderNo: Any? = null
        var couponType: Int = 0
        /**
         * Gson reads the JSON key createTime into createTimeX, and state into stateX below.
         */
        @SerializedName("createTime")
        var createTimeX: Long = 0
        var createUserId: Int = 0
        var discount: Int = 0
        var distributeHisId: Any? = null
        var effectiveDate: Any? = null
        var expiryDate: Long = 0
        var fctyCouponId: Int = 0
        var fctyCouponNo: Any? = null
        var money: Int = 0
        var orderId: Int = 0
        var orderNo: Any? = null
        var orgId: Int = 0
        var origin: Int = 0
        var quota: Int = 0
        var ruleDetailId: Int = 0
        var ruleId: Int = 0
        @SerializedName("state")
        var stateX: Int = 0
        var updateTime: Long = 0
        var useageDesc: Any? = null
        var userId: Int = 0
    }
}
