/*
 * Static helpers that show, hide or toggle the soft keyboard through the system input method
 * service; each does nothing when the service is unavailable.
 */
package com.lanbeza.lib_base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘帮助类
 */
public class KeyboardUtils {

    /**
     * 显示键盘
     */
    public static void showKeyboard(View view){
        final InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first so the view becomes the target of the soft input.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity){
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so with no focused view nothing is hidden.
        View focusedView = activity.getCurrentFocus();
        if (inputMethodManager != null && focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }


    /**
     * 显示或隐藏键盘
     */
    public static void toggleSoftInput(View view){
        final InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggles with zero flags; the view serves only to reach the service.
            imm.toggleSoftInput(0,0);
        }
    }

}
