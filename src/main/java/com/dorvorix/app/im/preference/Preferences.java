/*
 * Stores and reads small pieces of user state (agreement type, account, token and integer values
 * such as VIP level and organization type) in one private SharedPreferences file named
 * "BTR_IMCache", opened through the context held by BTR_IMCache, so that context must be available
 * before any call. String values go through saveString/getString, and integer values go through
 * putInt/getInt with a caller-supplied key. Every write uses commit(), so the value is persisted
 * before the method returns.
 */
package com.dorvorix.app.im.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvorix.app.im.BTR_IMCache;

public class Preferences {
    public static final String KEY_AGREE = "agreeType";
    /**
     * The token and account keys are private, so only their dedicated accessors touch them; the
     * public keys are meant to be passed into the generic key-taking methods below.
     */
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_USER_ACCOUNT = "account";
    public static final String KEY_USER_VIP = "vip";
    public static final String KEY_APP_KEY = "appKey";
    public static final String KEY_USER_ORGANIZATION_TYPE = "organizationType";

    public static void saveAgree(String typeId) {
        saveString(KEY_AGREE, typeId);
    }

    public static String getAgree() {
        return getString(KEY_AGREE);
    }

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        // commit() writes synchronously and returns a success flag that this method does not
        // return to the caller.
        editor.commit();
    }

    public static String getString(String key) {
        // Returns null for any key that was never saved.
        return getSharedPreferences().getString(key, null);
    }

    /**
     * The key comes from the caller, so the same int can be stored under any name.
     */
    public static void saveVip(String key, int vip) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, vip);
        editor.commit();
    }

    public static int getVip(String key) {
        // Returns 0 when the key was never saved, so a stored 0 cannot be told apart from "unset".
        return getSharedPreferences().getInt(key, 0);
    }

    public static void saveOrganizationType(String key, int type) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, type);
        editor.commit();
    }

    public static int getOrganizationType(String key) {
        return getSharedPreferences().getInt(key, 0);
    }

    /**
     * Looks the file up by name on every call instead of caching it in a field.
     */
    static SharedPreferences getSharedPreferences() {
        return BTR_IMCache.getContext().getSharedPreferences("BTR_IMCache", Context.MODE_PRIVATE);
    }
}
