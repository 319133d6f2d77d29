/*
 * Contract for showing a permission explanation dialog with a ShowAction callback.
 */
package com.dorvorix.app.aim_tip.dialog;

import android.app.Activity;

public interface AimTipShowController {
    void showTipDialog(Activity activity, String[] permission, int options, ShowAction showAction);
}
