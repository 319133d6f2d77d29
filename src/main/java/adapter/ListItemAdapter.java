/*
 * Base adapter that holds a list which subclasses render in getView. Each mutator (addItem,
 * addList, setmList, clear) ends with notifyDataSetChanged so the attached list view redraws.
 */
package adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类: 持有数据列表, 子类实现 getView.
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected List<T> mList = new ArrayList<>();

    public ListItemAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the live list, not a copy, so changes made through it need a manual
     * notifyDataSetChanged.
     */
    public List<T> getmList() {
        return mList;
    }

    public void addItem(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void addList(List<? extends T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        // Notifies even when the given list is null, which then only redraws the current data.
        notifyDataSetChanged();
    }

    /**
     * 换成这个列表的数据
     */
    public void setmList(List<T> list) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter;
        // null becomes an empty list.
        mList = list != null ? new ArrayList<T>(list) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * 没有数据
     */
    public boolean isNull() {
        return mList.isEmpty();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are inserted or removed before it.
        return position;
    }
}
