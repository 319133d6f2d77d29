/*
 * Configures the chat UI of the NIM UI kit. init registers a parser for custom attachments, maps
 * each attachment class to the view holder that draws it, installs the session event listener and
 * the forward and revoke filters, and only then installs the shared P2P customization. That
 * customization is built lazily once and cached in a static field; its send hook runs a local
 * anti-spam check that can rewrite, block or flag an outgoing message. startP2PSession declines
 * the user's own account and robot accounts before delegating to the kit. A single static popup
 * menu is created on first use and refilled on each call; a shared listener dispatches its items
 * by their integer tag.
 */
package com.dorvorix.app.im.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.dorvorix.app.im.BTR_IMCache;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.actions.FileAction;
import com.dorvorix.app.im.session.extension.AutoAttachment;
import com.dorvorix.app.im.session.extension.CRMTransferTargetAttachment;
import com.dorvorix.app.im.session.extension.ConnectAttachment;
import com.dorvorix.app.im.session.extension.CustomAttachParser;
import com.dorvorix.app.im.session.extension.CustomAttachment;
import com.dorvorix.app.im.session.extension.DisconnectAttachment;
import com.dorvorix.app.im.session.extension.EvaluationAttachment;
import com.dorvorix.app.im.session.extension.ForwardAttachment;
import com.dorvorix.app.im.session.extension.MEMEAttachment;
import com.dorvorix.app.im.session.extension.OrderAttachment;
import com.dorvorix.app.im.session.extension.QuoteAttachment;
import com.dorvorix.app.im.session.extension.TimeoutAttachment;
import com.dorvorix.app.im.session.extension.TransferOriginAttachment;
import com.dorvorix.app.im.session.extension.TransferTargetAttachment;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderAuto;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderCRMTransferTargetTip;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderCommonTip;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderConnectTip;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderDefCustom;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderDisconnectTip;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderFile;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderForward;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderMEME;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderOrder;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderQuote;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderTip;
import com.dorvorix.app.im.session.viewholder.MsgViewHolderTransferTargetTip;
import com.dorvorix.app.im.ui.OptionsButtonClose;
import com.dorvorix.app.im.ui.OptionsButtonHistory;
import com.dorvorix.app.im.ui.OptionsButtonPhone;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so the customization, popup menu and item list are shared by every
 * caller in the process.
 */
public class SessionHelper {

    // 会话定制
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization normalTeamCustomization;
    private static SessionCustomization advancedTeamCustomization;
    private static SessionCustomization myP2pCustomization;
    private static SessionCustomization robotCustomization;

    // 最近联系人列表定制
    private static RecentCustomization recentCustomization;

    // 本地反垃圾
    public final static boolean USE_LOCAL_ANTISPAM = true;

    /**
     * 初始化会话相关配置
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();
        // 设置会话中点击事件响应处理
        setSessionListener();
        // 注册消息转发过滤器
        registerMsgForwardFilter();
        // 注册消息撤回过滤器
        registerMsgRevokeFilter();

        // IM 会话窗口的定制初始化。
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
    }

    /**
     * Convenience overload that opens the chat without a message to scroll to.
     */
    public static void startP2PSession(final Context context, String account) {
        startP2PSession(context, account, null);
    }

    /**
     * 启动单聊会话
     */
    public static void startP2PSession(final Context context, String account, IMMessage anchor) {
        // Returns without opening anything when the target is the logged-in account or is known to
        // the robot provider. For example, when logged in as "a1", a call with "a1" does nothing.
        if (BTR_IMCache.getAccount().equals(account) || NimUIKit.getRobotInfoProvider().getRobotByAccount(account) != null) {
            return;
        }
        // The anchor is passed through unchanged, so null opens the session normally.
        NimUIKit.startP2PSession(context, account, anchor);
    }

    /**
     * 自定义的P2P聊天界面定制
     */
    private static class P2pSessionCustomization extends SessionCustomization {

        /**
         * Only forwards to the base class, so the default handling of activity results is kept.
         */
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
        }

        @Override
        public boolean isAllowSendMessage(IMMessage message) {
            // The kit consults this before sending; the anti-spam check may also change the
            // message in place before answering.
            return checkLocalAntiSpam(message);
        }

        @Override
        public MsgAttachment createStickerAttachment(String category, String item) {
            return null;
        }
    }

    /**
     * Built on the first call and reused afterwards, so the action and button lists are set only
     * once and all later callers share the same instance.
     */
    public static SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new P2pSessionCustomization();
            // 定制加号点开后可以包含的操作
            ArrayList<BaseAction> actions = new ArrayList<>();
            // The plus panel carries a single action: sending a file.
            actions.add(new FileAction());
            p2pCustomization.actions = actions;
            ArrayList<SessionCustomization.OptionsButton> buttonList = new ArrayList<>();
            SessionCustomization.OptionsButton phone = new OptionsButtonPhone();
            SessionCustomization.OptionsButton close = new OptionsButtonClose();
            SessionCustomization.OptionsButton history = new OptionsButtonHistory();
            // The list holds the buttons in the order phone, history, close, which differs from
            // the order they were created in.
            buttonList.add(phone);
            buttonList.add(history);
            buttonList.add(close);
            p2pCustomization.buttons = buttonList;
        }
        return p2pCustomization;
    }

    // 设置会话窗口按钮点击侦听事件（点击头像,ACK消息红点）
    private static void setSessionListener() {
        // Registered once from init; the kit then calls these methods on avatar clicks and
        // acknowledgement-dot clicks.
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // 头像点击
                if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In
                        && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                }
            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
                // 群回执消息红点点击，不处理
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        });
    }

    /**
     * Returns true unless the SDK's local check reports operator 2. A null result counts as
     * operator 0, and any operator value not listed falls through the switch and the message is
     * allowed.
     */
    private static boolean checkLocalAntiSpam(IMMessage message){
        int operator = 0;
        if(USE_LOCAL_ANTISPAM) {
            // The second argument is the replacement text the SDK uses when it rewrites matched
            // content.
            LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(message.getContent(), "**");
            if (result == null) {
                operator = 0;
            }else {
                operator = result.getOperator();
            }

            switch (operator) {
                case 0:
                    break;
                case 1:
                    // Operator 1 can only come from a non-null result, so result is safe to use
                    // here; the outgoing content is replaced by the rewritten text.
                    message.setContent(result.getContent());
                    break;
                case 2:
                    // This is the only path that blocks sending.
                    return false;
                case 3:
                    // The message is still allowed but carries the client anti-spam flag.
                    message.setClientAntiSpam(true);
                    break;
            }
        }
        return true;
    }

    /**
     * The menu keeps a reference to menuItemList, so the list object must stay the same; it is
     * refilled in place rather than replaced.
     */
    private static NIMPopupMenu popupMenu;
    private static List<PopupMenuItem> menuItemList;
    /**
     * Tags are the ACTION_* constants set by getMoreMenuItems, and each clear action works on the
     * session id and type stored in the clicked item.
     */
    private static NIMPopupMenu.MenuItemClickListener listener = new NIMPopupMenu.MenuItemClickListener() {
        @Override
        public void onItemClick(PopupMenuItem item) {
            switch (item.getTag()) {
                case ACTION_HISTORY_QUERY:
                    break;
                case ACTION_SEARCH_MESSAGE:
                    break;
                case ACTION_CLEAR_MESSAGE:
                    // Asks for confirmation first; only OK clears anything.
                    EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {

                        @Override
                        public void doCancelAction() {
                        }

                        @Override
                        public void doOkAction() {
                            // Clears the stored history before notifying the list panel, so the
                            // panel does not reload messages that are about to be removed.
                            NIMClient.getService(MsgService.class).clearChattingHistory(item.getSessionId(), item.getSessionTypeEnum());
                            MessageListPanelHelper.getInstance().notifyClearMessages(item.getSessionId());
                        }
                    };

                    EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(item.getContext(), null, "确定要清空吗？", true, listener);
                    dialog.show();
                    break;
                // Offers three choices: two that clear server history and one that cancels.
                case ACTION_CLEAR_P2P_MESSAGE:
                    String title = item.getContext().getString(R.string.message_p2p_clear_tips);
                    CustomAlertDialog customDialog = new CustomAlertDialog(item.getContext());
                    customDialog.setTitle(title);
                    customDialog.addItem("确定", new CustomAlertDialog.onSeparateItemClickListener() {

                        @Override
                        public void onClick() {
                            // Calls the two-argument form of clearServerHistory, then tells the
                            // open list to drop its messages.
                            NIMClient.getService(MsgService.class).clearServerHistory(item.getSessionId(), item.getSessionTypeEnum());
                            MessageListPanelHelper.getInstance().notifyClearMessages(item.getSessionId());
                        }
                    });

                    customDialog.addItem(item.getContext().getString(R.string.sure_keep_roam), new CustomAlertDialog.onSeparateItemClickListener() {

                        @Override
                        public void onClick() {
                            // Differs from the first choice only by passing false as the extra
                            // argument.
                            NIMClient.getService(MsgService.class).clearServerHistory(item.getSessionId(),
                                    item.getSessionTypeEnum(), false);
                            MessageListPanelHelper.getInstance().notifyClearMessages(item.getSessionId());

                        }
                    });

                    customDialog.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {

                        @Override
                        public void onClick() {

                        }
                    });
                    customDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The menu is created once, with the context of the first call; later calls reuse that menu
     * and only replace its items and anchor.
     */
    private static void initPopuptWindow(Context context, View anchor, String sessionId, SessionTypeEnum sessionType) {
        if (popupMenu == null) {
            menuItemList = new ArrayList<PopupMenuItem>();
            popupMenu = new NIMPopupMenu(context, menuItemList, listener);
        }
        // Clearing before adding keeps items from a previous session from piling up, e.g. a P2P
        // menu of 4 followed by a team menu leaves 3 items, not 7.
        menuItemList.clear();
        menuItemList.addAll(getMoreMenuItems(context, sessionId, sessionType));
        // notifyData must run before show, or the menu would display the previous items.
        popupMenu.notifyData();
        popupMenu.show(anchor);
    }

    // 更多操作 action
    private static final int ACTION_HISTORY_QUERY = 0;
    /**
     * These values also serve as the switch labels in the listener, so each must stay distinct and
     * match the tag given in getMoreMenuItems.
     */
    private static final int ACTION_SEARCH_MESSAGE = 1;
    private static final int ACTION_CLEAR_MESSAGE = 2;
    private static final int ACTION_CLEAR_P2P_MESSAGE = 3;

    // 更多操作
    private static List<PopupMenuItem> getMoreMenuItems(Context context, String sessionId, SessionTypeEnum sessionType) {
        // Builds a fresh list on every call: three items for every session type plus a fourth for
        // P2P, so a team session gets 3 items and a P2P session gets 4. Item labels are read
        // through BTR_IMCache's context, while each item keeps the context passed in for its
        // dialogs.
        List<PopupMenuItem> moreMenuList = new ArrayList<PopupMenuItem>();
        // 查找聊天记录
        PopupMenuItem item = new PopupMenuItem(context,
                ACTION_HISTORY_QUERY,
                sessionId,
                sessionType,
                BTR_IMCache.getContext().getString(R.string.message_history_query));
        moreMenuList.add(item);

        // 搜索消息
        item = new PopupMenuItem(context,
                ACTION_SEARCH_MESSAGE,
                sessionId,
                sessionType,
                BTR_IMCache.getContext().getString(R.string.message_search_title));
        moreMenuList.add(item);

        // 清空聊天记录
        item = new PopupMenuItem(context,
                ACTION_CLEAR_MESSAGE,
                sessionId,
                sessionType,
                BTR_IMCache.getContext().getString(R.string.message_clear));
        moreMenuList.add(item);

        // 清空单聊记录
        if (sessionType == SessionTypeEnum.P2P) {
            // Only P2P sessions get the server-history clear option handled by
            // ACTION_CLEAR_P2P_MESSAGE.
            item = new PopupMenuItem(context,
                    ACTION_CLEAR_P2P_MESSAGE,
                    sessionId,
                    sessionType,
                    BTR_IMCache.getContext().getString(R.string.message_p2p_clear));
            moreMenuList.add(item);
        }

        return moreMenuList;
    }

    // 注册消息项展示ViewHolder
    private static void registerViewHolders() {
        // Each call maps an attachment class to the view holder that renders it. Evaluation,
        // timeout and transfer-origin attachments all share MsgViewHolderCommonTip.
        NimUIKit.registerMsgItemViewHolder(FileAttachment.class, MsgViewHolderFile.class);
        NimUIKit.registerMsgItemViewHolder(CustomAttachment.class, MsgViewHolderDefCustom.class);
        NimUIKit.registerMsgItemViewHolder(OrderAttachment.class, MsgViewHolderOrder.class);
        NimUIKit.registerMsgItemViewHolder(EvaluationAttachment.class, MsgViewHolderCommonTip.class);
        NimUIKit.registerMsgItemViewHolder(TimeoutAttachment.class, MsgViewHolderCommonTip.class);
        NimUIKit.registerMsgItemViewHolder(TransferOriginAttachment.class, MsgViewHolderCommonTip.class);
        NimUIKit.registerMsgItemViewHolder(TransferTargetAttachment.class, MsgViewHolderTransferTargetTip.class);
        NimUIKit.registerMsgItemViewHolder(DisconnectAttachment.class, MsgViewHolderDisconnectTip.class);
        NimUIKit.registerMsgItemViewHolder(ConnectAttachment.class, MsgViewHolderConnectTip.class);
        NimUIKit.registerMsgItemViewHolder(ForwardAttachment.class, MsgViewHolderForward.class);
        NimUIKit.registerMsgItemViewHolder(AutoAttachment.class, MsgViewHolderAuto.class);
        NimUIKit.registerMsgItemViewHolder(QuoteAttachment.class, MsgViewHolderQuote.class);
        NimUIKit.registerMsgItemViewHolder(MEMEAttachment.class, MsgViewHolderMEME.class);
        NimUIKit.registerMsgItemViewHolder(CRMTransferTargetAttachment.class, MsgViewHolderCRMTransferTargetTip.class);
        // Tip messages are registered separately from attachment types.
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
    }

    /**
     * 注册消息撤回监听器
     */
    private static void registerMsgRevokeObserver() {
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    /**
     * 注册消息撤回过滤器
     */
    private static void registerMsgRevokeFilter() {
        // Returns true for any message that has an attachment and for any message whose session id
        // equals the logged-in account; for example, a text message in session "b2" while logged
        // in as "a1" returns false.
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                if (message.getAttachment() != null) {
                    // 过滤带附件的消息
                    return true;
                }
                    if (BTR_IMCache.getAccount().equals(message.getSessionId())) {
                        return true;
                    }

                return false;
            }
        });
    }

    /**
     * Returns true for custom messages with an attachment and for robot messages with an
     * attachment sent by the robot; every other message, e.g. plain text, returns false.
     */
    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // The null checks run before the RobotAttachment cast and the isRobotSend call,
                // and the cast only happens after the type is confirmed as robot.
                if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null) {
                    // 过滤自定义消息
                    return true;
                            } else if (message.getMsgType() == MsgTypeEnum.robot && message.getAttachment() != null &&
                                    ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    return true;
                }

                return false;
            }
        });
    }

}
