/*
 * Shows one image in a fullscreen, title-less black dialog that closes when tapped.
 */
package utilities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片工具
 */
public class ImageTools {

    /**
     * 全屏查看一张图片(drawable 为空时用 resId), 点一下关闭
     */
    public static void setImageFullScreen(Context context, Drawable drawable, int resId) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A non-null drawable wins, and resId is read only when drawable is null.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageResource(resId);
        }
        // The ImageView is the dialog's whole content, so a tap anywhere on the screen dismisses
        // it.
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        dialog.show();
    }
}
