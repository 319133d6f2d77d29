/*
 * Defines the view contract for a web-based home tab and a presenter that turns personal-center
 * counts into red-dot numbers for its two sub-tabs. The presenter builds its repository in init
 * from the base presenter's listeners and reports results only through refreshSubTabsReddots.
 */
package com.dorvorix.app.biz_main

import base_v2.NsBasePresenter

import com.dorvorix.c_network.intercepter.HttpProgressSubscriber
import com.dorvorix.c_network.life_cycle.LifeCycleListener

import main.personalcenter.PersonalCenterRepository
import main.personalcenter.model.PersonalCenterDataSource

internal class HomeWebTabContract {

    interface View {
        /**
         * count1 belongs to the first sub-tab and count2 to the second.
         */
        fun refreshSubTabsReddots(count1: Int, count2: Int)
        fun onHomeWebStatusChanged(isHomeWeb: Boolean)
        fun setSubTabsReddots(visibility: Int)
        fun refreshIndicators(indicatorNum: Int)
        fun setupTabs(title01: String, title02: String, url01: String, url02: String)
    }

    class Presenter(view: HomeWebTabContract.View, lifeCycleListener: LifeCycleListener, UIListener: HttpProgressSubscriber.UIListener) : NsBasePresenter(lifeCycleListener, UIListener) {

        internal var mineRepository: PersonalCenterRepository
        internal var mView: View

        init {
            mView = view
            mineRepository = PersonalCenterRepository(mLifeCycleListener, mUIListener)
        }

        /**
         * 查询子tab红点个数<br>
         */
        fun querySubTabReddotCounts(title01: String, cacheStrategy: Int) {
            mineRepository.getPersonalCenterInfo(cacheStrategy, object : PersonalCenterDataSource.PersonalCenterInfoCallback() {
                override fun onGetSubTabsCount(inquiryUnPriced: Int, inquiryPriced: Int, orderToPay: Int) {
                    // Only when the first tab's title is "订单" does the unpaid-order count go to
                    // the first sub-tab, e.g. orderToPay 2 gives (2, 0); any other title gives (0,
                    // 0), and the second sub-tab always gets 0.
                    if (title01 == "订单") {
                        mView.refreshSubTabsReddots(orderToPay,0)
                    } else {
                        mView.refreshSubTabsReddots(0,0)
                    }
                }
            })
        }


    }

}
