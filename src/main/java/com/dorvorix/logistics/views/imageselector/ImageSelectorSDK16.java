/*
 * Wraps View.postOnAnimation, an API level 16 call, so the task runs on the next animation frame.
 */
package com.dorvorix.logistics.views.imageselector;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * SDK16 API调用工具类
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ImageSelectorSDK16 {
	public static void postOnAnimation(View tagView, Runnable task ){
		tagView.postOnAnimation(task);
	}
}
