/*
 * Reads and writes one private SharedPreferences file, choosing the typed put by the value's
 * runtime type and the typed get by the default's type.
 */
package ewei.mobliesdk.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储（SharedPreferences），按默认值/存入值的类型读写
 */
public class SPUtils {
	private static final String FILE_NAME = "ewei_sdk_data";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = sp(context).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Other types, e.g. Double, are stored as their toString text. A null value stores
			// null, which SharedPreferences treats as removing the key.
			editor.putString(key, value == null ? null : value.toString());
		}
		// apply updates memory at once and writes to disk asynchronously.
		editor.apply();
	}

	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = sp(context);
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// Any other non-null default must be a String or this cast throws. A null default is
		// allowed, and the result is never null.
		String value = sp.getString(key, (String) defaultObject);
		return value == null ? "" : value;
	}

	public static void remove(Context context, String key) {
		sp(context).edit().remove(key).apply();
	}

	public static void clear(Context context) {
		sp(context).edit().clear().apply();
	}
}
