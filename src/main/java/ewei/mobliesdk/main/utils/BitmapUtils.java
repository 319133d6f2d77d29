/*
 * Static helpers that launch the gallery, camera and system crop activities for results, plus
 * bitmap encoding and sampled decoding. The camera path stores its output URI in a static field
 * that the caller reads back with getLastGenerateUri once the result arrives.
 */
package ewei.mobliesdk.main.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import ewei.mobliesdk.main.constants.EweiConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 图片的选取、拍照、裁剪与解码
 */
public class BitmapUtils {
	/** 裁剪结果写入的临时文件 */
	public static final Uri CROP_TMP_FILE_URI = Uri.fromFile(new File(Tool.getFilePath("crop_tmp.jpg")));
	/**
	 * Shared across callers and replaced on every camera launch, so a second launch before the
	 * first result loses the earlier URI.
	 */
	private static Uri lastGenerateUri;

	/** 从相册选图，返回请求码 17 */
	public static void getPictureFromPhotoAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, EweiConstants.TAKE_PICTURE_FROM_PHOTO_ALBUM);
	}

	/** 拍照存入 SDK 目录，返回请求码 1；照片位置由 getLastGenerateUri 取得 */
	public static void getPictureFromCamera(Activity activity) {
		lastGenerateUri = Uri.fromFile(new File(Tool.getFilePath(System.currentTimeMillis() + ".jpg")));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, lastGenerateUri);
		activity.startActivityForResult(intent, EweiConstants.TAKE_PICTURE_FROM_CAMERA);
	}

	public static Uri getLastGenerateUri() {
		return lastGenerateUri;
	}

	/** 系统裁剪，结果写入 CROP_TMP_FILE_URI，返回请求码 22 */
	public static void startPhotoZoom(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("return-data", false);
		// Fixed output file, so each crop overwrites the previous one.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, CROP_TMP_FILE_URI);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, EweiConstants.PHOTO_ZOOM);
	}

	public static InputStream getBitmapByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Re-encodes as JPEG at quality 90 in memory; the whole encoded image is held as one byte
		// array.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return new ByteArrayInputStream(out.toByteArray());
	}

	public static long getBitmapsize(Bitmap bitmap) {
		// Pixel memory of the bitmap, not the size of any encoded file.
		return bitmap.getByteCount();
	}

	/** 按所需宽高缩小采样后解码 */
	public static Bitmap decodeSampledBitmapFromFd(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while halving again still meets both targets. E.g. 4000x3000 with
		// 1000x750 requested goes to 2, then 4, stops before 8, and decodes at 1000x750. Images
		// smaller than the request decode at sample 1.
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap getVideoThumbnail(String path, int width, int height) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		// Null when no frame can be taken; otherwise the full frame is recycled after scaling.
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
