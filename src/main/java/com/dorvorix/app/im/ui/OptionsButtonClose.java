/*
 * Handles the title-bar close button for a chat. It finds the current session, preferring the
 * message fragment and falling back to the contact passed in the activity's intent, asks for
 * confirmation, then tells the server to disconnect. After a successful disconnect it notifies the
 * fragment, asks the server whether the session can be rated and, if so, shows a rating dialog
 * whose answers are posted back. Each request starts only after the previous one succeeds; a
 * failure stops the chain at WebObserver's default fail handling.
 */
package com.dorvorix.app.im.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.session.fragment.BtrBaseMessageFragment;
import com.dorvorix.app.im.view.dialog.EvaluateDialog;
import com.dorvorix.app.im.view.dialog.MessageDialog;
import com.dorvorix.app.im.webservice.WebService;
import com.dorvorix.app.im.webservice.observer.WebObserver;
import com.dorvorix.app.im.webservice.response.CanEvaluate;
import com.dorvorix.app.im.webservice.response.ResponseData;
import com.dorvorix.app.im.webservice.response.SessionsDate;
import com.netease.nim.uikit.api.model.session.SessionCustomization;

import java.util.HashMap;
import java.util.Map;

/**
 * The title bar's close: ends the session on the server after asking, then, where the server
 * allows it, asks the user to rate the service.
 */
public class OptionsButtonClose extends SessionCustomization.OptionsButton {

    public OptionsButtonClose() {
        this.iconId = R.drawable.btr_ic_close;
    }

    @Override
    public void onClick(Context context, View view, String sessionId) {
        // The context must be an Activity, because the contact is read from its launching intent;
        // any other context throws ClassCastException here.
        BtrRecentContact contact = (BtrRecentContact) ((Activity) context).getIntent().getSerializableExtra(BtrBaseMessageFragment.EXTRA_RECENT_CONTACT);
        BtrBaseMessageFragment fragment = fragment(context);
        // When a fragment is found its session is used, even if that is null; only without a
        // fragment does the intent's contact supply it.
        SessionsDate current = fragment != null ? fragment.currentSession() : contact == null ? null : contact.getCurrentSession();
        // With no current session nothing is sent; a short toast says so.
        if (current == null) {
            Toast.makeText(context, "当前没有进行中的会话", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disconnect runs only from the dialog's positive button; dismissing the dialog does
        // nothing.
        new MessageDialog(context)
                .setContent("确定要结束当前会话吗？")
                .setPositiveListner(v -> disconnect(context, fragment, current))
                .show();
    }

    /**
     * Looks in the message fragment container; returns null for a context that is not a
     * FragmentActivity or when the container holds another fragment type.
     */
    private static BtrBaseMessageFragment fragment(Context context) {
        if (context instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(com.netease.nim.uikit.R.id.message_fragment_container);
            if (fragment instanceof BtrBaseMessageFragment) {
                return (BtrBaseMessageFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Sends the logged-in account and the session id to the disconnect endpoint.
     */
    private static void disconnect(Context context, BtrBaseMessageFragment fragment, SessionsDate current) {
        Map<String, Object> map = new HashMap<>();
        map.put("accId", BTR_IM.getLoginInfo().getAccount());
        map.put("sessionId", current.getSessionId());
        WebService.getService().disconnect(map).subscribe(new WebObserver<ResponseData<String>>() {
            @Override
            public void success(ResponseData<String> data) {
                // fragment is null when the session came from the intent; the rating step still
                // runs.
                if (fragment != null) {
                    fragment.onSessionClosed();
                }
                askEvaluation(context, current.getSessionId());
            }
        });
    }

    /**
     * Asks the server whether this session can be rated; a null model or a false flag ends here
     * without any dialog.
     */
    private static void askEvaluation(Context context, long sessionId) {
        WebService.getService().canEvaluate(String.valueOf(sessionId)).subscribe(new WebObserver<ResponseData<CanEvaluate>>() {
            @Override
            public void success(ResponseData<CanEvaluate> data) {
                if (data.getModel() == null || !data.getModel().isCanEvaluate()) {
                    return;
                }
                new EvaluateDialog(context)
                        .setTitle("请对" + data.getModel().getDisplayName() + "的服务进行评价")
                        .setConfirmListner((problemSolving, attitude) -> {
                            // A null problemSolving answer posts nothing; attitude is sent as
                            // given, even when null.
                            if (problemSolving != null) {
                                evaluate(context, sessionId, problemSolving, attitude);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Posts both answers with the session id; only a successful reply shows the thanks toast.
     */
    private static void evaluate(Context context, long sessionId, String problemSolving, String attitude) {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", sessionId);
        map.put("problemSolving", problemSolving);
        map.put("attitude", attitude);
        WebService.getService().evaluate(map).subscribe(new WebObserver<ResponseData<String>>() {
            @Override
            public void success(ResponseData<String> data) {
                Toast.makeText(context, "感谢您的评价", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
