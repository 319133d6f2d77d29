/*
 * Robolectric test of the inquiry guide. Creating the guide marks it as shown in QpCacheComponent.
 * Three taps on its image finish it and start the inquiry entry with the flag that hides the
 * bottom navigation.
 */
package com.dorvorix.app.biz_inquiry_vin_scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquiryGuideActivity;

import common.component.persistence.QpCacheComponent;

import melsaLio.newpostinquiry.choose_vechile_type.Constant;
import melsaLio.newpostinquiry.choose_vechile_type.InquiryEntryV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class InquiryGuideActivityTest {

    @Test
    public void threeTapsOpenTheInquiryEntryWithoutTheBottomBar() {
        InquiryGuideActivity guide = Robolectric.buildActivity(InquiryGuideActivity.class).setup().get();
        // The flag is read with false as the default, so true shows that creating the guide stored
        // it.
        assertTrue(QpCacheComponent.get(Constant.KEY_HAS_SHOW_INQUIRY_GUIDE, false));
        for (int i = 0; i < 3; i++) {
            guide.findViewById(R.id.iv).performClick();
        }
        // After the third tap the guide has finished.
        assertTrue(guide.isFinishing());
        Intent entry = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(InquiryEntryV2Activity.class.getName(), entry.getComponent().getClassName());
        assertTrue(entry.getBooleanExtra(Constant.INTENT_KEY_INQUIRY_ENTRY_NO_BOTTOM_NAVI, false));
    }
}
