/*
 * Stand-in for the Umeng push SDK (com.umeng.message), a push service that no registry serves: the
 * device is registered nowhere, so there is no alias to remove.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public boolean removeAlias(String alias, String type) {
        return true;
    }
}
