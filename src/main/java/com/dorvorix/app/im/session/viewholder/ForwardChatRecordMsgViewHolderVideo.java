/*
 * Renders one video entry in a forwarded chat record list: a day header, the sender and time line,
 * and a video thumbnail that opens the video player when tapped. convert compares the entry with
 * its neighbours in the adapter's data to decide whether the day header and the bottom divider
 * show. It then wraps the record's VideoAttachment in a new IMMessageImpl, so the thumbnail
 * loader, the attachment download and the player can all take an IMMessage. A successful thumbnail
 * download refreshes the whole adapter, which runs convert again for every row.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.business.session.activity.WatchVideoActivity;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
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
import com.dorvorix.app.im.utils.DateTimeUtil;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;

import java.io.File;

/**
 * 视频消息显示ViewHolder
 */

public class ForwardChatRecordMsgViewHolderVideo extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, ForwardChatRecordEntity> {

    /**
     * Reassigned from the row being bound at the start of each convert; loadThumbnailImage and
     * setImageSize read thumbnail, so they must only run after these are set.
     */
    protected MsgThumbImageView thumbnail;
    protected View progressCover;
    protected TextView progressLabel;

    public ForwardChatRecordMsgViewHolderVideo(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * Assumes data.getAttachment() is a VideoAttachment, and that the adapter's data list holds
     * ForwardChatRecordEntity items in display order, because neighbours are read by position.
     */
    @Override
    public void convert(BaseViewHolder holder, final ForwardChatRecordEntity data, int position, boolean isScrolling) {

        View ll_date = holder.getView(R.id.ll_date);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_name_and_time = holder.getView(R.id.tv_name_and_time);
        View view_bottom_line = holder.getView(R.id.view_bottom_line);

        // The header shows for the first row and for any row whose yyyy-MM-dd date differs from
        // the previous row's; for example, entries at 23:59 and 00:01 on consecutive days each get
        // a header.
        if (position != 0) {
            ForwardChatRecordEntity lastData = (ForwardChatRecordEntity) getAdapter().getData().get(position - 1);
            String time1 = millis2String(data.getMsgTimestamp(), "yyyy-MM-dd");
            String time2 = millis2String(lastData.getMsgTimestamp(), "yyyy-MM-dd");
            if (time1.equals(time2)) {
                ll_date.setVisibility(View.GONE);
            } else {
                ll_date.setVisibility(View.VISIBLE);
                tv_date.setText(time1);
            }
        } else {
            ll_date.setVisibility(View.VISIBLE);
            tv_date.setText(millis2String(data.getMsgTimestamp(), "yyyy-MM-dd"));
        }

        // The divider shows only when the next row falls on the same day, so it never sits
        // directly above the next day's header or below the last row.
        if (position != getAdapter().getData().size() - 1) {
            ForwardChatRecordEntity nextData = (ForwardChatRecordEntity) getAdapter().getData().get(position + 1);
            String time1 = millis2String(data.getMsgTimestamp(), "yyyy-MM-dd");
            String time2 = millis2String(nextData.getMsgTimestamp(), "yyyy-MM-dd");
            if (time1.equals(time2)) {
                view_bottom_line.setVisibility(View.VISIBLE);
            } else {
                view_bottom_line.setVisibility(View.GONE);
            }
        } else {
            view_bottom_line.setVisibility(View.GONE);
        }

        // The nickname and the HH:mm:ss time are joined by six spaces on one line.
        tv_name_and_time.setText(data.getFromNick() + "      " + millis2String(data.getMsgTimestamp(), "HH:mm:ss"));

        thumbnail = (MsgThumbImageView) holder.getView(com.netease.nim.uikit.R.id.message_item_thumb_thumbnail);
        progressCover = holder.getView(com.netease.nim.uikit.R.id.message_item_thumb_progress_cover);
        progressLabel = (TextView) holder.getView(com.netease.nim.uikit.R.id.message_item_thumb_progress_text);
        VideoAttachment attachment = (VideoAttachment) data.getAttachment();

        // 提前生成缩略图
        String path = attachment.getPath();
        // extractThumbnail tries to write a frame of the local video at path to thumbPath; if that
        // fails, thumbPath is cleared so the loader falls back to the default image.
        String thumbPath = attachment.getThumbPathForSave();
        boolean res = BitmapDecoder.extractThumbnail(path, thumbPath);
        String thumb = attachment.getThumbPath();
        if (!res) {
            thumbPath = null;
        }
        // 加载缩略图
        final IMMessageImpl message = new IMMessageImpl();
        // The uuid and time are copied from the record so the wrapper stands for this entry when
        // it is passed to the player and the download call.
        message.setAttachment(attachment);
        message.setUuid(data.getMsgIdClient());
        message.setTime(data.getMsgTimestamp());
        // An existing thumbnail path wins; otherwise, with a local video, the frame generated
        // above is used (null if generation failed); with neither, the default image shows while
        // the thumbnail is fetched.
        if (!TextUtils.isEmpty(thumb)) {
            loadThumbnailImage(thumb, false, attachment.getExtension(), message);
        } else if (!TextUtils.isEmpty(path)) {
            loadThumbnailImage(thumbPath, true, attachment.getExtension(), message);
        } else {
            loadThumbnailImage(thumbPath, false, attachment.getExtension(), message);
            // fetch thumb from server
            if (message.getAttachStatus() == AttachStatusEnum.transferred || message.getAttachStatus() == AttachStatusEnum.def) {
                // Only a wrapper whose attach status is transferred or def starts a download, so
                // other states do not request it again on each rebind.
                downloadAttachment(holder, message);
            }
        }
        // The listener captures the wrapper built in this call, so a recycled view always opens
        // the entry it currently shows.
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WatchVideoActivity.start(holder.getContext(), message);
            }
        });
    }

    /**
     * Only file attachments are downloaded; the callbacks use the holder's context, so the toast
     * appears in that screen.
     */
    protected void downloadAttachment(BaseViewHolder holder, final IMMessage message) {
        if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // Rebinding every row runs convert again, so the thumbnail choice above is
                    // made afresh with the attachment's state after the download.
                    getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onFailed(int code) {
                    // A failed request and an exception both end in the same short toast; the
                    // default image stays in place.
                    Toast.makeText(holder.getContext(), "图片加载失败,请检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable exception) {
                    Toast.makeText(holder.getContext(), "图片加载失败,请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sizes the view first, then loads thumbPath capped at the max edge on both sides under the
     * rounded mask; a null path shows the bundled default image instead.
     */
    private void loadThumbnailImage(String thumbPath, boolean fromLocalPath, String imageExt, IMMessage message) {
        setImageSize(thumbPath, message);

        if (thumbPath != null) {
            thumbnail.loadAsPath(thumbPath, getImageMaxEdge(), getImageMaxEdge(), maskBg(), imageExt);
        } else {
            int defaultImageResID = R.drawable.nim_image_default;
            thumbnail.loadAsResource(defaultImageResID, maskBg());
        }
    }

    /**
     * Bounds come from decoding the image file if one is given; if that yields nothing, the width
     * and height stored in the attachment are used.
     */
    private void setImageSize(String thumbPath, IMMessage message) {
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
            } else if (message.getMsgType() == MsgTypeEnum.video || message.getAttachment() instanceof VideoAttachment) {
                // The instanceof test also sends a wrapper whose message type is not video down
                // this branch, as long as it holds a VideoAttachment.
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }

        // If no bounds are found, the view keeps its current size.
        if (bounds != null) {
            // The raw size is scaled into the range between the min and max edges, which on a
            // 1080-pixel-wide screen are 256 and 556.
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbnail);
        }
    }

    /**
     * Changes each view's existing layout params in place, so every view passed in must already
     * have them, as views inflated into a parent do.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams maskParams = view.getLayoutParams();
            maskParams.width = width;
            maskParams.height = height;
            view.setLayoutParams(maskParams);
        }
    }

    /**
     * Roughly half the screen width, truncated: 0.515625 × 1080 = 556.875, giving 556.
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    /**
     * Roughly a quarter of the screen width, truncated: 0.2375 × 1080 = 256.5, giving 256.
     */
    public static int getImageMinEdge() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }


    /**
     * A rounded background drawable from the UI kit, passed to both load calls so the real and
     * default images have the same corners.
     */
    private int maskBg() {
        return com.netease.nim.uikit.R.drawable.nim_message_item_round_bg;
    }

    /**
     * Every date and time string in convert goes through here, so the header comparisons and the
     * displayed text always use the same conversion.
     */
    private String millis2String(long millis, final String format) {
        return DateTimeUtil.ConvertLongToDateTime(millis, format);
    }

}
