/*
 * Shows a fixed list of guide GIFs one at a time, remembering the index of the last one shown, and
 * calls the listener's onFinish once the list is used up. toShowNextGuideGif advances that cursor
 * and then either shows the next GIF in the given view or hides the view.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.new_user_guide;

import android.view.View;

import com.dorvorix.app.biz_inquiry_vin_scan.bean.GuideGifVo;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import pl.droidsonroids.gif.GifImageView;

public class NewUserGuideModule {
    private List<GuideGifVo> mGuideGifVoList;
    /**
     * -1 means nothing has been shown yet, so the first call reads index 0.
     */
    private int mLastPosition = -1;
    private Listener mListener;

    public NewUserGuideModule(List<GuideGifVo> mGuideGifVoList, Listener listener) {
        this.mGuideGifVoList = mGuideGifVoList;
        this.mListener = listener;
    }

    @Nullable
    public GuideGifVo getGuideVo() {
        // With a list of 2, successive calls return items 0 and 1. The third call computes 2,
        // which is >= 2, so it calls onFinish and returns null. mLastPosition stays 1, so every
        // later call finishes again, and an empty list finishes on the first call.
        int nextGuideSize = mLastPosition + 1;
        if (nextGuideSize >= mGuideGifVoList.size()) {
            mListener.onFinish();
            return null;
        }
        GuideGifVo guideGifVo = mGuideGifVoList.get(nextGuideSize);
        mLastPosition = nextGuideSize;
        return guideGifVo;
    }

    public interface Listener {

        void onFinish();
    }

    /**
     * Each call uses up one guide item, and the view is hidden once none remain.
     */
    public void toShowNextGuideGif(GifImageView image) {
        GuideGifVo guideVo = getGuideVo();
        if (guideVo != null) {
            image.setImageResource(guideVo.getGifDrawable());
            image.setVisibility(View.VISIBLE);
        } else {
            // 隐藏掉
            image.setVisibility(View.GONE);
        }
    }
}
