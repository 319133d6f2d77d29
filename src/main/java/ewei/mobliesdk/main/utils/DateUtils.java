/*
 * Formats dates by pattern and renders the gap between two timestamps as hours, minutes and
 * seconds.
 */
package ewei.mobliesdk.main.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化与时长
 */
public class DateUtils {
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	public static String dateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 两个时间（yyyy-MM-dd HH:mm:ss）之间的时长，例如 1小时5分3秒；无法解析时为“未知时长” */
	public static String formatDuring(String start, String end) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(DATE_TIME);
			// Absolute difference, so argument order does not matter. E.g. 3605 seconds gives
			// 1小时0分5秒, because minutes are kept whenever hours are shown, and 65 gives 1分5秒.
			long seconds = Math.abs(format.parse(end).getTime() - format.parse(start).getTime()) / 1000;
			long hours = seconds / 3600;
			long minutes = seconds % 3600 / 60;
			String res = "";
			if (hours > 0) {
				res += hours + "小时";
			}
			if (hours > 0 || minutes > 0) {
				res += minutes + "分";
			}
			return res + seconds % 60 + "秒";
		} catch (Exception e) {
			return "未知时长";
		}
	}
}
