/*
 * Wraps the upload progress controls: a wait label, a progress bar, a cancel image and their row.
 * It can be built by inflating its own layout from an Activity, or by finding the same ids inside
 * an already inflated view, which is how ReplyBaseHolder builds it.
 */
package ewei.mobliesdk.main.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ewei.mobliesdk.main.R;

public class ProgressHolder {
    public TextView chatFileWait;
    public ProgressBar chatFileProgressBar;
    public ImageView cancelUload;
    public View progressView;
    public LinearLayout ProgressLL;

    /**
     * v must already contain the progress include; progressView is the view with that include's
     * id, and any id that v lacks leaves its field null.
     */
    private void initProgressHolder(View v) {

        progressView = v.findViewById(R.id.ewei_chat_include_progress);
        chatFileWait = (TextView) v.findViewById(R.id.ewei_chat_file_progress_wait_text);
        chatFileProgressBar = (ProgressBar) v.findViewById(R.id.ewei_chat_file_progressBar);
        cancelUload = (ImageView) v.findViewById(R.id.ewei_chat_file_cancel_upload);
        ProgressLL = (LinearLayout) v.findViewById(R.id.ewei_chat_file_progress_ll);

    }

    /**
     * Inflates a fresh progress layout whose root becomes progressView, and searches only inside
     * it.
     */
    private void initProgressHolder(Activity activity) {
        progressView = LayoutInflater.from(activity).inflate(R.layout.ewei_sdk_chat_include_progress, null);
        chatFileWait = (TextView) progressView.findViewById(R.id.ewei_chat_file_progress_wait_text);
        chatFileProgressBar = (ProgressBar) progressView.findViewById(R.id.ewei_chat_file_progressBar);
        cancelUload = (ImageView) progressView.findViewById(R.id.ewei_chat_file_cancel_upload);
        ProgressLL = (LinearLayout) progressView.findViewById(R.id.ewei_chat_file_progress_ll);
    }

    public ProgressHolder(Activity activity) {
        initProgressHolder(activity);
    }

    public ProgressHolder(View v) {
        initProgressHolder(v);
    }
}
