/*
 * Base for an image upload task: subclasses must implement start and retry, and the three
 * callbacks do nothing by default.
 */
package com.dorvorix.ui_image_chooser_card_2.views.upload;

import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;

public abstract class UploadImageWrapper {
    public abstract void start();

    public abstract void retry();

    public void onNeedToRetry() {
    }

    public void onResult(GridImageDO gridImageDO, boolean success) {
    }

    public void onComplete() {
    }

}
