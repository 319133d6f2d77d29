/*
 * Adds a file button to the chat's input panel. A tap opens the system picker for any openable
 * type. The picked content is copied into the app's cache on a worker thread, then sent as a NIM
 * file message from the UI thread. The display name serves as both the cached file's name and the
 * name shown in the message.
 */
package com.dorvorix.app.im.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.dorvorix.app.im.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** The "+" panel's file: picks a file with the system's picker and sends it. */
public class FileAction extends BaseAction {

    private static final int PICK_FILE = 1;

    public FileAction() {
        super(R.drawable.btr_action_file, R.string.input_panel_file);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        getActivity().startActivityForResult(Intent.createChooser(intent, "选择文件"), makeRequestCode(PICK_FILE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        Activity activity = getActivity();
        // The copy can be long (a large or remote file), so it runs off the main thread; the result is shown and sent there.
        new Thread(() -> {
            String name = displayName(uri);
            // The millisecond prefix keeps two sends of files with the same name from writing to
            // the same cache file.
            File file = new File(activity.getCacheDir(), "send_" + System.currentTimeMillis() + "_" + name);
            try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks. Try-with-resources closes both streams even when a read
                // throws.
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                // Any exception during the copy shows a toast and sends nothing, including a
                // stream that could not be opened.
                activity.runOnUiThread(() -> Toast.makeText(activity, "文件读取失败", Toast.LENGTH_SHORT).show());
                return;
            }
            // The message is built and sent on the UI thread, and only after the copy has
            // finished.
            activity.runOnUiThread(() -> sendMessage(MessageBuilder.createFileMessage(getAccount(), getSessionType(), file, name)));
        }).start();
    }

    private String displayName(Uri uri) {
        // Asks the content provider for the display name. A null cursor, an empty result or a
        // query error falls back to the uri's last path segment, and then to "file".
        try (Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        String last = uri.getLastPathSegment();
        return last == null ? "file" : last;
    }
}
