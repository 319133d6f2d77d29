/*
 * An ImageView whose onMeasure replaces the normal size when a drawable is set and neither
 * dimension is EXACTLY. The new size keeps the drawable's width-to-height ratio and stays within
 * the maximum width and height. The setMaxWidth and setMaxHeight overrides keep copies of those
 * limits for onMeasure to use.
 */
package com.dorvorix.app.im.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.netease.nim.uikit.common.util.DensityUtil;

/**
 * 按照图像的原始长宽比等比缩小或等比放大
 */
public class ResizingImageView extends ImageView {

	/**
	 * Stays 0 until setMaxWidth is called; with 0, onMeasure clamps the computed width to 0.
	 */
	private int mMaxWidth;
	private int mMaxHeight;

	public ResizingImageView(Context context) {
		super(context);
	}

	public ResizingImageView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}

	public ResizingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setMaxWidth(int maxWidth) {
		super.setMaxWidth(maxWidth);
		mMaxWidth = maxWidth;
	}

	@Override
	public void setMaxHeight(int maxHeight) {
		super.setMaxHeight(maxHeight);
		mMaxHeight = maxHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		Drawable d = getDrawable();
		if (d != null) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);

			// 只要width和height都是非精确模式，才需要进行处理。
			if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {

				// Under AT_MOST the smaller of the parent limit and the stored maximum applies.
				// Under UNSPECIFIED only the stored maximum applies.
				int maxWidth = (widthMode == MeasureSpec.AT_MOST ? Math.min(MeasureSpec.getSize(widthMeasureSpec), mMaxWidth) : mMaxWidth);
				int maxHeight = (heightMode == MeasureSpec.AT_MOST ? Math.min(MeasureSpec.getSize(heightMeasureSpec), mMaxHeight) : mMaxHeight);

				// 获取Drawable在DPI160下原始的dip单位的图像尺寸
				int intrinsicWidth = d.getIntrinsicWidth();
				// The intrinsic sizes go through DensityUtil.dip2px before the ratio is taken, so
				// both sides are scaled by the same factor.
				intrinsicWidth = DensityUtil.dip2px(getContext(),intrinsicWidth);
				int intrinsicHeight = d.getIntrinsicHeight();
				intrinsicHeight = DensityUtil.dip2px(getContext(),intrinsicHeight);
				float ratioDrawable = (float) intrinsicWidth / intrinsicHeight;

				int suggestedMinimumWidth = getSuggestedMinimumWidth();
				// Width is sized first, then height is clamped and width recomputed from it. For
				// example, with a 200x100 drawable, max 300x120 and minimums of 0: width 200,
				// height 100, and the result is 200x100. With a max height of 80, height becomes
				// 80 and width 160.
				int width = Math.min(Math.max(intrinsicWidth,suggestedMinimumWidth),maxWidth);
				int height = (int)(width/ratioDrawable);

				int suggestedMinimumHeight = getSuggestedMinimumHeight();
				height = Math.min(Math.max(height,suggestedMinimumHeight),maxHeight);
				width = (int)(height*ratioDrawable);
				if (width>maxWidth) { // 如果重新计算的宽度width比最大宽度maxWidth还要大，则还得以最大宽度maxWidth为基准计算高度，以保持图像的原始比例
					width = maxWidth;
					height = (int)(width/ratioDrawable);
				}
				setMeasuredDimension(width, height);
			}
		}
	}
}
