/*
 * Lets the user pick photos from the camera or gallery in a grid, up to a configurable count, then
 * uploads them and hands the resulting URLs back to the calling screen. One list of chosen images
 * is shared by the grid adapter, which fills it, and the uploader, which reads it when the upload
 * button is tapped. Camera and gallery results and the camera permission answer are routed to the
 * adapter. On success the activity finishes with RESULT_OK and puts the URLs in the "image_urls"
 * extra.
 */
package common.image_uploader_for_html;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import baseclass.QpBaseActivity;

import com.dorvorix.app.R;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;
import com.dorvorix.ui_image_chooser_card_2.utils.PermissionUtils;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.ImageChooserGridAdapter;

import common.component.ImageUploadListener;
import common.component.QpImageUploader;

import java.util.ArrayList;
import java.util.List;

import utilities.ToastUtil;

import views.ns.webview.NsWebView;

public class ImageChooserActivity extends QpBaseActivity {


    /**
     * Intent extra that caps how many photos the grid accepts. Callers that omit it get 10.
     */
    public static final String KEY_PHOTOS_MAX_COUNT = "photos_max_count";

    private int photosMaxCount = 10;
    private ImageView topbarBack;
    private TextView topbarTitle;
    private TextView tvBtnUploadImages;
    /**
     * Created in initData and passed as the same instance to both the adapter and the uploader, so
     * both see the same selection.
     */
    private List<GridImageDO> mGridImageDOs;
    private GridView gvImages;
    private ImageChooserGridAdapter mImageChooserGridAdapter;
    private String mCookie;
    private QpImageUploader mQpImageUploader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_chooser);
        // initData must run first, because initView builds the adapter and uploader from
        // mGridImageDOs and photosMaxCount. Otherwise the list would be null and the cap would
        // keep its field default.
        initData();
        initView();

    }


    private void initData() {
        photosMaxCount = getIntent().getIntExtra(KEY_PHOTOS_MAX_COUNT, 10);
        mGridImageDOs = new ArrayList<>();
        mCookie = getCookie();
    }

    private String getCookie() {
        String cookie = NsWebView.getCookie();
        return cookie;
    }


    private void initView() {
        topbarTitle = (TextView) findViewById(R.id.view_topbar_title);
        topbarBack = (ImageView) findViewById(R.id.view_topbar_back);
        // The title reads "choose images".
        topbarTitle.setText("选择图片");
        topbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gvImages = (GridView) findViewById(R.id.gv_images);

        tvBtnUploadImages = (TextView) findViewById(R.id.tv_btn_upload_images);

        mImageChooserGridAdapter = new ImageChooserGridAdapter(mActivity, mGridImageDOs, photosMaxCount, getString(R.string.BUILD_FILE_PROVIDER), true);
        gvImages.setAdapter(mImageChooserGridAdapter);


        mQpImageUploader = new QpImageUploader(this, mGridImageDOs, new ImageUploadListener() {
            @Override
            public void onAllImagesUploadSuccess(List<? extends GridImageDO> imageViewModels) {
                // do nothing
            }

            @Override
            public void onAllImagesUploadSuccess(ArrayList<String> imageUrls) {
                Intent i = new Intent();
                i.putStringArrayListExtra("image_urls", imageUrls);
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onSingleImageUploadSuccess(GridImageDO imageViewModel) {
                //  do nothing
            }
        });

        tvBtnUploadImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single entry whose path contains "#add" is taken to mean no real photo was
                // chosen. In that case a toast asks for at least one image and the upload does not
                // start.
                if(mGridImageDOs.size()==1){
                    if(mGridImageDOs.get(0).getPath().contains("#add")){
                        ToastUtil.showShort(ImageChooserActivity.this,"请上传至少一张图片");
                        return;
                    }
                }
                mQpImageUploader.start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handlers receive every result and are given requestCode to pick out their own. The
        // gallery handler also gets the data intent.
        mImageChooserGridAdapter.onAddPhotoFromCamera(requestCode, resultCode);
        mImageChooserGridAdapter.onAddPhotosFromGallery(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(mActivity, requestCode, grantResults,
                new PermissionUtils.PermissionsResultListener() {
                    @Override
                    public void onResult(int requestCode, boolean isGranted) {
                        // Only request code 1 is acted on. If it is granted, the adapter opens the
                        // camera; if denied, a long toast tells the user to enable the camera
                        // permission in settings.
                        if (requestCode == 1) {
                            if (isGranted) {
                                mImageChooserGridAdapter.onOpenCameraWhenPermissionGranted(mActivity);
                            } else {
                                ToastUtil.showLong(mActivity, "拍照权限已被关闭，请在设置-应用权限管理开启");
                            }
                        }
                    }
                });
    }
}
