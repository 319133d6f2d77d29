/*
 * Displays an image message loaded by Glide from the URL in its MEMEAttachment. bindContentView
 * loads a "gif" format through Glide's GIF path and any other format as an ordinary image, and
 * hides the image view when the attachment or the URL is missing. Both the left and right
 * backgrounds are the transparent color resource.
 */
package com.dorvorix.app.im.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.extension.MEMEAttachment;

/**
 * 表情
 */
public class MsgViewHolderMEME extends MsgViewHolderBase {

    private LinearLayout mLl_meme;
    private ImageView mIv_meme;

    public MsgViewHolderMEME(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.btr_nim_message_item_meme;
    }

    @Override
    protected void inflateContentView() {
        mLl_meme = (LinearLayout) view.findViewById(R.id.ll_meme);
        mIv_meme = (ImageView) view.findViewById(R.id.iv_meme);

    }

    @Override
    protected void bindContentView() {

        MEMEAttachment memeAttachment = (MEMEAttachment) message.getAttachment();
        // A null attachment or an empty URL hides the image view instead of starting a load.
        if (null != memeAttachment && !TextUtils.isEmpty(memeAttachment.getMEMEImageUrl())) {
            mIv_meme.setVisibility(View.VISIBLE);
            // Only the exact lowercase value "gif" goes through asGif(), which loads the image as
            // an animated GIF; any other value, including "GIF" or null, is loaded as a normal
            // image.
            if ("gif".equals(memeAttachment.getMEMEFormat())) {
                // DiskCacheStrategy.ALL caches both the source data and the transformed result on
                // disk, and the uikit failure drawable replaces the image if loading fails.
                Glide.with(context).asGif().load(memeAttachment.getMEMEImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(com.netease.nim.uikit.R.drawable.nim_default_img_failed)
                        .into(mIv_meme);
            } else {
                // Same cache and error settings as the GIF path; only the decode type differs.
                Glide.with(context).load(memeAttachment.getMEMEImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(com.netease.nim.uikit.R.drawable.nim_default_img_failed)
                        .into(mIv_meme);
            }
        } else {
            mIv_meme.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onItemClick() {
        MEMEAttachment memeAttachment = (MEMEAttachment) message.getAttachment();
        if (null != memeAttachment && !TextUtils.isEmpty(memeAttachment.getMEMEImageUrl())) {

        }
    }

    /**
     * Incoming messages use the transparent color resource as their background, and so do outgoing
     * ones below.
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
