/*
 * Stand-in for the UnionPay payment plugin (com.unionpay, a vendor JAR with native libraries that no
 * registry serves). Payment is not rebuilt: the plugin's screen (uppay.PayActivity) opens with the
 * transaction number and answers that the user cancelled, so nothing is ever paid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    /**
     * Opens the plugin's pay screen for the transaction number tn; its answer comes back to the
     * activity's onActivityResult (request code 10).
     *
     * @param mode "00" production, "01" test
     */
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
    }
}
