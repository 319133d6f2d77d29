/*
 * Keeps keyed, process-wide lists of selected image items, plus helpers to load a downscaled
 * bitmap and to find an item by path. Each instance puts itself into a static map under its key
 * when it is constructed. Lookups by that key then return the same shared list until
 * removeImageSelectorBitmapUtil drops it. Items change through instance methods that also maintain
 * a separate counter, max. The two clear methods differ in whether each item's Bitmap is recycled
 * or only its tag map is cleared.
 */
package selviRa.imageselector.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageSelectorBitmapUtil {
    /**
     * The constructor fills this registry, so a second instance built with an existing key
     * replaces the first one.
     */
    private static Map<String, ImageSelectorBitmapUtil> bitmapListMap = new HashMap<String, ImageSelectorBitmapUtil>();
    /**
     * Returned by maxPosition. addBitmap raises it, successful removes lower it, addAllBitmapList
     * sets it to the list size, and neither clear method touches it.
     */
    private int max = 0;
    private List<ImageSelectorImageItem> tempSelectBitmap = new ArrayList<ImageSelectorImageItem>();

    private String key;

    public String getKey() {
        return key;
    }

    public ImageSelectorBitmapUtil(String key) {
        this.key = key;
        bitmapListMap.put(key, this);
    }

    public static ImageSelectorBitmapUtil removeImageSelectorBitmapUtil(String key) {
        return bitmapListMap.remove(key);
    }

    /**
     * Empties every registered list without recycling. The instances stay in the map, so later
     * lookups by key return an empty list rather than null.
     */
    public static void clearImageSelectorBitmapUtilList() {
        if (!bitmapListMap.isEmpty()) {
            for (String getKey : bitmapListMap.keySet()) {
                ImageSelectorBitmapUtil getImageSelectorBitmapUtil = bitmapListMap.get(getKey);
                if (getImageSelectorBitmapUtil != null) {
                    getImageSelectorBitmapUtil.clearBitmapListNotRecycle();
                }
            }
        }
    }

    /**
     * Same as the method above, but skips the entry whose key equals the given key.
     */
    public static void clearImageSelectorBitmapUtilListWithoutKey(String key) {
        if (!bitmapListMap.isEmpty()) {
            for (String getKey : bitmapListMap.keySet()) {
                if (null != getKey && getKey.equals(key)) {
                    continue;
                }
                ImageSelectorBitmapUtil getImageSelectorBitmapUtil = bitmapListMap
                        .get(getKey);
                if (getImageSelectorBitmapUtil != null) {
                    getImageSelectorBitmapUtil.clearBitmapListNotRecycle();
                }
            }
        }
    }

    public static ImageSelectorBitmapUtil getOrCreateImageSelectorBitmapUtil(String key) {
        ImageSelectorBitmapUtil getImageSelectorBitmapUtil = bitmapListMap.get(key);
        if (getImageSelectorBitmapUtil == null) {
            getImageSelectorBitmapUtil = new ImageSelectorBitmapUtil(key);
        }
        return getImageSelectorBitmapUtil;
    }

    public static ImageSelectorBitmapUtil getImageSelectorBitmapUtil(String key) {
        return bitmapListMap.get(key);
    }

    public List<ImageSelectorImageItem> getOrCreateBitmapList() {
        if (tempSelectBitmap == null) {
            tempSelectBitmap = new ArrayList<ImageSelectorImageItem>();
        }
        return tempSelectBitmap;
    }

    public boolean addBitmap(ImageSelectorImageItem bitmap) {
        tempSelectBitmap = getOrCreateBitmapList();
        boolean add = tempSelectBitmap.add(bitmap);
        max++;
        return add;
    }

    /**
     * An index outside 0..size-1 is ignored and yields null instead of throwing.
     */
    public ImageSelectorImageItem setBitmap(int index, ImageSelectorImageItem bitmap) {
        if (index >= 0 && index < tempSelectBitmap.size()) {
            return tempSelectBitmap.set(index, bitmap);
        }
        return null;
    }

    public boolean addAllBitmapList(Collection<? extends ImageSelectorImageItem> bitmaps) {
        boolean add = tempSelectBitmap.addAll(bitmaps);
        max = tempSelectBitmap.size();
        return add;
    }

    /**
     * Returns the live list itself, so changes made through it bypass max.
     */
    public List<ImageSelectorImageItem> getBitmapList() {
        return tempSelectBitmap;
    }

    public boolean removeBitmap(ImageSelectorImageItem object) {
        boolean remove = tempSelectBitmap.remove(object);
        if (remove) {
            max--;
        }
        return remove;
    }

    /**
     * A bad index throws from the list before max is decremented.
     */
    public ImageSelectorImageItem removeBitmap(int index) {
        ImageSelectorImageItem remove = tempSelectBitmap.remove(index);
        max--;
        return remove;
    }

    public ImageSelectorImageItem getBitmap(int index) {
        return tempSelectBitmap.get(index);
    }

    public int bitmapListSize() {
        return tempSelectBitmap.size();
    }

    public int maxPosition() {
        return max;
    }

    /**
     * Recycles each live Bitmap before emptying the list, so those Bitmaps must not be drawn
     * afterwards.
     */
    public void clearBitmapList() {
        if (tempSelectBitmap.size() > 0) {
            for (ImageSelectorImageItem bitmap : tempSelectBitmap) {
                if (bitmap != null) {
                    Bitmap tempBitmap = bitmap.getBitmap();
                    if (tempBitmap != null && !tempBitmap.isRecycled()) {
                        tempBitmap.recycle();
                    }
                }
            }
        }
        tempSelectBitmap.clear();
    }

    /**
     * Keeps the Bitmaps alive and only clears each item's tag map; both static clear helpers use
     * this variant.
     */
    public void clearBitmapListNotRecycle() {
        if (tempSelectBitmap.size() > 0) {
            for (ImageSelectorImageItem bitmap : tempSelectBitmap) {
                if (bitmap != null) {
                    bitmap.clearTagMap();
                }
            }
        }
        tempSelectBitmap.clear();
    }

    /**
     * Reads only the dimensions first (inJustDecodeBounds) and then reopens the file, because that
     * first pass consumed the stream. It then decodes with a power-of-two inSampleSize so that
     * neither side exceeds 500 px.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;
        // Halve the size until both sides fit within 500 px
        while (true) {
            // Example: a 1200x800 image fails at i=0 and at i=1 (600 wide), then passes at i=2
            // (300x200), giving an inSampleSize of 4.
            if ((options.outWidth >> i <= 500) && (options.outHeight >> i <= 500)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2.0, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i += 1;
        }
        return bitmap;
    }

    /**
     * Returns the first non-null item whose image path equals path. It returns null for a null
     * path, a null or empty list, or no match.
     */
    public static ImageSelectorImageItem isContainSamePath(List<ImageSelectorImageItem> bitmapList, String path) {
        if (path != null && bitmapList != null && bitmapList.size() > 0) {
            for (ImageSelectorImageItem tempBitmap : bitmapList) {
                if (tempBitmap != null && path.equals(tempBitmap.getImagePath())) {
                    return tempBitmap;
                }
            }
        }
        return null;
    }
}
