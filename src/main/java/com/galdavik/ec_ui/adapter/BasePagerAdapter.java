/*
 * Base PagerAdapter whose pages are plain Views: subclasses build the View for a position, and it
 * is added to or removed from the container directly.
 */
package com.galdavik.ec_ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class BasePagerAdapter extends PagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position);
        container.addView(view);
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    protected abstract View getView(int position);
    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Identity match, because instantiateItem returns the page View itself as the key.
        return v == obj;
    }
}
