/*
 * Extends the uikit input panel with a per-session text draft and a gate on sending. The draft is
 * read from Preferences under draftId into the edit box in onResume and written back in onPause,
 * so the two calls pair around the time the panel is visible. Sending text, picking a sticker and
 * opening the action panel each first call isCanSendMessage. That method inspects the hosting
 * fragment held in container.proxy and, when its session is not connecting, shows a connect dialog
 * and drops the action.
 */
package com.dorvorix.app.im.session.module.input;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dorvorix.app.im.BTR_IMService;
import com.dorvorix.app.im.preference.Preferences;
import com.dorvorix.app.im.session.fragment.BtrFSMessageFragment;
import com.dorvorix.app.im.session.fragment.BtrMMessageFragment;
import com.dorvorix.app.im.session.fragment.BtrMessageFragment;

import java.util.List;

public class BtrInputPanel extends InputPanel {

    /**
     * Preferences key under which this session's draft text is stored; set once at construction.
     */
    String draftId;

    public BtrInputPanel(Container container, View view, List<BaseAction> actions, String draftId) {
        this(container, view, actions, draftId, true);
    }

    public BtrInputPanel(Container container, View view, List<BaseAction> actions, String draftId, boolean isTextAudioSwitchShow) {
        super(container, view, actions, isTextAudioSwitchShow);
        this.draftId = draftId;
    }

    /**
     * Shows the text/audio switch with no left margin on the edit box, or hides it and gives the
     * box a 6 dip left margin; does nothing if the switch layout is null.
     */
    public void setTextAudioSwitchEnable(boolean enable){
        if(textAudioSwitchLayout!=null){
            textAudioSwitchLayout.setVisibility(enable?View.VISIBLE:View.GONE);
            if(messageEditText!=null){
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) messageEditText.getLayoutParams();
                lp.leftMargin = enable?0: ScreenUtil.dip2px(6);
                messageEditText.setLayoutParams(lp);
            }
        }
    }

    /**
     * Left empty, so robot mode changes do not alter this panel.
     */
    @Override
    public void switchRobotMode(boolean isRobotMode) {

    }

    public void onResume() {
        // A null or empty stored draft both become "", so the box is cleared rather than keeping
        // earlier text.
        String draft = Preferences.getString(draftId)==null||TextUtils.isEmpty(Preferences.getString(draftId))?"":Preferences.getString(draftId);
        messageEditText.setText(draft);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves even empty text, so clearing the box overwrites an older draft with "".
        Preferences.saveString(draftId,messageEditText.getText().toString());
    }

    /**
     * 设置输入框内表情按钮是否显示
     */
    public void setEmojiButtonInInputEnable(boolean enable) {
        if(emojiButtonInInputBar!=null) {
            emojiButtonInInputBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void showActionPanelLayout() {
        if(!isCanSendMessage())return;
        super.showActionPanelLayout();
    }

    @Override
    protected void onTextMessageSendButtonPressed() {
        if(!isCanSendMessage())return;
        super.onTextMessageSendButtonPressed();
    }

    @Override
    public void onStickerSelected(String category, String item, String sessionId, String type) {
        if(!isCanSendMessage())return;
        super.onStickerSelected(category, item, sessionId, type);
    }

    /**
     * Dispatches on the fragment type; a null proxy or any other type allows sending. For
     * BtrMessageFragment, a queued session is allowed when BTR_IMService.queueCachedOpen is set,
     * before the connecting check runs. Each refusal shows the connect dialog as a side effect, so
     * this is not a pure query.
     */
    public boolean isCanSendMessage(){
        if(container.proxy!=null&&container.proxy instanceof BtrMessageFragment){
            BtrMessageFragment fragment = (BtrMessageFragment) container.proxy;
            if(BTR_IMService.queueCachedOpen&&fragment.isQueueing()){
                return true;
            }
            if(!fragment.isConnectingSession()){
                fragment.showConnectDialog();
                return false;
            }
        }
        if(container.proxy!=null&&container.proxy instanceof BtrFSMessageFragment){
            BtrFSMessageFragment fragment = (BtrFSMessageFragment) container.proxy;
            if(!fragment.isConnectingSession()){
                fragment.showConnectDialog();
                return false;
            }
        }
        if(container.proxy!=null&&container.proxy instanceof BtrMMessageFragment){
            BtrMMessageFragment fragment = (BtrMMessageFragment) container.proxy;
            if(!fragment.isConnectingSession()){
                fragment.showConnectDialog();
                return false;
            }
        }
        return true;
    }
}
