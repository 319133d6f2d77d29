package com.dorvorix.app.im;

import android.content.Context;

/** The application context and the logged-in IM account, for the whole module. */
public class BTR_IMCache {

    private static Context context;
    private static String account;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        BTR_IMCache.context = context.getApplicationContext();
    }

    /** The logged-in IM account, "" before login. */
    public static String getAccount() {
        return account == null ? "" : account;
    }

    public static void setAccount(String account) {
        BTR_IMCache.account = account;
    }
}
