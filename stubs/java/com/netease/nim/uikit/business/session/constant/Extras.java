/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.business.session.constant;

/** Intent and argument keys of the chat screens. */
public interface Extras {
    String EXTRA_ACCOUNT = "account";
    String EXTRA_TYPE = "type";
    String EXTRA_CUSTOMIZATION = "customization";
    String EXTRA_ANCHOR = "anchor";
    String EXTRA_DATA = "data";
}
