/*
 * Shows short or long toasts; the one-argument showShort uses the application instance as its
 * context, so it needs no activity.
 */
package utilities;

import android.content.Context;
import android.widget.Toast;

import appcalition.QpApp;

public class ToastUtil {

    public static void showShort(String msg) {
        showShort(QpApp.getInstance(), msg);
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
