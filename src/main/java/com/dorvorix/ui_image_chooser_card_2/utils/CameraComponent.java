/*
 * Launches the system camera to take a photo into a timestamped JPEG under the app's external
 * pictures folder, and later reports that file's path once the result arrives. On Android N and
 * later, the output file is shared through a FileProvider content URI with write permission
 * granted to each camera app. Earlier versions pass a plain file URI. The path of the most
 * recently created file is kept in a field between opening the camera and handling the result, and
 * that field is cleared after each result call.
 */
package com.dorvorix.ui_image_chooser_card_2.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.orhanobut.logger.Logger;
import com.dorvorix.ui_image_chooser_card_2.Constant;

import java.io.File;
import java.util.List;

public class CameraComponent {
  private Activity mActivity;
  private String mFileProviderAuthorities;
  /**
   * Holds the path that onResultPhotoFromCamera reports; each call to createTakePhotoFile
   * overwrites it.
   */
  private String mCurrentTakePhotoFilePathName;

  /**
   * The URI handed to the camera on the most recent open, or null until a camera has been opened.
   */
  Uri photoURI;

  public CameraComponent(Activity activity, String fileProviderAuthorities) {
    mActivity = activity;
    mFileProviderAuthorities = fileProviderAuthorities;
    // A file name is generated immediately, so the path field is non-null from construction
    // onward.
    createTakePhotoFile(mActivity);
  }

  public String getCurrentTakePhotoFilePathName() {
    return mCurrentTakePhotoFilePathName;
  }

  public Uri getPhotoURI() {
    return photoURI;
  }

  public boolean toOpenCamera() {
    // Uses no fragment and a request code of 0, which selects the default request codes.
    return toOpenCamera(null, 0);
  }

  /**
   * 跳转至系统相机
   */
  public boolean toOpenCamera(@Nullable Fragment fragment, int fixRequestCode) {
    // On Android M and later, a missing camera permission triggers a permission request and
    // returns false; the caller must open the camera again once permission is granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        && !PermissionUtils.checkCameraPermission(mActivity)) {
      Logger.d("");
      return false;
    }
    openCameraCompact(mActivity, fragment, fixRequestCode);
    return true;
  }

  private void openCameraCompact(Activity activity, @Nullable Fragment fragment, int fixRequestCode) {
    Logger.d("");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      openCameraApiN(activity, fragment, fixRequestCode);
    } else {
      openCamera(activity, fragment, fixRequestCode);
    }
  }

  private void openCamera(Activity activity, Fragment fragment, int fixRequestCode) {
    Logger.d("");
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // A new file and output URI are created only when external storage is mounted; otherwise the
    // intent carries no output location.
    if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
      photoURI = Uri.fromFile(createTakePhotoFile(activity));
      intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
    }
    if (fragment != null) {
      fragment.startActivityForResult(intent,
          fixRequestCode == 0 ? Constant.REQUEST_CODE_ADD_PHOTOS_FROM_CAMERA : fixRequestCode);
    } else {
      activity.startActivityForResult(intent,
          fixRequestCode == 0 ? Constant.REQUEST_CODE_ADD_PHOTOS_FROM_CAMERA : fixRequestCode);
    }
  }

  private void openCameraApiN(Activity activity, Fragment fragment, int fixRequestCode) {
    Logger.d("");
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // Ensure that there's a camera activity to handle the intent
    if (intent.resolveActivity(activity.getPackageManager()) != null) {
      File photoFile = createTakePhotoFile(activity);

      // The authority must match a FileProvider declared by the app, or getUriForFile throws.
      Uri contentUri = FileProvider.getUriForFile(activity,
          mFileProviderAuthorities,
          photoFile);
      photoURI = contentUri;
      Logger.d("contentUri = " + contentUri.toString());

      // 主动授予写入权限给当前App启动的相机程序
      List<ResolveInfo> resInfoList = activity.getPackageManager()
          .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      // Each activity that can handle the intent receives write access to the content URI so it
      // can save the picture.
      for (ResolveInfo resolveInfo : resInfoList) {
        String packageName = resolveInfo.activityInfo.packageName;
        activity.grantUriPermission(packageName, contentUri,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      }

      intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
      if (fragment != null) {
        fragment.startActivityForResult(intent,
            fixRequestCode == 0 ? Constant.REQUEST_CODE_ADD_PHOTOS_FROM_CAMERA_FOR_API_N : fixRequestCode);
      } else {
        activity.startActivityForResult(intent,
            fixRequestCode == 0 ? Constant.REQUEST_CODE_ADD_PHOTOS_FROM_CAMERA_FOR_API_N : fixRequestCode);
      }
    }
  }

  @NonNull
  private File createTakePhotoFile(Activity activity) {
    // The folder is app-specific external storage, so it needs no storage permission and is
    // removed with the app.
    File storageDir = new File(
        activity.getExternalFilesDir(
            Environment.DIRECTORY_PICTURES
        ),
        "qp_photos"
    );
    if (!storageDir.exists()) {
      storageDir.mkdirs();
    }
    // Create an image file name
    File image = new File(storageDir,
        "qp_" + System.currentTimeMillis() + ".jpg");
    mCurrentTakePhotoFilePathName = image.getPath();
    return image;
  }

  public void onOpenCameraWhenPermissionGranted(Activity activity) {
    // This always opens from the activity with default request codes, so the result must be
    // checked with fixRequestCode 0.
    openCameraCompact(activity, null, 0);
  }

  public interface TakePhotoListener {
    void onSuccess(String filePath);
  }

  /**
   *
   * @param fixRequestCode 某些场景固定本Component打开的requestCode
   */
  public void onResultPhotoFromCamera(int requestCode, int resultCode, int fixRequestCode, TakePhotoListener listener) {
    if (resultCode == Activity.RESULT_OK) {
      // With fixRequestCode 0, either default code is accepted; for example, 103 from the API N
      // path is handled.
      if (fixRequestCode == 0) {
        // 分别对应API N以下和以上打开相机时的requestCode
        if (requestCode == Constant.REQUEST_CODE_ADD_PHOTOS_FROM_CAMERA
            || requestCode == Constant.REQUEST_CODE_ADD_PHOTOS_FROM_CAMERA_FOR_API_N) {
          onResultPhotoFromCameraInner(listener);
        }
      } else {
        if (requestCode == fixRequestCode) {
          onResultPhotoFromCameraInner(listener);
        }
      }
    }
    // The path is cleared whatever the outcome, so the next capture needs a fresh open.
    mCurrentTakePhotoFilePathName = null;
  }

  private void onResultPhotoFromCameraInner(TakePhotoListener listener) {
    if (mCurrentTakePhotoFilePathName != null) {
      // Copies the path before it is cleared, and the copy is what the listener receives.
      String val = String.copyValueOf(mCurrentTakePhotoFilePathName.toCharArray());
      Logger.d(val);

      if (listener != null) {
        listener.onSuccess(val);
      }
    }
  }
}
