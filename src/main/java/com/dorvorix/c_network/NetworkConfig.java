/*
 * Global network switches: a mutable host string plus fixed flags for error toasts, debug logging
 * and mocking.
 */
package com.dorvorix.c_network;

public class NetworkConfig {
    public static String APP_HOST = "";

    public static final boolean TOAST_ERROR = false;

    public static final boolean DEBUG = true;
    public static final boolean MOCK = false;   /* mock开关 */

}
