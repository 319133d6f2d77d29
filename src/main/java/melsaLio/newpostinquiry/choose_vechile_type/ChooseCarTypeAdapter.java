/*
 * Binds each car type option to one name label and colours the label by its selected flag.
 * Selected items get the main-colour background with white text, and the rest get a grey
 * background with dark grey text. A change to the flag only shows once the row is bound again,
 * because the colours are set only in convert.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.R;

import melsaLio.newpostinquiry.choose_vechile_type.vo.CarTypeToChooseVo;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class ChooseCarTypeAdapter extends ExCommonAdapter<CarTypeToChooseVo> {
    /**
     * Context kept to resolve the colour resources on each bind.
     */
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
    protected void convert(ExViewHolder viewHolder, CarTypeToChooseVo item, int yCurrentDataIndex) {
        Logger.d("");
        viewHolder.setText(R.id.tv_name, item.getSaleName());
        if (item.isSelected()) {
            viewHolder.setBackgroundColor(R.id.tv_name, mContext.getResources().getColor(R.color.btr_main_color_e60012))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.btr_white));
        } else {
            viewHolder.setBackgroundColor(R.id.tv_name, mContext.getResources().getColor(R.color.btr_grey_background_e3))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.btr_grey_text_default_33));
        }
    }
}
