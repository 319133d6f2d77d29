/*
 * Recycler adapter that lists vehicle-type history entries, showing each entry's name and its VIN.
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

public class ChooseVehicleTypeHistoryAdapter extends ExCommonAdapter<ChooseVehicleTypeHistoryVo> {

    private ChooseCarTypeContact.View mView;

    public ChooseVehicleTypeHistoryAdapter(Context context, ChooseCarTypeContact.View view) {
        super(context);
        mView = view;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_choose_vechile_type_history;
    }

    @Override
    protected void convert(ExViewHolder holder, final ChooseVehicleTypeHistoryVo chooseVehicleTypeHistoryVo, int position) {
        // TextUtils.isEmpty treats null and "" alike, so the VIN row is hidden for both and shown
        // otherwise. Setting visibility on every bind keeps a recycled row from showing its
        // previous state.
        holder.setText(R.id.tv_name, chooseVehicleTypeHistoryVo.getName())
                .setText(R.id.tv_vin, chooseVehicleTypeHistoryVo.getVin())
                .setViewVisiblity(R.id.tv_vin, TextUtils.isEmpty(chooseVehicleTypeHistoryVo.getVin()) ? View.GONE : View.VISIBLE)
        ;

    }
}
