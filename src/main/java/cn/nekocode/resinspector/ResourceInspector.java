/*
 * Returns the given context unchanged, adding no wrapping or inspection.
 */
package cn.nekocode.resinspector;

import android.content.Context;

public class ResourceInspector {
    public static Context wrap(Context ctx) {
        return ctx;
    }
}
