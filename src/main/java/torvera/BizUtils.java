/*
 * Groups business helpers: VIN cleanup and a 17-character check, quality-code names, a time-left
 * label, and a VIN capture flow driven by request codes. In that flow, importPicture opens the
 * gallery, onResultPickPhotoToDisVin sends the chosen image to QpEtToDisActivity, and
 * onResultByScanVin turns that screen's result, or a camera scan's result, into a VinScanResultVo
 * for the callback. Each result handler returns early for request codes that aren't its own, so a
 * caller can pass every onActivityResult through both.
 */
package torvera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dorvorix.app.common.CommonDataSourceResult;
import com.dorvorix.app.vin.QpEtToDisActivity;

import java.util.Locale;

import melsaLio.newpostinquiry.choose_vechile_type.vo.VinScanResultVo;

import utilities.DataConvertor;
import utilities.Tools;

/**
 * 业务相关的工具方法
 */
public class BizUtils {

    /** 相机扫描 VIN (QpEtVinScanActivity) 的请求码 */
    public static final int REQUEST_CODE_SCAN_VIN = 53;
    /** 从相册选 VIN 图片的请求码 */
    public static final int REQUEST_CODE_PICK_PHOTO = 56;
    /** 识别所选图片 (QpEtToDisActivity) 的请求码 */
    public static final int REQUEST_CODE_DIS_VIN = 57;

    /**
     * VIN 码统一格式: 去掉空格并转成大写
     */
    public static String formatVin(String vin) {
        // A null VIN passes through as null, and spaces are removed anywhere in the string; for
        // example, " lsv 123 " becomes "LSV123". Locale.ROOT keeps the uppercasing the same on
        // every device locale.
        if (vin == null) {
            return null;
        }
        return vin.replace(" ", "").trim().toUpperCase(Locale.ROOT);
    }

    /**
     * 是否是 17 位字母数字的 VIN 码
     */
    public static boolean isVin17(String vin) {
        // Only the ends are trimmed, so a space inside the value fails the check. Both letter
        // cases pass, so running formatVin first also accepts input with spaces.
        return vin != null && vin.trim().matches("[a-zA-Z0-9]{17}");
    }

    /**
     * 商品品质的名称: 1 原厂原装, 2 国内, 3 国外, 其他为"其他"
     */
    public static String getFactoryType(int factoryType) {
        switch (factoryType) {
            case 1:
                return "原厂原装";
            case 2:
                return "国内";
            case 3:
                return "国外";
            default:
                return "其他";
        }
    }

    /**
     * 同上, 品质编码为文本 (旧询价页的报价)
     */
    public static String getFactoryType(String factoryType) {
        // Text that is null or not a number converts to 0, which maps to "其他".
        return getFactoryType(DataConvertor.convertStringToInteger(factoryType));
    }

    /**
     * 距到期时间还剩多久, 如 "3天"(一天以上按天四舍五入)、"5小时"、"20分钟"; 已到期返回 "0分钟"
     *
     * @param expiryDate 到期时间(毫秒)
     */
    public static String getTimeSpanStrToExpiryData(long expiryDate) {
        // Time already past expiry is clamped to 0. Days are rounded, while hours and minutes are
        // truncated. For example, 36 hours left is 2160 minutes, or 1.5 days, which rounds to
        // "2天"; 90 minutes gives "1小时".
        long span = Math.max(0, expiryDate - System.currentTimeMillis());
        long minutes = span / 60000;
        if (minutes >= 24 * 60) {
            return Math.round(minutes / (24 * 60.0)) + "天";
        } else if (minutes >= 60) {
            return minutes / 60 + "小时";
        }
        return minutes + "分钟";
    }

    /**
     * 打开相册选一张 VIN 图片, 结果交给 onResultPickPhotoToDisVin
     */
    public static void importPicture(Activity activity) {
        importPicture(activity, null);
    }

    public static void importPicture(Activity activity, Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // When a fragment starts the picker, the result goes to that fragment's onActivityResult,
        // which then has to pass it to onResultPickPhotoToDisVin.
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
        }
    }

    /**
     * 相册选好图片后打开识别页识别其中的 VIN 码, 结果交给 onResultByScanVin
     */
    public static void onResultPickPhotoToDisVin(Activity activity, Fragment fragment, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Falls back to the URI's own path when Tools can't resolve a file path.
        String path = Tools.getPathFromUri(activity, uri);
        if (TextUtils.isEmpty(path)) {
            path = uri.getPath();
        }
        // The activity is still used to build the intent, even when a fragment starts it.
        Intent intent = new Intent(activity, QpEtToDisActivity.class);
        intent.putExtra("imageFilePath", path);
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_DIS_VIN);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE_DIS_VIN);
        }
    }

    /**
     * 相机扫描或图片识别的结果: VIN 码、图片路径和图片
     */
    public static void onResultByScanVin(Activity activity, int requestCode, int resultCode, Intent data,
                                         CommonDataSourceResult<VinScanResultVo> callback) {
        // Both the camera scan code and the image recognition code are accepted, because both
        // screens return the VIN and IMG_PATH extras.
        if ((requestCode != REQUEST_CODE_SCAN_VIN && requestCode != REQUEST_CODE_DIS_VIN)
                || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String vin = formatVin(data.getStringExtra("VIN"));
        String imgPath = data.getStringExtra("IMG_PATH");
        // The image is decoded on the calling thread, and with no path the bitmap is null. The VIN
        // is null when the extra is missing.
        Bitmap bitmap = TextUtils.isEmpty(imgPath) ? null : BitmapFactory.decodeFile(imgPath);
        callback.onSuccess(new VinScanResultVo(vin, imgPath, bitmap));
    }
}
