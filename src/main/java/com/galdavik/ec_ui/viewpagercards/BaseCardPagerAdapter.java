/*
 * Keeps items and their card views in two lists indexed by page. addCardItem appends an item with
 * a null view slot, instantiateItem inflates the page, binds the item and fills the slot, and
 * destroyItem empties it again. getCardViewAt therefore returns null for pages not currently
 * created. The first card's elevation becomes the base, and each card's maximum elevation is set
 * to base times MAX_ELEVATION_FACTOR.
 */
package com.galdavik.ec_ui.viewpagercards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片式 ViewPager 的适配器: 每页一张卡片, 子类给出卡片布局、其中的 CardView 和数据的绑定.
 */
public abstract class BaseCardPagerAdapter<T> extends PagerAdapter implements CardAdapter {

    private final List<T> mData = new ArrayList<>();

    /**
     * Same length as mData; an entry is null while its page is not instantiated.
     */
    private final List<CardView> mViews = new ArrayList<>();

    private float mBaseElevation;

    public void addCardItem(T item) {
        mViews.add(null);
        mData.add(item);
        notifyDataSetChanged();
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their root view, which instantiateItem returns as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(getItemView(), container, false);
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = getCardView(view);
        // Zero means not set yet, so the base comes from the first card created; if that card's
        // elevation is also 0, the next card is tried.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    protected abstract CardView getCardView(View view);

    protected abstract int getItemView();

    protected abstract void bind(T item, View view);
}
