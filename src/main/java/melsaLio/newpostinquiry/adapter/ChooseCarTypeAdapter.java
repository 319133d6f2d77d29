/*
 * Recycler adapter that lists car types by sale name and colours each row by its selected flag.
 * Selected rows get the main colour background with white text; the rest get a grey background
 * with dark grey text.
 */
package melsaLio.newpostinquiry.adapter;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;

import melsaLio.newpostinquiry.choose_vechile_type.vo.CarTypeToChooseVo;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class ChooseCarTypeAdapter extends ExCommonAdapter<CarTypeToChooseVo> {
    private Context mContext;

    public ChooseCarTypeAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_choose_car_type;
    }

    @Override
    protected void convert(ExViewHolder holder, CarTypeToChooseVo item, int position) {
        Logger.d("");
        holder.setText(R.id.tv_name, item.getSaleName());
        if (item.isSelected()) {
            holder.setBackgroundColor(R.id.tv_name, mContext.getResources().getColor(R.color.btr_main_color_de3b3c))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.btr_white));
        } else {
            holder.setBackgroundColor(R.id.tv_name, mContext.getResources().getColor(R.color.btr_grey_background_e3))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.btr_grey_text_default_33));
        }
    }
}
