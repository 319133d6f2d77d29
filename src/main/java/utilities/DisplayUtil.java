/*
 * Converts dp to pixels, reads the screen size, and formats numbers with two decimals.
 */
package utilities;

import android.content.Context;
import android.content.res.Resources;

import java.text.DecimalFormat;

public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds the result; for example, 3 dp at density 1.5 is
        // 4.5 + 0.5 = 5.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Reads the system resources, so it needs no Context but reports the system's display
        // metrics rather than the app's.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 保留两位小数, 如 12.5 -> "12.50"
     */
    public static String num2Decimal(double num) {
        // DecimalFormat rounds half-even by default, so 0.125 becomes "0.12".
        return new DecimalFormat("0.00").format(num);
    }
}
