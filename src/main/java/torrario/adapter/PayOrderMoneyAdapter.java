/*
 * Binds one payment-option row from a PayItemView. The row icon comes from a remote bank image URL
 * when one is set, and from a local drawable otherwise. The tip text is hidden when the bean has
 * none. The bean's canSelect and isChoice flags together decide whether the extra title view is
 * shown and which background the right-hand view gets. Each branch sets the view's state
 * explicitly, so the result never depends on what the holder showed before.
 */
package torrario.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorvorix.app.R;

import torrario.bean.PayItemView;

import utilities.ImageLoadHelper;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class PayOrderMoneyAdapter extends ExCommonAdapter<PayItemView> {

    public PayOrderMoneyAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.adapter_item_payordermoney;
    }

    @Override
    protected void convert(ExViewHolder holder, PayItemView mItem, int position) {
        if (mItem.getBankImgUrl() != null) {
            holder.setImageResource(com.dorvorix.app.R.id.adapter_bank, R.drawable.whitebg);
            ImageView imageView = (ImageView) holder.getView(com.dorvorix.app.R.id.adapter_bank);
            ImageLoadHelper.displayImage2Url(mItem.getBankImgUrl(), imageView);
        } else
            holder.setImageResource(com.dorvorix.app.R.id.adapter_bank, mItem.getPicturesource());
        holder.setText(com.dorvorix.app.R.id.adapter_testtitle, mItem.getTitleName());

        // Only null hides the tip; an empty string still makes the view visible with blank text.
        if (mItem.getTipsName() == null) {
            holder.setViewVisiblity(com.dorvorix.app.R.id.adapter_tipstest, View.GONE);
        } else {
            holder.setText(com.dorvorix.app.R.id.adapter_tipstest, mItem.getTipsName());
            holder.setViewVisiblity(com.dorvorix.app.R.id.adapter_tipstest, View.VISIBLE);
        }
        // For a selectable row, isChoice picks the selected drawable over selectpicSource. For a
        // non-selectable row, isChoice is ignored and the right view is also limited to a 5-pixel
        // maximum size.
        if (mItem.isCanSelect()) {
            holder.setViewVisiblity(com.dorvorix.app.R.id.adapter_titlejian, View.GONE);
            if (mItem.isChoice()) {
                holder.setBackgroundResource(com.dorvorix.app.R.id.adapter_rightview, R.drawable.selectround);
            } else {
                holder.setBackgroundResource(com.dorvorix.app.R.id.adapter_rightview, mItem.getSelectpicSource());
            }
        } else {
            holder.setViewVisiblity(com.dorvorix.app.R.id.adapter_titlejian, View.VISIBLE);
            holder.setBackgroundResource(com.dorvorix.app.R.id.adapter_rightview, mItem.getSelectpicSource());
            ImageView imageView = (ImageView) holder.getView(com.dorvorix.app.R.id.adapter_rightview);
            imageView.setMaxWidth(5);
            imageView.setMaxHeight(5);
        }
    }
}
