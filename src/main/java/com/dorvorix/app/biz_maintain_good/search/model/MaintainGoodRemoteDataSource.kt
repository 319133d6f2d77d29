/*
 * Supplies the maintenance-goods search screens with autocomplete suggestions, the home
 * maintenance menu, hot keywords, locally cached search history, promoted goods, filter options
 * and search results. Each network method builds a request from a new QpServiceManager and hands
 * it to HttpComponent.toSubscribe, bound to the shared lifeCycleListener. An anonymous
 * QpHttpProgressSubscriber maps the response object into view objects in _onNext and passes them
 * to the caller's callback. The subscribers here override only _onNext, so a callback runs only
 * when _onNext is reached. Search history is the one result read from QpCacheComponent and
 * returned synchronously.
 */
package com.dorvorix.app.biz_maintain_good.search.model

import com.dorvorix.app.biz_main.maintain_goods.bean.HomeMaintainMenuVo
import com.dorvorix.app.biz_maintain_good.bean.FilterOptionsDialogVo
import com.dorvorix.app.biz_maintain_good.bean.HomeMaintainMenuCmsRDO
import com.dorvorix.app.biz_maintain_good.bean.HotSaleMaintainingGoodsResultDO
import com.dorvorix.app.biz_maintain_good.bean.MainHotKeywordsRDO
import com.dorvorix.app.biz_maintain_good.bean.MaintainFilterOptionsRDO
import com.dorvorix.app.biz_maintain_good.bean.MaintainGoodSearchResultListVo
import com.dorvorix.app.biz_maintain_good.bean.MaintainGoodsSearchRDO
import com.dorvorix.app.biz_maintain_good.bean.MaintainGoodsSearchResultItemVo
import com.dorvorix.app.biz_maintain_good.bean.MaintainSearchAutoCompleteRDO
import com.dorvorix.app.biz_maintain_good.bean.MaintainSearchGoodVo
import com.dorvorix.app.common.CommonDataSourceResult
import com.dorvorix.c_network.HttpComponent
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber
import com.dorvorix.c_network.life_cycle.LifeCycleListener

import common.component.network.QpHttpProgressSubscriber
import common.component.persistence.QpCacheComponent

import java.util.Locale

import main.shoppingmarket.bean.HomePromotingGoodItemVo

import network.QpServiceManager

/**
 * lifeCycleListener is passed to every toSubscribe call here. uiListener is given only to the
 * filter-option and search subscribers; the other subscribers are built with the no-argument
 * constructor.
 */
class MaintainGoodRemoteDataSource(
    val lifeCycleListener: LifeCycleListener,
    val uiListener: HttpProgressSubscriber.UIListener
) : MaintainGoodDataSource {

    /**
     * 输入联想查询
     */
    override fun getRecommendSearchItems(
        strToSearch: String,
        commonDataSourceResult: CommonDataSourceResult<List<MaintainSearchGoodVo>>
    ) {
        // The typed text is passed on to the autocomplete request exactly as received, including
        // an empty string.
        val maintainSearchAutoComplete =
            QpServiceManager().apiService.maintainSearchAutoComplete(strToSearch)

        HttpComponent.getInstance().toSubscribe(
            lifeCycleListener,
            maintainSearchAutoComplete,
            object :
                QpHttpProgressSubscriber<MaintainSearchAutoCompleteRDO>() {
                // The base _onNext runs before mapping. A null response or null data leaves
                // resultList empty, and onSuccess is still called with that empty list.
                override fun _onNext(resultDO: MaintainSearchAutoCompleteRDO?) {
                    super._onNext(resultDO)
                    val resultList = mutableListOf<MaintainSearchGoodVo>()
                    resultDO?.data?.forEach {
                        resultList.add(MaintainSearchGoodVo(it))
                    }
                    commonDataSourceResult.onSuccess(resultList)
                }

            })
    }

    /**
     * 获取主页养车菜单
     */
    override fun getHomeMaintainMenu(
        commonDataSourceResult: CommonDataSourceResult<List<HomeMaintainMenuVo>>
    ) {

        // Unlike the other requests, this one comes from cmsService rather than apiService.
        val homeMaitainMenu =
            QpServiceManager().cmsService.homeMaitainMenu

        HttpComponent.getInstance().toSubscribe(lifeCycleListener,
            homeMaitainMenu,
            object :
                QpHttpProgressSubscriber<HomeMaintainMenuCmsRDO>() {
                override fun _onNext(resultDO: HomeMaintainMenuCmsRDO?) {
                    super._onNext(resultDO)
                    val resultList = mutableListOf<HomeMaintainMenuVo>()
                    resultDO?.data?.forEach {
                        // Only name, imageUrl and targetUrl are carried into each menu entry.
                        resultList.add(HomeMaintainMenuVo(it.name, it.imageUrl, it.targetUrl))
                    }
                    commonDataSourceResult.onSuccess(resultList)
                }
            })
    }

    /**
     * 查询所有的热搜词
     */
    override fun getHotSearchGoods(
        commonDataSourceResult: CommonDataSourceResult<List<MaintainSearchGoodVo>>
    ) {

        // Hot keywords are wrapped in the same MaintainSearchGoodVo type as autocomplete
        // suggestions, so callers can handle both lists the same way.
        val maintainHotKeywords = QpServiceManager().apiService.maintainHotKeywords()

        HttpComponent.getInstance().toSubscribe(lifeCycleListener,
            maintainHotKeywords,
            object :
                QpHttpProgressSubscriber<MainHotKeywordsRDO>() {
                override fun _onNext(resultDO: MainHotKeywordsRDO?) {
                    super._onNext(resultDO)
                    val resultList = mutableListOf<MaintainSearchGoodVo>()
                    resultDO?.data?.forEach {
                        resultList.add(MaintainSearchGoodVo(it))
                    }
                    commonDataSourceResult.onSuccess(resultList)
                }
            })
    }

    /**
     * 获取搜索的历史记录
     */
    override fun getSearchHistory(
        commonDataSourceResult: CommonDataSourceResult<List<MaintainSearchGoodVo>>
    ) {
        // History is read under the key "MAINTAIN_SEARCH_HISTORY" with an empty ArrayList as the
        // default, so a fresh install yields an empty list. The callback fires before this method
        // returns, unlike the network-backed methods.
        val history = QpCacheComponent.get(
            "MAINTAIN_SEARCH_HISTORY",
            arrayListOf<MaintainSearchGoodVo>()
        ) as MutableList<MaintainSearchGoodVo>
        commonDataSourceResult.onSuccess(history)

    }

    /**
     * 请求搜索界面热门推荐商品
     */
    override fun getPromotingGoods(
        commonDataSourceResult: CommonDataSourceResult<List<HomePromotingGoodItemVo>>
    ) {
        // Besides the usual arguments, this toSubscribe call also receives "HOME_PAGE_HOT_SALE"
        // and 1, which the other requests do not pass.
        val hotSaleMaintainingGoods = QpServiceManager().apiService.hotSaleMaintainingGoods

        HttpComponent.getInstance().toSubscribe(
            lifeCycleListener, hotSaleMaintainingGoods,
            object : QpHttpProgressSubscriber<HotSaleMaintainingGoodsResultDO>() {
                override fun _onNext(goodsResultDO: HotSaleMaintainingGoodsResultDO?) {
                    val stackTrace = Exception().stackTrace
                    val callStack = stackTrace[1].className + stackTrace[1].methodName
                    super._onNext(goodsResultDO)
                    val resultList = mutableListOf<HomePromotingGoodItemVo>()
                    goodsResultDO?.model?.forEach {
                        // The first image URL is used. The result is "" when skuImageDTOs is null
                        // or empty, or when the first entry has no URL.
                        var firstGoodsImagePath = if ((it.skuImageDTOs?.size ?: 0) > 0) {
                            it.skuImageDTOs?.get(0)?.imageUrl ?: ""
                        } else {
                            ""
                        }
                        // curSalesPrice ends up as the sales price, or 0.0 when centralSalesDTO or
                        // salesPrice is null.
                        var curSalesPrice: Double = if (it.centralSalesDTO?.salesPrice ?: 0.0 != 0.0) {
                            it.centralSalesDTO?.salesPrice ?: 0.0
                        } else {
                            it.centralSalesDTO?.salesPrice ?: 0.0
                        }
                        // Prices are formatted to two decimals with the Chinese locale, so 128.5
                        // becomes "128.50". A price of exactly 0.0 becomes "" so that no price is
                        // shown.
                        val curSalesPriceText = if (curSalesPrice != 0.0) {
                            String.format(Locale.CHINESE, "%.2f", curSalesPrice)
                        } else {
                            ""
                        }
                        // colleagueUnitPrice is used as the original price and follows the same
                        // rule: "%.2f" text when non-zero, otherwise "".
                        val originSalesPrice = if (it.colleagueUnitPrice != 0.0) {
                            String.format(
                                Locale.CHINESE,
                                "%.2f",
                                it.colleagueUnitPrice
                            )
                        } else {
                            ""
                        }

                        // The arguments go in the order image, name, current price text, original
                        // price text, skuId, restrictedState.
                        resultList.add(
                            HomePromotingGoodItemVo(firstGoodsImagePath,
                                it.productName,
                                curSalesPriceText,
                                originSalesPrice,
                                it.skuId,
                                it.restrictedState
                            )
                        )
                    }

                    commonDataSourceResult.onSuccess(resultList)

                }

            }, "HOME_PAGE_HOT_SALE", 1)
    }

    /**
     * 获取刷选项
     */
    override fun getFilerOptions(getFilerOptionsCallback: MaintainGoodDataSource.GetFilerOptionsCallback) {
        // Filter options are requested through a subscriber that carries uiListener.
        val filterOptions = QpServiceManager().apiService.maintainFilterOptions()

        HttpComponent.getInstance().toSubscribe(lifeCycleListener, filterOptions,
            object : QpHttpProgressSubscriber<MaintainFilterOptionsRDO>(uiListener) {
                override fun _onNext(resultDO: MaintainFilterOptionsRDO?) {
                    super._onNext(resultDO)
                    // 一级选项, 有下一级的带上二级选项
                    val items = mutableListOf<FilterOptionsDialogVo.FilterOptionsItemVo>()
                    // An option with null or empty children becomes a single plain item. Otherwise
                    // each child becomes a MENU_LEVEL_1 item, and the option becomes a
                    // MENU_LEVEL_0 item holding them. For example, an option with two children
                    // yields one level-0 item containing two level-1 items.
                    resultDO?.data?.options?.forEach { option ->
                        if (option.children.isNullOrEmpty()) {
                            items.add(FilterOptionsDialogVo.FilterOptionsItemVo(option.name))
                        } else {
                            val children = option.children.map {
                                FilterOptionsDialogVo.FilterOptionsItemVo(it, FilterOptionsDialogVo.FilterOptionsItemVo.MENU_LEVEL_1)
                            }
                            items.add(FilterOptionsDialogVo.FilterOptionsItemVo(option.name, children,
                                FilterOptionsDialogVo.FilterOptionsItemVo.MENU_LEVEL_0))
                        }
                    }
                    // The dialog title is taken from data.name and falls back to "" when it is
                    // missing. The item list keeps the server's option order.
                    getFilerOptionsCallback.onSuccess(FilterOptionsDialogVo(resultDO?.data?.name ?: "", items))
                }
            })
    }

    /**
     * Runs a goods search for str and delivers the mapped items together with the server's total
     * count.
     */
    override fun search(str: String, searchCallback: MaintainGoodDataSource.SearchCallback) {
        val search = QpServiceManager().apiService.maintainSearch(str)

        HttpComponent.getInstance().toSubscribe(lifeCycleListener, search,
            object : QpHttpProgressSubscriber<MaintainGoodsSearchRDO>(uiListener) {
                override fun _onNext(resultDO: MaintainGoodsSearchRDO?) {
                    super._onNext(resultDO)
                    // 图片取第一张, 价格为 0 时不显示
                    val items = mutableListOf<MaintainGoodsSearchResultItemVo>()
                    resultDO?.data?.goods?.forEach {
                        // firstOrNull gives the same result as the size check in
                        // getPromotingGoods: "" when no image URL is available.
                        val image = it.skuImageDTOs?.firstOrNull()?.imageUrl ?: ""
                        val price = it.centralSalesDTO?.salesPrice ?: 0.0
                        // The price text rules match getPromotingGoods. A sales price or
                        // colleagueUnitPrice of 0.0 gives "", and any other value gives
                        // two-decimal text.
                        items.add(MaintainGoodsSearchResultItemVo(image, it.productName,
                            if (price != 0.0) String.format(Locale.CHINESE, "%.2f", price) else "",
                            if (it.colleagueUnitPrice != 0.0) String.format(Locale.CHINESE, "%.2f", it.colleagueUnitPrice) else ""))
                    }
                    // The total comes from data.totalCount, defaulting to 0, rather than from
                    // items.size, so it can be larger than the list delivered here.
                    searchCallback.onSuccess(MaintainGoodSearchResultListVo(items, resultDO?.data?.totalCount ?: 0))
                }
            })
    }
}
