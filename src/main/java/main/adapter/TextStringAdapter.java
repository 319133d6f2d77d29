/*
 * Supplies the inner rows of a LogisticsAdapter item, one line per truck-type group showing its
 * name and item count. Rows are recycled through a HolderView kept in the view's tag.
 */
package main.adapter;

import adapter.ListItemAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

import main.bean.CartSimpleGroupDTOList;

public class TextStringAdapter  extends ListItemAdapter<CartSimpleGroupDTOList>{

    public TextStringAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position,  View convertView,  ViewGroup parent) {
        HolderView holderView;
        // A fresh row is inflated without a parent, and its holder tags it. The following getTag
        // call covers both fresh and recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.iteam_truck_listview, null);
            holderView = new HolderView(convertView);
        }
        holderView = (HolderView) convertView.getTag();
        CartSimpleGroupDTOList group = getItem(position);
        // The count shown is the group's item list size. For example, a group named "A" with 3
        // items reads "A(3)".
        int goodsCount = group.getCartSimpleItemDTOList().size();
        // An empty group name is replaced by the "未选定车型" label, still followed by the count, for
        // example "未选定车型(2)".
        if (TextUtils.equals(group.getGroupName(),"")) {
            holderView.typeName.setText("未选定车型" + "(" + goodsCount + ")");
        } else {
            holderView.typeName.setText(group.getGroupName() + "(" +goodsCount + ")");
        }
        return convertView;
    }

    /**
     * Holds the single text view of a truck-type row.
     */
    class HolderView{
        TextView typeName;
        public HolderView(View view) {
            typeName = (TextView)view.findViewById(R.id.truck_listview_iteam);
            view.setTag(this);
        }
    }
}
