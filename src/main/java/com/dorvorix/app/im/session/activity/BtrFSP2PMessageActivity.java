/*
 * Reuses BtrP2PMessageActivity's intent, toolbar and fragment arguments, and changes only the
 * fragment, to BtrFSMessageFragment. Its two start methods mirror the parent's but open this
 * class.
 */
package com.dorvorix.app.im.session.activity;

import android.content.Context;
import android.os.Bundle;

import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.session.fragment.BtrBaseMessageFragment;
import com.dorvorix.app.im.session.fragment.BtrFSMessageFragment;
import com.dorvorix.app.im.ui.ToolBarStyle;
import com.netease.nim.uikit.api.model.session.SessionCustomization;

/** The direct chat with a supplier's or expert's account. */
public class BtrFSP2PMessageActivity extends BtrP2PMessageActivity {

    public static void start(Context context, BtrRecentContact contact, SessionCustomization customization, ToolBarStyle style, boolean connected) {
        context.startActivity(intent(context, BtrFSP2PMessageActivity.class, contact, customization, style, connected));
    }

    public static void start(Context context, BtrRecentContact contact, SessionCustomization customization, ToolBarStyle style, boolean connected, Bundle document) {
        // The document's extras are added on top of the shared ones, so an empty bundle leaves the
        // intent unchanged.
        context.startActivity(intent(context, BtrFSP2PMessageActivity.class, contact, customization, style, connected).putExtras(document));
    }

    @Override
    protected BtrBaseMessageFragment createFragment() {
        return new BtrFSMessageFragment();
    }
}
