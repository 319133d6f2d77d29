/*
 * Image view that clips its drawing to a rounded rectangle. The corner radius is a quarter of the
 * shorter side and is worked out again on each draw.
 */
package com.dorvorix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片(头像)
 */
public class RoundAngleImageView extends ImageView {

    private final Path mClip = new Path();

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An 80 by 120 view gets a radius of 20.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        // The path is reused, so it is cleared before the new shape is added.
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Saving and restoring keeps the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
