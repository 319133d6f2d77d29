/*
 * Runs the exchange-request screen for one order, identified by the "orderId" intent extra. It
 * fetches the order's car types and parts and shows them in an always-expanded list whose adapter
 * reports running totals back through a callback. The user checks parts, fills in contact details
 * and a description, and adds up to three photos from the camera or the album; the photos go into
 * a shared ImageSelectorBitmapUtil list keyed by this class's simple name. On submit, the checked
 * parts are packed into a string and the fields are validated. Then each photo that is not yet
 * uploaded is sent one at a time through a callback chain, and only after the last one succeeds is
 * the form posted together with the collected picture paths.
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
import android.text.InputFilter;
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
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import calmenex.view.LoginActivity;
import com.dorvorix.app.R;
import com.dorvorix.app.adapter.ApplyChangeAdapter;
import com.dorvorix.app.imageselector.AlbumActivity;
import com.dorvorix.app.imageselector.GalleryActivity;
import com.dorvorix.app.mApplication;
import com.dorvorix.app.model.ApplyChange;
import com.dorvorix.app.model.EcarTypeVOList;
import com.dorvorix.app.model.EpartsVOList;
import model.ImagePath;
import utilities.ACache;
import utilities.Tools;
import com.dorvorix.app.utils.ConnUtils;
import utilities.PictureUtils;
import com.dorvorix.app.utils.UserUtils;
import views.CustomExpandableListView;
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
 * Screen state lives in fields because the submit flow spans several asynchronous callbacks that
 * read and write the same values.
 */
public class ApplyExchangeGoodsActivity extends BaseActivity {
    private EditText mLinkMan, mTelephone, mDescriptioninfo;
    private PGridView mgv; // 图片控件
    private CustomExpandableListView mExpandListView;
    private TextView mTotalmoney, mTotalParts;
    /**
     * Set by CommitInFO to 10 or 0 from the allowNum of the last checked part it visits, so only
     * that part decides whether the "more than 5" check in onClick passes.
     */
    private int ChangeNumber;
    private String orderId;
    /**
     * Only its presence matters: when the extra is non-null, back navigation goes to
     * OrderFinishActivity instead of ShouOrderDetailsActivity.
     */
    private String mShou;
    /**
     * Rebuilt on every submit as comma-separated "orderDetailId:allowNum:reasonId" triples, for
     * example "101:2:3,102:1:5" for two checked parts.
     */
    private StringBuilder partsIdAndNumAndReason;
    private String applyUserPhone, applyUserName, evidenceDesc;
    private ProgressDialog dialog;
    private int groupCount;
    /**
     * Holds uploaded file paths with separate "," entries between them, so joining the entries in
     * order gives a comma-separated list; it is never cleared during the screen's life.
     */
    private ArrayList<String> mPictureUrl;
    private Bitmap bimap;
    private ApplyChangeAdapter applyReturnAdapter;
    private List<EcarTypeVOList> mEcarTypeVolist;
    /**
     * Guards the cache prefill so that returning from the camera, album or gallery does not
     * overwrite what the user typed.
     */
    private boolean pageInfoLoaded;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_applychange;
    }

    @Override
    protected void initView() {
        initTitlebar();
        // The order id is reused for the parts request, the submit URL and the back-navigation
        // extra.
        orderId = getIntent().getStringExtra("orderId");
        mShou = getIntent().getStringExtra("ShouOrderDetailsActivity");
        mPictureUrl = new ArrayList<>();
        findViewById(R.id.applychange_validateApply).setOnClickListener(this);
        mgv = (PGridView) findViewById(R.id.applychange_updatephoto);
        mLinkMan = (EditText) findViewById(R.id.applychange_linkman);
        mTelephone = (EditText) findViewById(R.id.applychange_telephone);
        mTotalmoney = (TextView) findViewById(R.id.applychange_totalmoney);
        mTotalParts = (TextView) findViewById(R.id.applychange_totalparts);
        mDescriptioninfo = (EditText) findViewById(R.id.applychange_descriptioninformation);
        // Caps the description at 100 characters as it is typed.
        mDescriptioninfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mExpandListView = (CustomExpandableListView) findViewById(R.id.applychange_customexpandablelistView);
        // The parts request is asynchronous; until it succeeds applyReturnAdapter stays null, and
        // a submit then finds no checked parts.
        getApplyReturnMessage(orderId);
        initPhoto();
    }

    private void initTitlebar() {
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        TextView _mTextView = (TextView) findViewById(R.id.titlebar_middle);
        _mTextView.setText("换货申请");
        _mTextView.setVisibility(View.VISIBLE);

    }

    private void initPhoto() {
        // This writes a shared static, so it sets the photo limit for every user of Configs, not
        // only this screen.
        Configs.UPLOAD_IMAGE_MAX_NUM = 3;
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_image_addpic_unfocused);
        initPopup();
        // The simple class name is the key linking this grid, its adapter entry and the bitmap
        // list that uploadImages later reads.
        setUploadImageView(mgv, ApplyExchangeGoodsActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!pageInfoLoaded) {
            setPageInfo();
            pageInfoLoaded = true;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.applychange_validateApply:
                // CommitInFO must run first, because the checks below read the builder and
                // ChangeNumber that it sets.
                CommitInFO(applyReturnAdapter);
                applyUserPhone = mTelephone.getText().toString().trim();
                applyUserName = mLinkMan.getText().toString().trim();
                evidenceDesc = mDescriptioninfo.getText().toString().trim();
                if (partsIdAndNumAndReason.toString() == null || partsIdAndNumAndReason.toString().equals("")) {
                    HintDialog("请选择要退货的商品");
                } else if (evidenceDesc.equals("")) {
                    HintDialog("请填写申请描述");
                } else if(ChangeNumber > 5){
                    if (applyUserName.equals("")) {
                        HintDialog("请填联系人");
                    } else if (applyUserPhone.equals("")) {
                        HintDialog("请填写正确的手机号码");
                    } else {
                        // Not cancelable by touching outside; the upload chain and commitInFo
                        // dismiss it on completion or failure.
                        dialog = ProgressDialog.show(ApplyExchangeGoodsActivity.this, null, "正在上传资料请稍候...", false,
                                true);
                        uploadImages(ApplyExchangeGoodsActivity.class.getSimpleName());
                    }
                }else{
                    HintDialog(" 退换的商品数量不能为0");
                }
                break;
            case R.id.titlebar_back:
                Intent intent = new Intent();
                if(mShou !=null){
                    intent.setClass(ApplyExchangeGoodsActivity.this, OrderFinishActivity.class);
                }else{
                    intent.setClass(ApplyExchangeGoodsActivity.this, ShouOrderDetailsActivity.class);
                }
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                this.finish();
                break;
        }

    }


    /**
     * Walks every group and child of the parts adapter and appends a triple for each checked
     * child, using isOneparts to put a comma before every triple except the first. With no adapter
     * or no checked parts, the builder stays empty, which onClick treats as "nothing selected".
     */
    private void CommitInFO(ApplyChangeAdapter applyReturnAdapter) {
        partsIdAndNumAndReason = new StringBuilder();
        boolean isOneparts = false; // 是否已经拼接过配件
        if(applyReturnAdapter != null) {
            for (int i = 0; i < applyReturnAdapter.getGroupCount(); i++) {
                for (int j = 0; j < applyReturnAdapter.getChildrenCount(i); j++) {
                    EpartsVOList child = applyReturnAdapter.getChild(i, j);
                    System.out.println("------------child" + child.toString());
                    if (child != null) {
                        if (child.isCheck) {
                            if (isOneparts)
                                partsIdAndNumAndReason.append(",");
                            partsIdAndNumAndReason.append(child.getOrderDetailId());
                            partsIdAndNumAndReason.append(":");
                            partsIdAndNumAndReason.append(child.allowNum);

                            if (child.allowNum > 0) {
                                ChangeNumber = 10;
                            } else {
                                ChangeNumber = 0;

                            }
                            partsIdAndNumAndReason.append(":");
                            partsIdAndNumAndReason.append(child.reasonId);
                            isOneparts = true;
                        }
                        System.out.println("------------partsIdAndNumAndReason" + partsIdAndNumAndReason.toString());
                    }
                }
            }
        }

    }

    /**
     * Requests the exchange data for the order; only a response whose "state" is 0 is parsed into
     * ApplyChange and shown, any other state is ignored without a message, and a network failure
     * shows a retry hint.
     */
    private void getApplyReturnMessage(String orderId) {
        ConnUtils.getClient("http://mobileapi.example/mobileapi/bs/exchangeGoods/apply/" + orderId, null, ApplyExchangeGoodsActivity.this, new ConnUtils.OnHttpCallBack() {
            @Override
            public void onOk(JSONObject json) {
                if (json.optInt("state") == 0) {
                    ApplyChange applyChange = new Gson().fromJson(json.toString(), ApplyChange.class);
                    setExPlanList(applyChange);

                }
            }

            @Override
            public void onFail(int code, String err) {
                HintDialog("加载失败，请稍后重试");
            }
        });
    }


    /**
     * The adapter calls this whenever checkbox selections change, passing the summed part count
     * and money, which are shown as plain numbers.
     */
    public ApplyChangeAdapter.OnRCheckBoxIsChangeLister oncheckboxchanglister = new ApplyChangeAdapter.OnRCheckBoxIsChangeLister() {
        // 配件合计件数， 配件合计金额
        @Override
        public void sumCount(int sumNumber, double sumMoney) {
            mTotalmoney.setText( sumMoney + "");
            mTotalParts.setText(sumNumber + "");
        }
    };


    /**
     * Replaces the adapter with a new one built from the response's car-type list and expands
     * every group.
     */
    private void setExPlanList(ApplyChange applyReturn) {
        mEcarTypeVolist = applyReturn.getData().getCarTypeVOList();
        applyReturnAdapter = new ApplyChangeAdapter(ApplyExchangeGoodsActivity.this, mEcarTypeVolist, oncheckboxchanglister);
        mExpandListView.setAdapter(applyReturnAdapter);
        groupCount = applyReturnAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandListView.expandGroup(i);
        }
        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so groups stay expanded and cannot be
                // collapsed.
                return true;
            }
        });

    }


    /**
     * Prefills contact name and phone from the on-disk ACache entries stored under UserUtils keys.
     */
    private void setPageInfo() {
        ACache _mAcache = ACache.get(mApplication.getApp().getAppContext());
        mLinkMan.setText(_mAcache.getAsString(UserUtils.USER_NAME));
        mTelephone.setText(_mAcache.getAsString(UserUtils.USER_PHONE));
    }

    /**
     * 设置上传的图片控件属性
     *
     * @param bitmaplListKey
     */
    private void setUploadImageView(GridView imagesGv, final String bitmaplListKey) {
        imagesGv.setVisibility(View.VISIBLE);
        // Reuses an existing list for this key if one exists, so photos already chosen under the
        // key appear in the grid.
        ImageSelectorBitmapUtil bitmapList = ImageSelectorBitmapUtil.getOrCreateImageSelectorBitmapUtil(bitmaplListKey);
        imagesGv.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 选择后默认控件背景
        ImageUploadGridAdapter adapter = new ImageUploadGridAdapter(this, bitmapList);
        // Kept in the map so that onActivityResult and the upload callback can find this adapter
        // by key and refresh the grid.
        imageUploadGridAdapterMap.put(bitmaplListKey, adapter); //初始化gridview时需要把adapter存在集合中，用来刷新
        imagesGv.setAdapter(adapter);
        imagesGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击gridview的item之后隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(ApplyExchangeGoodsActivity.this.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

                // The list is looked up again on each click so the check below uses the current
                // photo count.
                ImageSelectorBitmapUtil tempBitmapList = ImageSelectorBitmapUtil.getImageSelectorBitmapUtil(bitmaplListKey);
                // Remembered so that the album picker and onActivityResult act on the list of the
                // grid that was clicked.
                currentClickImageKey = bitmaplListKey;
                if (tempBitmapList != null) {
                    //点击添加按钮时弹出选择菜单，否则打开图片预览页面
                    if (position == tempBitmapList.bitmapListSize()) {
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(ApplyExchangeGoodsActivity.this, R.anim.slide_in_bottom));
                        pop.showAtLocation(getCurrentFocus(), Gravity.BOTTOM, 0, 0);
                    } else {
                        // Opens the preview on the tapped photo with a delete button; request code
                        // 146 only triggers a grid refresh on return.
                        Intent intent = new Intent(ApplyExchangeGoodsActivity.this, GalleryActivity.class);
                        intent.putExtra("position", "1");
                        intent.putExtra("ID", position);
                        intent.putExtra("bitmapUtilKey", bitmaplListKey);
                        intent.putExtra("showDelBtn", true);
                        startActivityForResult(intent, 146);
                    }
                }
            }
        });
    }

    public void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file is only set when external storage is mounted; the name and URI fields
        // are read back in onActivityResult.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = null;
            try {
                dir = new File(Configs.PATH_TAKE_PHOTO);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // A millisecond timestamp gives each capture a new file name.
            currentTakePhotoFileName = System.currentTimeMillis() + ".JPEG";
            File f = new File(Configs.PATH_TAKE_PHOTO, currentTakePhotoFileName);
            currentTakePhotoUri = Uri.fromFile(f);
            openCameraIntent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    currentTakePhotoUri);
        }

        startActivityForResult(openCameraIntent, Configs.ACTIVITY_CODE_TAKE_PICTURE);
    }

    /**
     * Builds the bottom popup with camera, album and cancel actions; tapping the background also
     * dismisses it, and every action clears the slide-in animation started when it was shown.
     */
    public void initPopup() {
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_image_selector_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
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
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                takePhoto();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ApplyExchangeGoodsActivity.this, AlbumActivity.class);
                // The album screen receives the key of the clicked grid so it adds picked images
                // to that same list.
                intent.putExtra("bitmapUtilKey", currentClickImageKey);
                startActivityForResult(intent, AlbumActivity.ACTIVITY_CODE_ALBUM);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled or failed results are ignored, so nothing is added and the grid is not
        // refreshed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Configs.ACTIVITY_CODE_TAKE_PICTURE:
                    // Asks the media scanner to index the new photo file so it becomes visible to
                    // gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(currentTakePhotoUri);
                    sendBroadcast(intent);

                    ImageSelectorBitmapUtil bitmapList = ImageSelectorBitmapUtil.getImageSelectorBitmapUtil(currentClickImageKey);
                    if (bitmapList != null) {
                        // A capture that would exceed the limit of 3 is dropped without notice.
                        if(bitmapList.bitmapListSize()<Configs.UPLOAD_IMAGE_MAX_NUM){
                            ImageSelectorImageItem takePhoto = new ImageSelectorImageItem();
                            takePhoto.setImagePath(Configs.PATH_TAKE_PHOTO + currentTakePhotoFileName);
                            takePhoto.setImageUri(currentTakePhotoUri);
                            takePhoto.setBitmap(takePhoto.getBitmap());
                            bitmapList.addBitmap(takePhoto);
                        }
                    }
                // The camera case has no break, so after adding its photo it falls into the shared
                // refresh below, as album and preview returns do.
                case AlbumActivity.ACTIVITY_CODE_ALBUM:
                case 146:
                    ImageUploadGridAdapter adapter = imageUploadGridAdapterMap.get(currentClickImageKey);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static bitmap lists so photos picked here do not show up the next time a
        // screen asks for the same key.
        ImageSelectorBitmapUtil.clearImageSelectorBitmapUtilList();
        super.onDestroy();
    }

    /***************************************************************
     * 分割线***************************************************************
     */
    private void uploadImages(String key) {
        ImageSelectorBitmapUtil bitmapList = ImageSelectorBitmapUtil.getImageSelectorBitmapUtil(key);
        List<ImageSelectorImageItem> tempSelectBitmap = bitmapList.getBitmapList();
        if (tempSelectBitmap != null && tempSelectBitmap.size() > 0) {
            for (int j = 0; j < tempSelectBitmap.size(); j++) {
                ImageSelectorImageItem imageItem = tempSelectBitmap.get(j);
                if (imageItem != null && !imageItem.getTag(key)) {
                    uploadImageToServer(key, imageItem);
                    return;
                }
            }
            //如果图片上传成功,上传其他数据
            commitInFo();
        } else {
            // At least one photo is required: with an empty list the progress dialog closes and
            // the user is asked to add one.
            dialog.dismiss();
            HintDialog("请选择图片上传");
        }
    }

    /**
     * Joins the stored picture entries, so ["a", ",", "b"] becomes "a,b", and sends them with the
     * fields captured in onClick and the cookie from LoginActivity.
     */
    private void commitInFo() {
        RequestParams params = new RequestParams();
        String _picUrl = "";
        for (int i = 0; i < mPictureUrl.size(); i++){
            _picUrl += mPictureUrl.get(i);
        }
        params.put("evidenceDesc", evidenceDesc);
        params.put("partsIdAndNumAndReason", partsIdAndNumAndReason.toString());
        params.put("applyUserName", applyUserName);
        params.put("applyUserPhone", applyUserPhone);
        params.put("customerEvidencePics", _picUrl);

        ConnUtils.getClient("http://mobileapi.example/mobileapi/bs/exchangeGoods/add/" + orderId, params, LoginActivity.getCookie(getApplication()), new ConnUtils.OnHttpCallBack() {
            @Override
            public void onOk(JSONObject json) {
                // On success the end screen opens and this activity finishes, so back does not
                // return to the submitted form.
                if (json.optInt("state") == 0) {
                    startActivity(new Intent(ApplyExchangeGoodsActivity.this, TheEndActivity.class));
                    dialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onFail(int code, String err) {
                dialog.dismiss();
                HintDialog("提交失败，请稍后重试");
            }
        });
    }

    /**
     * 上传单张图片
     *
     * @param bitMapListKey
     * @param imageItem
     */
    private void uploadImageToServer(final String bitMapListKey, final ImageSelectorImageItem imageItem) {
        try {
            // 压缩图片
            String path = Tools.returnPhotoUri().getPath();
            File file = PictureUtils.compressFile(imageItem.getImagePath(), path);
            RequestParams params = new RequestParams();
            params.put("photos", file);
            ConnUtils.postClient("http://mobileapi.example/mobileapi/bs/file/upload/5/0", params, LoginActivity.getCookie(getApplication()), new ConnUtils.OnHttpCallBack() {
                @Override
                public void onOk(JSONObject json) {
                    if (json.optInt("state") == 0) {
                        ImagePath imagePath = new Gson().fromJson(json.toString(), ImagePath.class);
                        String filepath = imagePath.getResult().getData().get(0).getFilepath();
                        // A "," entry goes before every path except the first, which is what lets
                        // commitInFo simply concatenate the entries.
                        if(mPictureUrl.size()>0){
                            String douhaopath = ",";
                            mPictureUrl.add(douhaopath);
                        }
                        mPictureUrl.add(filepath);
                        // Tagging marks the photo as done for uploadImages and makes getView show
                        // its success icon after the refresh below.
                        imageItem.setTag(bitMapListKey, true);
                        ImageUploadGridAdapter imageUploadGridAdapter = imageUploadGridAdapterMap.get(bitMapListKey);
                        imageUploadGridAdapter.notifyDataSetChanged();
                        // Continues the chain with the next untagged photo, or submits once none
                        // remain.
                        uploadImages(ApplyExchangeGoodsActivity.class.getSimpleName());
                    }
                }

                @Override
                public void onFail(int code, String err) {
                    dialog.dismiss();
                    HintDialog("图片上传失败，请稍后重试");
                }
            });
        } catch (IOException e) {
            dialog.dismiss();
            HintDialog("图片上传失败，请稍后重试");
        }

    }

    /***************************************************************
     * 分割线***************************************************************
     */

    public class ImageUploadGridAdapter extends BaseAdapter {

        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        private LayoutInflater inflater;
        private ImageSelectorBitmapUtil bitmapList;


        public ImageUploadGridAdapter(Context context, ImageSelectorBitmapUtil bitmapList) {
            inflater = LayoutInflater.from(context);
            this.bitmapList = bitmapList;
        }

        @Override
        public int getCount() {
            // With 2 photos this returns 3 cells, the last being the add tile; with 3, the limit,
            // it returns 3 and no add tile is shown.
            if (bitmapList.bitmapListSize() == Configs.UPLOAD_IMAGE_MAX_NUM) {
                return Configs.UPLOAD_IMAGE_MAX_NUM;
            }
            //动态显示图片的最大数量,每动态添加一张图片，一张固定图片就向右边推一格
            return (bitmapList.bitmapListSize() + 1);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_image_selector_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.successIv = (ImageView) convertView
                        .findViewById(R.id.success_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position == bitmapList.bitmapListSize()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        ApplyExchangeGoodsActivity.this.getResources(), R.drawable.icon_image_addpic_unfocused));
                if (position == Configs.UPLOAD_IMAGE_MAX_NUM) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                ImageSelectorImageItem imageItem = bitmapList.getBitmap(position);
                if (imageItem != null) {
                    holder.image.setImageBitmap(imageItem.getBitmap());
                    // The check icon reflects the tag for this list's key, so it appears only
                    // after that photo has uploaded.
                    holder.successIv.setVisibility(imageItem.getTag(bitmapList.getKey()) ? View.VISIBLE : View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Caches the photo view and the upload-success icon so recycled cells skip findViewById.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView successIv;
        }
    }

    /***************************************************************
     * 分割线***************************************************************
     */
    private String currentClickImageKey;

    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Name and URI of the pending camera capture, set in takePhoto and read when the camera result
     * arrives.
     */
    private String currentTakePhotoFileName = null;
    private Uri currentTakePhotoUri = null;
    /**
     * Maps each list key to its grid adapter so code that only knows the key can refresh the right
     * grid.
     */
    private Map<String, ImageUploadGridAdapter> imageUploadGridAdapterMap = new HashMap<>();
}
