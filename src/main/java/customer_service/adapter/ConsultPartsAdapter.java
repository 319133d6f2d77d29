/*
 * Shows each JxinInquriy as a row with its name and a round check mark. The item's ischoice flag,
 * which CustomerServiceActivity toggles, picks the drawable.
 */
package customer_service.adapter;

import android.content.Context;

import com.dorvorix.app.R;

import model.JxinInquriy;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class ConsultPartsAdapter extends ExCommonAdapter<JxinInquriy> {


    public ConsultPartsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ExViewHolder holder, JxinInquriy jxinInquriy, int position) {
        holder.setText(R.id.item_consultparts_partsname, jxinInquriy.getName());
        // Both branches set a background, so a recycled row never keeps the previous item's
        // drawable.
        if (jxinInquriy.ischoice()) {
            holder.setBackgroundResource(R.id.item_consultparts_checkbox, R.drawable.selectround);
        } else {
            holder.setBackgroundResource(R.id.item_consultparts_checkbox, R.drawable.round);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_consultparts;

    }
}
