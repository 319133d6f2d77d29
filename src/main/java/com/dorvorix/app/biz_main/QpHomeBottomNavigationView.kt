/*
 * Draws a five-tab bottom navigation bar from a layout and turns each tab click into an index from
 * 0 to 4. A click goes from onClick to onClickTab, which first tells the registered
 * OnTabSelectedListener and then, for indices 0, 1 and 4 only, calls refreshTabs to move the
 * highlight. refreshTabs resets the tabs to their grey normal look, then marks the chosen one in
 * the main color and stores it in currentTab. setTab sets the highlight without telling the
 * listener, and refreshCounts shows or hides the badge view tvMineCount.
 */
package com.dorvorix.app.biz_main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.orhanobut.logger.Logger
import com.dorvorix.app.R
import com.dorvorix.app.kotlin.getColorCompat

class QpHomeBottomNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    internal lateinit var homeNavTvHome: TextView
    internal lateinit var homeNavTvInquiryBills: TextView
    internal lateinit var homeNavTvInquiryEntry: TextView
    lateinit var homeNavTvOrder: TextView
    internal lateinit var homeNavTvMine: TextView
    internal lateinit var tvInquiryBillsCount: TextView
    internal lateinit var tvMineCount: TextView
    /**
     * Changes only through refreshTabs, so after a click on tab 2 or 3 it still holds the
     * previously highlighted index.
     */
    var currentTab: Int = 0
    var mContent: Context = context
    /**
     * Optional: when null, clicks still update the highlight but no one is notified.
     */
    internal var onTabSelectedListener: OnTabSelectedListener? = null
    fun setOnTabSelectedListener(onTabSelectedListener: OnTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener
    }

    init {
        //初始化视图
        initView()

    }

    //初始化底部导航
    private fun initView() {
        // Sets full width and content height, so the bar spans its parent and is as tall as its
        // inflated layout.
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // With attachToRoot true the layout's children are added to this FrameLayout, and the
        // lookups below find them there; each lookup needs its id in that layout or the lateinit
        // field gets null.
        val v: View = LayoutInflater.from(context).inflate(R.layout.view_home_bottom_navigation_bar, this, true)
        homeNavTvHome = v.findViewById(R.id.home_nav_tv_home)
        homeNavTvInquiryBills = v.findViewById(R.id.home_nav_tv_inquiry_bills)
        homeNavTvOrder = v.findViewById(R.id.home_nav_tv_cart)
        homeNavTvMine = v.findViewById(R.id.home_nav_tv_mine)
        homeNavTvInquiryEntry = v.findViewById(R.id.home_nav_tv_inquiry_entry)
        tvInquiryBillsCount = v.findViewById(R.id.home_nav_tv_inquiry_bills_count)
        tvMineCount = v.findViewById(R.id.home_nav_tv_mine_count)

        //设置点击事件
        homeNavTvHome.setOnClickListener(this)
        homeNavTvInquiryBills.setOnClickListener(this)
        homeNavTvInquiryEntry.setOnClickListener(this)
        homeNavTvOrder.setOnClickListener(this)
        homeNavTvMine.setOnClickListener(this)
    }

    /**
     * 让界面从哪个tab开始
     */
    fun setTab(currentTab: Int) {
        refreshTabs(currentTab)
    }

    /**
     * Maps each view id to a fixed tab index; ids not listed here are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.home_nav_tv_home -> {
                onClickTab(0)
            }
            R.id.home_nav_tv_inquiry_bills -> {
                onClickTab(1)
            }
            R.id.home_nav_tv_inquiry_entry -> {
                onClickTab(2)
            }
            R.id.home_nav_tv_cart -> {
                onClickTab(3)
            }
            R.id.home_nav_tv_mine -> {
                onClickTab(4)
            }
        }
    }

    fun onClickTab(tab: Int) {
        Logger.d(tab)
        onTabSelectedListener?.onClickTab(tab)
        // Tabs 2 and 3 are only reported to the listener, so their highlight appears only if the
        // caller calls setTab or refreshTabs itself.
        when (tab) {
            0, 4, 1 -> {
                refreshTabs(tab)
            }
        }
    }

    /**
     * Shows the badge when true and removes it from layout when false, so it takes no space while
     * hidden.
     */
    fun refreshCounts(mineRedPoint: Boolean) {
        if (mineRedPoint) {
            tvMineCount.visibility = View.VISIBLE
        } else {
            tvMineCount.visibility = View.GONE
        }
    }

    /**
     * Hides the badge for zero, otherwise shows the number capped for display: 7 shows "7", 150
     * shows "99+". Negative counts are shown as they are.
     */
    private fun refreshCount(tvCount: TextView, count: Int) {
        if (count == 0) {
            tvCount.visibility = View.GONE
            return
        }
        tvCount.visibility = View.VISIBLE
        if (count > 99) {
            tvCount.text = "99+"
        } else {
            tvCount.text = count.toString()
        }
    }

    /**
     * Any index outside 0 to 4 leaves every tab grey while still being saved in currentTab.
     */
    fun refreshTabs(tab: Int) {
        currentTab = tab
        // Resetting all icons and colors first means only one tab ends up highlighted, whatever
        // was selected before.
        homeNavTvHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_home_nor, 0, 0)
        homeNavTvInquiryBills.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_home_inquiry_bills, 0, 0);
        homeNavTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic17_home_cart, 0, 0)
        homeNavTvMine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_home_mine_nor, 0, 0)
        homeNavTvHome.setTextColor(mContent.getColorCompat(R.color.btr_97))
        homeNavTvInquiryBills.setTextColor(mContent.getColorCompat(R.color.btr_97))
        homeNavTvOrder.setTextColor(mContent.getColorCompat(R.color.btr_97))
        homeNavTvMine.setTextColor(mContent.getColorCompat(R.color.btr_97))
        homeNavTvInquiryEntry.setTextColor(mContent.getColorCompat(R.color.btr_97))
        when (tab) {
            0 -> {
                homeNavTvHome.setTextColor(mContent.getColorCompat(R.color.btr_main_color_de3b3c))
                homeNavTvHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.redhome, 0, 0)
            }
            1 -> {
                homeNavTvInquiryBills.setTextColor(mContent.getColorCompat(R.color.btr_main_color_de3b3c))
                homeNavTvInquiryBills.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_home_inquiry_bills_check, 0, 0)
            }
            // Only the text color changes for this tab; its icon is never swapped, since the reset
            // above leaves it alone too.
            2 -> {
                homeNavTvInquiryEntry.setTextColor(mContent.getColorCompat(R.color.btr_main_color_de3b3c))
            }
            3 -> {
                homeNavTvOrder.setTextColor(mContent.getColorCompat(R.color.btr_main_color_de3b3c))
                homeNavTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic17_cart_check, 0, 0)
            }
            4 -> {
                homeNavTvMine.setTextColor(mContent.getColorCompat(R.color.btr_main_color_de3b3c))
                homeNavTvMine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.redmine, 0, 0)
            }
        }
    }

    /**
     * Receives the tab index before the bar updates its own highlight.
     */
    interface OnTabSelectedListener {
        fun onClickTab(tab: Int)
    }
}
