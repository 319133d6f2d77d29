/*
 * Shows each CarTypeFilterValueDTOs as a single text row holding its value, using the view-holder
 * pattern with the holder kept in the view's tag.
 */
package melsaLio.newpostinquiry.adapter;

import adapter.ListItemAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

import melsaLio.newpostinquiry.bean.CarTypeFilterValueDTOs;

public class CarYearAdapter extends ListItemAdapter<CarTypeFilterValueDTOs> {
    private Context mContext;

    public CarYearAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only for freshly inflated views, and its constructor sets the tag,
        // so both paths read it back through getTag.
        HolderView holderView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.iteam_truck_listview, null);
            holderView = new HolderView(convertView);
        }
        holderView = (HolderView) convertView.getTag();
        CarTypeFilterValueDTOs item = getItem(position);
        holderView.typeName.setText(item.getValue());
        return convertView;
    }

    class HolderView {
        TextView typeName;

        public HolderView(View view) {
            typeName = (TextView) view.findViewById(R.id.truck_listview_iteam);
            view.setTag(HolderView.this);

        }
    }
}
