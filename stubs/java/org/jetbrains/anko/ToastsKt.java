/*
 * Stand-in for Anko's toast helper (org.jetbrains.anko, which no registry serves): shows a short
 * toast with the text.
 */
package org.jetbrains.anko;

import android.content.Context;
import android.widget.Toast;

public class ToastsKt {

    public static Toast toast(Context context, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
