/*
 * Shows each selected part attribute value as one text cell in a list or grid. getView inflates
 * the cell layout only when no recycled view is passed in, then writes the string at that position
 * into the cell's text view.
 */
package melsaLio.newpostinquiry.adapter;

import adapter.ListItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

/**
 * 已选配件属性的展示格子, 每格一个属性值
 */
public class ShowAttributeAdapter extends ListItemAdapter<String> {

    public ShowAttributeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already holds the cell layout, so only its text is replaced;
        // inflating again for every row would waste work while scrolling.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.iteam_view_accesstextview, null);
        }
        ((TextView) convertView.findViewById(R.id.seachss_textview)).setText(getItem(position));
        return convertView;
    }
}
