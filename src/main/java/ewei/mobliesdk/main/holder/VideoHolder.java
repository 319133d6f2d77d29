/*
 * Inflates the video block layout with no parent and keeps the two image views found by the video
 * image and play ids.
 */
package ewei.mobliesdk.main.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import ewei.mobliesdk.main.R;

public class VideoHolder {
    public ImageView chatVideoImg;
    public ImageView chatVideoPlay;
    public View videoView;
    public VideoHolder(Activity activity) {
        initVideoHolder(activity);
    }
    private void initVideoHolder(Activity activity) {
        // Each holder inflates its own view, so one VideoHolder backs one video block.
        videoView = LayoutInflater.from(activity).inflate(R.layout.ewei_sdk_chat_include_video, null);
        chatVideoImg = (ImageView) videoView.findViewById(R.id.ewei_chat_riv_ticket_video_img);
        chatVideoPlay = (ImageView) videoView.findViewById(R.id.ewei_chat_iv_ticket_video_play);

    }
}
