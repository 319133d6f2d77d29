/*
 * Callbacks for a batch image upload: onStart and onError default to no-ops, while per-image and
 * whole-batch success must be implemented, the list-based overload superseding the URL one.
 */
package common.component;

import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片批量上传对应的事件监听器
 */
public abstract class ImageUploadListener {

    public void onStart() {
    }

    public abstract void onSingleImageUploadSuccess(GridImageDO gridImageDO);

    @Deprecated
    public abstract void onAllImagesUploadSuccess(ArrayList<String> urls);

    public abstract void onAllImagesUploadSuccess(List<? extends GridImageDO> gridImageDOS);

    public void onError(String msg) {
    }


}
