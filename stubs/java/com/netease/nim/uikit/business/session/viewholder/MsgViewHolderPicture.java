/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

/** A picture message: its thumbnail, fetched when not here yet; a tap shows it whole. */
public class MsgViewHolderPicture extends MsgViewHolderBase {

    private MsgThumbImageView thumbnail;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = view.findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        int max = (int) (0.515625 * ScreenUtil.screenWidth);
        ImageUtil.ImageSize size = ImageUtil.getThumbnailDisplaySize(attachment.getWidth(), attachment.getHeight(), max, (int) (0.2375 * ScreenUtil.screenWidth));
        setLayoutParams(size.width, size.height, thumbnail);
        String path = attachment.getThumbPath();
        if (path != null) {
            thumbnail.loadAsPath(path, size.width, size.height, R.drawable.nim_message_item_round_bg, attachment.getExtension());
        } else {
            thumbnail.loadAsResource(R.drawable.nim_default_img_failed, R.drawable.nim_message_item_round_bg);
            if (message.getAttachStatus() == AttachStatusEnum.def) {
                NIMClient.getService(MsgService.class).downloadAttachment(message, true);
            }
        }
    }

    @Override
    protected void onItemClick() {
        WatchMessagePictureActivity.start(context, message);
    }
}
