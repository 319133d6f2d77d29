/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/** A picture message's thumbnail, loaded from a local file or shown from a resource. */
public class MsgThumbImageView extends AppCompatImageView {

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAsPath(String path, int width, int height, int maskId, String ext) {
        Glide.with(getContext()).load(new File(path))
                .apply(new RequestOptions().override(width, height).error(maskId))
                .into(this);
    }

    public void loadAsResource(int resId, int maskId) {
        setImageResource(resId);
    }
}
