/*
 * Shows a file message as an icon picked from the file's display name, the name itself, and a
 * status line of size plus whether the file is already on the device. Tapping hands the whole
 * message to the download screen, and binding reads only the attachment and the local file store.
 */
package com.dorvorix.app.im.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorvorix.app.im.R;
import com.dorvorix.app.im.file.FileIcons;
import com.dorvorix.app.im.session.activity.FileDownloadActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/** A file message: icon, name and size; a tap opens the download screen. */
public class MsgViewHolderFile extends MsgViewHolderBase {

    private ImageView fileIcon;
    private TextView fileNameLabel;
    private TextView fileStatusLabel;

    public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_file;
    }

    @Override
    protected void inflateContentView() {
        fileIcon = view.findViewById(R.id.message_item_file_icon_image);
        fileNameLabel = view.findViewById(R.id.message_item_file_name_label);
        fileStatusLabel = view.findViewById(R.id.message_item_file_status_label);
    }

    @Override
    protected void bindContentView() {
        // The cast needs this holder to be used for messages whose attachment is a FileAttachment;
        // any other attachment type throws ClassCastException here.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        fileIcon.setImageResource(FileIcons.smallIcon(attachment.getDisplayName()));
        fileNameLabel.setText(attachment.getDisplayName());
        // Counts as downloaded when the attachment already has a local path or a file exists at
        // its save path; either check suffices.
        boolean here = attachment.getPath() != null || AttachmentStore.isFileExist(attachment.getPathForSave());
        // The status line is the formatted size, two spaces, then the downloaded or not-downloaded
        // string resource.
        fileStatusLabel.setText(FileUtil.formatFileSize(attachment.getSize()) + "  "
                + context.getString(here ? R.string.file_transfer_state_downloaded : R.string.file_transfer_state_undownload));
    }

    @Override
    protected void onItemClick() {
        // The message itself is passed, not just its attachment.
        FileDownloadActivity.start(context, message);
    }
}
