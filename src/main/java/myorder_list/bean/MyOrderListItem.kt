/*
 * Serializable data holder for one row of an order list. Every field has a default of zero, false
 * or null, so a new item can be read before any field is set.
 */
package myorder_list.bean

import java.io.Serializable

class MyOrderListItem : Serializable {
    var actualAmount = 0.0
    var orderNo: String? = null
    var freightAmount = 0.0
    var orderDetailTotalCount = 0
    var expiredTime = 0.0
    var allPartsName: String? = null
    var commentStatus = 0
    var carDisplayName: String? = null
    var orderId: Long = 0
    var publishTime: String? = null
    var status = 0
    var orderDeliveryState = 0
    var canReapplyInvoice = false
    var statusName: String? = null
}
