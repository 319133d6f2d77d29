/*
 * open puts the whole call data as JSON into an Intent extra and, on the main thread, has
 * BTR_IM_Util open the recent contacts screen with it. The call is resolved right after, without
 * waiting for any result from that screen.
 */
package com.dorvorix.plugins.xiaobaim;

import android.content.Intent;

import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

import utilities.BTR_IM_Util;

/**
 * 打开在线客服(同 qp_bridge.openXiaoBaIM): 参数原样作为 JSON_DATA 交给会话列表，
 * distributeTo 默认为 true
 */
@NativePlugin()
public class XiaobaIm extends Plugin {

    @PluginMethod()
    public void open(final PluginCall call) {
        final Intent intent = new Intent();
        intent.putExtra("JSON_DATA", call.getData().toString());
        getBridge().executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                BTR_IM_Util.openRecentContactsActivity(getActivity(), intent, call.getBoolean("distributeTo", true));
                call.success();
            }
        });
    }
}
