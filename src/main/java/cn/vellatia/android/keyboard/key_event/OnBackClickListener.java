/*
 * Single-method callback invoked for a back click, returning a boolean.
 */
package cn.vellatia.android.keyboard.key_event;

public interface OnBackClickListener {
    boolean onBackClick();
}
