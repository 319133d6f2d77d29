/*
 * Records custom, begin and end events only as debug log lines through Logger.
 */
package utilities;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.util.Arrays;

/**
 * 自定义事件统计: 没有接入统计服务, 只写日志.
 */
public class MTAUtil {

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        // For eventId "share" with args "a" and "b" this logs "mta event share [a, b]"; with no
        // args it logs only "mta event share".
        Logger.d("mta event " + eventId + (args.length == 0 ? "" : " " + Arrays.toString(args)));
    }

    public static void trackCustomBeginEvent(Context context, String eventId, String... args) {
        Logger.d("mta begin " + eventId);
    }

    public static void trackCustomEndEvent(Context context, String eventId, String... args) {
        Logger.d("mta end " + eventId);
    }
}
