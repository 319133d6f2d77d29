/*
 * Binds each IconData to a grid cell in the adapter_item_consultdocument layout. The name goes
 * into the text view and the drawable resource id becomes the icon view's background.
 */
package customer_service.adapter;

import android.content.Context;

import com.dorvorix.app.R;

import customer_service.bean.IconData;

import views.recycler.ExCommonAdapter;
import views.recycler.ExViewHolder;

public class ConsultDocumentAdapter extends ExCommonAdapter<IconData> {


    public ConsultDocumentAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(ExViewHolder holder, IconData iconData, int position) {
        holder.setText(R.id.adapter_item_name,iconData.getName());
        holder.setBackgroundResource(R.id.adapter_item_icon,iconData.getImageId());
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.adapter_item_consultdocument;
    }
}
