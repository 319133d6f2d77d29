/*
 * Generic RecyclerView adapter over a list it owns: getItemViewType takes the type from
 * IExModelType items (0 otherwise), and onCreateViewHolder inflates the layout inflateItemView
 * gives for that type. onBindViewHolder passes the item to the subclass's convert and attaches the
 * row click listener. Every data method changes mData and then calls notifyDataSetChanged, so the
 * whole list rebinds.
 */
package views.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器: 子类给出条目布局并在 convert 中绑定数据. 数据实现 {@link IExModelType} 时按类型选布局.
 */
public abstract class ExCommonAdapter<T> extends RecyclerView.Adapter<ExViewHolder> {

    protected Context mContext;

    private List<T> mData = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    public ExCommonAdapter(Context context) {
        mContext = context;
    }

    protected abstract void convert(ExViewHolder holder, T item, int position);

    /**
     * 条目布局, 只有一种条目时使用
     */
    protected int getItemLayoutId() {
        // 0 is not a layout, so a subclass must override this method or inflateItemView.
        return 0;
    }

    /**
     * 按条目类型给出布局, 默认都使用 {@link #getItemLayoutId()}
     */
    protected int inflateItemView(int viewType) {
        return getItemLayoutId();
    }

    @Override
    public int getItemViewType(int position) {
        T item = mData.get(position);
        // Items returning 1 and 2 get inflateItemView(1) and inflateItemView(2); plain items share
        // type 0.
        return item instanceof IExModelType ? ((IExModelType) item).getModelType() : 0;
    }

    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(inflateItemView(viewType), parent, false);
        return new ExViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ExViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
        // Rows bound while no listener is set keep any earlier one, but that listener checks the
        // field again at click time and does nothing once it is null.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time, not at bind, so it reflects later
                        // inserts; it can be RecyclerView.NO_POSITION (-1) for a row being
                        // removed.
                        mOnItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public Context getContext() {
        return mContext;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public int getDataSize() {
        return mData.size();
    }

    /**
     * 追加数据
     */
    public void addData(List<? extends T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 在 position 处插入一条
     */
    public void addData(T item, int position) {
        // position must lie in 0..size, as for List.add.
        mData.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据: 持有传入的列表本身, 之后对适配器的增删就是对这个列表的增删
     */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends T> data) {
        mData = data != null ? (List<T>) data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * 在 position 处插入数据
     */
    public void addData(List<? extends T> data, int position) {
        if (data != null) {
            mData.addAll(position, data);
        }
        notifyDataSetChanged();
    }

    /**
     * 移除这些数据
     */
    public void removeDatas(List<? extends T> data) {
        if (data != null) {
            // Removes every element equal to any of the given ones, not just the first match.
            mData.removeAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnAdapterItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        // Rebinding all rows lets rows already on screen pick up the new listener.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(ExViewHolder holder, int position);
    }
}
