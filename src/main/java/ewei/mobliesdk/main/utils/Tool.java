/*
 * Static helpers used across the SDK: lazily created ConfigLogic and Gson kept in SystemInfo,
 * debug-gated logging, query-string building and lenient int parsing. It also covers file paths
 * under the SDK directory on external storage, network and storage checks, input validation and
 * ticket status names.
 */
package ewei.mobliesdk.main.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.google.gson.Gson;

import ewei.mobliesdk.main.constants.EweiConstants;
import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.logic.ConfigLogic;
import ewei.mobliesdk.main.request.HttpDao;
import ewei.mobliesdk.main.sdkcenter.SDKConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * SDK 的公共工具：网络、配置、Gson、日志、文件和输入校验
 */
public class Tool {

	public static HttpDao doHttp() {
		return new HttpDao();
	}

	public static ConfigLogic doConfig() {
		// Lazy and unsynchronized; the instance lives in SystemInfo, so every caller shares it.
		if (SystemInfo.configLogic == null) {
			SystemInfo.configLogic = new ConfigLogic();
		}
		return SystemInfo.configLogic;
	}

	public static Gson doGson() {
		if (SystemInfo.theGson == null) {
			SystemInfo.theGson = new Gson();
		}
		return SystemInfo.theGson;
	}

	/** 取出键值的文字，没有该键时为空串 */
	public static String getJsonValue(JSONObject json, String key) {
		if (json == null || !json.has(key)) {
			return "";
		}
		return json.optString(key);
	}

	public static void logI(String tag, String msg) {
		// Both log helpers print only when SDKConfig.isDebugLog is true; String.valueOf makes a
		// null msg print as null.
		if (SDKConfig.isDebugLog()) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void logE(String tag, String msg) {
		if (SDKConfig.isDebugLog()) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	/** 分页查询的公共参数，例如 &_page=1&_count=15&include_fields=id */
	public static String getHttpRequest(String _page, String _count, String include_fields, String _from) {
		// Every part starts with &, so the result is meant to follow an existing query. Empty or
		// null arguments are skipped, e.g. 1, 15, null, null gives &_page=1&_count=15.
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(_page)) {
			sb.append("&_page=").append(_page);
		}
		if (!TextUtils.isEmpty(_count)) {
			sb.append("&_count=").append(_count);
		}
		if (!TextUtils.isEmpty(include_fields)) {
			sb.append("&include_fields=").append(include_fields);
		}
		if (!TextUtils.isEmpty(_from)) {
			sb.append("&_from=").append(_from);
		}
		return sb.toString();
	}

	public static int parseInt(String value) {
		try {
			// Null, non-numeric or out-of-range text all give 0, so a 0 result cannot be told
			// apart from a failed parse.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int IntegerParse(String value) {
		return parseInt(value);
	}

	/** SDK 目录（外部存储下的 SystemInfo.getPathStr()）中的文件路径 */
	public static String getFilePath(String name) {
		// Creates the directory on every call when it is missing, so even lookups such as
		// haveURLFile have that side effect.
		File dir = new File(Environment.getExternalStorageDirectory(), SystemInfo.getPathStr());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name).getPath();
	}

	public static boolean haveFile(String path) {
		return !TextUtils.isEmpty(path) && new File(path).isFile();
	}

	public static boolean haveURLFile(String fileName) {
		return !TextUtils.isEmpty(fileName) && haveFile(getFilePath(fileName));
	}

	public static String getURLFileName(String path) {
		// Text after the last slash, e.g. /a/b/c.pdf gives c.pdf; a string without a slash is
		// returned whole.
		return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
	}

	public static boolean writeURLFile2SDCard(String fileName, InputStream in) {
		// Closes both streams on success and failure; false means the file creation or the copy
		// threw.
		try {
			FileOutputStream out = new FileOutputStream(getFilePath(fileName));
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			logE("Tool", e.toString());
			try {
				in.close();
			} catch (Exception ignored) {
			}
			return false;
		}
	}

	public static String getTextValue(EditText editText) {
		return editText.getText().toString().trim();
	}

	public static boolean haveNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No ConnectivityManager or no active network counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean checkSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 中国大陆手机号：1 开头的 11 位数字 */
	public static boolean isMobileNO(String mobile) {
		// Whole-string match of 1, then 3 to 9, then nine digits, so a number starting 12 is
		// rejected.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	public static boolean isEmail(String email) {
		// Requires at least one dot after the @, so a domain without a dot is rejected.
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 工单状态的中文名称 */
	public static String getTicketStatus(String status) {
		if (EweiConstants.TICKET_STATUS_NEW.equals(status)) {
			return EweiConstants.TICKET_STATUS_NEW_STR;
		} else if (EweiConstants.TICKET_STATUS_OPEN.equals(status)) {
			return EweiConstants.TICKET_STATUS_OPEN_STR;
		} else if (EweiConstants.TICKET_STATUS_PENDING.equals(status)) {
			return EweiConstants.TICKET_STATUS_PENDING_STR;
		} else if (EweiConstants.TICKET_STATUS_SUSPENDED.equals(status)) {
			return EweiConstants.TICKET_STATUS_SUSPENDED_STR;
		} else if (EweiConstants.TICKET_STATUS_CLOSED.equals(status)) {
			return EweiConstants.TICKET_STATUS_CLOSED_STR;
		} else if (EweiConstants.TICKET_STATUS_SOLVED.equals(status)) {
			return EweiConstants.TICKET_STATUS_SOLVED_STR;
		} else if (EweiConstants.TICKET_STATUS_DELETED.equals(status)) {
			return EweiConstants.TICKET_STATUS_DELETED_STR;
		}
		// Unknown codes are shown as the raw status, and null gives an empty string.
		return status == null ? "" : status;
	}
}
