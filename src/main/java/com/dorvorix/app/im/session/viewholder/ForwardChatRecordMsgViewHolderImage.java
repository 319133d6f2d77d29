/*
 * Binds one image entry in a forwarded chat record list. It shows a date header and a divider
 * based on the neighbouring entries' days, the sender nickname with the time, and a sized
 * thumbnail. convert wraps the entry's ImageAttachment in a new IMMessageImpl, then picks the
 * thumbnail path, the original path or a download. loadThumbnailImage and setImageSize then size
 * and fill the thumbnail field, which convert must set first. A successful download refreshes the
 * whole adapter so convert runs again, and tapping the thumbnail passes the same message to
 * WatchMessagePictureActivity.start.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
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

public class ForwardChatRecordMsgViewHolderImage extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, ForwardChatRecordEntity> {
    /**
     * 缩略图控件
     */
    private MsgThumbImageView thumbnail;
    private final String AttachModel = "{\"size\":\"46120\",\"w\":\"654\",\"h\":\"466\",\"url\":\"http://images.example/Fs2eo8ls00zum2vPJ0_w7iEX5Z-u\",\"name\":\"blob-undefined\",\"ext\":\"png\"}";
    public ForwardChatRecordMsgViewHolderImage(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * Runs once for each bound row. position indexes the adapter's data list, and neighbouring
     * entries are cast to ForwardChatRecordEntity, so that list must hold only those.
     */
    @Override
    public void convert(BaseViewHolder holder, ForwardChatRecordEntity data, int position, boolean isScrolling) {
        View ll_date;
        TextView tv_date;
        TextView tv_name_and_time;
        View view_bottom_line;
        ll_date = holder.getView(R.id.ll_date);
        tv_date = holder.getView(R.id.tv_date);
        tv_name_and_time = holder.getView(R.id.tv_name_and_time);
        thumbnail=holder.getView(R.id.message_item_thumb_thumbnail);
        view_bottom_line = holder.getView(R.id.view_bottom_line);
        // The date header appears on the first row and wherever this entry's yyyy-MM-dd day
        // differs from the previous entry's. For example, rows 0, 1 and 2 on one day and row 3 on
        // the next show the header at 0 and 3 only.
        if (position!=0){
            ForwardChatRecordEntity forwardChatRecordEntity = (ForwardChatRecordEntity) getAdapter().getData().get(position - 1);
            String date1 = millis2String(data.getMsgTimestamp(), "yyyy-MM-dd");
            if (date1.equals(millis2String(forwardChatRecordEntity.getMsgTimestamp(), "yyyy-MM-dd"))){
                ll_date.setVisibility(View.GONE);
            }else{
                ll_date.setVisibility(View.VISIBLE);
                tv_date.setText(date1);
            }
        }else {
            ll_date.setVisibility(View.VISIBLE);
            tv_date.setText(millis2String(data.getMsgTimestamp(),"yyyy-MM-dd"));
        }

        // The bottom divider shows only when the next entry falls on the same day. It hides on the
        // last row (index size-1) and before a day change, so in the example above rows 0 and 1
        // get it while rows 2 and 3 do not.
        if (position!=getAdapter().getData().size()-1) {
            ForwardChatRecordEntity forwardChatRecordEntityNext = (ForwardChatRecordEntity) getAdapter().getData().get(position + 1);
            if (millis2String(data.getMsgTimestamp(), "yyyy-MM-dd").equals(millis2String(forwardChatRecordEntityNext.getMsgTimestamp(), "yyyy-MM-dd"))) {
                view_bottom_line.setVisibility(View.VISIBLE);
            } else {
                view_bottom_line.setVisibility(View.GONE);
            }
        }else {
            view_bottom_line.setVisibility(View.GONE);
        }

        tv_name_and_time.setText(data.getFromNick() +"      "+millis2String(data.getMsgTimestamp(), "HH:mm:ss"));

        // The cast assumes this holder is bound only to entries whose attachment is an
        // ImageAttachment.
        ImageAttachment attachment = (ImageAttachment) data.getAttachment();
        // 原图路径
        String path = attachment.getPath();
        // 缩略图路径
        String thumbPath = attachment.getThumbPath();
        // A new IMMessageImpl is built on each bind to carry the attachment, client id and
        // timestamp. This lets the SDK download call and the click handler take an IMMessage.
        IMMessageImpl imMessage = new IMMessageImpl();
        imMessage.setAttachment(attachment);
        imMessage.setUuid(data.getMsgIdClient());
        imMessage.setTime(data.getMsgTimestamp());

        // 显示图像
        if (!TextUtils.isEmpty(thumbPath)) {
            // The first non-empty path wins: the local thumbnail, then the original file, then a
            // download.
            loadThumbnailImage(thumbPath, false,attachment.getExtension(),imMessage);
        } else if (!TextUtils.isEmpty(path)) {
            // 显示原图
            loadThumbnailImage(path, true,attachment.getExtension(),imMessage);
        } else {
            // 下载
            loadThumbnailImage(path, false,attachment.getExtension(),imMessage);

            // 检测附件状态
            if (imMessage.getAttachStatus() == AttachStatusEnum.transferred || imMessage.getAttachStatus() == AttachStatusEnum.def) {
                // Only the transferred and def attach statuses start a download; any other status
                // leaves the row with what the empty-path load produced.
                downloadAttachment(holder,imMessage);
            }
        }
        // The listener is set again on each bind so that it captures this bind's imMessage and not
        // one from an entry the recycled row showed earlier.
        thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WatchMessagePictureActivity.start(holder.getContext(), imMessage);
                }
        });
    }

    // 下载附件
    protected void downloadAttachment(BaseViewHolder holder,final IMMessage message) {
        // Nothing is downloaded unless the attachment is a FileAttachment; the SDK reports the
        // result through the callback below.
        if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // Every row is refreshed, not just this one, so convert runs again and reads
                    // the attachment's paths anew.
                    getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onFailed(int code) {
                    // Both failure callbacks show the same network toast. Nothing retries until
                    // the row is bound again with a status that allows a download.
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
     * The view is sized before loading. A null path falls back to the default drawable; otherwise
     * the file is loaded within getImageMaxEdge on both sides, with the round mask background.
     */
    private void loadThumbnailImage(String thumbPath, boolean isOriginal,String extension,IMMessage message) {
        setImageSize(thumbPath, message);

        if (thumbPath != null) {
            thumbnail.loadAsPath(thumbPath, getImageMaxEdge(), getImageMaxEdge(), maskBg(),extension);
        } else {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
        }
    }

    /**
     * 设置图片大小
     */
    private void setImageSize(String thumbPath, IMMessage message) {
        // Bounds come from decoding the file first. If the path is null or decoding yields null,
        // the attachment's stored width and height are used instead.
        int[] bounds = null;
        if (thumbPath != null) {
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }
        if (bounds == null) {
            // Because of the "or", any ImageAttachment takes this branch; the video branch runs
            // only for video-type messages with some other attachment.
            if (message.getMsgType() == MsgTypeEnum.image || message.getAttachment() instanceof ImageAttachment) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }

        // If no bounds were found, the view keeps its previous layout size, which may be left over
        // from another entry shown in this recycled row.
        if (bounds != null) {
            // The raw width and height are converted to a display size bounded by the screen-based
            // max and min edges.
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(
                    bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbnail);
        }
    }

    /**
     * Sets one width and height on each passed view, reusing each view's own LayoutParams object
     * so its other layout settings are kept.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View imageView : views) {
            ViewGroup.LayoutParams maskParam = imageView.getLayoutParams();
            maskParam.width = width;
            maskParam.height = height;
            imageView.setLayoutParams(maskParam);
        }
    }

    private int maskBg() {
        return com.netease.nim.uikit.R.drawable.nim_message_item_round_bg;
    }

    /**
     * The largest thumbnail edge is a share of screen width, truncated to an int. On a 1080 px
     * wide screen, 0.515625 × 1080 = 556.875, which gives 556.
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    /**
     * The smallest edge follows the same rule: 0.2375 × 1080 = 256.5, which gives 256.
     */
    public static int getImageMinEdge() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

    /**
     * Formats epoch milliseconds through DateTimeUtil. The day strings it returns are compared as
     * plain text to group rows by day.
     */
    private String millis2String(long time, String format) {
        return DateTimeUtil.ConvertLongToDateTime(time, format);
    }

}
