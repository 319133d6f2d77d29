/*
 * Holds an immutable response payload: the base result type carries a list of ModelBean, and each
 * ModelBean nests typed sales, tag, category and image holders, all fixed at construction.
 */
package com.dorvorix.app.biz_maintain_good.bean

import com.dorvorix.c_network.bean.CommonResultDO

/**
 * The list type argument fixes the generic payload that CommonResultDO carries.
 */
class HotSaleMaintainingGoodsResultDO : CommonResultDO<List<HotSaleMaintainingGoodsResultDO.ModelBean>>() {

    /**
     * ModelBean is a plain class, not a data class, so it gets no generated equals, hashCode, copy
     * or toString, and instances compare by reference. Fields typed Any or List<Any> have no
     * declared shape, so readers must cast them.
     */
    class ModelBean(
            val activityTagDTOs: List<ActivityTagDTO>,
            val carTypeDTOs: List<Any>,
            val centralSalesDTO: CentralSalesDTO,
            val colleagueUnitPrice: Double,
            val commonCarType: Int,
            val detailInfo: String,
            val factoryType: Int,
            val guarantee: Float,
            val manufacturer: Any,
            val mobileDetailInfo: String,
            val model: String,
            val packing: Any,
            val partsCode: String,
            val productCode: String,
            val productName: String,
            val purchaseUnit: Any,
            val recommendedPrice: Int,
            val remark: String,
            val restrictedState: Int,
            val serviceInfo: String,
            val skuAttributeDTOs: List<Any>,
            val skuBrandId: Int,
            val skuBrandName: String,
            val skuCategoryDTO: SkuCategoryDTO,
            val skuId: Int,
            val skuImageDTOs: List<SkuImageDTO>,
            val status: Int,
            val supplierProductName: String
    )

    /**
     * salesPrice is a Double while ModelBean.recommendedPrice is an Int, so comparing the two
     * needs a conversion.
     */
    data class CentralSalesDTO(
            val deliveryPlace: String,
            val deliveryTimeMessage: String,
            val outerStockId: Int,
            val salesNum: Int,
            /**(集)中心销售价
             *
             */
            val salesPrice: Double,
            val supplierId: Int,
            val supplierStockId: Int
    )

    /**
     * iconUrl and tagTip are typed Any and must be checked before use as text.
     */
    data class ActivityTagDTO(
            val iconUrl: Any,
            val id: Int,
            val tagColor: Int,
            val tagName: String,
            val tagTip: Any
    )

    /**
     * The parent link is typed here but becomes Any one level up, so only two category levels are
     * typed.
     */
    data class SkuCategoryDTO(
            val alias: String,
            val categoryId: Int,
            val categoryName: String,
            val categoryType: Int,
            val childCategoryDTOs: List<Any>,
            val count: Any,
            val createTime: Any,
            val identify: Int,
            val level: Int,
            val parentCategoryDTO: ParentCategoryDTO,
            val parentId: Int,
            val route: String,
            val statusCode: Any,
            val updateTime: Any
    )

    /**
     * Mirrors SkuCategoryDTO except that its own parentCategoryDTO is Any, which ends the typed
     * chain.
     */
    data class ParentCategoryDTO(
            val alias: String,
            val categoryId: Int,
            val categoryName: String,
            val categoryType: Int,
            val childCategoryDTOs: List<Any>,
            val count: Any,
            val createTime: Any,
            val identify: Int,
            val level: Int,
            val parentCategoryDTO: Any,
            val parentId: Int,
            val route: String,
            val statusCode: Any,
            val updateTime: Any
    )

    /**
     * Nothing here sorts by imageOrder, so any ordering of skuImageDTOs is left to the reader.
     */
    data class SkuImageDTO(
            val count: Any,
            val createTime: Long,
            val identify: Int,
            val imageId: Int,
            val imageOrder: Int,
            /**
             * 图片URL
             */
            val imageUrl: String,
            val skuId: Int,
            val statusCode: Any,
            val updateTime: Long
    )
}
