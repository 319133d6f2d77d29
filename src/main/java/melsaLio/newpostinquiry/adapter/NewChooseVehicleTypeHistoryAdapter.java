/*
 * Binds vehicle-type history entries the same way as ChooseVehicleTypeHistoryAdapter, but with its
 * own item layout and a label placed before the VIN.
 */
package melsaLio.newpostinquiry.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorvorix.app.R;

import melsaLio.newpostinquiry.choose_vechile_type.ChooseCarTypeContact;
import melsaLio.newpostinquiry.choose_vechile_type.vo.ChooseVehicleTypeHistoryVo;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class NewChooseVehicleTypeHistoryAdapter extends ExCommonAdapter<ChooseVehicleTypeHistoryVo> {

    private ChooseCarTypeContact.View mView;

    public NewChooseVehicleTypeHistoryAdapter(Context context, ChooseCarTypeContact.View view) {
        super(context);
        mView = view;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_inquiry_history;
    }

    @Override
    protected void convert(ExViewHolder holder, final ChooseVehicleTypeHistoryVo chooseVehicleTypeHistoryVo, int position) {
        // Visibility is decided from the raw VIN, not the labelled text, so an empty VIN hides the
        // row even though its text would still hold the label.
        holder.setText(R.id.tv_name, chooseVehicleTypeHistoryVo.getName())
                .setText(R.id.tv_vin, "VIN码："+chooseVehicleTypeHistoryVo.getVin())
                .setViewVisiblity(R.id.tv_vin, TextUtils.isEmpty(chooseVehicleTypeHistoryVo.getVin()) ? View.GONE : View.VISIBLE)
        ;

    }
}
