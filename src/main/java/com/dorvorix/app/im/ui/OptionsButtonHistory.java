/*
 * Adds a session options button with a custom icon; tapping it opens a dialog that offers two
 * choices. Each choice opens WebViewActivity on a URL built from the host, the stored account and
 * token, the channel, and the current session id. The two URLs differ only in their route path.
 */
package com.dorvorix.app.im.ui;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.preference.Preferences;
import com.dorvorix.app.im.session.activity.WebViewActivity;
import com.dorvorix.app.im.view.dialog.ChatRecordAndCertificateInfoDialog;

public class OptionsButtonHistory extends SessionCustomization.OptionsButton {
    /**
     * Public, static and mutable; the constructor copies it, so a change affects only buttons
     * created afterwards.
     */
    public static int custonIconId = R.mipmap.ic_zj;

    public OptionsButtonHistory() {
        this.iconId = custonIconId;
    }

    @Override
    public void onClick(Context context, View view, String sessionId) {
        // A new dialog is created on each tap. Its listener captures this call's context and
        // sessionId.
        ChatRecordAndCertificateInfoDialog dialog = new ChatRecordAndCertificateInfoDialog(context);
        dialog.setOnChatRecordOrCertificateInfoClickListener(new ChatRecordAndCertificateInfoDialog.OnChatRecordOrCertificateInfoClickListener() {
            @Override
            public void onChatRecordClick() {
                WebViewActivity.startWebViewActivityWithURL(context, BTR_IM.HOST + "/h5/#/history?accId=" + Preferences.getUserAccount() + "&accToken=" + Preferences.getUserToken() + "&req_channel=" + BTR_IM.CHANNEL + "&to=" + sessionId);
            }

            @Override
            public void onCertificateInfoClick() {
                WebViewActivity.startWebViewActivityWithURL(context, BTR_IM.HOST + "/h5/#/businesslicense?accId=" + Preferences.getUserAccount() + "&accToken=" + Preferences.getUserToken() + "&req_channel=" + BTR_IM.CHANNEL + "&to=" + sessionId);
            }
        });
        dialog.show();
    }
}
