/*
 * Binds search-history rows, setting each row's name and its dividers by position: the first row
 * shows a top divider, the third-from-last row gets a zero-margin bottom divider and no top
 * divider, and the last row is not bound at all.
 */
package com.dorvorix.app.biz_maintain_good.search.view.search

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.dorvorix.app.R
import com.dorvorix.app.biz_maintain_good.bean.MaintainSearchGoodVo
import com.dorvorix.app.kotlin.dp2px

import views.recycler.ExCommonAdapter
import views.recycler.ExViewHolder

class SearchHistoryAdapter (context: Context?) : ExCommonAdapter<MaintainSearchGoodVo>(context) {
    override fun convert(viewHolder: ExViewHolder, item: MaintainSearchGoodVo?, position: Int) {
        // The last position keeps whatever its layout shows by default. With 5 items, position 4
        // is skipped and position 2 takes the zero-margin branch.
        if (itemCount - 1 == position){
            //最后一个不绑定
            return
        }

        viewHolder.setText(R.id.tv, item?.name)
        // This check runs before position == 0. With 3 items, position 0 is also third-from-last,
        // so it gets the zero-margin divider and no top divider.
        if (position == itemCount - 3) {
            //倒数第三个：下划线无边距，隐藏上划线
            val view = viewHolder.getView(R.id.view_divider)
            (view?.layoutParams as LinearLayout.LayoutParams).setMargins(0, 0, 0, 0)
            viewHolder.setViewVisiblity(R.id.view_divider_top, View.GONE)
        } else if (position == 0) {
            //第一个显示上划线 + 下划线
            val view = viewHolder.getView(R.id.view_divider)
            (view?.layoutParams as LinearLayout.LayoutParams).setMargins(dp2px(10), 0, dp2px(10), 0)
            viewHolder.setViewVisiblity(R.id.view_divider_top, View.VISIBLE)
        } else {
            //其他仅显示 下划线
            val view = viewHolder.getView(R.id.view_divider)
            (view?.layoutParams as LinearLayout.LayoutParams).setMargins(dp2px(10), 0, dp2px(10), 0)
            viewHolder.setViewVisiblity(R.id.view_divider_top, View.GONE)
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_maintain_search_history
    }

}
