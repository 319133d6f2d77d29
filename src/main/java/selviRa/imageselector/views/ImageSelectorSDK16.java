/*
 * Runs a task on the view's next animation frame through View.postOnAnimation, an API 16 method,
 * with no version check here.
 */
package selviRa.imageselector.views;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ImageSelectorSDK16 {
    public static void postOnAnimation(View view, Runnable runnable){
        view.postOnAnimation(runnable);
    }
}
