/*
 * Picks one image for a given cell index. toChooseImage stores the index and shows a camera or
 * gallery dialog, and either choice opens with the caller's request code. onResult then filters by
 * request code and OK status. It tells the two sources apart by the "PHOTOS" extra and reports the
 * path with the stored index. Because mIndex is a single field, only one choice can be pending at
 * a time, and a new toChooseImage call overwrites the previous index.
 */
package landetra;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvorix.app.R;
import com.dorvorix.ui_image_chooser_card_2.utils.CameraComponent;
import com.dorvorix.ui_image_chooser_card_2.utils.GalleryChooserComponent;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.AddImageDialog;

import java.util.List;

/**
 * 选一张图片(拍照或相册), 用于 VIN/行驶证照片和车辆照片的某一格.
 * 拍照与相册用同一个 requestCode 打开, 结果在 {@link #onResult} 中交回选图时的格子序号.
 */
public class NsImageChooser {

    public interface SingleChooseListener {
        void onSuccess(int index, String imagePath);
    }

    private final Activity mActivity;
    private final int mRequestCode;
    private final CameraComponent mCameraComponent;
    private AddImageDialog mDialog;
    /**
     * Set in toChooseImage and read back when the result arrives.
     */
    private int mIndex;

    public NsImageChooser(Activity activity) {
        // With request code 0, the four-argument onResult only accepts results for code 0. Other
        // codes need the five-argument form.
        this(activity, 0);
    }

    /**
     * @param requestCode 打开拍照和相册用的 requestCode, 供 {@link #onResult(int, int, Intent, SingleChooseListener)}
     */
    public NsImageChooser(Activity activity, int requestCode) {
        mActivity = activity;
        mRequestCode = requestCode;
        // The camera component gets the file provider authority from resources for the photo file
        // it creates.
        mCameraComponent = new CameraComponent(activity, activity.getString(R.string.BUILD_FILE_PROVIDER));
    }

    /**
     * 弹出 拍照/相册 选择
     *
     * @param maxCount    相册可选张数
     * @param index       所选的格子, 结果中原样交回
     * @param requestCode 结果的 requestCode
     */
    public void toChooseImage(final Fragment fragment, final int maxCount, int index, final int requestCode) {
        mIndex = index;
        // The activity must be a FragmentActivity, or this cast throws.
        mDialog = new AddImageDialog((FragmentActivity) mActivity, maxCount, new AddImageDialog.AddImageDialogListener() {
            @Override
            public void onClickCamera() {
                // The dialog is dismissed before the camera or gallery screen opens.
                mDialog.dismiss();
                mCameraComponent.toOpenCamera(fragment, requestCode);
            }

            @Override
            public void onClickGallery(int maxNumThisTime, int galleryRequestCode) {
                mDialog.dismiss();
                GalleryChooserComponent.openImageChooserGallery(mActivity, fragment, maxNumThisTime, requestCode);
            }
        });
        mDialog.show();
    }

    public void onResult(int requestCode, int resultCode, Intent data, SingleChooseListener listener) {
        // Filters against the request code given to the constructor.
        onResult(requestCode, resultCode, mRequestCode, data, listener);
    }

    /**
     * 相册的结果带 "PHOTOS"(取第一张), 否则是拍照的结果
     */
    public void onResult(int requestCode, int resultCode, int fixRequestCode, Intent data, final SingleChooseListener listener) {
        // Cancelled results and other requests are ignored, and the listener is not called.
        if (requestCode != fixRequestCode || resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only gallery results carry "PHOTOS", so anything else is read as a camera result.
        if (data != null && data.hasExtra("PHOTOS")) {
            GalleryChooserComponent.onResult(requestCode, resultCode, fixRequestCode, data, new GalleryChooserComponent.GalleryListener() {
                @Override
                public void onChoosePhotos(List<String> resultSuccess) {
                    // Only the first path is used, which matches a maxCount of 1.
                    listener.onSuccess(mIndex, resultSuccess.get(0));
                }
            });
        } else {
            mCameraComponent.onResultPhotoFromCamera(requestCode, resultCode, fixRequestCode, new CameraComponent.TakePhotoListener() {
                @Override
                public void onSuccess(String filePath) {
                    listener.onSuccess(mIndex, filePath);
                }
            });
        }
    }
}
