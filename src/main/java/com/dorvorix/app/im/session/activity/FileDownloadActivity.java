/*
 * Shows one file message's name, size and download state, and lets the user download it through
 * the NIM message service. start puts the message into the intent as a serializable extra, and
 * onCreate reads it back and binds the views. showStatus rebuilds the status line and the button
 * from one test: whether a file already exists at the attachment's save path. download disables
 * the button while the SDK fetches the attachment, and each callback ends in showStatus, so the
 * button follows the file on disk rather than the callback result.
 */
package com.dorvorix.app.im.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorvorix.app.im.R;
import com.dorvorix.app.im.view.CenterTitleToolbar;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A file message: its name and size, and a button that downloads it. */
public class FileDownloadActivity extends AppCompatActivity {

    /**
     * start writes the message under this key and onCreate reads it back, so both must use the
     * same key.
     */
    private static final String EXTRA_MESSAGE = "MESSAGE";

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startActivity(intent);
    }

    private IMMessage message;
    private TextView statusText;
    private Button downloadButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btr_file_download_activity);
        CenterTitleToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("文件");
        toolbar.setNavigationOnClickListener(v -> finish());
        // This assumes the activity was opened through start with a message that carries a
        // FileAttachment; otherwise the cast on the next line fails.
        message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        ((TextView) findViewById(R.id.file_name_label)).setText(attachment.getDisplayName());
        statusText = findViewById(R.id.file_status_label);
        downloadButton = findViewById(R.id.download_btn);
        downloadButton.setOnClickListener(v -> download());
        showStatus();
    }

    private void showStatus() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        // Everything below depends on this test: the size plus the downloaded or not-downloaded
        // string, and a button that is enabled only while the file is absent.
        boolean here = AttachmentStore.isFileExist(attachment.getPathForSave());
        statusText.setText(FileUtil.formatFileSize(attachment.getSize()) + "  "
                + getString(here ? R.string.file_transfer_state_downloaded : R.string.file_transfer_state_undownload));
        downloadButton.setEnabled(!here);
        downloadButton.setText(here ? "已下载" : "下载");
    }

    private void download() {
        // The button is disabled before the request so a second tap cannot start another download
        // while one is running.
        downloadButton.setEnabled(false);
        downloadButton.setText("下载中…");
        // Passing false asks for the full attachment rather than its thumbnail.
        NIMClient.getService(MsgService.class).downloadAttachment(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                showStatus();
            }

            @Override
            public void onFailed(int code) {
                // Both failure paths recompute the status, which re-enables the button when no
                // file was saved, so the user can retry.
                Toast.makeText(FileDownloadActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                showStatus();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(FileDownloadActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                showStatus();
            }
        });
    }
}
