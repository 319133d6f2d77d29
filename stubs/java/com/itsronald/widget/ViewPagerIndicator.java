/*
 * Stand-in for ViewPagerIndicator (com.itsronald.widget), which no registry here serves: a row of
 * dots under a ViewPager, the current page's dot filled.
 */
package com.itsronald.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

@ViewPager.DecorView
public class ViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    private int mCurrent;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        if (parent instanceof ViewPager) {
            mPager = (ViewPager) parent;
            mPager.addOnPageChangeListener(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mPager != null && mPager.getAdapter() != null ? mPager.getAdapter().getCount() : 0;
        // Dot radius, spacing and colours are fixed here (a quarter of the height, white and
        // grey), whereas the library takes them from XML attributes.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrent ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + step * i, getHeight() / 2f, radius, mPaint);
        }
    }

    /**
     * Empty here, so dots only change on selection; the library animates the dots while pages are
     * swiped.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
