/*
 * Shows guide images one at a time in a single ImageView. Each tap moves to the next image, and a
 * tap on the last one opens the inquiry entry screen and closes this activity. initData stores
 * true under the has_show_inquiry_guide cache key before the first image is drawn, so the flag is
 * set even if the user leaves early.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;

import common.component.persistence.QpCacheComponent;

import java.util.ArrayList;
import java.util.List;

import utilities.QpNavigateUtil;

public class InquiryGuideActivity extends QpBaseActivity {

    /**
     * Index into mDrawableInts of the image on screen. It starts at 0 and only ever goes up by one
     * per tap.
     */
    private int guideI = 0;
    private ImageView iv;
    private List<Integer> mDrawableInts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_guide);
        // Must run before the get(guideI) call below, because mDrawableInts is null until initData
        // fills it.
        initData();
        iv = (ImageView) findViewById(R.id.iv);
        iv.setImageResource(mDrawableInts.get(guideI));
        iv.setOnClickListener( v -> {
            // With three images, taps at index 0 and 1 advance the image, and the tap at index 2
            // navigates away. If more drawables are added, the last one still ends the guide.
            if (guideI == mDrawableInts.size() - 1) {
                QpNavigateUtil.startInquiryEntryNoBottomNavigation(mActivity);
                mActivity.finish();
            } else {
                guideI++;
                iv.setImageResource(mDrawableInts.get(guideI));
            }
        });
    }

    private void initData() {
        QpCacheComponent.put("has_show_inquiry_guide", true);
        mDrawableInts = new ArrayList<>();
        mDrawableInts.add(R.drawable.inquiry_guide_01);
        mDrawableInts.add(R.drawable.inquiry_guide_02);
        mDrawableInts.add(R.drawable.inquiry_guide_03);
    }

}
