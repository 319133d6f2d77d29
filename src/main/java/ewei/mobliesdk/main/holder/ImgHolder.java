/*
 * Inflates the image block layout with no parent and keeps its image view for the caller to fill.
 */
package ewei.mobliesdk.main.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import ewei.mobliesdk.main.R;

public class ImgHolder {
    public ImageView chatReplyImg;
    public View imgView;
    public ImgHolder(Activity activity) {
        initImgHolder(activity);
    }
    private void initImgHolder(Activity activity) {
        // Each holder inflates a fresh view, so one ImgHolder instance backs one image block.
        imgView = LayoutInflater.from(activity).inflate(R.layout.ewei_sdk_chat_include_img, null);
        chatReplyImg = (ImageView) imgView.findViewById(R.id.ewei_chat_riv_ticket_reply_img);
    }
}
