/*
 * Declares the data operations of the maintenance goods shop: keyword search, filter options, hot
 * search words, search history, keyword-driven recommendations, promoting goods and the home
 * maintenance menu. Every method returns Unit and hands its result to a callback, so an
 * implementation may answer before returning or later. Search and filter options use the two
 * nested callback interfaces, and the other five take a CommonDataSourceResult typed to the list
 * they produce.
 */
package com.dorvorix.app.biz_maintain_good.search.model

import com.dorvorix.app.biz_main.maintain_goods.bean.HomeMaintainMenuVo
import com.dorvorix.app.biz_maintain_good.bean.FilterOptionsDialogVo
import com.dorvorix.app.biz_maintain_good.bean.MaintainGoodSearchResultListVo
import com.dorvorix.app.biz_maintain_good.bean.MaintainSearchGoodVo
import com.dorvorix.app.common.CommonDataSourceResult

import main.shoppingmarket.bean.HomePromotingGoodItemVo

/**
 * @ClassName: MaintainGoodDataSource
 * @Description: 维修保养商城数据接口
 */

interface MaintainGoodDataSource {
    /**
     * 获取筛选条件
     *
     * @param getFilerOptionsCallback
     */
    fun getFilerOptions(getFilerOptionsCallback: GetFilerOptionsCallback)

    /**
     * 根据关键词搜索
     *
     * @param str
     */
    fun search(str: String, searchCallback: SearchCallback)

    /**
     * 获取首页的搜索热门词汇
     */
    fun getHotSearchGoods(commonDataSourceResult: CommonDataSourceResult<List<MaintainSearchGoodVo>>)

    /**
     * 获取首页搜索历史记录
     */
    fun getSearchHistory(commonDataSourceResult: CommonDataSourceResult<List<MaintainSearchGoodVo>>)

    /**
     * 动态获取搜索记录
     */
    fun getRecommendSearchItems(strToSearch: String, commonDataSourceResult: CommonDataSourceResult<List<MaintainSearchGoodVo>>)

    /**
     * 获取首页促销商品列表
     */
    fun getPromotingGoods(commonDataSourceResult: CommonDataSourceResult<List<HomePromotingGoodItemVo>>)

    /**
     * 获取首先保养件列表
     */
    fun getHomeMaintainMenu(commonDataSourceResult: CommonDataSourceResult<List<HomeMaintainMenuVo>>)

    /**
     * 搜索回调
     */
    interface SearchCallback {
        // Only a success path is declared, so a search failure cannot be reported through this
        // callback.
        fun onSuccess(maintainGoodSearchResultListVo: MaintainGoodSearchResultListVo)
    }

    /**
     * 筛选条件回调
     */
    interface GetFilerOptionsCallback {
        fun onSuccess(filterOptionsDialogVo: FilterOptionsDialogVo)
    }
}
