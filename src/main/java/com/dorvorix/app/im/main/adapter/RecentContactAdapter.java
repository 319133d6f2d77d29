/*
 * Binds each BtrRecentContact to one btr_recent_contact_item row. The avatar and title come from
 * BTR_IM_UI, so a row's title matches the toolbar title of the chat it opens. The preview text is
 * picked by a fixed order of checks on the last message's attachment and type.
 */
package com.dorvorix.app.im.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.im.BTR_IM_UI;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.session.extension.AutoAttachment;
import com.dorvorix.app.im.session.extension.MEMEAttachment;
import com.dorvorix.app.im.session.extension.OrderAttachment;
import com.dorvorix.app.im.session.extension.QueueAttachment;
import com.dorvorix.app.im.session.extension.TipAttachment;
import com.dorvorix.app.im.utils.DateTimeUtil;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.List;

/** The session list's rows: avatar, title, last message, its time and the unread count. */
public class RecentContactAdapter extends BaseQuickAdapter<BtrRecentContact, BaseViewHolder> {

    public RecentContactAdapter(RecyclerView recyclerView, List<BtrRecentContact> data) {
        super(recyclerView, R.layout.btr_recent_contact_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BtrRecentContact contact, int position, boolean isScrolling) {
        ((HeadImageView) holder.getView(R.id.iv_avatar)).setImageResource(BTR_IM_UI.getAvatarId(String.valueOf(contact.getOrganizationType())));
        holder.setText(R.id.tv_nickname, BTR_IM_UI.getBtrSessionTitle(contact));
        holder.setText(R.id.tv_message, preview(contact));
        // A time of 0 leaves the date empty instead of formatting the epoch.
        holder.setText(R.id.tv_date_time, contact.getTime() == 0 ? "" : DateTimeUtil.ConvertLongToDateTime(contact.getTime(), DateTimeUtil.FORMAT_MM_dd_HH_mm_ss));
        TextView unread = holder.getView(R.id.tv_unread);
        int count = contact.getUnreadCount();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The count is capped in the text, so 150 shows "99+" and 7 shows "7". The text is set
        // even when the badge is hidden, because rows are reused.
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /** The last message in words. */
    private static String preview(BtrRecentContact contact) {
        MsgAttachment attachment = contact.getAttachment();
        // The queue check comes first, so a queued session shows the queue label even when it has
        // a last message.
        if (attachment instanceof QueueAttachment) {
            return "[排队中]";
        }
        if (contact.getLatestMessage() == null) {
            // With no last message, an ongoing session still gets a status line. Otherwise the row
            // is blank.
            return contact.getCurrentSession() != null ? "会话进行中" : "";
        }
        // Text messages show their own content. The custom attachments are checked next, in this
        // order, before the plain type labels.
        if (contact.getMsgType() == MsgTypeEnum.text) {
            return contact.getContent();
        }
        if (attachment instanceof TipAttachment) {
            return ((TipAttachment) attachment).getContent();
        }
        if (attachment instanceof OrderAttachment) {
            return "[单据]";
        }
        if (attachment instanceof AutoAttachment) {
            return ((AutoAttachment) attachment).getAutoReplyContent();
        }
        if (attachment instanceof MEMEAttachment) {
            return "[表情]";
        }
        // Any other message falls back on its type, with a generic label for types not listed.
        switch (contact.getMsgType()) {
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case file:
                return "[文件]";
            default:
                return "[消息]";
        }
    }
}
