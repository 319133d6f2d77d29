/*
 * clear deletes app data through ClearAll on the calling thread, then clears the WebView cache,
 * disk files included, on the main thread. The call is resolved only after both steps.
 */
package com.mycompany.plugins.clearcache;

import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

import utilities.ClearAll;

/**
 * 清除应用的缓存: 缓存目录的文件和网页的缓存
 */
@NativePlugin()
public class ClearCache extends Plugin {

    @PluginMethod()
    public void clear(final PluginCall call) {
        ClearAll.cleanApplicationData(getContext());
        getBridge().executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                getBridge().getWebView().clearCache(true);
                call.success();
            }
        });
    }
}
