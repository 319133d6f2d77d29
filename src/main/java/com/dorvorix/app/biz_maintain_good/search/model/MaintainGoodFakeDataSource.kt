/*
 * Answers the search, filter, hot-word, recommendation and menu queries with fixed lists built
 * anew on each call. Each list is passed to the callback synchronously, before the method returns,
 * so results arrive on the calling thread. Because each call builds a fresh list, changes one
 * caller makes to its list do not reach the next caller. Search history is the only value read
 * from storage, through QpCacheComponent under a single key. Neither method that takes a query
 * string reads it, so results never vary with the input.
 */
package com.dorvorix.app.biz_maintain_good.search.model

import com.dorvorix.app.biz_main.maintain_goods.bean.HomeMaintainMenuVo
import com.dorvorix.app.biz_maintain_good.bean.FilterOptionsDialogVo
import com.dorvorix.app.biz_maintain_good.bean.FilterOptionsDialogVo.FilterOptionsItemVo
import com.dorvorix.app.biz_maintain_good.bean.MaintainGoodSearchResultListVo
import com.dorvorix.app.biz_maintain_good.bean.MaintainGoodsSearchResultItemVo
import com.dorvorix.app.biz_maintain_good.bean.MaintainSearchGoodVo
import com.dorvorix.app.common.CommonDataSourceResult

import common.component.persistence.QpCacheComponent

import main.shoppingmarket.bean.HomePromotingGoodItemVo

/**
 * @ClassName: MaintainGoodFakeDataSource
 * @Description: 维修保养商城假数据
 */

class MaintainGoodFakeDataSource : MaintainGoodDataSource {
    override fun getPromotingGoods(commonDataSourceResult: CommonDataSourceResult<List<HomePromotingGoodItemVo>>) {
        TODO("not implemented")
    }

    /**
     * Builds four identical result items and reports totalCount 100, so the count and the list
     * size differ (100 vs 4); str is never read.
     */
    override fun search(str: String, searchCallback: MaintainGoodDataSource.SearchCallback) {
        val items = ArrayList<MaintainGoodsSearchResultItemVo>()
        items.add(MaintainGoodsSearchResultItemVo(
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508912833145&di=d45bc91a3565adc4438f7a4aef23929e&imgtype=0&src=http%3A%2F%2Fwww.2ok.com.cn%2Fproductpic%2Fjdsrhy%2Fpic_20164291737538134.jpg",
                "润滑油",
                "100.00",
                "200.00"
        ))
        items.add(MaintainGoodsSearchResultItemVo(
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508912833145&di=d45bc91a3565adc4438f7a4aef23929e&imgtype=0&src=http%3A%2F%2Fwww.2ok.com.cn%2Fproductpic%2Fjdsrhy%2Fpic_20164291737538134.jpg",
                "润滑油",
                "100.00",
                "200.00"
        ))
        items.add(MaintainGoodsSearchResultItemVo(
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508912833145&di=d45bc91a3565adc4438f7a4aef23929e&imgtype=0&src=http%3A%2F%2Fwww.2ok.com.cn%2Fproductpic%2Fjdsrhy%2Fpic_20164291737538134.jpg",
                "润滑油",
                "100.00",
                "200.00"
        ))
        items.add(MaintainGoodsSearchResultItemVo(
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1508912833145&di=d45bc91a3565adc4438f7a4aef23929e&imgtype=0&src=http%3A%2F%2Fwww.2ok.com.cn%2Fproductpic%2Fjdsrhy%2Fpic_20164291737538134.jpg",
                "润滑油",
                "100.00",
                "200.00"
        ))

        val resultListVo = MaintainGoodSearchResultListVo(items, 100)

        //返回结果
        searchCallback.onSuccess(resultListVo)
    }

    /**
     * Builds a tree one level deep: four top-level items in fixed order, of which only the second
     * carries children and an explicit level.
     */
    override fun getFilerOptions(getFilerOptionsCallback: MaintainGoodDataSource.GetFilerOptionsCallback) {
        val filerItems = ArrayList<FilterOptionsItemVo>()

        // Built with the name only, so its level and children are whatever the single-argument
        // constructor supplies, not values set here.
        filerItems.add(FilterOptionsItemVo(
                "查询全部"
        ))

        // Three children marked MENU_LEVEL_1, placed under the MENU_LEVEL_0 group built next.
        val groupItemChildrens = ArrayList<FilterOptionsItemVo>()
        groupItemChildrens.add(FilterOptionsItemVo("全部",FilterOptionsItemVo.MENU_LEVEL_1))
        groupItemChildrens.add(FilterOptionsItemVo("汽机油",FilterOptionsItemVo.MENU_LEVEL_1))
        groupItemChildrens.add(FilterOptionsItemVo("柴机油",FilterOptionsItemVo.MENU_LEVEL_1))

        filerItems.add(FilterOptionsItemVo(
                "油品",
                groupItemChildrens,
                FilterOptionsItemVo.MENU_LEVEL_0
        ))

        filerItems.add(FilterOptionsItemVo(
                "火花塞"
        ))
        filerItems.add(FilterOptionsItemVo(
                "轮胎"
        ))

        // The dialog title is paired with the top-level list only, so children reach the dialog
        // solely through their group item.
        val filterOptionsVo = FilterOptionsDialogVo("品类", filerItems)
        getFilerOptionsCallback.onSuccess(filterOptionsVo)
    }

    /**
     * Nine entries in insertion order; the last six share the same text, and nothing here removes
     * duplicates.
     */
    override fun getHotSearchGoods(commonDataSourceResult: CommonDataSourceResult<List<MaintainSearchGoodVo>>) {
        val hots = ArrayList<MaintainSearchGoodVo>()
        hots.add(MaintainSearchGoodVo("润滑油"))
        hots.add(MaintainSearchGoodVo("火花塞"))
        hots.add(MaintainSearchGoodVo("空滤"))
        hots.add(MaintainSearchGoodVo("汽滤"))
        hots.add(MaintainSearchGoodVo("汽滤"))
        hots.add(MaintainSearchGoodVo("汽滤"))
        hots.add(MaintainSearchGoodVo("汽滤"))
        hots.add(MaintainSearchGoodVo("汽滤"))
        hots.add(MaintainSearchGoodVo("汽滤"))
        // The callback receives the same list instance created above.
        commonDataSourceResult.onSuccess(hots)
    }

    /**
     * Reads the stored history under the key MAINTAIN_SEARCH_HISTORY, passing an empty list as the
     * fallback argument; whatever saves history must use this same key for entries to appear. The
     * value is cast to List, so a stored value of another type throws ClassCastException here.
     */
    override fun getSearchHistory(commonDataSourceResult: CommonDataSourceResult<List<MaintainSearchGoodVo>>) {
        val history = QpCacheComponent.get("MAINTAIN_SEARCH_HISTORY", arrayListOf<MaintainSearchGoodVo>()) as List<MaintainSearchGoodVo>
        commonDataSourceResult.onSuccess(history)
    }

    /**
     * Ignores strToSearch and always yields eight identical entries, whatever text is passed in.
     */
    override fun getRecommendSearchItems(strToSearch: String, commonDataSourceResult: CommonDataSourceResult<List<MaintainSearchGoodVo>>) {
        val recommendSearchItems = ArrayList<MaintainSearchGoodVo>()
        recommendSearchItems.add(MaintainSearchGoodVo("推荐搜索"))
        recommendSearchItems.add(MaintainSearchGoodVo("推荐搜索"))
        recommendSearchItems.add(MaintainSearchGoodVo("推荐搜索"))
        recommendSearchItems.add(MaintainSearchGoodVo("推荐搜索"))
        recommendSearchItems.add(MaintainSearchGoodVo("推荐搜索"))
        recommendSearchItems.add(MaintainSearchGoodVo("推荐搜索"))
        recommendSearchItems.add(MaintainSearchGoodVo("推荐搜索"))
        recommendSearchItems.add(MaintainSearchGoodVo("推荐搜索"))

        commonDataSourceResult.onSuccess(recommendSearchItems)
    }

    /**
     * Builds six identical menu entries and passes them to the callback in a single call.
     */
    override fun getHomeMaintainMenu(commonDataSourceResult: CommonDataSourceResult<List<HomeMaintainMenuVo>>) {
        val items = ArrayList<HomeMaintainMenuVo>()
        items.add(HomeMaintainMenuVo(
                "保养件",  "", ""
        ))
        items.add(HomeMaintainMenuVo(
                "保养件", "", ""
        ))
        items.add(HomeMaintainMenuVo(
                "保养件",  "", ""
        ))
        items.add(HomeMaintainMenuVo(
                "保养件",  "", ""
        ))
        items.add(HomeMaintainMenuVo(
                "保养件",  "", ""
        ))
        items.add(HomeMaintainMenuVo(
                "保养件",  "", ""
        ))

        commonDataSourceResult.onSuccess(items)
    }

}
