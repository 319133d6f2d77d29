/*
 * Opens a P2P NIM chat for a recent contact. The static start methods build their intent through
 * intent(), and fragment() later builds the fragment with every intent extra plus the session type
 * as its arguments. Subclasses change the screen only by overriding createFragment. The toolbar
 * reads its title back from the serialized ToolBarStyle.
 */
package com.dorvorix.app.im.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvorix.app.im.R;
import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.session.fragment.BtrBaseMessageFragment;
import com.dorvorix.app.im.session.fragment.BtrMessageFragment;
import com.dorvorix.app.im.ui.ToolBarStyle;
import com.dorvorix.app.im.view.CenterTitleToolbar;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.business.session.constant.Extras;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** The chat with a service group's session; its title comes from the ToolBarStyle. */
public class BtrP2PMessageActivity extends BaseMessageActivity {

    public static final String EXTRA_TOOLBAR_STYLE = "TOOLBAR_STYLE";

    /** connected: the session has just been established. */
    public static void start(Context context, BtrRecentContact contact, SessionCustomization customization, ToolBarStyle style, boolean connected) {
        context.startActivity(intent(context, BtrP2PMessageActivity.class, contact, customization, style, connected));
    }

    /** document: a document to send once the chat is open (see BtrBaseMessageFragment). */
    public static void start(Context context, BtrRecentContact contact, SessionCustomization customization, ToolBarStyle style, boolean connected, Bundle document) {
        context.startActivity(intent(context, BtrP2PMessageActivity.class, contact, customization, style, connected).putExtras(document));
    }

    /**
     * Shared by this class's and its subclass's start methods, with activity selecting the screen
     * to open. The contact's id becomes the NIM account, and the contact, customization, connected
     * flag and style travel as extras.
     */
    protected static Intent intent(Context context, Class<?> activity, BtrRecentContact contact, SessionCustomization customization, ToolBarStyle style, boolean connected) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(Extras.EXTRA_ACCOUNT, contact.getContactId());
        intent.putExtra(Extras.EXTRA_CUSTOMIZATION, customization);
        intent.putExtra(BtrBaseMessageFragment.EXTRA_RECENT_CONTACT, contact);
        intent.putExtra(BtrBaseMessageFragment.EXTRA_CONNECTED, connected);
        intent.putExtra(EXTRA_TOOLBAR_STYLE, style);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Override point for subclasses. The arguments are set by fragment(), not here.
     */
    protected BtrBaseMessageFragment createFragment() {
        return new BtrMessageFragment();
    }

    @Override
    protected MessageFragment fragment() {
        // The fragment's arguments are the intent's extras, so the recent contact, the connected
        // flag and any ORDER_ID or INQUIRY_ID reach the fragment under the same keys.
        Bundle arguments = getIntent().getExtras();
        // P2P is set here whatever the caller passed.
        arguments.putSerializable(Extras.EXTRA_TYPE, SessionTypeEnum.P2P);
        BtrBaseMessageFragment fragment = createFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.btr_message_activity;
    }

    @Override
    protected void initToolBar() {
        CenterTitleToolbar toolbar = findViewById(R.id.toolbar);
        ToolBarStyle style = (ToolBarStyle) getIntent().getSerializableExtra(EXTRA_TOOLBAR_STYLE);
        // A missing style gives an empty title.
        toolbar.setTitle(style == null ? "" : style.titleString);
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
