/*
 * Drives the vehicle-type screen with a typed VIN. A malformed VIN is refused with a toast and the
 * screen stays open. A valid one finishes the screen and becomes entry 0 of the vehicle history
 * cached under "NEW_VEHICLE_TYPE".
 */
package melsaLio.newpostinquiry.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.dorvorix.app.R;

import java.util.List;

import melsaLio.newpostinquiry.bean.SaveCarTypeList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testutil.Login;
import testutil.Wait;
import utilities.ACache;

@RunWith(RobolectricTestRunner.class)
public class NewTruckTypeChoiceActivityTest {

    @Test
    public void aTypedVinIsStoredFirstInTheHistoryAndReturned() {
        // Signs in first; the test only sets up the screen after that.
        Login.asSeededUser();
        NewTruckTypeChoiceActivity page = Robolectric.buildActivity(NewTruckTypeChoiceActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.truck_input)).setText("LSVCC2A4XDN01234");
        // The first input has 16 characters, one short of a VIN, so the sure button only shows the
        // error toast.
        page.findViewById(R.id.truck_sure).performClick();
        assertEquals("VIN码输入有误", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.truck_input)).setText("LSVCC 2A4XDN012345");
        page.findViewById(R.id.truck_sure).performClick();
        // The screen finishes on its own, so the test polls for that before reading the result.
        Wait.until(page::isFinishing);
        // The -9 default makes a missing "positionId" fail the check. The value 0 says the new
        // entry sits at the head of the history.
        assertEquals(0, Shadows.shadowOf(page).getResultIntent().getIntExtra("positionId", -9));
        SaveCarTypeList saved = ((List<SaveCarTypeList>) ACache.get(RuntimeEnvironment.getApplication()).getAsObject("NEW_VEHICLE_TYPE")).get(0);
        assertEquals("LSVCC2A4XDN012345", saved.getVinCode());
        assertEquals("大众 迈腾 2014款 1.8T 手动舒适型", saved.getSalesName());
    }
}
