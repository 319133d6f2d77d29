/*
 * Keyboard bound to an edit text that applies key presses to its text and forwards them to an
 * optional listener. onKey ignores presses unless the edit text exists and has focus, and lets
 * handleSpecialKey claim a code first. It then deletes any selection and dispatches by code:
 * delete, hide, done, the TTS key, or character insertion at the cursor.
 */
package cn.vellatia.android.keyboard.vin;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.text.Editable;
import android.text.TextUtils;

import cn.vellatia.android.keyboard.BaseKeyboard;
import cn.vellatia.android.keyboard.R;

public class VinKeyboard extends BaseKeyboard {

    @Override
    public Padding getPadding() {
        return new Padding(10, 0, 10, 0);
    }

    /**
     * Gets done as a search press, each typed character just before it is inserted, and the TTS
     * key object itself.
     */
    public interface SearchPressListener {
        void onSearchPressed();

        void onCharPressed(char c);

        void onTTSPressed(Key key);
    }

    public static final int KEYCODE_TTS = -7;
    public static final int DEFAULT_VIN_XML_LAYOUT = R.xml.keyboard_vin;

    private SearchPressListener mSearchPressListener;

    public VinKeyboard( Context context) {
        super(context, DEFAULT_VIN_XML_LAYOUT);
        // force 1:1 ratio for TTS button
        Key ttsKey =  getKeys().get(0);
        // Relies on the layout listing the TTS key first; onKey reads the same index when TTS is
        // pressed.
        ttsKey.height = ttsKey.width;

    }

    @Override
    public boolean handleSpecialKey(int primaryCode) {
        // Claims no code, so every press reaches the default handling in onKey.
        return false;
    }

    @Override
    public void onKey(final int primaryCode, final int[] keyCodes) {
        if (mEditText == null || !mEditText.hasFocus()) {
            return;
        }

        if(handleSpecialKey(primaryCode)){
            return;
        }

        Editable editable = mEditText.getText();
        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        // 如果有选中文字，则先删除选中文字
        if (end > start && primaryCode != getKeyCode(R.integer.hide_keyboard)
                && primaryCode != Keyboard.KEYCODE_DONE && primaryCode != KEYCODE_TTS) {
            // Hide, done and TTS keep the selection; e.g. with text ABCD and CD selected (start 2,
            // end 4), typing X deletes CD, then inserts X at 2, giving ABX.
            editable.delete(start, end);
        }

        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // After a selection was deleted, end > start still holds, so delete removes only the
            // selection and no extra character.
            if (end == start && !TextUtils.isEmpty(editable) && start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == getKeyCode(R.integer.hide_keyboard)) {
            hideKeyboard();

        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            hideKeyboard();
            if (mSearchPressListener != null)
                mSearchPressListener.onSearchPressed();
        } else if(primaryCode == KEYCODE_TTS){
            if(mSearchPressListener != null){
                Key ttsKey =  getKeys().get(0);
                mSearchPressListener.onTTSPressed(ttsKey);
            }
        } else {
            if (mSearchPressListener != null)
                mSearchPressListener.onCharPressed((char) primaryCode);

            // Inserts at start, which after any deletion is the collapsed cursor position.
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    public void setSearchPressListener(SearchPressListener mSearchPressListener) {
        this.mSearchPressListener = mSearchPressListener;
    }

}
