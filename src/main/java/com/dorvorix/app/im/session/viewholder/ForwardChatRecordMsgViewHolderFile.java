/*
 * Binds one row of a forwarded chat record that carries a file. It uses the same neighbour-based
 * date header and divider logic as the other forwarded-record rows, then shows the file icon, name
 * and a size or status line. To query attachment status and progress, a temporary IMMessageImpl is
 * built from the entry's attachment, client id and timestamp. The same object is passed to
 * FileDownloadActivity when the file area is tapped. The view and attachment fields are
 * overwritten on every convert call, so the helper methods read whatever row was bound last and
 * must run after those assignments.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.session.IMMessageImpl;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.file.FileIcons;
import com.dorvorix.app.im.session.activity.FileDownloadActivity;
import com.dorvorix.app.im.session.adapter.ForwardChatRecordAdapter;
import com.dorvorix.app.im.utils.DateTimeUtil;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;

public class ForwardChatRecordMsgViewHolderFile extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, ForwardChatRecordEntity> {

    /**
     * These fields hold the views and attachment of the row currently being bound; the helpers
     * below read them instead of taking parameters.
     */
    private ImageView fileIcon;
    private TextView fileNameLabel;
    private TextView fileStatusLabel;
    private ProgressBar progressBar;
    private FileAttachment msgAttachment;

    private final String AttchModel = "{\"size\":20649949,\"url\":\"https://nim-nosdn.netease" +
            ".im/MTExNDQ3MDc=/bmltYV82MTQ1NzAyMjYzXzE1OTg1MTY0NTA2MjNfYjBiYWFmMTctM2JjZC00NzkyLTlkOGYtMjc5Mjc5ZTdlZmQz?createTime=1598516470906\"" +
            ",\"name\":\"SVID_20191115_173306_1.mp4\",\"ext\":\"mp4\"}\",\"ext\":\"{}\"}";

    public ForwardChatRecordMsgViewHolderFile(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, ForwardChatRecordEntity data, int position, boolean isScrolling) {
        final BaseQuickAdapter baseQuickAdapter = getAdapter();

        View ll_date = holder.getView(R.id.ll_date);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_name_and_time = holder.getView(R.id.tv_name_and_time);

        View view_bottom_line = holder.getView(R.id.view_bottom_line);

        // The header shows on the first row and wherever the yyyy-MM-dd string differs from the
        // previous row's.
        if (position != 0) {
            ForwardChatRecordEntity prevData = (ForwardChatRecordEntity) baseQuickAdapter.getData().get(position - 1);
            String currDate = millis2String(data.getMsgTimestamp(),"yyyy-MM-dd");
            String preDate = millis2String(prevData.getMsgTimestamp(),"yyyy-MM-dd");
            if (currDate.equals(preDate)) {
                ll_date.setVisibility(View.GONE);
            } else {
                ll_date.setVisibility(View.VISIBLE);
                tv_date.setText(currDate);
            }
        } else {
            ll_date.setVisibility(View.VISIBLE);
            tv_date.setText(millis2String(data.getMsgTimestamp(),"yyyy-MM-dd"));
        }

        // The divider shows only when the next row has the same day string, so never on the last
        // row.
        if (position != baseQuickAdapter.getData().size() - 1) {
            ForwardChatRecordEntity nextData = (ForwardChatRecordEntity) baseQuickAdapter.getData().get(position + 1);
            String currDate = millis2String(data.getMsgTimestamp(),"yyyy-MM-dd");
            String nextDate = millis2String(nextData.getMsgTimestamp(),"yyyy-MM-dd");
            if (currDate.equals(nextDate)) {
                view_bottom_line.setVisibility(View.VISIBLE);
            } else {
                view_bottom_line.setVisibility(View.GONE);
            }
        }else{
            view_bottom_line.setVisibility(View.GONE);
        }

        String timeString = millis2String(data.getMsgTimestamp(), "HH:mm:ss");
        tv_name_and_time.setText(data.getFromNick()+"      "+timeString);

        RelativeLayout fileDetailLayout = (RelativeLayout) holder.getView(R.id.message_item_file_detail_layout);
        // Clears the file card background so the card blends into the record list.
        fileDetailLayout.setBackgroundResource(R.color.transparent);
        fileIcon = (ImageView) holder.getView(R.id.message_item_file_icon_image);
        fileNameLabel = (TextView) holder.getView(R.id.message_item_file_name_label);
        fileStatusLabel = (TextView) holder.getView(R.id.message_item_file_status_label);
        progressBar = (ProgressBar) holder.getView(R.id.message_item_file_transfer_progress_bar);

        // The attachment must be non-null, because getPath and the helpers dereference it.
        msgAttachment = data.getAttachment();

        String path = msgAttachment.getPath();

        // The synthetic message carries the forwarded message's uuid and time, so status and
        // progress lookups and the download screen refer to that message.
        IMMessageImpl fileMessage = new IMMessageImpl();
        fileMessage.setAttachment(msgAttachment);
        fileMessage.setUuid(data.getMsgIdClient());
        fileMessage.setTime(data.getMsgTimestamp());

        // The icon and name are set before branching, so every status path shows them.
        initDisplay();
        // A non-empty local path shows only the size, whatever the transfer status.
        if (!TextUtils.isEmpty(path)) {
            // 文件路径存在，只显示文件大小
            loadImageView();
        } else {
            // 文件路径不存在，检查附件的状态
            AttachStatusEnum status = fileMessage.getAttachStatus();
            // The def, transferred and fail states all get the size plus downloaded/undownloaded
            // text; only transferring swaps the label for the progress bar.
            switch (status) {
                case def:
                    // 初始状态
                    updateFileStatusLabel(holder);
                    break;
                case transferred:
                    // 已经下载
                    updateFileStatusLabel(holder);
                    break;
                case transferring:
                    // 下载中
                    fileStatusLabel.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The adapter's progress fraction is scaled to a percentage and truncated, for
                    // example 0.375 becomes 37.
                    int progress = (int) (((ForwardChatRecordAdapter) getAdapter()).getProgress(fileMessage) * 100);
                    progressBar.setProgress(progress);
                    break;
                case fail:
                    // 下载失败
                    updateFileStatusLabel(holder);
                    break;
                default:
                    break;
            }
        }

        fileDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileDownloadActivity.start(holder.getContext(), fileMessage);
            }
        });
    }

    /**
     * Builds the label as the formatted size, two spaces, then downloaded or undownloaded text,
     * depending on whether a file exists at getPathForSave.
     */
    private void updateFileStatusLabel(BaseViewHolder holder) {
        fileStatusLabel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        StringBuilder statusLabel = new StringBuilder();

        statusLabel.append(FileUtil.formatFileSize(msgAttachment.getSize()));
        statusLabel.append("  ");

        if (AttachmentStore.isFileExist(msgAttachment.getPathForSave())) {
            statusLabel.append(holder.getContext().getString(R.string.file_transfer_state_downloaded));
        } else {
            statusLabel.append(holder.getContext().getString(R.string.file_transfer_state_undownload));
        }

        fileStatusLabel.setText(statusLabel.toString());
    }

    /**
     * Shows only the formatted size and hides the progress bar.
     */
    private void loadImageView() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        String size = FileUtil.formatFileSize(msgAttachment.getSize());
        fileStatusLabel.setText(size + "");
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 显示文件图标和文件名
     */
    private void initDisplay() {
        // Both the icon and the label derive from the display name.
        fileIcon.setImageResource(FileIcons.smallIcon(msgAttachment.getDisplayName()));
        fileNameLabel.setText(msgAttachment.getDisplayName());
    }

    /**
     * Formats epoch milliseconds with the given pattern through DateTimeUtil.
     */
    private String millis2String(long timestamp, String format) {
        return DateTimeUtil.ConvertLongToDateTime(timestamp, format);
    }
}
