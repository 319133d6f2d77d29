/*
 * A searchable goods item with an optional brief name and two independent selection flags; only
 * the multi-goods search flag has a toggle.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean

import java.io.Serializable

class InquirySearchGoodVo(val briefName: String?, name: String) :
    InquiryCommonGoodVo(name), Serializable {
    var checkState: Boolean = false
    // 是否在搜索配件列表中被选中
    var isCheckedOnSearchMultiGoodsList: Boolean = false

    fun toggleCheckedOnSearchMultiGoodsList() {
        isCheckedOnSearchMultiGoodsList = !isCheckedOnSearchMultiGoodsList
    }
}
