/*
 * Fragment that edits one selected part's remark and photos inside the search-goods activity. The
 * arguments carry the selected part and the vehicle query data. onCreate restores both and builds
 * an image uploader over the part's grid images. onViewCreated finds the views, sets up the image
 * grid, starts a remote check that decides whether the remark and images are editable, fills in
 * the saved remark, and attaches listeners. Text edits, returned photos and confirmed removal all
 * reach the hosting activity through InquirySearchGoodsContract.View.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.search_add_parts_info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base_v2.NsBaseFragment;

import baseclass.NsBaseActivity;

import beans.GeneralStateBean;
import beans.SecQuotePostData;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.dorvorix.app.R;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsActivity;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsContract;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsPageVo;
import com.dorvorix.app.utils.VerificationUtil;
import utilities.ToastUtil;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;
import com.dorvorix.ui_image_chooser_card_2.utils.CameraComponent;
import com.dorvorix.ui_image_chooser_card_2.utils.GalleryChooserComponent;
import com.dorvorix.ui_image_chooser_card_2.views.image_grid.ImageChooserGridAdapter;
import com.dorvorix.ui_image_chooser_card_2.views.upload.ImageDataSource;

import common.component.ImageUploadListener;
import common.component.QpImageUploader;

import configs.CompanyApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import network.QpServiceManager;

import views.TipsDialog;

public class InquiryAddGoodInfoFragment extends NsBaseFragment implements InquiryAddGoodInfoContract.View {

    private TextView tvBtnRemove;
    private EditText etContent;
    private GridView gvImages;
    private SecQuotePostData pageVoInfo;
    private InquirySearchGoodsPageVo.InquirySelectedGoodVo mInquirySelectedGoodVo;
    private InquirySearchGoodsContract.View mActivityView;
    /**
     * When true, the image grid adapter accepts clicks. It starts false and becomes true only when
     * the remote check allows editing.
     */
    private boolean addImgGray;
    private TextView exclamationNotes;
    private TextView exclamationTitle;
    /**
     * The adapter and mImageDataSource are both built from the selected part's getGridImageDOs(),
     * so images added through the grid are the ones the uploader works on.
     */
    private ImageChooserGridAdapter mImageChooserGridAdapter;
    private ImageDataSource mImageDataSource;

    /**
     * Both values are stored as Serializable under the keys that initData later reads back.
     */
    public static InquiryAddGoodInfoFragment newInstance(InquirySearchGoodsPageVo.InquirySelectedGoodVo goodVo, SecQuotePostData inquirySearchGoodsPageVo) {
        InquiryAddGoodInfoFragment injectInfoFragment = new InquiryAddGoodInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_good_vo", goodVo);
        bundle.putSerializable("inquiry_search_goods_page_vo", inquirySearchGoodsPageVo);
        injectInfoFragment.setArguments(bundle);
        return injectInfoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the view setup can rely on pageVoInfo,
        // mInquirySelectedGoodVo and mImageDataSource.
        initData();
    }

    private void initData() {
        pageVoInfo = (SecQuotePostData) getArguments().getSerializable("inquiry_search_goods_page_vo");
        mInquirySelectedGoodVo = (InquirySearchGoodsPageVo.InquirySelectedGoodVo) getArguments().getSerializable("selected_good_vo");
        // Stops at once if hosted by any other activity, because later code casts the activity to
        // InquirySearchGoodsContract.View.
        if (!(getActivity() instanceof InquirySearchGoodsActivity)) {
            throw new AssertionError();
        }
        mImageDataSource = new QpImageUploader((NsBaseActivity) mActivity, mInquirySelectedGoodVo.getGridImageDOs(), new ImageUploadListener() {
            @Override
            public void onSingleImageUploadSuccess(GridImageDO imageDo) {
                // Redraws the grid after each single upload so every image's state is shown as it
                // finishes.
                mImageChooserGridAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAllImagesUploadSuccess(ArrayList<String> imageUrlLists) {

            }

            @Override
            public void onAllImagesUploadSuccess(List<? extends GridImageDO> uploadGrids) {

            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShort(mActivity, msg);
            }
        });
        mActivityView = (InquirySearchGoodsContract.View) getActivity();
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and returned for the fragment to attach.
        android.view.View view = inflater.inflate(R.layout.inquiry_add_good_info_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first because updatePage and setListeners use the views it finds. The
        // remark is filled in before the listeners exist, so that setText is not reported back.
        initView();
        updatePage(mInquirySelectedGoodVo);
        setListeners();
    }

    private void setListeners() {

        // textChanges emits the current text on subscribe; skip(1) drops that value so only real
        // user edits are pushed to the activity.
        RxTextView.textChanges(etContent).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).skip(1).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Each change is written into the part object and sent to the activity as an
                // update.
                mInquirySelectedGoodVo.setContent(charSequence.toString());
                mActivityView.onUpdateGoodVo(mInquirySelectedGoodVo);
            }
        });

        tvBtnRemove.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The part is removed only from the dialog's confirm listener, so a tap alone
                // never deletes it.
                TipsDialog tipsDialog = new TipsDialog(getActivity(), "温馨提示", "确定删除当前配件？", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        mActivityView.onDelGoodTab(mInquirySelectedGoodVo);
                    }
                });
                tipsDialog.show();
            }
        });
    }

    private void initView() {
        // getView() is non-null here because initView is only called from onViewCreated.
        tvBtnRemove = ((TextView) getView().findViewById(R.id.tv_btn_remove));
        etContent = (EditText) getView().findViewById(R.id.et_remark);
        exclamationNotes = (TextView) getView().findViewById(R.id.exclamation_notes_tv);
        exclamationTitle = (TextView) getView().findViewById(R.id.exclamation_title);
        //添加Grid
        setupImageGrid();
        // 询价备注和图片，默认灰色且无法编辑与添加，由接口判断该配件是否可以添加备注以及图片
        isSecQuote();
        // These locked defaults are set after the request starts, but the response is delivered on
        // the main thread after initView returns, so the response's state is applied after them.
        etContent.setFocusableInTouchMode(false);
        etContent.clearFocus();
        exclamationNotes.setVisibility(android.view.View.VISIBLE);
        addImgGray = false;// 默认灰色且无法编辑与添加
    }

    private void isSecQuote() {
        SecQuotePostData secQuotePostData;
        String series;
        if (!TextUtils.isEmpty(pageVoInfo.getVinCode())) {
            series = pageVoInfo.getVinCode();
        }
        // Example: if the name passes isPartCode, it is sent in the code list with an empty name
        // field. Otherwise it is sent as the name with an empty code list.
        if (VerificationUtil.isPartCode(mInquirySelectedGoodVo.getName())) {
            List<String> strings = new ArrayList<>();
            strings.add(mInquirySelectedGoodVo.getName());

            secQuotePostData = new SecQuotePostData(pageVoInfo.getVinCode(), pageVoInfo.getBrandName(), pageVoInfo.getCarSystemId(),
                    pageVoInfo.getCarTypeId(), "", strings);
        } else {
            secQuotePostData = new SecQuotePostData(pageVoInfo.getVinCode(), pageVoInfo.getBrandName(), pageVoInfo.getCarSystemId(),
                    pageVoInfo.getCarTypeId(), mInquirySelectedGoodVo.getName(), new ArrayList<String>());
        }
        // The request runs on the io scheduler and its result is handled on the main thread.
        // onError does nothing, so a failed call leaves the fields locked.
        new QpServiceManager().getApiService(CompanyApi.HOST).getIsNeedNote(secQuotePostData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneralStateBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(GeneralStateBean s) {
                // Only a successful response changes the UI.
                if (s.isSuccess()) {
//控制备注，控制图片上传
                    if (s.isModel()) {
                        etContent.setFocusableInTouchMode(false);
                        etContent.clearFocus();
                        exclamationNotes.setVisibility(android.view.View.VISIBLE);
                        exclamationTitle.setText("此配件无法编辑");
                        addImgGray = false;// 添加图片按钮显示灰色
                    } else {
                        etContent.setFocusableInTouchMode(true);
                        etContent.requestFocus();
                        addImgGray = true;// 添加图片按钮变颜色
                        exclamationNotes.setVisibility(android.view.View.GONE);
                        exclamationTitle.setText("添加备注和图片");
                    }
                    // In both branches the adapter's clickability follows addImgGray, and the grid
                    // is then redrawn.
                    mImageChooserGridAdapter.setClickable(addImgGray);
                    mImageChooserGridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void setupImageGrid() {
        gvImages = (GridView) getView().findViewById(R.id.gv_images);
        // The adapter works on the part's image list and receives the file provider authority
        // string from resources.
        mImageChooserGridAdapter = new ImageChooserGridAdapter(mActivity, mInquirySelectedGoodVo.getGridImageDOs(), 3, getString(R.string.BUILD_FILE_PROVIDER), false);
        mImageChooserGridAdapter.setImageChooserLisenter(new ImageChooserGridAdapter.ImageChooserLisenter() {
            @Override
            public void onClickCamera(CameraComponent cameraComponent) {
                // The camera is opened with this fragment and request code 0, so its result
                // arrives in onActivityResult.
                cameraComponent.toOpenCamera(InquiryAddGoodInfoFragment.this, 0);
            }

            @Override
            public void onClickGallery(Activity activity, int maxNumThisTime, int galleryRequestCode, int requestCode) {
                // The requestCode given by the adapter is passed on, with this fragment as the
                // result target.
                GalleryChooserComponent.openImageChooserGallery(activity, InquiryAddGoodInfoFragment.this, maxNumThisTime, requestCode);
            }
        });
        gvImages.setAdapter(mImageChooserGridAdapter);
    }

    private void updatePage(InquirySearchGoodsPageVo.InquirySelectedGoodVo goodVo) {
        // Restores the remark saved on the part object.
        etContent.setText(goodVo.getContent());
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    //图片等
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to both the camera and gallery handlers along with its request
        // code. The updated part is then sent to the activity, and the uploader is started so
        // newly added images are uploaded.
        super.onActivityResult(requestCode, resultCode, data);
        mImageChooserGridAdapter.onAddPhotoFromCamera(requestCode, resultCode);
        mImageChooserGridAdapter.onAddPhotosFromGallery(requestCode, resultCode, data);
        mActivityView.onUpdateGoodVo(mInquirySelectedGoodVo);
        mImageDataSource.start();
    }
}
