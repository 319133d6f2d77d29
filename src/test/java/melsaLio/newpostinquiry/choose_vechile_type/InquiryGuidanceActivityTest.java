/*
 * Checks that building the inquiry guide writes false under "SHOW_NEW_FEATURE"; because the read
 * default is true, a false result shows the value was stored. The test also checks that eight taps
 * on the guide image leave the page open and the ninth finishes it and starts the inquiry entry
 * page. Each tap idles the main looper before the next, as the helper's note requires.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dorvorix.app.R;

import common.component.persistence.QpCacheComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class InquiryGuidanceActivityTest {

    /** A tap, then the looper runs (a bound view takes one tap at a time). */
    private static void tap(InquiryGuidanceActivity guide) {
        guide.findViewById(R.id.iv_inquiry_guidance).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nineTapsThroughTheGuideOpenTheInquiryEntry() {
        InquiryGuidanceActivity guide = Robolectric.buildActivity(InquiryGuidanceActivity.class).setup().get();
        // Read with a default of true, so false can only come from a stored value.
        assertFalse(QpCacheComponent.get("SHOW_NEW_FEATURE", true));
        // Eight taps keep the guide open; the ninth below closes it.
        for (int i = 0; i < 8; i++) {
            tap(guide);
        }
        assertFalse(guide.isFinishing());
        tap(guide);
        assertTrue(guide.isFinishing());
        assertEquals(InquiryEntryV2Activity.class.getName(),
                Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
