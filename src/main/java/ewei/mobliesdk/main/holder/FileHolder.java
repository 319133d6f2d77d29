/*
 * Inflates the file attachment block and keeps its name, link, size and open views; the link and
 * open labels are drawn underlined.
 */
package ewei.mobliesdk.main.holder;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ewei.mobliesdk.main.R;

public class FileHolder {
    public TextView chatFileName;
    public TextView chatReplyFile;
    public TextView chatReplyFileSize;
    public TextView chatOpenFile;
    public View fileView;
    public FileHolder(Activity activity) {
        initFileHolder(activity);
    }
    private void initFileHolder(Activity activity) {
        fileView = LayoutInflater.from(activity).inflate(R.layout.ewei_sdk_chat_include_file, null);
        chatReplyFile = (TextView) fileView.findViewById(R.id.ewei_chat_tv_ticket_reply_file);
        chatReplyFileSize = (TextView) fileView.findViewById(R.id.ewei_chat_tv_ticket_reply_file_size);
        chatOpenFile = (TextView) fileView.findViewById(R.id.ewei_chat_tv_ticket_reply_openfile);
        chatFileName = (TextView) fileView.findViewById(R.id.ewei_sdk_attachment_file_name);
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on next; swapping the two calls would lose anti-aliasing.
        chatReplyFile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        chatReplyFile.getPaint().setAntiAlias(true);
        chatOpenFile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        chatOpenFile.getPaint().setAntiAlias(true);
    }
}
