/*
 * Logging methods that ignore their arguments and always return 0.
 */
package utilities.update;

public class LogUtil {

    public static int d(String tag, String msg) {
        return 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return 0;
    }
}
