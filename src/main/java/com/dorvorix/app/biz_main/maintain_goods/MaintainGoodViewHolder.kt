/*
 * Caches one row's image and text views, found once by resource id, so binding code can reuse them
 * without repeated lookups.
 */
package com.dorvorix.app.biz_main.maintain_goods

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvorix.app.R

class MaintainGoodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iv: ImageView = itemView.findViewById(R.id.iv)
    val tv: TextView = itemView.findViewById(R.id.tv_home_maintain_good)
}
