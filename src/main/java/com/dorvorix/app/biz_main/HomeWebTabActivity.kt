/*
 * Shows a web view screen with a two-tab bar laid over its top edge, where each tab's title and
 * URL come from intent extras. The first tab either shows an InquiryFragment in a holder layout or
 * loads its URL in the inherited web view, chosen by comparing its title to a fixed literal. The
 * second tab either opens a separate web page or loads its own URL in place. Two presenters are
 * built before the tabs are wired, and they report back through the view callbacks. Those
 * callbacks set the red-dot badges and show or hide the tab bar together with the web view's
 * bottom margin.
 */
package com.dorvorix.app.biz_main

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dorvorix.app.R
import com.dorvorix.app.kotlin.bold
import com.dorvorix.app.kotlin.getColorCompat
import com.dorvorix.app.kotlin.unbold
import com.dorvorix.app.user.view.vo.NeedModifyPasswordDialogVo

import common.component.persistence.QpCacheComponent

import myorder_list.InquiryFragment

import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryNotTradingTagRDO

import utilities.DisplayUtil
import utilities.QpNavigateUtil

import views.ns.webview.QpWebViewActivity

import zhy.com.highlight.HighLight
import zhy.com.highlight.position.OnBottomPosCallback
import zhy.com.highlight.shape.CircleLightShape

internal class HomeWebTabActivity : QpWebViewActivity(), HomeWebTabContract.View, HomeContract.View {

    lateinit var flFragment: FrameLayout
    lateinit var viewTab: View
    lateinit var tvTab01: TextView
    lateinit var tvTab02: TextView
    lateinit var subTabReddot1: TextView
    lateinit var subTabReddot2: TextView
    var listTabFragment: Fragment? = null
    lateinit var title02: String
    lateinit var mHomePresenter: HomeContract.Presenter
    lateinit var mHomeWebTabPresenter: HomeWebTabContract.Presenter
    /**
     * Holds the last state given to onHomeWebStatusChanged; onCreate resets it to true.
     */
    var isHomeWeb: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isHomeWeb = true
        val url01: String = intent.getStringExtra("key_home_web_tab_url_01")
        val url02: String = intent.getStringExtra("key_home_web_tab_url_02")
        val title01 = intent.getStringExtra("key_home_web_tab_title_01")
        title02 = intent.getStringExtra("key_home_web_tab_title_02")
        // initData must run before setupTabs, which calls mHomeWebTabPresenter, and initView must
        // run before it too, because setupTabs reads viewTab.
        initData()
        initView()
        setupTabs(title01, title02, url01, url02)
        mHomePresenter.queryReddotCounts(8)
    }

    private fun initData() {
        mHomePresenter = HomeContract.Presenter(this, this, this)
        mHomeWebTabPresenter = HomeWebTabContract.Presenter(this, this, this)
    }

    private fun initView() {
        flFragment = findViewById(R.id.fl_home_tab_fragment_holder)
        // The bar is inflated with no parent and then added through addContentView, so it sits
        // over the existing content at the top rather than inside the fragment holder.
        viewTab = layoutInflater.inflate(R.layout.view_home_web_tab, null)
        addContentView(viewTab, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP
        })

        subTabReddot1 = findViewById(R.id.tv_sub_tab_red_dot_01)
        subTabReddot2 = findViewById(R.id.tv_sub_tab_red_dot_02)
    }

    private fun doClickTab(index: Int) {
        when (index) {
            0 -> QpNavigateUtil.startHome(mActivity, index)
            2 -> QpNavigateUtil.startInquiryEntryForResult(this)
            3 -> QpNavigateUtil.startWebNew(mActivity, "#/cart")
            4 -> QpNavigateUtil.startHome(mActivity, index)
        }
    }

    override fun setupTabs(title01: String, title02: String, url01: String, url02: String) {
        tvTab01 = viewTab.findViewById(R.id.tv_home_web_tab_01)
        tvTab02 = viewTab.findViewById(R.id.tv_home_web_tab_02)
        tvTab01.text = title01
        tvTab02.text = title02
        // The fragment is created and added only once, here; later taps on the first tab only
        // switch visibility between it and the web view.
        if (title01 == "询价单") {
            listTabFragment = InquiryFragment()
            addFragment(R.id.fl_home_tab_fragment_holder, listTabFragment)
        } else {
            mWebView.loadUrl(url01)
        }
        // For the web case, each tap reloads url01 rather than keeping the page's state; each tap
        // also re-highlights tab 1 and asks the presenter again for the badge counts.
        tvTab01.setOnClickListener {
            if (title01 == "询价单") {
                mWebView.visibility = View.GONE
                flFragment.visibility = View.VISIBLE
            } else {
                mWebView.visibility = View.VISIBLE
                flFragment.visibility = View.GONE
                mWebView.loadUrl(url01)
            }
            refreshIndicators(1)
            mHomeWebTabPresenter.querySubTabReddotCounts(title01, 8)
        }
        tvTab02.setOnClickListener {
            // This checks the tab's current text, not title02. On a match it navigates away and
            // leaves the indicators and badges unchanged.
            if ("帮我找".equals(tvTab02.text)) {
                QpNavigateUtil.startWebNew(mActivity, "/appdist/index.html#/helpMeFindList/0")
            } else {
                mWebView.loadUrl(url02)
                mWebView.visibility = View.VISIBLE
                flFragment.visibility = View.GONE
                refreshIndicators(2)
                // Selecting the second tab in place clears both badges at once.
                refreshSubTabsReddots(0, 0)
            }
        }
        // Tab 1 starts selected, and its badge counts are requested before any tap.
        refreshIndicators(1)
        mHomeWebTabPresenter.querySubTabReddotCounts(title01, 8)
    }

    /**
     * Any value other than 1, not only 2, selects the second tab.
     */
    override fun refreshIndicators(indicatorNum: Int) {
        if (indicatorNum == 1) {
            tvTab01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F)
            tvTab02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.5F)
            tvTab01.bold()
            tvTab02.unbold()
            tvTab01.setTextColor(getColorCompat(this, R.color.white))
            tvTab02.setTextColor(getColorCompat(this, R.color.btr_grey_background_ee))
        } else {
            tvTab02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F)
            tvTab01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.5F)
            tvTab02.bold()
            tvTab01.unbold()
            tvTab02.setTextColor(getColorCompat(this, R.color.white))
            tvTab01.setTextColor(getColorCompat(this, R.color.btr_grey_background_ee))
        }
    }

    override fun onHomeWebStatusChanged(isHomeWeb: Boolean) {
        this.isHomeWeb = isHomeWeb
        // Returns before touching layout params if the inherited web view is not set.
        if (mWebView == null) return
        val params = mWebView.layoutParams as FrameLayout.LayoutParams
        if (isHomeWeb) {
            viewTab.visibility = View.VISIBLE
            // setMargins replaces all four margins. When the bar is shown, the web view gets a
            // 50dp bottom margin converted to pixels; the else branch resets every margin to zero.
            params.setMargins(
                0,
                0,
                0,
                DisplayUtil.dip2px(mActivity, 50.0F)
            )
            mWebView.layoutParams = params
        } else {
            viewTab.visibility = View.GONE
            params.setMargins(0, 0, 0, 0)
            mWebView.layoutParams = params
        }
    }

    override fun finish() {
        super.finish()
        // This is called after super.finish so that the exit transition uses the no-animation
        // resource for both directions.
        overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
    }

    private fun showTipViewOrders() {
        val light = HighLight(mActivity)
            .setClickCallback {
            }
        light.addHighLight(tvTab02,
            R.layout.view_tip_return_or_exchange_list,
            OnBottomPosCallback(), CircleLightShape()).show()
        // Stores the flag right after showing, so onWindowFocusChanged will not show the tip
        // again.
        QpCacheComponent.put("TIP_VIEW_RETURN_AND_EXCHANGE_TO_SHOW", true)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus changes can happen many times, for example after dialogs or on resume; the cached
        // flag limits the tip to the first time the second title matches the literal.
        if (title02 == "退换货" && !QpCacheComponent.get("TIP_VIEW_RETURN_AND_EXCHANGE_TO_SHOW", false)) {
            showTipViewOrders()
        }
    }

    override fun refreshSubTabsReddots(count1: Int, count2: Int) {
        refreshCount(subTabReddot1, count1)
        refreshCount(subTabReddot2, count2)
    }

    /**
     * For example, a count of 0 hides the badge, 5 shows "5", and 99 or 150 shows "...". A
     * negative count is shown as its number.
     */
    private fun refreshCount(tvCount: TextView, count: Int) {
        if (count == 0) {
            tvCount.visibility = View.GONE
            return
        }
        tvCount.visibility = View.VISIBLE
        if (count >= 99) {
            tvCount.text = "..."
        } else {
            tvCount.text = count.toString()
        }
    }

    /**
     * Applies one raw visibility value to both badges, regardless of the counts they show.
     */
    override fun setSubTabsReddots(visibility: Int) {
        subTabReddot1.visibility = visibility
        subTabReddot2.visibility = visibility
    }

    /**
     * Forwards to the inherited setter with the same boolean.
     */
    override fun setVisibilityOfGetCouponGet(visibility: Boolean) {
        setGetCouponVisible(visibility)
    }

    override fun onGetInquiryNotTradingTagSuccess(resultDO: InquiryNotTradingTagRDO.ModelBean) {

    }

    override fun onShowNeedModifyPasswordDialog(needModifyPasswordDialogVo: NeedModifyPasswordDialogVo) {

    }

    override fun showLimitInquiry(msg: String, count: Int) {
        TODO("not implemented")
    }

    override fun refreshReddotCounts(mineRedPoint: Boolean) {
        TODO("not implemented")
    }
}
