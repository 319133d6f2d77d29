package com.dorvorix.app.biz_maintain_good.bean

/**
 * @ClassName: MaintainGoodsSearchResultItemVo
 * @Description: 维修保养商城搜索子项Vo
 */

class MaintainGoodsSearchResultItemVo(
        val image: String,
        val name: String,
        val price: String,
        val originPrice: String
)
