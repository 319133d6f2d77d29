/*
 * Base for on-screen keyboards that are also their own key listener: KeyboardManager gives each
 * one a KeyboardView and a target EditText, and show and hide only toggle that view. Subclasses
 * supply the layout resource, padding and special-key handling, and must implement onKey, which is
 * not implemented here; the other listener callbacks are empty defaults.
 */
package cn.vellatia.android.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;

/**
 * 自定义键盘的基类: 由 KeyboardManager 绑定到输入框, 键盘视图显示在页面底部
 */
public abstract class BaseKeyboard extends Keyboard implements KeyboardView.OnKeyboardActionListener {

    protected Context mContext;
    /**
     * Editor that keys should write into; KeyboardManager resets it on every show, so it follows
     * whichever bound field last opened the keyboard.
     */
    protected EditText mEditText;
    /**
     * Stays null until setKeyboardView; while null, isShowing returns false and show and hide do
     * nothing.
     */
    protected KeyboardView mKeyboardView;

    public BaseKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        mContext = context;
    }

    /** 键盘四周的留白(像素) */
    public abstract Padding getPadding();

    /** 子类处理的特殊按键, 返回 true 表示已处理 */
    public abstract boolean handleSpecialKey(int primaryCode);

    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setKeyboardView(KeyboardView keyboardView) {
        mKeyboardView = keyboardView;
    }

    /** 资源里定义的按键码 */
    protected int getKeyCode(int resId) {
        // Looks the code up in integer resources on every call; an unknown id throws
        // Resources.NotFoundException.
        return mContext.getResources().getInteger(resId);
    }

    public boolean isShowing() {
        return mKeyboardView != null && mKeyboardView.getVisibility() == View.VISIBLE;
    }

    public void showKeyboard() {
        if (mKeyboardView != null) {
            // Reattaches this keyboard on every show, so the view draws this layout even if
            // another keyboard was set on it.
            mKeyboardView.setKeyboard(this);
            mKeyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard() {
        if (mKeyboardView != null) {
            mKeyboardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    public static class Padding {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
