/*
 * Writes event counts at debug level, and failed API results and network exceptions at warning
 * level, to Logger.
 */
package utilities;

import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * 埋点: 记录用户操作和接口异常. 没有接入统计服务, 只写日志.
 */
public class EventTraceUtil {

    public static void count(String eventId) {
        count(eventId, null);
    }

    public static void count(String eventId, Map<String, String> params) {
        // The params are left out of the message when they are null.
        Logger.d("event " + eventId + (params == null ? "" : " " + params));
    }

    public static void apiResultStatusFail(String url, Map<String, String> params, String result) {
        Logger.w("api fail " + url + " " + params + " " + result);
    }

    public static void network_exception(String exception, String message, int retryIndex) {
        Logger.w("network exception " + exception + " " + message + " retry " + retryIndex);
    }
}
