/*
 * A grid cell that inflates one layout and hosts it as its only child, measuring the cell to that
 * child's size and placing it at the top-left. The cell shows an image plus optional delete and
 * done icons, chosen by setStatus from four status constants, and reports delete taps to an
 * OnDelListener. The add-image drawable is kept in a field that setSrcGray swaps between normal
 * and gray, and setStatus(STATUS_ADD_IMAGE) reads it, so setSrcGray must come first for its choice
 * to show.
 */
package com.dorvorix.ui_image_chooser_card_2.views.image_grid.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.nanchen.compresshelper.CompressHelper;
import com.orhanobut.logger.Logger;
import com.dorvorix.ui_image_chooser_card_2.R;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;
import utilities.DisplayUtil;

import java.io.File;

public class GridImageView extends ViewGroup {

    /**
     * Values for setStatus; any other value only updates mStatus and leaves the icons as they
     * were.
     */
    public static final int STATUS_ADD_IMAGE = 1;
    public static final int STATUS_SHOW_IMAGE = 2;
    public static final int STATUS_UPLOAD_SUCCESS = 3;
    public static final int STATUS_UPLOAD_READ_ONLY = 4;

    private View mView;
    private FrameLayout vgRootImageGrid;
    private ImageView ivImageGrid;
    private ImageView ivDone;
    private ImageView ivDel;
    private OnDelListener mDelListener;
    private int mStatus;
    private Context mContext;
    private Drawable drawableAddImage;

    public ImageView getIvImageGrid() {
        return ivImageGrid;
    }

    public void setIvImageGrid(ImageView ivImageGrid) {
        this.ivImageGrid = ivImageGrid;
    }

    public int getStatus() {
        return mStatus;
    }

    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Starts with the normal add icon, so a cell shows it even if setSrcGray is never called.
        drawableAddImage = ContextCompat.getDrawable(mContext, R.drawable.muicc_icon_image_addpic_unfocused);

        // Inflated without a parent, then added as the single child that onMeasure and onLayout
        // work on.
        mView = LayoutInflater.from(context).inflate(R.layout.view_grid_image_view, null);
        vgRootImageGrid = (FrameLayout) mView.findViewById(R.id.vg_root_image_grid);
        ivImageGrid = (ImageView) mView.findViewById(R.id.iv_image_grid);
        ivDone = (ImageView) mView.findViewById(R.id.iv_image_grid_success);
        ivDel = (ImageView) mView.findViewById(R.id.iv_image_grid_del);
        // Delete taps reach the listener with this cell, not the inner icon view; with no listener
        // set they do nothing.
        ivDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelListener != null) {
                    mDelListener.onClick(GridImageView.this);
                }
            }
        });
        ivImageGrid.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mView);
    }

    /**
     * Only replaces the stored drawable; a cell already in STATUS_ADD_IMAGE keeps its old icon
     * until setStatus runs again.
     */
    public void setSrcGray(boolean clickable) {
        if (clickable) {
            drawableAddImage = ContextCompat.getDrawable(mContext, R.drawable.muicc_icon_image_addpic_unfocused);
        } else {
            drawableAddImage = ContextCompat.getDrawable(mContext, R.drawable.muicc_icon_image_addpic_unfocused_gray);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cell takes exactly the size its child measures to under the same specs.
        mView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mView.getMeasuredWidth(), mView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
    }

    /**
     * Drawables are stretched to fill (FIT_XY), while setImageBitmap below crops bitmaps to fill
     * (CENTER_CROP).
     */
    public void setImageDrawable(Drawable drawable) {
        ivImageGrid.setImageDrawable(drawable);
        ivImageGrid.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setImageBitmap(Bitmap orgImage) {
        ivImageGrid.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivImageGrid.setImageBitmap(orgImage);
    }


    public void setOnDelListener(OnDelListener delListener) {
        this.mDelListener = delListener;
    }

    /**
     * Add and read-only hide both icons, and only add also swaps the image for the add drawable.
     * Show and upload-success keep the current image and show delete; upload-success also shows
     * done.
     */
    public void setStatus(int status) {
        mStatus = status;
        switch (status) {
            case STATUS_ADD_IMAGE:
                ivDel.setVisibility(View.GONE);
                ivDone.setVisibility(View.GONE);
                setImageDrawable(drawableAddImage);
                break;
            case STATUS_SHOW_IMAGE:
                ivDel.setVisibility(View.VISIBLE);
                ivDone.setVisibility(View.GONE);
                break;
            case STATUS_UPLOAD_SUCCESS:
                ivDel.setVisibility(View.VISIBLE);
                ivDone.setVisibility(View.VISIBLE);
                break;
            case STATUS_UPLOAD_READ_ONLY:
                ivDel.setVisibility(View.GONE);
                ivDone.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Does nothing for the placeholder path "#add", and keeps the current image when compression
     * returns null.
     */
    public void setImagePath(String url) {
        if (url.equals("#add"))
            return;
        File originalFile = new File(url);

        Logger.d("#422 %d,%d", getMeasuredWidth(), getMeasuredHeight());

        Logger.d("#423 %d,%d", ivImageGrid.getMeasuredWidth(), ivImageGrid.getMeasuredHeight());

        // The target size comes from the grid_image_size dimension passed through dip2px and is
        // used for both sides.
        int size = DisplayUtil.dip2px(mContext, mContext.getResources().getDimension(R.dimen.grid_image_size));

        Bitmap compressedImage = CompressHelper.getDefault(mContext).compressToBitmap(originalFile, size, size);
        if (compressedImage == null)
            return;
        setImageBitmap(compressedImage);
    }

    public void updateView(GridImageDO data) {

    }

    /**
     * Triggers the delete icon's click, so the OnDelListener runs as on a real tap.
     */
    public void performDelClick() {
        ivDel.performClick();
    }

    public static interface OnDelListener {
        void onClick(GridImageView view);
    }
}
