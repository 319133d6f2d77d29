/*
 * Robolectric tests of the VIN search page. open builds it the way the inquiry form does, with an
 * empty "vin_code" extra, and focuses the search field. type and search feed key codes straight to
 * the VIN keyboard's onKey, bypassing touch; keyboard finds that keyboard as the last child of the
 * content view. Outcomes are read from the page's shadow result code and Intent; a VIN with
 * several configurations goes through CarAttributeActivity, whose answer is built, read and fed
 * back to the page.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvorix.app.R;

import java.util.List;

import model.GetCarTypeInfosByVinResultDO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.vellatia.android.keyboard.vin.VinKeyboard;
import testutil.Login;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class SearchBarAndHistoryActivityTest {

    @Before
    public void signIn() {
        Login.asSeededUser();
    }

    /** The VIN page as the inquiry form opens it, with the VIN keyboard up. */
    static SearchBarAndHistoryActivity open() {
        // An empty "vin_code" extra is what the form sends when no VIN has been entered yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBarAndHistoryActivity.class).putExtra("vin_code", "");
        SearchBarAndHistoryActivity activity = Robolectric.buildActivity(SearchBarAndHistoryActivity.class, intent).setup().get();
        activity.findViewById(R.id.et_search).requestFocus();
        return activity;
    }

    /** Presses keys of the VIN keyboard at the bottom of the page. */
    public static void type(SearchBarAndHistoryActivity activity, String keys) {
        for (char c : keys.toCharArray()) {
            // Each character is sent as its own key code, with a null array of alternative codes.
            keyboard(activity).onKey(c, null);
        }
    }

    static void search(SearchBarAndHistoryActivity activity) {
        // Sends the keyboard's done key code, which runs the search on the current text.
        keyboard(activity).onKey(Keyboard.KEYCODE_DONE, null);
    }

    private static VinKeyboard keyboard(SearchBarAndHistoryActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the last child of the content view as the KeyboardView; the cast fails if the page
        // adds any view after the keyboard.
        return (VinKeyboard) ((KeyboardView) content.getChildAt(content.getChildCount() - 1)).getKeyboard();
    }

    @Test
    public void aTypedVinGivesItsCarTypeBackToTheForm() {
        SearchBarAndHistoryActivity activity = open();
        // the 17th character starts the search
        type(activity, "LSVCC2A4XDN012345");
        Wait.until(activity::isFinishing);
        ShadowActivity page = Shadows.shadowOf(activity);
        // The page answers with SEARCH_TEXT_RESULT, the VIN under VIN_CODE and the matching car
        // types under CAR_TYPE.
        assertEquals(SearchBarAndHistoryActivity.SEARCH_TEXT_RESULT, page.getResultCode());
        assertEquals("LSVCC2A4XDN012345", page.getResultIntent().getStringExtra(SearchBarAndHistoryActivity.VIN_CODE));
        List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> carTypes = (List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean>)
                page.getResultIntent().getSerializableExtra(SearchBarAndHistoryActivity.CAR_TYPE);
        // One car type, so the page answers at once without asking questions.
        assertEquals(1, carTypes.size());
        assertEquals("大众 迈腾 2014款 1.8T 手动舒适型", carTypes.get(0).getDisplayName());
    }

    @Test
    public void aVinOfTheWrongLengthIsRefused() {
        SearchBarAndHistoryActivity activity = open();
        // Ten characters: with done pressed, a toast asks for 17 and the page stays open.
        type(activity, "LSVAU2180N");
        search(activity);
        assertEquals("请输入17位VIN码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backspaceOverASelectionDeletesTheSelectionOnly() {
        SearchBarAndHistoryActivity activity = open();
        type(activity, "LSVCC");
        EditText vin = activity.findViewById(R.id.et_search);
        // Selecting positions 3 to 5 covers "CC"; delete removes exactly that range and leaves
        // "LSV", not a further character.
        vin.setSelection(3, 5);
        keyboard(activity).onKey(Keyboard.KEYCODE_DELETE, null);
        assertEquals("LSV", vin.getText().toString());
    }


    /** Ticks the option of the question block at the index. */
    private static void answer(CarAttributeActivity questions, int block, String option) {
        LinearLayout layout = questions.findViewById(R.id.layout_questions);
        // Question blocks are added as earlier ones are answered, so this waits until the block at
        // the index exists; every button in its group whose text matches is clicked.
        Wait.until(() -> layout.getChildCount() > block);
        RadioGroup group = layout.getChildAt(block).findViewById(R.id.radiogroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (option.equals(button.getText().toString())) {
                button.performClick();
            }
        }
    }

    @Test
    public void aVinWithSeveralConfigurationsAsksUntilOneCarTypeRemains() {
        SearchBarAndHistoryActivity activity = open();
        type(activity, "LFV2A21K7E3046182");
        ShadowActivity page = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult ask = Wait.started(page, CarAttributeActivity.class);
        // The attribute page is started for a result with its REQUEST_CODE.
        assertEquals(CarAttributeActivity.REQUEST_CODE, ask.requestCode);

        CarAttributeActivity questions = Robolectric.buildActivity(CarAttributeActivity.class, ask.intent).setup().get();
        LinearLayout layout = questions.findViewById(R.id.layout_questions);
        assertEquals("1.变速箱类型", ((TextView) layout.getChildAt(0).findViewById(R.id.tv_attribute_question)).getText().toString());
        answer(questions, 0, "自动");
        assertEquals("2.发动机排量", ((TextView) layout.getChildAt(1).findViewById(R.id.tv_attribute_question)).getText().toString());
        answer(questions, 1, "2.0T");
        // After both answers the tv_car_type_id field shows "2.0T".
        assertEquals("2.0T", ((TextView) questions.findViewById(R.id.tv_car_type_id)).getText().toString());
        questions.findViewById(R.id.tv_btn_submit).performClick();
        // a bound view takes one tap at a time, for all views, until the looper runs
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity answered = Shadows.shadowOf(questions);
        assertEquals(CarAttributeActivity.RESPONSE_CODE, answered.getResultCode());
        // The returned car type has id 2103, and the answers list holds both questions.
        assertEquals(2103, ((GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean)
                answered.getResultIntent().getSerializableExtra("selectedCarTypeDTOsBean")).getCarTypeId());
        assertEquals(2, ((List<?>) answered.getResultIntent().getSerializableExtra("attributeQuestionList")).size());

        // the answers go on to the form
        page.receiveResult(ask.intent, answered.getResultCode(), answered.getResultIntent());
        assertEquals(CarAttributeActivity.RESPONSE_CODE, page.getResultCode());
        assertEquals("LFV2A21K7E3046182", page.getResultIntent().getStringExtra("carVin"));
    }
}
