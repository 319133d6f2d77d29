/*
 * Backs a grid of picked images whose list keeps a shared placeholder entry, ADD_IMAGE_ICON, at
 * the end while fewer than PHOTOS_MAX_NUM real images are held. Each cell is a GridImageView: the
 * placeholder opens an AddImageDialog, and a real image shows a compressed thumbnail and a delete
 * button. Camera and gallery choices go to an ImageChooserLisenter when one is set, else straight
 * to CameraComponent or GalleryChooserComponent. The host passes activity results back through
 * onAddPhotoFromCamera or onAddPhotosFromGallery, which add the paths and dismiss the dialog, and
 * every list change ends with notifyDataSetChanged so the grid redraws.
 */
package com.dorvorix.ui_image_chooser_card_2.views.image_grid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.nanchen.compresshelper.CompressHelper;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;
import com.dorvorix.ui_image_chooser_card_2.utils.CameraComponent;
import utilities.DisplayUtil;
import com.dorvorix.ui_image_chooser_card_2.utils.GalleryChooserComponent;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.v2.GridImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageChooserGridAdapter extends BaseAdapter {

    /**
     * One shared placeholder instance that the list methods add, find and remove with equals.
     */
    public static final GridImageDO ADD_IMAGE_ICON = new GridImageDO("#add", true);


    private List<GridImageDO> photos;
    private FragmentActivity mActivity;
    /**
     * Upper bound on real images; the list may hold one more entry, the placeholder.
     */
    public int PHOTOS_MAX_NUM = 10;//默认10
    private View.OnClickListener mAddImageListener;
    private ImageChooserLisenter mImageChooserLisenter;

    public static interface ImageChooserLisenter {
        void onClickCamera(CameraComponent cameraComponent);

        void onClickGallery(Activity activity, int maxNumThisTime, int galleryRequestCode, int position);
    }


    private AddImageDialog mAddImageDialog;
    private int screenWidth;
    private String mFileProviderAuthorities;
    /**
     * When false, the add cell ignores taps and getView asks each cell for the gray add icon.
     */
    private boolean clickable = false; // 默认不能点

    private CameraComponent mCameraComponent;

    /**
     * Keeps the caller's list itself and appends the placeholder to it unless the last entry
     * already equals ADD_IMAGE_ICON, so the caller sees that change too. initData runs after
     * mActivity is set because it reads the screen width from it.
     */
    public ImageChooserGridAdapter(FragmentActivity mActivity, List<GridImageDO> photos, int maxNum, String fileProviderAuthorities, boolean clickable) {
        this.PHOTOS_MAX_NUM = maxNum;
        this.mActivity = mActivity;
        initData();
        if (photos.isEmpty() || !photos.get(photos.size() - 1).equals(ADD_IMAGE_ICON)) {
            photos.add(ADD_IMAGE_ICON);
        }
        this.photos = photos;
        this.mAddImageListener = new AddImageListener();
        this.mFileProviderAuthorities = fileProviderAuthorities;
        this.clickable = clickable;
        mCameraComponent = new CameraComponent(mActivity, mFileProviderAuthorities);
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Defaults to a limit of 10 images and a clickable grid.
     */
    public ImageChooserGridAdapter(FragmentActivity mActivity, List<GridImageDO> photos, String fileProviderAuthorities) {
        this(mActivity, photos, 10, fileProviderAuthorities, true);
    }


    private void initData() {
        screenWidth = DisplayUtil.getScreenWidth(mActivity);
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public GridImageDO getItem(int position) {
        return photos == null ? null : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Thumbnail target of 60 dp in pixels, used as both width and height for the compressed
        // bitmap.
        int size = DisplayUtil.dip2px(mActivity, 60);

        // Reuses convertView when given; the steps below set status, click and delete listeners
        // each time, so a recycled cell takes on its new position.
        GridImageView gridImageView = null;
        if (convertView == null) {
            gridImageView = new GridImageView(mActivity);
            gridImageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            gridImageView = (GridImageView) convertView;
        }
        // Must run before setStatus, because setStatus(STATUS_ADD_IMAGE) reads the drawable chosen
        // here.
        gridImageView.setSrcGray(clickable);

        GridImageDO item = getItem(position);
        String url = item.getPath();

        // The placeholder is recognised by its path text, the same "#add" string that
        // ADD_IMAGE_ICON is built with.
        if (url.equals("#add")) {
            gridImageView.setStatus(GridImageView.STATUS_ADD_IMAGE);
            gridImageView.setOnClickListener(mAddImageListener);
        } else {
            // Items already uploaded also show the done mark.
            if (!item.isHasUpload()) {
                gridImageView.setStatus(GridImageView.STATUS_SHOW_IMAGE);
            } else {
                gridImageView.setStatus(GridImageView.STATUS_UPLOAD_SUCCESS);
            }

            // 读取图片
            File originalFile = new File(url);
            // Decodes the file scaled to about size by size pixels on every getView call for this
            // position.
            Bitmap compressedImage = CompressHelper.getDefault(mActivity).compressToBitmap(originalFile, size, size);
            gridImageView.setImageBitmap(compressedImage);

            gridImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photos.size() < 1)
                        return;
                    List<Object> imageList = new ArrayList<>();
                    // Drops the last element only when it is the placeholder, which is there while
                    // the grid is below the maximum.
                    imageList.addAll(photos.get(photos.size() - 1).equals(ADD_IMAGE_ICON) ? photos.subList(0, photos.size() - 1) : photos);
                    openPhotoViewer(imageList);
                }
            });
        }


        // Captures position at bind time, so a delete tap removes whatever entry sits at that
        // index then.
        gridImageView.setOnDelListener(new GridImageView.OnDelListener() {
            @Override
            public void onClick(GridImageView view) {
                removePhoto(position);
            }
        });

        return gridImageView;
    }

    private void openPhotoViewer(List<Object> photos) {
    }


    /**
     * Refills the same list object in place and re-adds the placeholder only when under the limit;
     * with limit 10, passing 10 items leaves no placeholder.
     */
    public void updatePhotos(List<GridImageDO> photoUrls) {
        photos.clear();
        photos.addAll(photoUrls);
        if (photos.size() < PHOTOS_MAX_NUM) {
            photos.add(ADD_IMAGE_ICON);
        }
        notifyDataSetChanged();
    }

    /**
     * Expects the placeholder to be last, since the new item is inserted just before the last
     * entry. With limit 10 and 9 images plus the placeholder, the insert gives 11 entries, 10 of
     * them real, so the placeholder is dropped.
     */
    private void addPhoto(GridImageDO photoUrl) {
        photos.add(photos.size() - 1, photoUrl);
        if (photos.size() - 1 >= PHOTOS_MAX_NUM) {
            photos.remove(ADD_IMAGE_ICON);
        }
        notifyDataSetChanged();
    }

    /**
     * Expects the placeholder to be last. With limit 10 and 7 images plus the placeholder (size
     * 8), appending 5 gives (8 - 1 + 5) - 10 = 2, so only the first 10 + 1 - 8 = 3 are kept and
     * the placeholder is removed; appending 2 gives -1, so both go in before the placeholder,
     * leaving 9 images plus it.
     */
    public void addPhotos(List<? extends GridImageDO> photosAppend) {
        int userMoreThanAddableNumber = (photos.size() - 1 + photosAppend.size()) - PHOTOS_MAX_NUM;
        if (userMoreThanAddableNumber >= 0) {
            // 超出最大范围
            int addableNumber = PHOTOS_MAX_NUM + 1 - photos.size();
            List<? extends GridImageDO> gridImageDOList = photosAppend.subList(0, addableNumber);
            photos.remove(ADD_IMAGE_ICON);
            photos.addAll(gridImageDOList);
        } else {
            photos.addAll(photos.size() - 1, photosAppend);
        }
        notifyDataSetChanged();
    }


    /**
     * After any removal the placeholder is put back at the end if it had been dropped, so a full
     * grid gets its add cell again.
     */
    public void removePhoto(int position) {
        photos.remove(position);
        if (!photos.contains(ADD_IMAGE_ICON)) {
            photos.add(ADD_IMAGE_ICON);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves only the placeholder in the list.
     */
    public void removePhotos() {
        photos.clear();
        if (!photos.contains(ADD_IMAGE_ICON)) {
            photos.add(ADD_IMAGE_ICON);
        }
        notifyDataSetChanged();
    }


    /**
     * The dialog is dismissed whether or not the camera component reports a photo; a reported path
     * becomes a new, not-uploaded item through addPhoto.
     */
    public void onAddPhotoFromCamera(int requestCode, int resultCode) {
        mCameraComponent.onResultPhotoFromCamera(requestCode, resultCode, 0, new CameraComponent.TakePhotoListener() {
            @Override
            public void onSuccess(String path) {
                addPhoto(new GridImageDO(path, false));
            }

        });
        closeImageChooserDialog();
    }

    /**
     * Each returned path becomes a not-uploaded item, and the batch goes through addPhotos so the
     * limit holds.
     */
    public void onAddPhotosFromGallery(int requestCode, int resultCode, Intent data) {
        GalleryChooserComponent.onResult(requestCode, resultCode, 0, data, new GalleryChooserComponent.GalleryListener() {
            @Override
            public void onChoosePhotos(List<String> pathList) {
                List<GridImageDO> photos = new ArrayList<>();
                for (String path : pathList) {
                    photos.add(new GridImageDO(path, false));
                }
                addPhotos(photos);
            }
        });
        closeImageChooserDialog();
    }

    /**
     * With the placeholder present, more than one entry means at least one image.
     */
    public boolean hasImage() {
        return photos.size() > 1;
    }

    public void closeImageChooserDialog() {
        if (mAddImageDialog != null)
            mAddImageDialog.dismiss();
    }

    public void onOpenCameraWhenPermissionGranted(Activity activity) {
        mCameraComponent.onOpenCameraWhenPermissionGranted(activity);
    }

    public void setImageChooserLisenter(ImageChooserLisenter lisenter) {
        this.mImageChooserLisenter = lisenter;
    }

    /**
     * Handles taps on the placeholder cell.
     */
    private class AddImageListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (clickable) {
                // 如果现有的图片数已达到最大数，移除add按钮并刷新
                if (photos.size() >= PHOTOS_MAX_NUM + 1) {
                    photos.remove(ADD_IMAGE_ICON);
                    notifyDataSetChanged();
                    return;
                } else {
                    // Entries include the placeholder, so with limit 10 and 7 images (size 8) the
                    // dialog allows 10 - 8 + 1 = 3 more.
                    int maxNumThisTime = PHOTOS_MAX_NUM - photos.size() + 1;
                    // Kept in mAddImageDialog so closeImageChooserDialog can dismiss it once a
                    // result comes back.
                    mAddImageDialog = new AddImageDialog(mActivity, maxNumThisTime, new AddImageDialog.AddImageDialogListener() {

                        @Override
                        public void onClickCamera() {
                            if (mImageChooserLisenter != null) {
                                mImageChooserLisenter.onClickCamera(mCameraComponent);
                            } else {
                                mCameraComponent.toOpenCamera();
                            }
                        }

                        @Override
                        public void onClickGallery(int maxNumThisTime, int galleryRequestCode) {
                            if (mImageChooserLisenter != null) {
                                // The dialog's request code goes to the listener; the built-in
                                // gallery path is opened with 0 instead.
                                mImageChooserLisenter.onClickGallery(mActivity, maxNumThisTime, galleryRequestCode, 0);
                            } else {
                                GalleryChooserComponent.openImageChooserGallery(mActivity, maxNumThisTime, 0);
                            }
                        }
                    });
                    mAddImageDialog.show();
                }
            }
        }
    }


}
