/*
 * Reacts to the system download-complete broadcast. It looks up the finished download's MIME type
 * and content URI through DownloadManager, shows a short toast and asks another app to open the
 * file; for any other action, or when the download has no URI, it does nothing.
 */
package views.ns.broadcast;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Description: 下载完成后打开下载的文件
 */
public class DownloadCompleteReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                // -1 is what getLongExtra returns when the broadcast carries no download id.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);


                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                String type = manager.getMimeTypeForDownloadedFile(id);
                // With no reported type, a wildcard type still lets any viewer app be offered for
                // the file.
                if (TextUtils.isEmpty(type)) {
                    type = "*/*";
                }
                Uri uri = manager.getUriForDownloadedFile(id);
                if (uri != null) {
                    Toast.makeText(context,"保存成功",Toast.LENGTH_SHORT).show();
                    Intent viewIntent  = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setDataAndType(uri, type);
                    try {
                        // Catching ActivityNotFoundException keeps the receiver from crashing when
                        // no installed app handles the type; the download itself stays saved.
                        context.startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        // no app can open this file type
                    }
                }
            }
        }
    }
}
