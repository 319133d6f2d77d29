/*
 * Shows a company registration form, lets the user choose a business category and a region in
 * child activities, and uploads a licence photo taken from the gallery or the camera. The activity
 * is both the presenter's data source and its view; each form getter passes the field text through
 * Tools.removeSpaces. A photo goes through these steps: it is compressed into the file at `path`,
 * posted as multipart under "currentTimeMillis", and the server's returned filepath is stored in
 * businessLicensePic and displayed. Request codes 1, 2, 33 and 34 link each launched activity to
 * its branch in onActivityResult. Tapping the title's right action logs in and then submits
 * everything to CompleteRegisterPresenter.
 */
package register.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import appcalition.QpApp;

import baseclass.ActionBarActivity;

import calmenex.view.LoginActivity;

import com.google.gson.Gson;
import com.dorvorix.app.R;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import java.io.File;
import java.io.FileNotFoundException;

import model.ImagePath;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import register.presenter.CompleteRegisterPresenter;
import register.presenter.ICompletePresenter;
import register.presenter.ICompleteView;

import selviRa.alertview.AlertView;
import selviRa.alertview.OnItemClickListener;
import selviRa.networkframe.AsynClient;

import utilities.ACache;
import utilities.ImageLoadHelper;
import utilities.PictureUtils;
import utilities.Tools;

public class CompleteRegistActivity extends ActionBarActivity implements ICompletePresenter, ICompleteView {
    /**
     * Created in init with this activity passed as context, data source and view, so finishThis
     * and the result branches must not run before init.
     */
    private CompleteRegisterPresenter mCompletePresenter;
    private ImageView mImageVeiw;
    private EditText mOrgName;
    private EditText mBusinessLicenseNo;
    /**
     * Stays empty until an upload succeeds and getImageesMessage stores the server's filepath, so
     * submitData gets an empty string if no photo was uploaded.
     */
    private String businessLicensePic = "";
    private EditText mLegalPerson;
    private EditText mContactPerson;
    private EditText mContactMobile;
    private EditText mAddress;
    private TextView mClassify;
    /**
     * mAccount and mPwd come from the launching intent in init and are used only by finishThis for
     * the login call.
     */
    private String mAccount;
    private String mPwd;
    /**
     * Holds the latest compressed image; the gallery, camera and fallback paths all overwrite it
     * before it is put into upload params.
     */
    private File file = null;
    /**
     * Set only when external storage is mounted in startCamera; otherwise it keeps its earlier
     * value, which is null on first use.
     */
    private Uri takePicUri = null;
    private AlertView mAlertView;
    private TextView mShengShiQu;
    /**
     * Target path for every compressed image, read once when the activity is constructed; gallery
     * and camera results both write here.
     */
    String path = Tools.returnPhotoUri().getPath();

    @Override
    protected int getResLayout() {
        return R.layout.activity_completeregister;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    protected String setTitleMiddleText() {
        return "完善资料";
    }

    @Override
    protected String setTitleRightText() {
        return "完成";
    }

    @Override
    protected void goBack() {
        // Starts LoginActivity without calling finish on this screen.
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
    }

    @Override
    protected void finishThis() {
        // Login runs first with the stored credentials, and then submitData receives all eight
        // form values in the presenter's parameter order.
        mCompletePresenter.login(mAccount, mPwd);
        mCompletePresenter.submitData(this, this.getOrgName(),
                this.getBusinessLicenseNo(), this.getbusinessLicensePic(),
                this.getClassify(), this.getLegalPerson(),
                this.getcontactPerson(), this.getcontactMobile(),
                this.getaddress());
    }

    @Override
    protected void init() {
        // The extra keys must match the sender exactly, including the mixed case of "PWd"; a
        // missing extra leaves the field null.
        mAccount = getIntent().getStringExtra("Phone");
        mPwd = getIntent().getStringExtra("PWd");
        mCompletePresenter = new CompleteRegisterPresenter(this, this, this);
        initView();

    }

    /**
     * 初始化View
     */
    private void initView() {
        // Both rows and the image send their clicks to this activity's onClick.
        findViewById(R.id.complete_diqu).setOnClickListener(this);
        findViewById(R.id.complete_jingyingfenlei).setOnClickListener(this);
        mImageVeiw = (ImageView) findViewById(R.id.complete_imageView);
        mImageVeiw.setOnClickListener(this);
        mAddress = (EditText) findViewById(R.id.complete_dizhi);
        mClassify = (TextView) findViewById(R.id.complete_fenlei);
        mShengShiQu = (TextView) findViewById(R.id.complete_shengshiqu);
        mContactPerson = (EditText) findViewById(R.id.complete_lianxiren);
        mOrgName = (EditText) findViewById(R.id.complete_name);
        mBusinessLicenseNo = (EditText) findViewById(R.id.complete_number);
        mContactMobile = (EditText) findViewById(R.id.complete_phone);
        mLegalPerson = (EditText) findViewById(R.id.complete_faren);
    }

    @Override
    public String getOrgName() {
        return Tools.removeSpaces(mOrgName.getText().toString());
    }

    @Override
    public String getBusinessLicenseNo() {
        return Tools.removeSpaces(mBusinessLicenseNo.getText().toString());
    }

    @Override
    public String getLegalPerson() {
        return Tools.removeSpaces(mLegalPerson.getText().toString());

    }

    @Override
    public String getcontactPerson() {
        return Tools.removeSpaces(mContactPerson.getText().toString());
    }

    @Override
    public String getcontactMobile() {
        return Tools.removeSpaces(mContactMobile.getText().toString());
    }

    @Override
    public String getaddress() {
        return Tools.removeSpaces(mAddress.getText().toString());
    }

    @Override
    public String getbusinessLicensePic() {
        return Tools.removeSpaces(businessLicensePic);
    }

    @Override
    public String getClassify() {
        return Tools.removeSpaces(mClassify.getText().toString());
    }

    /**
     * Name of the last category returned by BusinessTypeActivity; it is shown in mClassify.
     */
    private String TypeName;

    @Override
    public void onClick(View v) {
        // The base class gets every click first, and only the three ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            // 添加照片
            case R.id.complete_imageView:
                showPop();
                break;
            // 选择经营范围
            case R.id.complete_jingyingfenlei:
                selectBusinessscope();
                break;
            case R.id.complete_diqu:
                selectDiQuMessage();
                break;
            default:
                break;
        }
    }

    private void selectDiQuMessage() {
        Intent intent = new Intent();
        intent.setClass(this, AreaSelectActivity.class);
        // Request code 34 is matched by the region branch in onActivityResult.
        startActivityForResult(intent, 34);
    }

    /**
     * 经营范围
     */
    private void selectBusinessscope() {
        Intent intent = new Intent();
        intent.setClass(this, BusinessTypeActivity.class);
        // Request code 33 is matched by the category branch in onActivityResult.
        startActivityForResult(intent, 33);
    }

    /*
     * 显示选择照片来源
     */
    private void showPop() {
        // Position 0 opens the gallery and position 1 opens the camera; any other position only
        // dismisses the sheet.
        mAlertView = new AlertView("请选择", null, "取消", null,
                new String[]{"从相册中选择", "拍照"}, this, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            // 从相册中选择
                            getFromPictureHome();
                            mAlertView.dismiss();
                        } else if (position == 1) {
                            // 拍照

                            startCamera();
                            mAlertView.dismiss();

                        } else {
                            mAlertView.dismiss();
                        }
                    }
                });
        mAlertView.show();
        mAlertView.setCancelable(true);
    }

    /**
     * 调用摄像头
     */
    private void startCamera() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) { // 判断内存卡是否可用
            // With an EXTRA_OUTPUT uri the camera writes the photo to takePicUri, which case 2
            // then compresses; without it, case 2's takePicUri.getPath() throws a
            // NullPointerException that is caught there.
            takePicUri = Tools.returnPhotoUri();
            openCameraIntent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    takePicUri);

        }
        // Request code 2 selects the camera branch; the camera intent is started whether or not
        // storage is mounted.
        startActivityForResult(openCameraIntent, 2);
    }

    /**
     * 从图库中选择
     */
    private void getFromPictureHome() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // Request code 1 selects the gallery branch.
        startActivityForResult(getAlbum, 1);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    if (data != null) {
                        try {
                            // The picked uri is resolved to a local path and compressed into
                            // `path`, and then uploaded; if this throws a NullPointerException,
                            // the user is asked to pick a local image.
                            String pathString = Tools.getPathFromUri(this, data.getData());
                            file = PictureUtils.compressFile(pathString, path); // 压缩图片
                            uploadImagesMessage(path, data);
                        } catch (NullPointerException e) {
                            Toast.makeText(this, "请选择本地文件夹里的图片",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case 2: {
                    try {
                        // This local `path` hides the field, so the camera file is compressed into
                        // this.path, the same target the gallery branch uses.
                        String path = takePicUri.getPath();
                        file = PictureUtils.compressFile(path, this.path); // 压缩图片
                        uploadImagesMessage(this.path, data);
                    } catch (NullPointerException e) {
                    }
                    break;
                }
                // 获取用户选择的经营分类
                case 33: {
                    if (data != null) {
                        // The display name is shown on the form, while only TypeNumber is sent to
                        // the presenter.
                        TypeName = data.getStringExtra("TypeName");
                        mClassify.setText(TypeName);
                        mCompletePresenter.setCompanyType(data
                                .getStringExtra("TypeNumber"));
                    }
                    break;
                }
                // 获取用戶选择的地区
                case 34:
                    if (data != null) {
                        // The presenter takes the values in the order province, county, city,
                        // town, which differs from the label below.
                        mCompletePresenter.urbanInformation(
                                data.getStringExtra("provinceID"),
                                data.getStringExtra("provinceName"),
                                data.getStringExtra("countyId"),
                                data.getStringExtra("countyName"),
                                data.getStringExtra("cityId"),
                                data.getStringExtra("cityName"),
                                data.getStringExtra("townId"),
                                data.getStringExtra("townName"));
                        // The label joins the names in province, city, county, town order with no
                        // separator; a missing extra appears as the text "null".
                        mShengShiQu.setText(data.getStringExtra("provinceName")
                                + data.getStringExtra("cityName")
                                + data.getStringExtra("countyName")
                                + data.getStringExtra("townName"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 整理图片上传的字段
     */
    private RequestParams commitPicMessage(Intent data) {

        // Tries to attach the compressed `file`; if it cannot be found, getPath rebuilds the
        // params from the intent's uri, and that can return null.
        RequestParams _params = new RequestParams();

        try {
            _params.put("currentTimeMillis", file);
        } catch (FileNotFoundException e) {
            _params = getPath(data);
        }
        return _params;
    }

    /**
     * 获取图片路径，压缩图片
     */
    private RequestParams getPath(Intent data) {
        // Stays null unless a put succeeds, so null signals failure; uploadImagesMessage then
        // skips the upload.
        RequestParams _param = null;

        RequestParams _params = new RequestParams();

        // 得到选中图片的路径filePath
        if (data != null) {
            Uri uri = data.getData();
            // 获取file
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                Cursor cursor = getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA},
                        null, null, null);
                // A null or empty cursor means the uri cannot be queried, so the user is asked to
                // pick a local image.
                if (null == cursor || !cursor.moveToFirst()) {
                    // Closes the cursor before the early return, because this path skips the close
                    // further down.
                    if (cursor != null) {
                        cursor.close();
                    }
                    Toast.makeText(this, "请选择本地文件夹里的图片",
                            Toast.LENGTH_SHORT).show();
                    return null;
                }
                String fileString = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));

                // Compresses into `path` and replaces the shared `file` field before it is
                // attached.
                file = PictureUtils.compressFile(fileString, path); // 压缩图片

                cursor.close();
                try {
                    _params.put("currentTimeMillis", file);
                    _param = _params;
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            } else {
                // A uri without an authority, such as a file uri, supplies its path directly.
                String fileString = uri.getPath();

                file = PictureUtils.compressFile(fileString, path); // 压缩图片

                try {
                    _params.put("currentTimeMillis", file);
                    _param = _params;
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }
            }

        } else {
            // With no intent data, for example some camera results, only a toast is shown and null
            // is returned.
            Toast.makeText(this, "请选择本地文件夹里的图片", Toast.LENGTH_SHORT).show();
        }
        return _param;
    }

    /**
     * 上传需要的图片信息
     */
    @SuppressWarnings("deprecation")
    private void uploadImagesMessage(final String picturePath, Intent data) {
        // commitPicMessage runs twice, once for the null check and once for the request; on the
        // fallback path each run compresses again.
        if (commitPicMessage(data) != null) {
            PopupTools.Loading(this, this, "正在上传...");
            // The request sends the cookie stored under "USER_COOKIE" in ACache, and the JSON
            // response goes to the callbacks below.
            AsynClient.postClient(CompanyApi.URL_HELPMEFIND_IMG(), commitPicMessage(data),
                    ACache.get(QpApp.getInstance().getmContext()).getAsString("USER_COOKIE"),
                    new AsynClient.OnHttpCallBack() {
                        @Override
                        public void Success(JSONObject json) {
                            // Success closes the popup with dissMissPopup, while Failure uses
                            // dissMissLoading and then shows a retry hint.
                            PopupTools.dissMissPopup();
                            getImageesMessage(json, picturePath);

                        }

                        @Override
                        public void Failure(int code, String err) {
                            PopupTools.dissMissLoading();
                            PopupTools.HintDialog(CompleteRegistActivity.this,
                                    CompleteRegistActivity.this, "当前网络状态不好，请重新提交");
                        }
                    });
        }
    }

    /**
     * 获取返回的图片地址
     */
    private void getImageesMessage(JSONObject json, String picturePath) {
        // Only state 0 counts as success; any other state leaves businessLicensePic and the image
        // unchanged.
        int state = json.optInt("state");
        if (state == 0) {
            ImagePath imagePath = new Gson().fromJson(json.toString(),
                    ImagePath.class);
            // Takes the filepath of the first entry in result.data, and the same url is then
            // loaded into the form's image view.
            businessLicensePic = imagePath.getResult().getData().get(0).getFilepath();
            ImageLoadHelper.displayImage2Url(businessLicensePic, mImageVeiw);
        }
    }
}
