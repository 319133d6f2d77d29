/*
 * Stand-in for the marquee library (com.gongwen.marqueen), which no registry serves: turns a list
 * of data into the item views a MarqueeView flips through.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    private final List<T> views = new ArrayList<>();
    private MarqueeView marqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public abstract T generateMarqueeItemView(E data);

    /** Builds one item view per entry and shows them in the marquee. */
    public void resetData(List<E> data) {
        views.clear();
        if (data != null) {
            for (E e : data) {
                views.add(generateMarqueeItemView(e));
            }
        }
        if (marqueeView != null) {
            marqueeView.refreshChildViews();
        }
    }

    public List<T> getMarqueeViews() {
        return views;
    }

    void attachedToMarqueeView(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }
}
