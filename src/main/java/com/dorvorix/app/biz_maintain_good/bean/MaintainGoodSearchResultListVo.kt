/*
 * Holds result items plus a totalCount that is not derived from the list's size.
 */
package com.dorvorix.app.biz_maintain_good.bean

class MaintainGoodSearchResultListVo(
        val maintainGoodsSearchResultItemVos: List<MaintainGoodsSearchResultItemVo>,
        val totalCount:Int
)
