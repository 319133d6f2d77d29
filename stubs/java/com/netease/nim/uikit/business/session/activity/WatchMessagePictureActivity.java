/*
 * Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit, the modified copy this app was built
 * on), which no registry serves: a plain replacement with the members the chat module uses, enough
 * to list, show and send messages through the NIM stand-in.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.constant.Extras;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/** A picture message shown whole, from its file when here, else from its url; a tap closes it. */
public class WatchMessagePictureActivity extends AppCompatActivity {

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra(Extras.EXTRA_DATA, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_watch_picture_activity);
        ImageView image = findViewById(R.id.watch_image_view);
        image.setOnClickListener(v -> finish());
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(Extras.EXTRA_DATA);
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(new File(path)).error(R.drawable.nim_default_img_failed).into(image);
        } else {
            Glide.with(this).load(attachment.getUrl()).error(R.drawable.nim_default_img_failed).into(image);
        }
    }
}
