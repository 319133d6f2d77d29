/*
 * Holds process-wide static switches that the other classes read. isShowMsg gates the toasts in
 * SDKCenter and UICenter, maxRequestCount bounds SDKCenter's validation retries, and setPathStr
 * forwards to SystemInfo. The close methods only turn flags off; nothing here turns them back on.
 */
package ewei.mobliesdk.main.sdkcenter;

import ewei.mobliesdk.main.constants.SystemInfo;

/**
 * SDK 中相关配置的管理类
 */
public class SDKConfig {
	private static boolean isShowMsg = true;
	private static boolean isDebugLog = true;
	private static int maxRequestCount =10;
	private static boolean crashExceptionForLog =true;

	/**
	 *  设置SDK使用的路径
	 * @param pathStr
     */
	public static void setPathStr(String pathStr){
		SystemInfo.setPathStr(pathStr);
	}

	/**
	 * 是否弹出Toast信息
     */
    public static boolean isShowMsg() {
		return isShowMsg;
	}

	/**
	 * 关闭弹出Toast信息
     */
	public static void closeShowMsg() {
		isShowMsg = false;
	}

	/**
	 * 检查是否运行内置Logcat日志打印
     */
    public static boolean isDebugLog() {
		return isDebugLog;
	}

	/**
	 * 关闭SDK中的Logcat 打印日志
	 */
	public static void closeDebugLog() {
		isDebugLog = false;
	}

	/**
	 * 获取验证允许的最大验证失败次数
     */
	public static int getMaxRequestCount() {
		return maxRequestCount;
	}

	/**
	 * 设置验证允许的最大失败次数，默认为10次
	 * @param maxRequestCount
     */
	public static void setMaxRequestCount(int maxRequestCount) {
		// The retry check is count greater than this value. So 0 allows one request, and a
		// negative value stops before any request and shows the failure message.
		SDKConfig.maxRequestCount = maxRequestCount;
	}

	/**
	 * 是否打印异常信息
     */
	public static boolean isCrashExceptionForLog() {
		return crashExceptionForLog;
	}

	/**
	 *设置是否打印本地异常信息 默认为打印。
	 * @param crashExceptionForLog
     */
	public static void setCrashExceptionForLog(boolean crashExceptionForLog) {
		SDKConfig.crashExceptionForLog = crashExceptionForLog;
	}
}
