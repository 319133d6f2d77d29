/*
 * Binds HomePromotingGoodItemVo items to cards in item_home_promoting_good for a two-column list.
 * For each item, convert fills in the name and price texts, or a not-for-sale notice when the
 * product is restricted, and loads the image with a default placeholder. It then sets the card's
 * side margins by position parity. NumberFormat.getInstance() follows the device's default locale,
 * so the shown prices depend on it.
 */
package main.shoppingmarket.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dorvorix.app.R
import com.dorvorix.app.kotlin.crossLine
import com.dorvorix.app.kotlin.dp2px

import common.image.QpImageLoader

import java.text.NumberFormat

import main.shoppingmarket.bean.HomePromotingGoodItemVo

import views.recycler.ExCommonAdapter
import views.recycler.ExViewHolder

class HomePromotingGoodAdapter(context: Context) : ExCommonAdapter<HomePromotingGoodItemVo>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_home_promoting_good
    }

    /**
     * Runs once per bind, including for recycled views, so every branch sets both text and
     * visibility.
     */
    override fun convert(viewHolder: ExViewHolder, item: HomePromotingGoodItemVo, position: Int) {
        val tvOriginPrice = viewHolder.getView(R.id.tv_origin_price) as TextView
        tvOriginPrice.crossLine()
        viewHolder.setText(R.id.tv_name, item.name)

        // Any nonzero restrictedState replaces the price with a not-for-sale notice and hides the
        // market price; the image still loads.
        if (item.restrictedState != 0) {
            viewHolder.setText(R.id.tv_price, "该区域暂不销售")
            viewHolder.setViewVisiblity(R.id.tv_origin_price, View.GONE)
        } else {
            if (!TextUtils.isEmpty(item.price)) {
                // A non-numeric price makes parseFloat throw NumberFormatException; for example
                // "1299.5" formats as ¥1,299.5 in an English locale.
                val price = java.lang.Float.parseFloat(item.price)
                viewHolder.setText(R.id.tv_price, "¥" + NumberFormat.getInstance().format(price))
            } else {
                viewHolder.setText(R.id.tv_price, "")
            }

            // Visibility is set in both branches because a recycled view may have been hidden by a
            // previous item.
            if (TextUtils.isEmpty(item.originPrice)) {
                viewHolder.setViewVisiblity(R.id.tv_origin_price, View.GONE)
            } else {
                val originPrice = java.lang.Float.parseFloat(item.originPrice)
                val nf = NumberFormat.getInstance()
                viewHolder.setViewVisiblity(R.id.tv_origin_price, View.VISIBLE)
                viewHolder.setText(R.id.tv_origin_price, "市场价¥" + nf.format(originPrice))
            }
        }
        QpImageLoader.load(context, item.image,
                R.drawable.pic_bg_default_home_maintain_good, viewHolder.getView(R.id.iv) as ImageView)

        // Even positions get a gap on the right, odd positions on the left
        val vgCard = viewHolder.getView(R.id.vg_card) as ViewGroup
        // Layout params are changed in place on recycled cards, so both margins are set each time
        // to clear values left by the other parity; position 4 gets a 3dp right margin.
        if (position % 2 == 0) {
            val marginParams = vgCard.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.leftMargin = 0
            marginParams.rightMargin = 3.dp2px()
        } else {
            val marginParams = vgCard.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.leftMargin = 3.dp2px()
            marginParams.rightMargin = 0

        }
    }
}
