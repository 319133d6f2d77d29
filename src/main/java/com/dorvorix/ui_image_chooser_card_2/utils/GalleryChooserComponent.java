/*
 * Opens a third-party multi-select gallery and delivers the chosen photo paths back through a
 * listener. Callers either open the gallery directly, optionally from a fragment, or go through a
 * storage-permission request first. The activity result is then passed to onResult with the same
 * fixRequestCode, where it is matched and unpacked.
 */
package com.dorvorix.ui_image_chooser_card_2.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.orhanobut.logger.Logger;
import com.dorvorix.ui_image_chooser_card_2.Constant;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class GalleryChooserComponent {
  public static void openImageChooserGallery(Activity activity, Fragment fragment, int needAddPhotosCount, int fixRequestCode) {
    // Selection is capped at needAddPhotosCount, multi-select is on, the hint shows the same
    // count, and the MIME filter list is empty.
    GalleryConfig config = new GalleryConfig.Build()
        .limitPickPhoto(needAddPhotosCount)
        .singlePhoto(false)
        .hintOfPick("最多选中 " + needAddPhotosCount + " 张图片")
        .filterMimeTypes(new String[]{})
        .build();

    if (fragment != null) {
      Logger.d("");
      // With a fragment, the result is delivered to that fragment's onActivityResult instead of
      // the activity's.
      GalleryActivity.openActivity(activity, fragment, fixRequestCode == 0 ? Constant.REQUEST_CODE_ADD_PHOTOS_FROM_GALLERY : fixRequestCode, config);
    } else {
      Logger.d("");
      GalleryActivity.openActivity(activity, fixRequestCode == 0 ? Constant.REQUEST_CODE_ADD_PHOTOS_FROM_GALLERY : fixRequestCode, config);
    }
  }

  @SuppressLint("CheckResult")
  public static void openImageChooserGallery(FragmentActivity activity, int needAddPhotosCount, int fixRequestCode) {
    // The gallery opens only after WRITE_EXTERNAL_STORAGE is granted; a denial shows a toast and
    // opens nothing.
    new RxPermissions(activity)
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(granted -> {
          if (granted) {
            // The request code is resolved here (0 becomes 101), so the inner call receives the
            // final code.
            GalleryChooserComponent.openImageChooserGallery(activity, null, needAddPhotosCount, fixRequestCode == 0 ? Constant.REQUEST_CODE_ADD_PHOTOS_FROM_GALLERY : fixRequestCode);
          } else {
            Toast.makeText(activity, "请开启读写文件的权限", Toast.LENGTH_LONG).show();
          }
        });
  }

  public static void onResult(int requestCode, int resultCode, int fixRequestCode, Intent data, GalleryListener listener) {
    if (resultCode == Activity.RESULT_OK) {
      // With fixRequestCode 0, only code 101 is accepted; otherwise only an exact match with
      // fixRequestCode is accepted.
      if (fixRequestCode == 0) {
        if (Constant.REQUEST_CODE_ADD_PHOTOS_FROM_GALLERY == requestCode) {
          onResultInner(data, listener);
        }
      } else {
        if (fixRequestCode == requestCode) {
          onResultInner(data, listener);
        }
      }
    }
  }

  private static void onResultInner(Intent data, GalleryListener listener) {
    if (data == null) {
      return;
    }
    // The gallery returns the chosen paths as a serializable list under the "PHOTOS" extra.
    List<String> photoList = (List<String>) data.getSerializableExtra("PHOTOS");
    // The listener is not called for a missing or empty selection, so it always receives at least
    // one path.
    if (photoList != null && !photoList.isEmpty() && listener != null) {
      listener.onChoosePhotos(photoList);
    }
  }

  public interface GalleryListener {
    void onChoosePhotos(@NonNull List<String> resultSuccess);
  }
}
