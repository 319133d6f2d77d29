/*
 * ViewPager that catches IllegalArgumentException thrown by the base class's touch handling,
 * prints its stack trace and returns false instead of letting the exception propagate. Both the
 * touch and intercept paths are guarded in the same way.
 */
package com.dorvorix.logistics.views.imageselector;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 捕获触摸事件处理中抛出的IllegalArgumentException
 */

public class ImageSelectorViewPagerFixed extends ViewPager {


    public ImageSelectorViewPagerFixed(Context context) {
        super(context);
    }

    public ImageSelectorViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Returning false after a caught exception reports this event as not consumed by the
        // pager.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        // Returning false after a caught exception leaves the event with the child views instead
        // of intercepting it.
        return false;
    }

}
