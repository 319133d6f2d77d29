/*
 * Keeps named in-memory lists of selected image items, one instance per key, each registered in a
 * static map when it is constructed. Callers get or create an instance by key, then add, replace,
 * remove or clear its items. Clearing either recycles each item's bitmap or only clears each
 * item's tag map, and the static clear helpers walk every registered instance. A separate counter
 * follows adds and removes alongside the list size. Static helpers decode a downsampled bitmap
 * from a file path and find an item by its image path.
 */
package com.dorvorix.appu.util;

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
import java.util.Set;

/**
 * 内存中的图片容器
 */
public class ImageSelectorBitmapUtil
{
	/**
	 * Static registry shared by all instances; because the constructor puts itself here, a second
	 * instance built with the same key replaces the first entry.
	 */
	private static Map<String, ImageSelectorBitmapUtil> bitmapListMap = new HashMap<String, ImageSelectorBitmapUtil>();

	public ImageSelectorBitmapUtil(String key)
	{
		this.key = key;
		bitmapListMap.put(key, this);
	}

	public String getKey()
	{
		return key;
	}

	private String key;
	private List<ImageSelectorImageItem> tempSelectBitmap = new ArrayList<ImageSelectorImageItem>();

	/**
	 * Counter raised by each add and lowered by each remove; addAllBitmapList resets it to the
	 * list size, but both clear methods leave it unchanged, so it can differ from bitmapListSize.
	 */
	private int max = 0;

	public static ImageSelectorBitmapUtil removeImageSelectorBitmapUtil(String key)
	{
		return bitmapListMap.remove(key);
	}
	
	/**
	 * Empties every registered list without recycling bitmaps; the registry entries themselves
	 * stay in place.
	 */
	public static void clearImageSelectorBitmapUtilList()
	{
		if (!bitmapListMap.isEmpty())
		{
			Set<String> list = bitmapListMap.keySet();
			for (String key : list)
			{
				ImageSelectorBitmapUtil bitmapUtil = bitmapListMap.get(key);
				if (bitmapUtil != null)
				{
					bitmapUtil.clearBitmapListNotRecycle();
				}
			}
		}
	}
	
	/**
	 * Same as clearing all lists, but skips the instance whose key equals outKey; an entry with a
	 * null key is always cleared.
	 */
	public static void clearImageSelectorBitmapUtilListWithoutKey(String outKey)
	{
		if (!bitmapListMap.isEmpty())
		{
			Set<String> list = bitmapListMap.keySet();
			for (String key : list)
			{
				if(key == null || !key.equals(outKey)){
					ImageSelectorBitmapUtil bitmapUtil = bitmapListMap.get(key);
					if (bitmapUtil != null)
					{
						bitmapUtil.clearBitmapListNotRecycle();
					}
				}
			}
		}
	}

	/**
	 * Returns the registered instance for key, constructing one if absent, which registers it
	 * through the constructor.
	 */
	public static ImageSelectorBitmapUtil getOrCreateImageSelectorBitmapUtil(String key)
	{
		ImageSelectorBitmapUtil tempImageSelectorBitmapUtil = bitmapListMap.get(key);
		if (tempImageSelectorBitmapUtil == null)
		{
			tempImageSelectorBitmapUtil = new ImageSelectorBitmapUtil(key);
		}
		return tempImageSelectorBitmapUtil;
	}
	
	public static ImageSelectorBitmapUtil getImageSelectorBitmapUtil(String key)
	{
		return bitmapListMap.get(key);
	}
	
	/**
	 * 	取得当前的容器，如果当前为null，那么进行创建
	 * @return
	 */
	public List<ImageSelectorImageItem> getOrCreateBitmapList()
	{
		if(tempSelectBitmap == null)
		{
			tempSelectBitmap = new ArrayList<ImageSelectorImageItem>();
		}
		return tempSelectBitmap;
	}

	public boolean addBitmap(ImageSelectorImageItem bitmap)
	{
		// Reassigning through getOrCreateBitmapList guarantees a non-null list before adding.
		tempSelectBitmap = getOrCreateBitmapList();
		boolean isSuccess = tempSelectBitmap.add(bitmap);
		max++;
		return isSuccess;
	}

	public ImageSelectorImageItem setBitmap(int whichPosition, ImageSelectorImageItem bitmap)
	{
		ImageSelectorImageItem itemBitmap = null;
		// An out-of-range position returns null and leaves the list unchanged.
		if (whichPosition >= 0 && whichPosition < tempSelectBitmap.size())
		{
			itemBitmap = tempSelectBitmap.set(whichPosition, bitmap);
		}
		return itemBitmap;
	}

	public boolean addAllBitmapList(Collection<? extends ImageSelectorImageItem> bitmaps)
	{
		boolean isSuccess = tempSelectBitmap.addAll(bitmaps);
		max = tempSelectBitmap.size();
		return isSuccess;
	}

	public List<ImageSelectorImageItem> getBitmapList()
	{
		return tempSelectBitmap;
	}

	public boolean removeBitmap(ImageSelectorImageItem bitmap)
	{
		boolean isSuccess = tempSelectBitmap.remove(bitmap);
		if (isSuccess)
		{
			max--;
		}
		return isSuccess;
	}

	public ImageSelectorImageItem removeBitmap(int whichPosition)
	{
		// A bad position throws here, before max is lowered, so the counter is not changed on
		// failure.
		ImageSelectorImageItem item = tempSelectBitmap.remove(whichPosition);
		max--;
		return item;
	}

	public ImageSelectorImageItem getBitmap(int whichPosition)
	{
		return tempSelectBitmap.get(whichPosition);
	}

	public int bitmapListSize()
	{
		return tempSelectBitmap.size();
	}

	public int maxPosition()
	{
		return max;
	}

	/**
	 * Recycles each non-null item's bitmap that is not already recycled, then empties the list, so
	 * those bitmaps can no longer be drawn.
	 */
	public void clearBitmapList()
	{
		if (tempSelectBitmap.size() > 0)
		{
			ImageSelectorImageItem item;
			for (int i = 0, size = tempSelectBitmap.size(); i < size; i++)
			{
				item = tempSelectBitmap.get(i);
				if (item != null)
				{
					Bitmap bitmap = item.getBitmap();
					if (bitmap != null && !bitmap.isRecycled())
					{
						bitmap.recycle();
					}
				}
			}
		}
		tempSelectBitmap.clear();

	}

	/**
	 * Clears each item's tag map instead of recycling its bitmap, so the bitmaps stay usable by
	 * anyone else holding the items.
	 */
	public void clearBitmapListNotRecycle()
	{
		if (tempSelectBitmap.size() > 0)
		{
			ImageSelectorImageItem item;
			for (int i = 0, size = tempSelectBitmap.size(); i < size; i++)
			{
				item = tempSelectBitmap.get(i);
				if (item != null)
				{
					item.clearTagMap();
				}
			}
		}
		tempSelectBitmap.clear();
	}

	/**
	 * 直接通过图片路径获取缩略图
	 *
	 * @param picPath
	 * @return
	 * @throws IOException
	 */
	public static Bitmap revitionImageSize(String picPath) throws IOException
	{
		// 取得图片
		BufferedInputStream temInput = new BufferedInputStream(new FileInputStream(new File(picPath)));
		// First pass decodes only the bounds into outWidth and outHeight, without allocating
		// pixels.
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(temInput, null, onlyBoundsOptions);
		temInput.close();

		final int REQUIRED_SIZE = 500;
		int scale = 0;

		// Finds the smallest shift that brings both dimensions to 500 or less; for example
		// 3000x2000 gives 750x500 at shift 2, still too wide, and 375x250 at shift 3, so scale is
		// 3.
		while (true)
		{
			if ((onlyBoundsOptions.outWidth >> scale) <= REQUIRED_SIZE
					&& (onlyBoundsOptions.outHeight >> scale) <= REQUIRED_SIZE)
			{
				break;
			}
			scale++;
		}
		// 重新取得流，注意：这里一定要再次加载，不能二次使用之前的流！
		BufferedInputStream input = new BufferedInputStream(new FileInputStream(new File(picPath)));
		BitmapFactory.Options options = onlyBoundsOptions;
		// The sample size is 2 to the power of scale, so the example above decodes at one eighth
		// of the width and height.
		options.inSampleSize = (int) Math.pow(2.0D, scale);
		// 按计算出的比例解码图片
		options.inJustDecodeBounds = false;
		Bitmap bitmapToReturn = BitmapFactory.decodeStream(input, null, options);
		input.close();
		return bitmapToReturn;
	}

	/**
	 * Returns the first non-null item whose image path equals imagePath, or null for a null path,
	 * a null or empty list, or no match.
	 */
	public static ImageSelectorImageItem isContainSamePath(List<ImageSelectorImageItem> selectedDataList,
			String imagePath)
	{
		ImageSelectorImageItem markItem = null;
		if (imagePath != null)
		{
			if (selectedDataList != null && selectedDataList.size() > 0)
			{
				for (ImageSelectorImageItem img : selectedDataList)
				{
					if (img != null)
					{
						if (imagePath.equals(img.getImagePath()))
						{
							markItem = img;
							break;
						}
					}
				}
			}
		}
		return markItem;
	}
}
