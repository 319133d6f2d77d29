/*
 * Keeps at most one loading dialog in a static field, replacing any earlier one on each show.
 */
package com.dorvorix.app.im.utils;

import android.app.Activity;
import android.app.Dialog;

import com.dorvorix.app.im.R;

/** One loading indicator over the screen while a request runs. */
public class LoadingUtil {

    private static Dialog dialog;

    public static void showLoading(Activity activity) {
        // The old dialog is dismissed first, even when the new activity turns out unusable.
        dismissLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity, R.style.ProgressHUD);
        dialog.setContentView(R.layout.btr_loading_dialog);
        // Not cancelable, so only dismissLoading removes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared so a later dismiss does nothing.
            dialog = null;
        }
    }
}
