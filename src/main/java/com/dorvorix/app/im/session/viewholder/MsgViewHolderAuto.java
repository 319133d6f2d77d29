/*
 * Displays an automatic reply message inside a chat bubble: optional reply text above a vertical
 * list of reply images. inflateContentView styles the bubble as a left-side message and keeps
 * references to the text view and the image container. bindContentView rebuilds the image list on
 * every bind and gives each image its own IMMessageImpl. That wrapper sizes and loads the
 * thumbnail, starts a download when no local file exists and opens the picture viewer on tap. A
 * successful download refreshes the whole adapter so the images are rebound.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.extension.AutoAttachment;

import java.io.File;
import java.util.List;

public class MsgViewHolderAuto extends MsgViewHolderBase {
    /**
     * Both views are looked up once in inflateContentView and reused by every later bind of this
     * holder.
     */
    private TextView tv_auto_text;
    private LinearLayout ll_auto_img_container;

    public MsgViewHolderAuto(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.btr_nim_message_item_auto;
    }

    @Override
    protected void inflateContentView() {

        // The left-message background and the padding are set in code on ll_auto, so the reply
        // looks like a received bubble whichever side the message belongs to.
        LinearLayout ll_auto = (LinearLayout) view.findViewById(R.id.ll_auto);
        ll_auto.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
        ll_auto.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        tv_auto_text = (TextView) view.findViewById(R.id.tv_auto_text);
        ll_auto_img_container = (LinearLayout) view.findViewById(R.id.ll_auto_img_container);


    }

    @Override
    protected void bindContentView() {
        // Assumes the message's attachment is an AutoAttachment; a null attachment hides both the
        // text and the image container.
        AutoAttachment autoAttachment = (AutoAttachment) message.getAttachment();

        if (autoAttachment != null && !TextUtils.isEmpty(autoAttachment.getAutoReplyContent())) {
            tv_auto_text.setVisibility(View.VISIBLE);
            tv_auto_text.setText(autoAttachment.getAutoReplyContent());
        } else {
            tv_auto_text.setVisibility(View.GONE);
        }

        // The container is hidden when there is no attachment or when the picture list is empty.
        if (autoAttachment == null || autoAttachment.getAutoReplyPics().size() <= 0) {
            ll_auto_img_container.setVisibility(View.GONE);
        } else {
            ll_auto_img_container.setVisibility(View.VISIBLE);
            // Clearing first is needed because this holder is reused across messages; without it,
            // images from earlier binds would pile up in the container.
            ll_auto_img_container.removeAllViews();
            List<ImageAttachment> imageAttachmentList = autoAttachment.getAutoReplyPics();
            for (int i = 0; i < imageAttachmentList.size(); i++) {
                // Each image gets its own freshly inflated picture layout, with 5 dp of top
                // padding to space it from the item above.
                View imgView = View.inflate(context, R.layout.nim_message_item_picture, null);
                imgView.setPadding(0, ScreenUtil.dip2px(5), 0, 0);
                MsgThumbImageView msgThumbImageView = (MsgThumbImageView) imgView.findViewById(R.id.message_item_thumb_thumbnail);
                ImageAttachment imageAttachment = imageAttachmentList.get(i);
                String path = imageAttachment.getPath();
                String thumbPath = imageAttachment.getThumbPath();
                // This local wrapper hides the message field of the base class inside the loop;
                // each image gets its own instance, which its click listener captures.
                final IMMessageImpl message = new IMMessageImpl();
                message.setAttachment(imageAttachment);
                // A stored thumbnail path is preferred, then the full local image path; with
                // neither, a null path shows the default image and a download is tried.
                if (!TextUtils.isEmpty(thumbPath)) {
                    loadThumbnailImage(thumbPath, false, imageAttachment.getExtension(), message, msgThumbImageView);
                } else if (!TextUtils.isEmpty(path)) {
                    loadThumbnailImage(path, true, imageAttachment.getExtension(), message, msgThumbImageView);
                } else {
                    loadThumbnailImage(path, false, imageAttachment.getExtension(), message, msgThumbImageView);
                    // fetch thumb from server
                    if (message.getAttachStatus() == AttachStatusEnum.transferred || message.getAttachStatus() == AttachStatusEnum.def) {
                        // Only a wrapper whose attach status is transferred or def is sent for
                        // download, so rebinds after a finished download do not request it again.
                        downloadAttachment(message);
                    }
                }
                msgThumbImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the viewer with this image's own wrapper, not the auto reply
                        // message.
                        WatchMessagePictureActivity.start(context, message);
                    }

                });
                ll_auto_img_container.addView(imgView);
            }

        }
    }


    /**
     * Unlike the video holder, the target view is passed in, because one bind fills several
     * thumbnails.
     */
    private void loadThumbnailImage(String thumbPath, boolean fromLocalPath, String imageExt, IMMessage message, MsgThumbImageView thumbnail) {
        setImageSize(thumbPath, message, thumbnail);

        if (thumbPath != null) {
            thumbnail.loadAsPath(thumbPath, getImageMaxEdge(), getImageMaxEdge(), maskBg(), imageExt);
        } else {
            int defaultImageResID = R.drawable.nim_image_default;
            thumbnail.loadAsResource(defaultImageResID, maskBg());
        }
    }

    /**
     * Bounds come from decoding the file if a path is given, otherwise from the attachment's
     * stored width and height by message type; with no bounds the view keeps its inflated size.
     */
    private void setImageSize(String thumbPath, IMMessage message, MsgThumbImageView thumbnail) {
        int[] bounds = null;
        //check file
        if (thumbPath != null) {
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }

        //check message
        if (bounds == null) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }

        if (bounds != null) {
            // The raw size is scaled into the range between the min and max edges, which on a
            // 1080-pixel-wide screen are 256 and 556.
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbnail);
        }
    }

    /**
     * Only file attachments are downloaded; success refreshes the adapter so bindContentView runs
     * again, and a failure shows a short toast using the holder's context.
     */
    protected void downloadAttachment(final IMMessage message) {
        if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onFailed(int code) {
                    Toast.makeText(context, "图片加载失败,请检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
    }

    /**
     * Empty, so tapping the bubble itself does nothing; only the image thumbnails react, through
     * their own listeners.
     */
    @Override
    protected void onItemClick() {
    }

    /**
     * Same ratio as the video holder: 0.515625 × 1080 = 556.875, giving 556.
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    /**
     * Same ratio as the video holder: 0.2375 × 1080 = 256.5, giving 256.
     */
    public static int getImageMinEdge() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }


    private int maskBg() {
        return com.netease.nim.uikit.R.drawable.nim_message_item_round_bg;
    }


    /**
     * Transparent on both sides, so the visible bubble is the background set on ll_auto in
     * inflateContentView.
     */
    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

}
