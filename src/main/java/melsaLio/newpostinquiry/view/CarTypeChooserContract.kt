/*
 * Decides whether the view should offer a redirect to inquiry, and answers through a yes/no
 * callback. It requires one source page and a listed brand, then counts whole days since the
 * cached last-prompt time. Only a yes answer rewrites that time, which blocks further prompts for
 * three days.
 */
package melsaLio.newpostinquiry.view

import base_v2.NsBasePresenter

import com.dorvorix.c_network.intercepter.HttpProgressSubscriber
import com.dorvorix.c_network.life_cycle.LifeCycleListener

import common.component.persistence.QpCacheComponent

import landetra.bean.view_do.AddCarImagesPageDO

class CarTypeChooserContract {
    class Presenter(
        lifeCycleListener: LifeCycleListener,
        UIListener: HttpProgressSubscriber.UIListener
    ) :
        NsBasePresenter(lifeCycleListener, UIListener) {

        /**
         * Read from the cache on each access, so the put below is seen. Defaults to 0,
         * so the first check always prompts.
         */
        val lastTime get() = QpCacheComponent.get("TIME_THE_LAST_REDIRECTING_TO_INQUIRY_2", 0L)

        /**
         *  是否提示跳转到重新询价?
         */
        fun isPromptRedirectToInquiry(
            fromPage: Int,
            brandName: String,
            viewIsPromptRedirectToInquiry: IViewIsPromptRedirectToInquiry
        ) {
            // Brand names are matched exactly against brandName, so other spellings answer no.
            val _5summaryBrand = arrayOf(
                "丰田",
                "本田",
                "日产",
                "奔驰",
                "雷克萨斯"
            )
            if (fromPage == AddCarImagesPageDO.FROM_PAGE_HELP_ME_FIND_FRAGMENT && _5summaryBrand.contains(brandName)) {
                // Days are floored, so 71 hours since the last prompt counts as 2 and answers no,
                // while 72 hours counts as 3.
                if (lastRedirectingDaySpan() < 3) { // 如果间隔够近, 就不提示跳询价
                    viewIsPromptRedirectToInquiry.no()
                    return
                }
                viewIsPromptRedirectToInquiry.yes()
                // This time is written only on yes, so a no never restarts the three-day window.
                QpCacheComponent.put(
                    "TIME_THE_LAST_REDIRECTING_TO_INQUIRY_2",
                    System.currentTimeMillis()
                )
                return
            }

            viewIsPromptRedirectToInquiry.no()
        }


        // 距离上跳到询价单的时间, 单位是天
        private fun lastRedirectingDaySpan(): Long {
            // The divisor of 86,400,000 ms per day fits in an Int and is widened to Long.
            return (System.currentTimeMillis() - (lastTime)) / (1000 * 60 * 60 * 24)
        }
    }


    /**
     * Each call to isPromptRedirectToInquiry invokes exactly one of these.
     */
    interface IViewIsPromptRedirectToInquiry {
        fun yes()
        fun no()
    }
}
