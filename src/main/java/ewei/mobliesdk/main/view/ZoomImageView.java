/*
 * Shows an image that pinch zooms and one-finger drags through a single Matrix. The image is first
 * fitted and centred whenever the view size or the bitmap changes. Scale gestures and drags both
 * post onto the same matrix, so each gesture builds on the previous one. fitCenter resets the
 * matrix and drops any zoom or pan.
 */
package ewei.mobliesdk.main.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的图片，初始按宽高适应居中
 */
public class ZoomImageView extends ImageView {
	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	private float mLastX, mLastY;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX scale type is needed for setImageMatrix to affect drawing.
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is relative to the previous scale event, so zooming compounds around
				// the pinch focus.
				mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	@Override
	public void setImageBitmap(android.graphics.Bitmap bm) {
		super.setImageBitmap(bm);
		fitCenter();
	}

	private void fitCenter() {
		Drawable d = getDrawable();
		// Skips until the view is laid out and the drawable has a real size. A drawable without
		// intrinsic width reports -1.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		// Fits the whole image inside the view. A 1000x500 image in a 500x500 view gets scale 0.5,
		// drawing 500x250 shifted down by 125.
		float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		mMatrix.reset();
		mMatrix.postScale(scale, scale);
		mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// When one of two fingers lifts, the drag anchor moves to the remaining finger so the
		// image does not jump.
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2) {
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			mLastX = event.getX(remaining);
			mLastY = event.getY(remaining);
		}
		if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				setImageMatrix(mMatrix);
			}
			mLastX = event.getX();
			mLastY = event.getY();
		}
		// Consumes every event so the view keeps receiving the rest of the gesture.
		return true;
	}
}
