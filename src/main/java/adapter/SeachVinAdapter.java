/*
 * Lists the vehicle models returned by one VIN lookup, one row per model showing its display name.
 * Rows are inflated from the truck list item layout and reused when offered.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

import model.GetVinCode;

/**
 * 同一 VIN 码查到的多个车型, 每行一个车型名称
 */
public class SeachVinAdapter extends ListItemAdapter<GetVinCode.getVinCodeData> {

    public SeachVinAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.iteam_truck_listview, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.truck_listview_iteam)).setText(getItem(position).getDisplayName());
        return convertView;
    }
}
