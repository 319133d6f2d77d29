/*
 * Holds one album image: its file path, a zero-padded creation time string, an optional bitmap,
 * and a private tag map that only clearTagMap touches here.
 */
package selviRa.imageselector.utils;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * 相册中的一张图片: 路径、拍摄时间、缩略图, 以及选图时附在图片上的标记.
 */
public class ImageSelectorImageItem {

    private String imagePath;
    private String createDate;
    /**
     * ImageSelectorAlbumHelper sets only the path and the date, so this stays null until setBitmap
     * is called.
     */
    private Bitmap bitmap;
    private Map<String, Object> tagMap = new HashMap<>();

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void clearTagMap() {
        tagMap.clear();
    }
}
