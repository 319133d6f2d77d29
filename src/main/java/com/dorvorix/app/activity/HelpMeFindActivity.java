/*
 * Runs a "help me find" request form: name and phone fields prefilled from the local cache, a
 * free-text description, and a grid of attached photos. The photos live in a shared
 * ImageSelectorBitmapUtil list looked up by this class's simple name, so the album, the gallery
 * and the camera result all write into the same list that the grid adapter reads. Publishing asks
 * for an invoice type and then checks the fields in order. It uploads untagged photos one at a
 * time, each success re-entering uploadImages, and only after that posts the form with the
 * collected server paths. The shared selector lists are cleared when the activity is destroyed.
 */
package com.dorvorix.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selviRa.alertview.AlertView;
import selviRa.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import calmenex.view.LoginActivity;
import raldaBex.view.FinishHelpMeFindActivity;
import com.dorvorix.app.R;
import com.dorvorix.app.imageselector.AlbumActivity;
import com.dorvorix.app.imageselector.GalleryActivity;
import com.dorvorix.app.mApplication;
import model.ImagePath;
import utilities.ACache;
import utilities.Tools;
import com.dorvorix.app.utils.BitmapUtils;
import com.dorvorix.app.utils.ConnUtils;
import utilities.PictureUtils;
import com.dorvorix.app.utils.UserUtils;
import com.dorvorix.appu.util.Configs;
import com.dorvorix.appu.util.ImageSelectorBitmapUtil;
import com.dorvorix.appu.util.ImageSelectorImageItem;
import views.PGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实现帮我找效果
 */
public class HelpMeFindActivity extends BaseActivity {
    /**
     * Set on every grid item click. The album button and onActivityResult read it to find the
     * selector list and adapter to update, so it must be set before either runs.
     */
    private String currentClickImageKey;//记录点击的是哪个图片选择器

    private EditText mName;
    private EditText mPhone;
    private EditText mContent;
    private PGridView mgv;
    private String mGetContent;//输入的内容
    private String mGetName;//输入的姓名
    private String mGetPhone;//输入的手机号码
    /**
     * Holds "-1", "0" or "1" from action sheet positions 0, 1 and 2, and is sent unchanged as the
     * invoiceType request field.
     */
    private String invoiceType;
    /**
     * Created when validation passes. Each end of the upload and publish chain dismisses it:
     * success, server error, network failure or image processing failure.
     */
    private ProgressDialog dialog;

    /**
     * Assigned once in setUploadImageView. onActivityResult and uploadImages declare locals with
     * the same name and fetch the list again by key, so they do not read this field.
     */
    ImageSelectorBitmapUtil bitmapList;

    /**
     * Maps a selector key to its grid adapter, so asynchronous callbacks can refresh the right
     * grid after the list changes.
     */
    private Map<String, ImageUploadGridAdapter> imageUploadGridAdapterMap;
    /**
     * Server file paths interleaved with "|" entries, e.g. [p1, "|", p2], so plain concatenation
     * in publishCotent yields "p1|p2". It lives for the whole activity, so paths from an
     * interrupted attempt are kept for a retry.
     */
    private ArrayList<String> pictureUrl;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private Bitmap bimap;
    /**
     * Set by takePhoto and read in onActivityResult after the camera returns, so both fields must
     * survive between the two calls.
     */
    private String currentTakePhotoFileName = null;
    private Uri currentTakePhotoUri = null;
    private AlertView alertView;

    public HelpMeFindActivity() {
        // The adapter map is created here so it already exists when initView registers the
        // adapter.
        imageUploadGridAdapterMap = new HashMap<>();
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_helpmefind;
    }

    @Override
    protected void initView() {
        initTitleBar();
        initPhotoView();
        initInputView();
    }

    /**
     * 设置页面的头部
     **/
    private void initTitleBar() {
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        TextView _mTextView = (TextView) findViewById(R.id.titlebar_middle);
        _mTextView.setText("帮我找");
        _mTextView.setVisibility(View.VISIBLE);
    }

    private void initPhotoView() {
        initPopup();
        pictureUrl = new ArrayList<>();
        // Writes a static, global limit that the adapter's getCount and the camera result check
        // both read. It must be set before the grid first asks for its count.
        Configs.UPLOAD_IMAGE_MAX_NUM = 10;
        mgv = (PGridView) findViewById(R.id.images_gv);
        bimap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_image_addpic_unfocused);
        // This call passes the only key the activity uses; uploads, the album and the adapter map
        // all use this same class simple name.
        setUploadImageView(mgv, HelpMeFindActivity.class.getSimpleName());//HelpMeFindActivity.class.getSimpleName()作为图片选择器的key,不同的图片选择控件之间一一对应.
    }

    /**
     * 设置页面的基础数据输入
     **/
    private void initInputView() {
        // Name and phone are prefilled with whatever the cache holds under the UserUtils keys; the
        // description always starts empty.
        ACache _mAcache = ACache.get(mApplication.getApp().getAppContext());
        findViewById(R.id.helpmefind_publish).setOnClickListener(this);
        mName = (EditText) findViewById(R.id.helpmefind_name);
        mPhone = (EditText) findViewById(R.id.helpmefind_phone);
        mContent = (EditText) findViewById(R.id.helpmefind_text);
        mName.setText(_mAcache.getAsString(UserUtils.USER_NAME));
        mPhone.setText(_mAcache.getAsString(UserUtils.USER_PHONE));

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.helpmefind_publish:
                // Publishing does not validate first; the field checks and uploads start only
                // after an invoice type is picked in the sheet.
                showselect();

                break;
            case R.id.titlebar_back://用户点击了返回键
                // The title bar back button opens MainActivity before finishing, unlike the system
                // back key, which goes through onBackPressed.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    private void showselect() {
        alertView = new AlertView("请选择您的发票类型", null, "取消",
                null, new String[]{"不需要发票", "普通发票", "增值税发票"},
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 ("no invoice") maps to "-1", 1 ("ordinary invoice") to "0", and 2
                // ("VAT invoice") to "1". Any other position only dismisses the sheet and nothing
                // is published.
                if (position == 0) {

                    invoiceType = "-1";
                    getInPutText();
                } else if (position == 1) {

                    invoiceType = "0";
                    getInPutText();
                } else if (position == 2) {

                    invoiceType = "1";
                    getInPutText();

                } else {
                    alertView.dismiss();
                }

            }
        });
        alertView.show();
    }


    //读取输入的姓名、电话和内容并依次校验
    private void getInPutText() {
        //trim()去掉首尾空格
        mGetName = mName.getText().toString().trim();
        mGetPhone = mPhone.getText().toString().trim();
        mGetContent = mContent.getText().toString().trim();
        // The checks run as a chain: name, then phone, then content. The first failure shows a
        // hint and stops the chain, so later fields are not checked.
        if (!mGetName.isEmpty()) {
            IsRightPhonenumber();
        } else {
            HintDialog("用户名不能为空");
        }
    }

    private void IsRightPhonenumber() {
        // Only checks that the trimmed phone is non-empty; its format is not examined.
        if (!mGetPhone.isEmpty()) {
            isRightContent();
        } else {
            HintDialog("手机号码不正确");
        }
    }

    private void isRightContent() {
        if (!mGetContent.isEmpty()) {
            // The limit is inclusive on trimmed text: 500 characters pass and 501 are rejected.
            if (mGetContent.length() <= 500) {
                // The last two arguments make the progress indeterminate=false and
                // cancelable=true.
                dialog = ProgressDialog.show(HelpMeFindActivity.this, null, "正在上传资料请稍候...", false, true);
                uploadImages(HelpMeFindActivity.class.getSimpleName());//先上传图片，全部完成后再发布内容
            } else {
                HintDialog("输入的内容过多");
            }
        } else {
            HintDialog("请填写要寻找的配件名称");
        }
    }


    //将已填入的帮我找的相关信息发送到服务器中的方法
    private void publishCotent() {
        RequestParams params = new RequestParams();
        String _picUrl = "";
        // With pictureUrl [p1, "|", p2] the loop builds "p1|p2". With no uploaded photos imgurl is
        // sent as an empty string.
        for (int i = 0; i < pictureUrl.size(); i++) {

            _picUrl += pictureUrl.get(i);

        }
        params.put("flag", 0);
        params.put("helpContent", mGetContent);
        params.put("imgurl", _picUrl);
        params.put("cactTel", mGetPhone);
        params.put("cactMan", mGetName);
        params.put("invoiceType", invoiceType);
        ConnUtils.postClient("https://mobileapi.partsshop.example/mobileapi/bs/helpSearch/insert",
                params,
                LoginActivity.getCookie(getApplication()),
                new ConnUtils.OnHttpCallBack() {
                    @Override
                    public void onOk(JSONObject json) {
                        // Only state 0 counts as success. It opens the finish screen and closes
                        // this one; any other state keeps the form open so the user can retry.
                        if (json.optInt("state") == 0) {
                            startActivity(new Intent(HelpMeFindActivity.this, FinishHelpMeFindActivity.class));//发送完成后跳转到完成页面
                            finish();
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            HintDialog("发布失败，请稍后重试");
                        }

                    }

                    @Override
                    public void onFail(int code, String err) {
                        dialog.dismiss();
                        HintDialog("网络异常，发布失败，请稍后重试");
                    }
                });

    }


    @Override
    public void onBackPressed() {
        // While the invoice sheet is visible, back closes only the sheet and leaves the activity
        // open.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 初始化适配器，同时为GridView设置了图片项的点击事件
     *
     * @param gridView   需要绑定适配器的gridview
     * @param adapterKey 不同的图片选择器的键（根据这个参数过滤其他的图片选择器）
     */
    private void setUploadImageView(GridView gridView, final String adapterKey) {
        gridView.setVisibility(View.VISIBLE);
        // Reuses the list already registered under this key, or creates one, so the album and
        // gallery screens can reach the same list by key.
        bitmapList = ImageSelectorBitmapUtil.getOrCreateImageSelectorBitmapUtil(adapterKey);
        // The transparent selector hides the default press highlight on grid cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        //图片显示的适配器
        ImageUploadGridAdapter adapter = new ImageUploadGridAdapter(this, bitmapList);
        imageUploadGridAdapterMap.put(adapterKey, adapter);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                //先收起软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                if (imm.isActive() && getCurrentFocus() != null
                        && getCurrentFocus().getWindowToken() != null) {
                    // 如果开启且有焦点窗口，则关闭软键盘
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The list is looked up by key at click time, not taken from the field, so it
                // always reflects the current shared instance.
                ImageSelectorBitmapUtil tempBitmapList = ImageSelectorBitmapUtil.getImageSelectorBitmapUtil(adapterKey);
                currentClickImageKey = adapterKey;
                if (tempBitmapList != null) {
                    //选择图片
                    if (arg2 == tempBitmapList.bitmapListSize()) {
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(HelpMeFindActivity.this, R.anim.slide_in_bottom));
                        // Anchored to the focused view only to supply a window token;
                        // Gravity.BOTTOM puts the sheet at the bottom of the screen.
                        pop.showAtLocation(HelpMeFindActivity.this.getCurrentFocus(), Gravity.BOTTOM, 0, 0);
                    }
                    //查看图片
                    else {
                        // Other positions open the gallery on that photo with deletion allowed.
                        // Request code 146 is handled in onActivityResult only by refreshing the
                        // grid.
                        Intent intent = new Intent(HelpMeFindActivity.this, GalleryActivity.class);
                        intent.putExtra("position", "1");
                        intent.putExtra("ID", arg2);
                        intent.putExtra("bitmapUtilKey", adapterKey);
                        intent.putExtra("showDelBtn", true);
                        startActivityForResult(intent, 146);
                    }
                }
            }
        });
    }

    //调用系统相机进行拍照
    public void takePhoto() {
        // When external storage is mounted, a new file name and Uri under Configs.PATH_TAKE_PHOTO
        // are created and passed as EXTRA_OUTPUT. Otherwise the camera starts without an output
        // file and the two fields keep their previous values.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            currentTakePhotoFileName = Tools.creatPictFileName();//获取拍照的文件名
            final File _pictureFile = new File(
                    Configs.PATH_TAKE_PHOTO, currentTakePhotoFileName);
            currentTakePhotoUri = Uri.fromFile(_pictureFile);
            openCameraIntent.putExtra("orientation", 0);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    currentTakePhotoUri);
        }
        startActivityForResult(openCameraIntent, Configs.ACTIVITY_CODE_TAKE_PICTURE);
    }

    //点击添加图片的加号时，出现的选择框窗口
    public void initPopup() {

        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_image_selector_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable is set together with focusable and outside-touchable, so touches
        // outside the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        //点击外部时要将自己这个窗口关闭
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //照相机获取图片
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //调用拍照
                takePhoto();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //从相册获取图片
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpMeFindActivity.this, AlbumActivity.class);
                // Passing the current key lets the album screen work on the same shared list the
                // grid displays.
                intent.putExtra("bitmapUtilKey", currentClickImageKey);
                startActivityForResult(intent, AlbumActivity.ACTIVITY_CODE_ALBUM);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

    }

    //图片添加成功结束后调用相应的适配器的方法来绑定数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**当数据返回成功时**/
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AlbumActivity.ACTIVITY_CODE_ALBUM:
                case 146:
                    // Album and gallery results need no handling here beyond the adapter refresh
                    // below.
                    break;
                case Configs.ACTIVITY_CODE_TAKE_PICTURE:
                    //更新系统相册(目的是让自己拍摄的照片能显示在系统相册中)
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(currentTakePhotoUri);
                    sendBroadcast(intent);

                    ImageSelectorBitmapUtil bitmapList = ImageSelectorBitmapUtil.getImageSelectorBitmapUtil(currentClickImageKey);
                    // A photo is added only while the list is under the limit. At 10 photos the
                    // captured file is still scanned but is not shown or uploaded.
                    if (bitmapList != null && bitmapList.bitmapListSize() < Configs.UPLOAD_IMAGE_MAX_NUM) {
                        ImageSelectorImageItem takePhoto = new ImageSelectorImageItem();
                        takePhoto.setImagePath(Configs.PATH_TAKE_PHOTO + currentTakePhotoFileName);
                        takePhoto.setImageUri(currentTakePhotoUri);
                        takePhoto.setBitmap(BitmapUtils.smallBitmap(takePhoto.getBitmap()));
                        bitmapList.addBitmap(takePhoto);
                    }
                    break;
                default:
                    // Unknown request codes return early and skip the adapter refresh.
                    return;
            }


            // Refreshes only the grid for the key that was clicked last.
            ImageUploadGridAdapter adapter = imageUploadGridAdapterMap.get(currentClickImageKey);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 上传图片(先循环检测图片上传情况)
     */
    private void uploadImages(String key) {
        ImageSelectorBitmapUtil bitmapList = ImageSelectorBitmapUtil.getImageSelectorBitmapUtil(key);
        // Scans for the first item not yet tagged as uploaded, starts its upload and returns. The
        // success callback calls this method again, so with 3 photos it runs three uploads in list
        // order, then publishes. With no photos it publishes at once.
        List<ImageSelectorImageItem> tempSelectBitmap = bitmapList.getBitmapList();
        for (int j = 0; j < tempSelectBitmap.size(); j++) {
            ImageSelectorImageItem imageItem = tempSelectBitmap.get(j);
            // Null items are skipped, and items already tagged under this key are not uploaded
            // again on a retry.
            if (imageItem != null && !imageItem.getTag(key)) {
                uploadImageToServer(key, imageItem);
                return;
            }
        }
        publishCotent();//所有的图片上传完成后再发送内容到服务器
    }

    /**
     * 上传图片
     * 进行对图片操作的方法
     */
    private void uploadImageToServer(final String bitMapListKey, final ImageSelectorImageItem imageItem) {
        try {

            // The photo is compressed into the file at Tools.returnPhotoUri's path before upload.
            // An IOException there ends the chain through the catch block below.
            String path = Tools.returnPhotoUri().getPath();
            File file = PictureUtils.compressFile(imageItem.getImagePath(), path);
            RequestParams params = new RequestParams();
            params.put("photos", file);
            ConnUtils.postClient("https://mobileapi.partsshop.example/mobileapi/bs/file/upload/5/0",
                    params,
                    LoginActivity.getCookie(getApplication()),
                    new ConnUtils.OnHttpCallBack() {
                        @Override
                        public void onOk(JSONObject json) {
                            if (json.optInt("state") == 0) {
                                Gson gson = new Gson();
                                ImagePath imagePath = gson.fromJson(json.toString(), ImagePath.class);
                                // Only the first entry of the response data is used, since each
                                // request sends one file.
                                String filepath = imagePath.getResult().getData().get(0).getFilepath();
                                // A "|" separator is added before every path except the first,
                                // giving [p1, "|", p2, "|", p3] after three uploads.
                                if (pictureUrl.size() > 0) {
                                    pictureUrl.add("|");
                                }
                                pictureUrl.add(filepath);
                                // The tag both keeps the next scan from uploading this item again
                                // and turns on its success icon in the grid.
                                imageItem.setTag(bitMapListKey, true);
                                //重新绑定这个已发送成功的Item。
                                ImageUploadGridAdapter imageUploadGridAdapter = imageUploadGridAdapterMap.get(bitMapListKey);
                                imageUploadGridAdapter.notifyDataSetChanged();
                                // Continues the chain with the class key, which is the same key as
                                // bitMapListKey here.
                                uploadImages(HelpMeFindActivity.class.getSimpleName());
                            } else {
                                // A failed upload stops the chain. Photos already tagged keep
                                // their tags, so the next publish resumes with the first untagged
                                // one.
                                dialog.dismiss();
                                HintDialog("图片上传失败，请稍后重试");
                            }

                        }

                        @Override
                        public void onFail(int code, String err) {
                            dialog.dismiss();
                            HintDialog("网络异常，图片上传失败，请稍后重试");

                        }
                    });
        } catch (IOException e) {
            dialog.dismiss();
            HintDialog("图片处理失败，请重新选择图片");
        }


    }

    //图片适配器
    public class ImageUploadGridAdapter extends BaseAdapter {
        private boolean isShape;
        private LayoutInflater inflater;
        private ImageSelectorBitmapUtil bitmapList;

        public boolean isShape() {
            return isShape;
        }

        public void setShape(boolean shape) {
            isShape = shape;
        }


        /**
         * @param context
         * @param bitmapList 图片资源库
         */
        public ImageUploadGridAdapter(Context context, ImageSelectorBitmapUtil bitmapList) {
            inflater = LayoutInflater.from(context);
            this.bitmapList = bitmapList;
        }

        @Override
        public int getCount() {
            // Shows one extra "add" tile until the limit is reached: 3 photos give 4 cells, and 10
            // photos give exactly 10 with no add tile.
            return bitmapList.bitmapListSize() == Configs.UPLOAD_IMAGE_MAX_NUM ? Configs.UPLOAD_IMAGE_MAX_NUM : bitmapList.bitmapListSize() + 1;
        }

        @Override
        public Object getItem(int arg0) {

            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Standard view holder reuse: views are looked up once per inflated cell and stored in
            // the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_image_selector_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.successIv = (ImageView) convertView.findViewById(R.id.success_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // The cell right after the last photo is the add tile; the success icon is hidden
            // there.
            if (position == bitmapList.bitmapListSize()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_image_addpic_unfocused));
                holder.successIv.setVisibility(View.GONE);
                if (position == Configs.UPLOAD_IMAGE_MAX_NUM) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                ImageSelectorImageItem imageItem = bitmapList.getBitmap(position);
                if (imageItem != null) {
                    holder.image.setImageBitmap(BitmapUtils.smallBitmap(imageItem.getBitmap()));
                    // The success icon is shown only when the item is tagged as uploaded under the
                    // list's own key.
                    holder.successIv.setVisibility(imageItem.getTag(bitmapList.getKey()) ? View.VISIBLE : View.GONE);
                }
            }


            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView successIv;
        }
    }

    /**
     * 销毁时清空所有Activity操作的图片选择库的集合
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static selector registry for every key, so a new instance of this screen
        // starts with an empty photo grid.
        ImageSelectorBitmapUtil.clearImageSelectorBitmapUtilList();
    }


}
