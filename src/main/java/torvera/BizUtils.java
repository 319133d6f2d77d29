package torvera;

/**
 * 业务相关的小工具
 */
public class BizUtils {

    /**
     * 距到期时间还剩多久, 如 "3天"、"5小时"、"20分钟"; 已到期返回 "0分钟"
     *
     * @param expiryDate 到期时间(毫秒)
     */
    public static String getTimeSpanStrToExpiryData(long expiryDate) {
        long span = Math.max(0, expiryDate - System.currentTimeMillis());
        long minutes = span / 60000;
        if (minutes >= 24 * 60) {
            return minutes / (24 * 60) + "天";
        } else if (minutes >= 60) {
            return minutes / 60 + "小时";
        }
        return minutes + "分钟";
    }
}
