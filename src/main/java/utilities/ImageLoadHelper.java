/*
 * Lazily initialises the Universal Image Loader singleton with its default configuration and shows
 * network images; displayImage2Url runs init first, and isInited turns repeated init calls into
 * no-ops.
 */
package utilities;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader 的初始化和加载网络图片
 */
public class ImageLoadHelper {

    public static void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            // The application context is used so the loader is not tied to the activity that first
            // shows an image.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static void displayImage2Url(String url, ImageView imageView) {
        init(imageView.getContext());
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
