/*
 * Robolectric test of the vehicle picker, which narrows the choice from brand, through car system
 * and year, down to model, one list per level. pick waits for an entry to appear before tapping
 * it, because each level fills only after the previous tap. After the model is chosen the picker
 * sets its result.
 */
package com.dorvorix.app.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvorix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import selviRa.sortlistview.SortModel;
import testutil.Login;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class VehiclesChoiceActivityTest {

    /**
     * The position is looked up again after the wait, because the adapter can change while the
     * poll runs. The click passes the position as both position and id.
     */
    private static void pick(ListView list, String text) {
        Wait.until(() -> position(list, text) >= 0);
        int position = position(list, text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Returns the first position whose item matches: SortModel items by their name, other items as
     * they are. A list with no adapter yet, or no match, gives -1.
     */
    private static int position(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (text.equals(item instanceof SortModel ? ((SortModel) item).getName() : item)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void brandCarSystemYearAndModelAreChosenInTurn() {
        Login.asSeededUser();
        VehiclesChoiceActivity<?> picker = Robolectric.buildActivity(VehiclesChoiceActivity.class).setup().get();

        pick(picker.findViewById(R.id.country_lvcountry), "大众");
        // Car system, year and model all appear in this same list view, which is refilled after
        // each tap.
        ListView choices = picker.findViewById(R.id.vehicleschoice_listView);
        pick(choices, "上汽大众-朗逸");
        pick(choices, "2022");
        pick(choices, "大众 朗逸 2022款 1.5L 自动舒适版");

        // The header joins brand, car system and year with no separators.
        assertEquals("大众上汽大众-朗逸2022", ((TextView) picker.findViewById(R.id.vehicleschoice_show)).getText().toString());
        assertEquals(14, Shadows.shadowOf(picker).getResultCode());
        // 1101 is also the carTypeId that carTypeForm sets for the same model.
        assertEquals(1101, Shadows.shadowOf(picker).getResultIntent().getIntExtra("carTypeId", 0));
        assertEquals("大众 朗逸 2022款 1.5L 自动舒适版", Shadows.shadowOf(picker).getResultIntent().getStringExtra("vehiclebrand"));
    }
}
