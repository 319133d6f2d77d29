/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;

/** The kit's settings and what the app registered with NimUIKit. */
public class NimUIKitImpl {

    public static class UIKitOptions {
        /** messages fetched per page */
        public int messageCountLoadOnce = 20;
        public int messageLeftBackground = R.drawable.nim_message_item_left_bg;
        public int messageRightBackground = R.drawable.nim_message_item_right_bg;
    }

    private static final UIKitOptions options = new UIKitOptions();

    public static Context context;
    public static String account;
    public static SessionCustomization commonP2PSessionCustomization;
    public static MsgForwardFilter msgForwardFilter;
    public static MsgRevokeFilter msgRevokeFilter;
    public static SessionEventListener sessionListener;

    public static UIKitOptions getOptions() {
        return options;
    }
}
