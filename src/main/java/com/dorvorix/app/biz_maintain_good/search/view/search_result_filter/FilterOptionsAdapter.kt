/*
 * Drives an expandable list of filter options. A level-0 row with children toggles open and
 * closed, inserting its child rows right after it or removing them. Selectable rows report taps to
 * the dialog's View. convert picks each row's icon, text colour and click handler from modelType,
 * hasChild and isChecked. All click handlers go through the EventCallback built in init. For a
 * parent row, isChecked means expanded.
 */
package com.dorvorix.app.biz_maintain_good.search.view.search_result_filter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dorvorix.app.R
import com.dorvorix.app.biz_maintain_good.bean.FilterOptionsDialogVo
import com.dorvorix.app.kotlin.getColorCompat

import views.recycler.ExCommonAdapter
import views.recycler.ExViewHolder

class FilterOptionsAdapter(
        context: Context,
        var mView: FilterOptionsDialogContract.View
) :
        ExCommonAdapter<FilterOptionsDialogVo.FilterOptionsItemVo>(context) {

    /**
     * Assigned once in init and invoked only by the click listeners set in convert.
     */
    private var mEventCallback: EventCallback? = null
    /**
     * Each drawable is loaded once and shared by every row that shows it. The !! throws during
     * construction if the resource cannot be loaded.
     */
    val drawableRight: Drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow)!!
    val drawableDown: Drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_invoice_type)!!
    val drawableCheck: Drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_check)!!

    init {
        // setCompoundDrawables draws with each drawable's existing bounds, so without these calls
        // the icons would have zero size.
        drawableRight.setBounds(0, 0, drawableRight.intrinsicWidth, drawableRight.intrinsicHeight)
        drawableDown.setBounds(0, 0, drawableDown.intrinsicWidth, drawableDown.intrinsicHeight)
        drawableCheck.setBounds(0, 0, drawableCheck.intrinsicWidth, drawableCheck.intrinsicHeight)
        mEventCallback = object : EventCallback {
            // Marks the parent as expanded and redraws it so its arrow flips. The children are
            // then inserted at position + 1, directly below it. For example, a parent at 2 with 3
            // children puts them at 3, 4 and 5, and every later row shifts down by 3.
            override fun onItemOpen(position: Int) {
                getItem(position).isChecked = true
                notifyItemChanged(position)
                addData(getItem(position).filterOptionsChildItemVos, position + 1)
            }

            // Removes the children by their objects, not by a position range, so it depends on the
            // same child list instances still being in the adapter.
            override fun onItemClose(position: Int) {
                getItem(position).isChecked = false
                notifyItemChanged(position)
                removeDatas(getItem(position).filterOptionsChildItemVos)
            }

            // Only notifies mView. The adapter does not set isChecked itself, so a check mark
            // appears only if the View updates the item and the row is redrawn.
            override fun onItemSelect(position: Int) {
                mView.onItemSelected(getItem(position))
            }

            // Has no body, so tapping a checked row leaves it checked.
            override fun onItemUnSelect(position: Int) {
            }
        }
    }

    /**
     * Every click listener captures the position it was bound at.
     */
    override fun convert(viewHolder: ExViewHolder, item: FilterOptionsDialogVo.FilterOptionsItemVo, position: Int) {
        // A modelType that is neither constant binds nothing.
        when (item.modelType) {
            FilterOptionsDialogVo.FilterOptionsItemVo.MENU_LEVEL_0 -> {
                viewHolder.setText(R.id.tv, item.name)
                (viewHolder.getView(R.id.tv) as TextView).setTextColor(mContext.getColorCompat(
                        R.color.app_font_color_2f
                ))

                // A parent with children shows a down arrow and closes when expanded, and shows a
                // right arrow and opens when collapsed.
                if (item.hasChild()) {
                    if (item.isChecked) {
                        (viewHolder.getView(R.id.tv) as TextView).setCompoundDrawables(
                                null,
                                null,
                                drawableDown,
                                null
                        )
                        viewHolder.setOnClickListener(R.id.tv, { v: View? ->
                            mEventCallback?.onItemClose(position)
                        })
                    } else {
                        (viewHolder.getView(R.id.tv) as TextView).setCompoundDrawables(
                                null,
                                null,
                                drawableRight,
                                null
                        )
                        viewHolder.setOnClickListener(R.id.tv, { v: View? ->
                            mEventCallback?.onItemOpen(position)
                        })
                    }
                } else {
                    // A level-0 row without children acts as a selectable option: it shows a check
                    // when checked and no icon otherwise.
                    if (item.isChecked) {
                        (viewHolder.getView(R.id.tv) as TextView).setCompoundDrawables(
                                null,
                                null,
                                drawableCheck,
                                null
                        )
                        viewHolder.setOnClickListener(R.id.tv, { v: View? ->
                            mEventCallback?.onItemUnSelect(position)
                        })
                    } else {
                        (viewHolder.getView(R.id.tv) as TextView).setCompoundDrawables(
                                null,
                                null,
                                null,
                                null
                        )
                        viewHolder.setOnClickListener(R.id.tv, { v: View? ->
                            mEventCallback?.onItemSelect(position)
                        })
                    }
                }
            }
            // Level-1 rows mark selection by colour as well: checked rows get the highlight colour
            // and a check, and unchecked rows are grey with no icon.
            FilterOptionsDialogVo.FilterOptionsItemVo.MENU_LEVEL_1 -> {
                viewHolder.setText(R.id.tv, item.name)
                if (item.isChecked) {
                    (viewHolder.getView(R.id.tv) as TextView).setCompoundDrawables(
                            null,
                            null,
                            drawableCheck,
                            null
                    )
                    (viewHolder.getView(R.id.tv) as TextView).setTextColor(mContext.getColorCompat(
                            R.color.btr_main_color_de3b3c
                    ))
                    viewHolder.setOnClickListener(R.id.tv, { v: View? ->
                        mEventCallback?.onItemUnSelect(position)
                    })
                } else {
                    (viewHolder.getView(R.id.tv) as TextView).setCompoundDrawables(
                            null,
                            null,
                            null,
                            null
                    )
                    (viewHolder.getView(R.id.tv) as TextView).setTextColor(mContext.getColorCompat(
                            R.color.btr_grey_99_status
                    ))
                    viewHolder.setOnClickListener(R.id.tv, { v: View? ->
                        mEventCallback?.onItemSelect(position)
                    })
                }
            }
        }

    }

    /**
     * Every type other than MENU_LEVEL_0 uses the level-1 layout.
     */
    override fun inflateItemView(type: Int): Int {
        when (type) {
            FilterOptionsDialogVo.FilterOptionsItemVo.MENU_LEVEL_0 -> {
                return R.layout.item_maintain_search_filter_item_level_0
            }
            else -> return R.layout.item_maintain_search_filter_item_level_1
        }
    }

    /**
     * Implemented only by the anonymous object in init. Each method takes the adapter position of
     * the tapped row.
     */
    interface EventCallback {
        fun onItemOpen(position: Int)
        fun onItemClose(position: Int)
        fun onItemSelect(position: Int)
        fun onItemUnSelect(position: Int)
    }


}
