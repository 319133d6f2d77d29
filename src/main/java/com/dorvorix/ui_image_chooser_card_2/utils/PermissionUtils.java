/*
 * Checks and requests the camera runtime permission, then turns the asynchronous permission result
 * into a listener callback. checkCameraPermission fires the request with code 1 when permission is
 * missing, and the activity must forward its onRequestPermissionsResult here to learn the outcome.
 */
package com.dorvorix.ui_image_chooser_card_2.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.orhanobut.logger.Logger;

public class PermissionUtils {
  /**
   * 申请相机权限的requestCode
   */
  public static final int REQUEST_PERMISSION_CAMERA_CODE = 1;

  /**
   * checkCameraPermission
   * @return true已经拥有相机权限
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  public static boolean checkCameraPermission(Activity activity) {
    //判断是否已有相机权限
    if (activity.checkSelfPermission(Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      //判断是否需要向用户解释为什么需要申请该权限
      if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
        // Shown only when the system reports that a rationale should be given, typically after an
        // earlier denial.
        Toast.makeText(activity, "请允许拍照权限，以确保应用正常运行", Toast.LENGTH_LONG).show();
      }
      //请求权限
      requestCameraPermission(activity);
      // False means a request has been fired, not that the permission was refused.
      return false;
    }
    return true;
  }

  /**
   * 请求相机权限
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  private static void requestCameraPermission(Activity activity) {
    activity.requestPermissions(
        new String[]{Manifest.permission.CAMERA},
        REQUEST_PERMISSION_CAMERA_CODE);
  }

  public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] results, PermissionsResultListener listener) {
    boolean isPermissionsGranted = true;
    // Results for other request codes are ignored without calling the listener.
    if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
      //用户取消授权，result数组为空
      if (results.length == 0) {
        // An empty results array means the dialog was cancelled, and the listener is not called.
        return;
      }
      // Only the first entry is read, since the request asks for the camera permission alone.
      isPermissionsGranted = results[0] == PackageManager.PERMISSION_GRANTED;

      Logger.i("onRequestPermissionsResult granted=" + isPermissionsGranted);
      listener.onResult(requestCode, isPermissionsGranted);
    }
  }

  public interface PermissionsResultListener {
    void onResult(int requestCode, boolean isPermissionsGranted);
  }
}
