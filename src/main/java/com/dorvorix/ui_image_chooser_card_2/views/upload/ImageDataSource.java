package com.dorvorix.ui_image_chooser_card_2.views.upload;

/**
 * 图片的上传: 子类实现 start, 上传其持有的图片.
 */
public abstract class ImageDataSource {

    public abstract void start();
}
