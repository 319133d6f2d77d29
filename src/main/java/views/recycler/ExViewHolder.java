/*
 * View holder that looks up child views by id once and caches them in a SparseArray. Each setter
 * fetches its view through getView, changes one property and returns this, so calls chain, e.g.
 * setText(...).setViewVisiblity(...).
 */
package views.recycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 缓存条目中的控件, 设置方法可以连写.
 */
public class ExViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public ExViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id stores null, and because get then returns null again, each later call
        // searches the tree once more.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * The id must name a TextView, otherwise the cast throws ClassCastException.
     */
    public ExViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ExViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ExViewHolder setViewVisiblity(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ExViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ExViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ExViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ExViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * Sets the state directly; the one-argument overload flips it instead.
     */
    public ExViewHolder setCheckBox(int viewId, boolean checked) {
        ((CompoundButton) getView(viewId)).setChecked(checked);
        return this;
    }

    /**
     * 切换选中状态
     */
    public ExViewHolder setCheckBox(int viewId) {
        ((CompoundButton) getView(viewId)).toggle();
        return this;
    }

    /**
     * As with the setters, the id must name a CompoundButton such as a CheckBox or Switch.
     */
    public boolean getCheckBox(int viewId) {
        return ((CompoundButton) getView(viewId)).isChecked();
    }
}
