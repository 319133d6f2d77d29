/*
 * Lists earlier vehicle type choices as name labels and passes a tap on a label to the screen's
 * view contract as onItemClickHistory, with the row's data index.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.content.Context;
import android.view.View;

import com.dorvorix.app.R;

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
    protected void convert(ExViewHolder viewHolder, ChooseVehicleTypeHistoryVo item, int yCurrentDataIndex) {
        viewHolder.setText(R.id.tv_name, item.getName());
        viewHolder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is passed, so the view must look the item up in the same list
                // this adapter shows. The index is captured when the row is bound.
                mView.onItemClickHistory(yCurrentDataIndex);
            }
        });
    }
}
