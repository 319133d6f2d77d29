/*
 * Names a set of string constants whose values equal their own field names.
 */
package com.dorvorix.app.utils;

/**
 * The fields are public static but not final, so any code can reassign one at run time and every
 * later reader sees the new value.
 */
public class UserUtils {

    /**
     * 登陆标识
     */
    public static String IS_LOGIN = "IS_LOGIN";

    /**
     * 自动登录标识
     */
    public static String AUTO_LOGIN = "AUTO_LOGIN";

    /**
     * 系统第一次启动标识
     */
    public static String FIRST_BOOT = "FIRST_BOOT";

    /**
     * 用户名
     */
    public static String USER_ACCOUONT = "USER_ACCOUONT";

    /**
     * 用户密码
     */
    public static String USER_PASSWARD = "USER_PASSWARD";

    /**
     * ID
     */
    public static String USER_ID = "USER_ID";

    /**
     * 联系电话
     */
    public static String USER_PHONE = "USER_PHONE";

    /**
     * 用户姓名
     */
    public static String USER_NAME = "USER_NAME";

    /**
     * 过期时间
     */
    public static String USER_TOUGHT_TIME = "USER_TOUGHT_TIME";

    /**
     * user_token
     */
    public static String USER_TOKEN = "USER_TOKEN";


}
