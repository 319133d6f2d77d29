/*
 * Wraps Glide to load an image URL into an ImageView in two styles. One style times the request,
 * logs the elapsed time and reports success through a callback. The other shows a placeholder,
 * skips the fade-in and caches on disk.
 */
package common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.logger.Logger;

public class QpImageLoader {
    /**
     * Shortcut with no callback, so only the load time is logged.
     */
    public static void load(Activity activity, String imageUrl, ImageView imageView) {
        load(activity, imageUrl, imageView, null);
    }

    /**
     * Called once the image is ready. There is no failure callback, so a failed load never reaches
     * the caller.
     */
    public interface ResultListener {
        public void onSuccess();
    }

    public static void load(Context context, String imageUrl, ImageView imageView, ResultListener resultListener) {
        // The start time is taken before the request is built, so the logged interval covers
        // fetching and decoding. For example, an image ready 350 ms later logs the URL followed by
        // "350ms".
        final long time;
        time = System.currentTimeMillis();
        Glide.with(context)
                .load(imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its default failure handling
                        // for the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        long interval = System.currentTimeMillis() - time;
                        Logger.v(imageUrl + " " + interval + "ms");
                        if (resultListener != null) {
                            resultListener.onSuccess();
                        }
                        // False means the resource is not consumed here, so Glide still sets it
                        // into imageView.
                        return false;
                    }
                })

                .into(imageView);
    }

    /**
     * DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
     * dontAnimate makes the image replace the placeholder without a cross-fade.
     */
    public static void load(Context context, String imageUrl, @DrawableRes int defaultResId, ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .dontAnimate()
                .placeholder(defaultResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

}
