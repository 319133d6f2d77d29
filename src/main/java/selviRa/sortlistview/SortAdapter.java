/*
 * Shows SortModel items by name and puts a letter header above each item that is the first in the
 * list with its letter. updateListView swaps in a new list and refreshes the view. For each letter
 * to get a single header over all its items, the list must be sorted by sortLetters, for example
 * with PinyinComparator.
 */
package selviRa.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvorix.app.R;

import java.util.List;

/**
 * 按首字母分组的品牌列表: 每组第一项上方显示该组字母
 */
public class SortAdapter extends BaseAdapter {
    private final Context mContext;
    private List<SortModel> mList;

    public SortAdapter(Context context, List<SortModel> list) {
        mContext = context;
        mList = list;
    }

    public void updateListView(List<SortModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_sort_brand, parent, false);
        SortModel model = mList.get(position);
        TextView catalog = view.findViewById(R.id.catalog);
        // The header shows only at the first position whose sortLetters starts with this item's
        // first letter, so later items with the same letter hide it.
        if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(model.getSortLetters());
        } else {
            catalog.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.title)).setText(model.getName());
        return view;
    }

    /**
     * 首字母为 section 的第一项的位置, 没有时为 -1
     */
    public int getPositionForSection(int section) {
        // Returns the first match from a linear scan, comparing the uppercased first char. For
        // example, for 'B' with items A, B, B it returns 1. It returns -1 when no item starts with
        // that letter.
        for (int i = 0; i < getCount(); i++) {
            if (mList.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
