/*
 * Replaces the system input method for chosen EditTexts. bindToEditor builds a hidden KeyboardView
 * at the bottom of the activity's content layout and links it both ways with the keyboard. Focus
 * and taps then go through show, which hides the system keyboard before revealing the custom one.
 * The content view must already exist when binding.
 */
package cn.vellatia.android.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 把自定义键盘绑定到输入框: 输入框获得焦点或被点击时收起系统键盘, 在页面底部显示自定义键盘
 */
public class KeyboardManager {

    private final Activity mActivity;

    public KeyboardManager(Activity activity) {
        mActivity = activity;
    }

    public void bindToEditor(final EditText editText, final BaseKeyboard keyboard) {
        // Each call creates and adds one more view, so binding several editors gives each its own
        // keyboard view.
        final KeyboardView keyboardView = new KeyboardView(mActivity, null);
        keyboardView.setOnKeyboardActionListener(keyboard);
        keyboardView.setPreviewEnabled(false);
        BaseKeyboard.Padding padding = keyboard.getPadding();
        keyboardView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        keyboardView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(keyboardView, params);
        keyboard.setKeyboardView(keyboardView);
        keyboard.setEditText(editText);

        // Stops the system keyboard from opening on focus; the listeners below show the custom one
        // instead.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                show(editText, keyboard);
            } else {
                keyboard.hideKeyboard();
            }
        });
        // A tap on an already focused field fires no focus change, so the click listener covers
        // reopening the keyboard.
        editText.setOnClickListener(v -> show(editText, keyboard));
    }

    private void show(EditText editText, BaseKeyboard keyboard) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        keyboard.setEditText(editText);
        keyboard.showKeyboard();
    }
}
