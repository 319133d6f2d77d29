/*
 * Binds PayWayItemVo rows into a recycler list with two row kinds chosen by model type: 1 is a
 * selectable pay way with a checkbox, 2 an entry row whose click can open card binding. Selection
 * is single-choice and stored on the items themselves; a click clears every item's flag, toggles
 * the clicked one, asks the view to recompute the pay button, then redraws. inflateItemView picks
 * the layout for view types 1 and 2 and falls back to the bind-card layout for any other.
 */
package com.dorvorix.app.biz_pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_pay.PaymentContract;
import com.dorvorix.app.biz_pay.bean.GetPayChannelInfoResultDO;
import com.dorvorix.app.biz_pay.view.vo.PayWayItemVo;

import common.image.QpImageLoader;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class PayWayListAdapter extends ExCommonAdapter<PayWayItemVo> {
    private PaymentContract.IView mView;


    public PayWayListAdapter(Context context, PaymentContract.IView view) {
        super(context);
        mView = view;
    }

    @Override
    protected void convert(ExViewHolder holder, PayWayItemVo item, int position) {
        switch (item.getModelType()) {
            // 可勾选的支付方式
            case 1: {

                // A local icon resource takes precedence over a URL; with neither set, the icon
                // view is not touched.
                if (item.iconRes != 0) {
                    holder.setImageResource(R.id.iv_icon, item.iconRes);
                } else if (!TextUtils.isEmpty(item.iconUrl)) {
                    ImageView iv = (ImageView) holder.getView(R.id.iv_icon);
                    QpImageLoader.load(mContext, item.iconUrl, iv, null);
                }

                holder.setText(R.id.tv_title, item.title).setText(R.id.tv_content, item.content);

                final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb);
                checkBox.setChecked(item.isSelected);
                checkBox.setEnabled(item.enable);


                // The listener is set or cleared in both branches because row views are reused;
                // without clearing, a disabled row could keep a listener bound to an earlier row's
                // item.
                if (item.enable) {
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The old state is read before the loop clears every item, otherwise a
                            // click could never deselect: clicking the selected row leaves nothing
                            // selected, clicking another leaves only that one selected.
                            final boolean isSelected = item.isSelected;
                            for (PayWayItemVo vo : getData()) {
                                vo.isSelected = false;
                            }
                            item.isSelected = !isSelected;

                            // Flags are updated before this call because
                            // toUpdatePayButtonByUIState scans them to decide whether the pay
                            // button is enabled.
                            mView.toUpdatePayButtonByUIState();


                            // The redraw is posted to the checkbox's message queue rather than run
                            // inside the click callback, so it happens after the click handling
                            // has returned.
                            checkBox.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                } else {
                    checkBox.setOnClickListener(null);
                }
                break;
            }
            // 绑卡入口
            case 2: {
                if (item.iconRes != 0) {
                    holder.setImageResource(R.id.iv_icon, item.iconRes);
                } else if (!TextUtils.isEmpty(item.iconUrl)) {
                    ImageView iv = (ImageView) holder.getView(R.id.iv_icon);
                    QpImageLoader.load(mContext, item.iconUrl, iv, null);
                }

                holder.setText(R.id.tv_title, item.title).setText(R.id.tv_content, item.content);

                holder.getView(R.id.vg_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only channel rows carry a payType; a quick-pay card or any other data in
                        // a type 2 row makes the click do nothing.
                        if (!(item.getData() instanceof GetPayChannelInfoResultDO.ModelBean.ChannelsBean)) {
                            return;
                        }
                        int payType = ((GetPayChannelInfoResultDO.ModelBean.ChannelsBean) item.getData()).payType;
                        Logger.d(payType);

                        // Pay type 5 opens the add-card screen; any other pay type on this row is
                        // only logged.
                        if (payType == 5) {
                            mView.go2addQuickCard();
                        }
                    }
                });
                break;
            }
            default:
                break;
        }


    }

    @Override
    protected int inflateItemView(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.item_pay;
            case 2:
                return R.layout.item_bind_card;
            default:
                break;
        }

        // Any view type other than 1 or 2 also gets the bind-card layout.
        return R.layout.item_bind_card;
    }
}
