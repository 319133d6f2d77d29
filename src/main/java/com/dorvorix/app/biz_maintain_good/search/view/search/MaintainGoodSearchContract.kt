/*
 * Defines the view and presenter for the maintenance-goods search screen. The presenter asks a
 * remote data source for hot searches, search history and keyword recommendations, and passes each
 * result list to the View refresh method that matches it. Each request callback here overrides
 * only onSuccess. Search history is kept in the cache under one key: addSearchHistory appends a
 * new name to the caller's list and writes the whole list back, and clearHistory deletes that key.
 */
package com.dorvorix.app.biz_maintain_good.search.view.search

import base_v2.NsBasePresenter

import baseclass.NsBaseActivity

import com.dorvorix.app.biz_maintain_good.bean.MaintainSearchGoodVo
import com.dorvorix.app.biz_maintain_good.search.model.MaintainGoodDataSource
import com.dorvorix.app.biz_maintain_good.search.model.MaintainGoodRemoteDataSource
import com.dorvorix.app.common.CommonDataSourceResult
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber
import com.dorvorix.c_network.life_cycle.LifeCycleListener

import common.component.persistence.QpCacheComponent

class MaintainGoodSearchContract {

    /**
     * Implemented by the screen. The three refresh methods are called from the presenter's success
     * callbacks. This class never calls onHotOrHistorySearchGoodClick.
     */
    interface View {
        fun refreshHotSearchGoods(hotSearchGoodVos: List<MaintainSearchGoodVo>)

        fun onHotOrHistorySearchGoodClick(hotSearchGoodVo: MaintainSearchGoodVo, position: Int)

        //历史列表展示接口
        fun refreshHistoryList(historyVos: List<MaintainSearchGoodVo>)

        //搜索推荐列表展示
        fun refreshRecommendList(recommendVos: List<MaintainSearchGoodVo>)

    }

    class Presenter(private val mView: View,
                    mActivity: NsBaseActivity,
                    lifeCycleListener: LifeCycleListener, uiListener: HttpProgressSubscriber.UIListener) :
            NsBasePresenter(lifeCycleListener, uiListener) {

        private var activity: NsBaseActivity = mActivity

        /**
         * Built from the same lifecycle and UI listeners given to the base presenter, so its
         * requests report progress and lifecycle through them.
         */
        private val mDataSource: MaintainGoodDataSource = MaintainGoodRemoteDataSource(lifeCycleListener, uiListener)

        /**
         * 显示热搜
         */
        fun toShowHotSearchList() {
            mDataSource.getHotSearchGoods(object : CommonDataSourceResult<List<MaintainSearchGoodVo>> {
                override fun onSuccess(list: List<MaintainSearchGoodVo>) {
                    mView.refreshHotSearchGoods(list)
                }
            })
        }

        /**
         * 查询搜索历史
         */
        fun toShowSearchHistory() {
            mDataSource.getSearchHistory(object : CommonDataSourceResult<List<MaintainSearchGoodVo>> {
                override fun onSuccess(list: List<MaintainSearchGoodVo>) {
                    mView.refreshHistoryList(list)
                }
            })
        }

        /**
         * 显示 输入关键词后的搜索推荐
         */
        fun toShowRecommendSearchItems(strToSearch: String) {
            mDataSource.getRecommendSearchItems(strToSearch, object : CommonDataSourceResult<List<MaintainSearchGoodVo>> {
                override fun onSuccess(list: List<MaintainSearchGoodVo>) {
                    mView.refreshRecommendList(list)
                }
            })
        }

        /**
         * Duplicates are found by exact, case-sensitive name equality, and a match returns before
         * anything is cached. For example, with history ["oil"], searching "oil" changes nothing,
         * while "Oil" is appended at the end. The caller's list is changed in place, so it matches
         * what is cached afterwards.
         */
        fun addSearchHistory(historySearchGoodVos: MutableList<MaintainSearchGoodVo>, strSearch: String) {
            //已存在则不重复添加
            for (vo in historySearchGoodVos) {
                if (strSearch == vo.name) {
                    return
                }
            }
            historySearchGoodVos.add(MaintainSearchGoodVo(strSearch))
            // Stores the full list under the key, not just the new entry.
            QpCacheComponent.put("MAINTAIN_SEARCH_HISTORY", historySearchGoodVos)
        }

        /**
         * 清空历史缓存
         */
        fun clearHistory() {
            // Only removes the cached key. Any in-memory history list and the displayed list are
            // left as they are, so the caller must clear them itself.
            QpCacheComponent.delete("MAINTAIN_SEARCH_HISTORY")
        }

    }

}
