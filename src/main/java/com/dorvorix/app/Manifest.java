/*
 * Constant names for the app's own push-related permissions, grouped under a nested permission
 * class like Android's Manifest.permission, so code can refer to them by constant.
 */
package com.dorvorix.app;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.dorvorix.app.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.dorvorix.app.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.dorvorix.app.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.dorvorix.app.permission.PUSH_WRITE_PROVIDER";
        public static final String RECEIVE_MSG = "com.dorvorix.app.permission.RECEIVE_MSG";
    }

}
