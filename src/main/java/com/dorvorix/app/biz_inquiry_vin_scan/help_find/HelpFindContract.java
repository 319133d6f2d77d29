/*
 * Runs the "help me find" flow for a VIN and publishes the resulting request. toSearchVin checks
 * whether the VIN is already in process and, if not, looks up its car types. It then checks the
 * special-quote organisation and guide-brand status, and ends in a dialog, a redirect to a regular
 * inquiry, or the add-car-images page. Results go to IView, and a finished publish goes to
 * RouterView. mCarTypeList is a cached list of recent car types stored under the
 * "NEW_VEHICLE_TYPE" key. judgeAdd2File reloads it from the cache before saveCarSystem2File
 * prepends to it and writes it back.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.help_find;

import android.content.Context;
import android.text.TextUtils;

import appcalition.QpApp;

import base_v2.NsBasePresenter;

import baseclass.QpBaseActivity;

import beans.GuideBrandsInfo;
import beans.InquiryLimitBean;
import beans.InquiryLimitBeanModel;
import beans.LimitQuoteBean;

import landetra.bean.view_do.AddCarImagesPageDO;
import landetra.bean.view_do.CarTypeGridImageDO;

import torvera.BizUtils;

import com.weldarex.user.common.navigation.RouterView;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.DuplicatedVinInProcessVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.HelpMeFindRequestDO;
import com.dorvorix.app.biz_inquiry_vin_scan.model_layer.InquiryRepository;
import com.dorvorix.app.common.CommonDataSourceResult;
import com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.bean.CommonResultDO;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;

import common.component.network.QpHttpProgressSubscriber;
import common.utils.DialogUtil;

import configs.CompanyApi;

import customview.popuptools.PopupTools;

import lorvavex.view.HelpSearchPageVo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.GetCarTypeInfosByVinResultDOOLD;
import model.GetCarTypeInfosByVinResultDOOLD.DataBean;

import network.QpServiceManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.choose_vechile_type.Constant;

import selviRa.imageselector.utils.ImageSelectorBitmapUtil;

import utilities.ACache;
import utilities.ToastUtil;

/**
 * Holds the two view callback interfaces and the presenter that drives them.
 */
public class HelpFindContract {




    /**
     * Has no methods. The presenter constructor that takes it leaves mView and context null, so
     * view calls guarded by null checks and the context-based loading and dialog calls are
     * skipped.
     */
    public interface BizInfoView {

    }

    /**
     * Callbacks the presenter uses to update the help-find screen, always from main-thread Rx
     * observers or repository callbacks.
     */
    public interface IView {

        /**
         * Called when the repository reports the VIN as already in process; vin is the raw string
         * passed to toSearchVin.
         */
        void showDuplicatedVinInProcessDialog(String vin, DuplicatedVinInProcessVo result);

        /**
         * The presenter treats callback.onSuccess as "go to inquiry" and callback.onFail as
         * "continue to the image check".
         */
        void showHelpFindVinBrandRedirectToInquiryDialog(String brandName,
                                                         CommonDataSourceCallbackObject<Boolean> callback);

        void redirectToInquiry(String vin);

        void clearVin();

        void onHideVinForm();

        void onBrandChooserEnable();

        void onReChooseBrand();

        void onVinImageButtonShow();

        void onVinImageButtonHide();

        void onStepOneOK();

        void toAddCarTypeImages(AddCarImagesPageDO anAddPage);

        /**
         * Filled from the single VIN match found in promptRedirectToInquiry, using its display
         * name as carTypeName.
         */
        void updateCarTypeByVin(int brandId, String brandName, String carTypeName, int carTypeId);

        void showLimitInquiry(InquiryLimitBeanModel bean);

        /**
         * isShow is false while help-find uses remain this month and true once the remaining count
         * is zero or less.
         */
        void setMaskView(boolean isShow, String limitMessage);

    }

    /**
     * Sits between the views and both the InquiryRepository and the direct Retrofit-style services
     * (mQpApiService, QpServiceManager). It chains the VIN lookups through nested Rx observers and
     * callbacks.
     */
    public static class Presenter extends NsBasePresenter {

        /**
         * Built from the same lifecycle and UI listener as the presenter, so its requests and
         * progress UI follow the same screen.
         */
        private InquiryRepository mInquiryRepository;

        @Nullable
        private IView mView;

        @Nullable
        private BizInfoView mBizInfoView;

        private RouterView mRouterView;

        /**
         * Recent car types, newest first, capped at 10 entries. judgeAdd2File replaces it with the
         * cached copy before each save, so the list never needs to be created by the constructor.
         */
        private ArrayList<SaveCarTypeList> mCarTypeList;

        /**
         * Used for the loading popup and the guide and special-quote dialogs. Only the IView
         * constructor sets it.
         */
        private Context context;

        /**
         * Constructor for the BizInfoView screen; it starts with an empty recent-car-type list.
         */
        public Presenter(@NotNull BizInfoView view,
                         LifeCycleListener lifeCycleListener,
                         HttpProgressSubscriber.UIListener uiListener, RouterView routerView) {
            super(lifeCycleListener, uiListener);
            mInquiryRepository = new InquiryRepository(lifeCycleListener, uiListener);
            mBizInfoView = view;
            mRouterView  = routerView;
            mCarTypeList = new ArrayList<>();
        }

        /**
         * Constructor for the IView screen. The parameter named content becomes the presenter's
         * context.
         */
        public Presenter(Context content, @NotNull IView view,
                         LifeCycleListener lifeCycleListener,
                         HttpProgressSubscriber.UIListener uiListener, RouterView routerView) {
            super(lifeCycleListener, uiListener);
            mInquiryRepository = new InquiryRepository(lifeCycleListener, uiListener);
            mView = view;
            mRouterView = routerView;
            this.context = content;
        }

        /**
         * Entry point for a typed or scanned VIN. It shows a loading popup when the context is a
         * QpBaseActivity, then asks the repository whether the VIN is already being processed.
         */
        public void toSearchVin(final String vin) {
            if (context instanceof QpBaseActivity) {
                PopupTools.Loading((QpBaseActivity) context,context,null);
            }
            mInquiryRepository.isDuplicatedVinInProcess(vin,
                    new CommonDataSourceCallbackObject<DuplicatedVinInProcessVo>() {
                        @Override
                        public void onSuccess(DuplicatedVinInProcessVo vinInProcessVo) {
                            super.onSuccess(vinInProcessVo);
                            // A duplicate stops the flow here with a dialog; the car-type lookup
                            // is not started.
                            if (null != mView) {
                                mView.showDuplicatedVinInProcessDialog(vin, vinInProcessVo);
                            }
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            // The car-type lookup only continues from this failure branch.
                            getCarTypeByVin(vin);
                        }

                    });
        }


        /**
         * Fetches the car types matching the VIN and passes the whole result, with the original
         * VIN, to isSpecialQuoteOrg.
         */
        public void getCarTypeByVin(final String vin) {
            String vinUpperCase = BizUtils.formatVin(vin);
            mInquiryRepository.getCarByVin(vin, new CommonDataSourceResult<GetCarTypeInfosByVinResultDOOLD>() {
                @Override
                public void onSuccess(GetCarTypeInfosByVinResultDOOLD getCarTypeInfosByVinResultDOOLD) {
                    isSpecialQuoteOrg(getCarTypeInfosByVinResultDOOLD, vin);
                }
            });
        }



        /**
         * Special-quote gate between the VIN lookup and getGuideBrand. With at least one match, it
         * asks the server about the first entry's car system id. A true answer stops the flow with
         * a dialog; a false answer continues to getGuideBrand.
         */
        public void isSpecialQuoteOrg(GetCarTypeInfosByVinResultDOOLD getCarTypeInfos, String vin) {
            final ArrayList<DataBean> dataBeans = getCarTypeInfos.getData();
            if (getCarTypeInfos.getData().size() > 0) {
                DataBean cars = dataBeans.get(0);
                mQpApiService.isSpecialQuoteOrg(cars.getCarSystemId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<CommonResultDO<Boolean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(CommonResultDO<Boolean> result) {
                                // When the server reports no success, neither the dialog nor
                                // getGuideBrand runs, so the flow ends silently.
                                if (result.getSuccess()) {
                                    if (result.getData()) {
                                        if (context instanceof QpBaseActivity) {
                                            PopupTools.dissMissLoading();
                                        }
                                        // The dialog text is taken from errorMsg even though the
                                        // request succeeded.
                                        DialogUtil.showDialog(context, result.getErrorMsg());

                                    } else {
                                        getGuideBrand(getCarTypeInfos, vin);

                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network error only dismisses the loading popup; the flow does
                                // not continue.
                                if (context instanceof QpBaseActivity) {
                                    PopupTools.dissMissLoading();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            } else {
                // With no matches, the flow goes straight on. getGuideBrand then hands the empty
                // result to promptRedirectToInquiry, which shows the "not open for inquiry" toast.
                getGuideBrand(getCarTypeInfos, vin);

            }
        }

        /**
         * 发布询价次数限制
         */
        public void getInquiryLimit() {
            // Requests the limit for the "inquiry" tag. The view receives the model on success and
            // null when the response is unsuccessful or the request errors.
            QpServiceManager qpServiceManager = new QpServiceManager();
            qpServiceManager.getApiService(CompanyApi.HOST).getinquiryTagLimit("inquiry")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<InquiryLimitBean>() {
                @Override public void onSubscribe(Disposable d) {

                }

                @Override public void onNext(InquiryLimitBean inquiryLimitBean) {
                    if (inquiryLimitBean.getSuccess()) {
                        mView.showLimitInquiry(inquiryLimitBean.getModel());
                    } else {
                        mView.showLimitInquiry(null);
                    }
                }

                @Override public void onError(Throwable e) {
                    e.printStackTrace();
                    mView.showLimitInquiry(null);
                }

                @Override public void onComplete() {

                }
            });
        }

        /**
         * 获取品牌名称是否是引导品牌
         */
        public void getGuideBrand(final GetCarTypeInfosByVinResultDOOLD getVinCode, final String carVin) {
            // Decides between guide-brand dialogs and the normal inquiry path, using the brand
            // name of the first VIN match only.
            final ArrayList<DataBean> dataBeans = getVinCode.getData();
            if (dataBeans.isEmpty()) {
                promptRedirectToInquiry(getVinCode, carVin);
                return;
            }
            mQpApiService.getGuideBrandInfo(dataBeans.get(0).getBrandName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GuideBrandsInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GuideBrandsInfo info) {
                            // A successful response with one or more models shows the guide-exist
                            // dialog. A successful response with a null or empty model shows the
                            // guide-none dialog. An unsuccessful response falls back to
                            // promptRedirectToInquiry.
                            if (info.isSuccess()) {
                                List<GuideBrandsInfo.ModelBean> guideModels = info.getModel();
                                if (guideModels != null) {
                                    if (guideModels.size() > 0) {
                                            // Matches whose brand id is -10 are never saved to the
                                            // recent list.
                                            if (dataBeans.get(0).getBrandId() != -10){
                                                // Must run before saveCarSystem2File. Besides
                                                // reporting whether this VIN is already cached, it
                                                // reloads mCarTypeList from the cache so the save
                                                // prepends to the current list.
                                                if (!judgeAdd2File(carVin, null)) {
                                                    SaveCarTypeList carTypeNew = convertGetVinCodeData2SaveCarType(carVin,dataBeans.get(0));
                                                    saveCarSystem2File(carTypeNew);
                                                }
                                            }
                                        DialogUtil.showGuideExistDialog(context, guideModels, dataBeans.get(0).getBrandName());
                                        // Returning here keeps the guide-none dialog below from
                                        // also showing.
                                        return;
                                    }
                                    DialogUtil.showGuideNoneDialog(context,dataBeans.get(0).getBrandName());
                                }else {
                                    DialogUtil.showGuideNoneDialog(context,dataBeans.get(0).getBrandName());
                                }
                            } else { //不是引导品牌
                                promptRedirectToInquiry(getVinCode, carVin);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // A failed request is handled the same way as a non-guide brand.
                            promptRedirectToInquiry(getVinCode, carVin);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        //保存车型记录，最多保留10条
        private void saveCarSystem2File(SaveCarTypeList carTypeNew) {
            // Entries whose result type is 4 are skipped and never stored.
            if (carTypeNew.getCarTypeResultType() == 4) {
                return;
            }
            // Newest entry goes first. For example, a list of 10 grows to 11 here, and removing
            // index 10 then drops the oldest entry, leaving 10.
            mCarTypeList.add(0, carTypeNew);
            if (mCarTypeList.size() > 10) {
                mCarTypeList.remove(10);
            }
            // The whole list is written back under the same key, replacing the previous cached
            // copy.
            ACache.get(QpApp.getInstance().getmContext()).put("NEW_VEHICLE_TYPE", mCarTypeList);
        }

        /**
         * 校验是否允许协助询价
         */
        public void checkQuoteLimit() {
            QpServiceManager qpServiceManager = new QpServiceManager();
            // Checks the monthly help-find allowance and updates the mask. For example, a
            // remaining count of 3 keeps the mask hidden and shows 3 in a message suggesting a
            // published inquiry. A count of 0 shows the mask along with the next month's maximum
            // count.
            qpServiceManager.getApiService(CompanyApi.HOST).checkQuoteLimit().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<LimitQuoteBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(LimitQuoteBean bean) {
                            // An unsuccessful response leaves the mask untouched.
                            if (bean.isSuccess()) {
                                if (bean.getModel().getRemainingCount() > 0) {
                                    // The message embeds font tags that highlight the counts in
                                    // yellow.
                                    String message = "您本月剩余帮我找次数<font color=\"yellow\">" + bean.getModel().getRemainingCount() +
                                            "次</font>，帮我找报价时效较慢，建议使用发布询价功能";
                                    mView.setMaskView(false, message);
                                } else {
                                    String message = "您本月剩余帮我找次数<font color=\"yellow\">" + bean.getModel().getRemainingCount() +
                                            "次</font>，次月即可获得<font color=\"yellow\">" + bean.getModel().getMaxCount() +
                                            "次</font>帮我找询价机会";
                                    mView.setMaskView(true, message);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, so the view keeps whatever mask state it
                            // had.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        /**
         * 判断车架号或车型是否已经匹配过
         */
        private boolean judgeAdd2File(String vin, String salesName) {
            // Returns true if any cached entry has this VIN, or this sales name. A null argument
            // skips that comparison, so two nulls always give false.
            boolean ifSameVin = false;
            mCarTypeList = (ArrayList<SaveCarTypeList>) ACache.get(QpApp.getInstance().getmContext()).getAsObject("NEW_VEHICLE_TYPE");
            // A missing cache entry yields an empty list, so later adds and size checks work on
            // first use.
            if (ACache.get(QpApp.getInstance().getmContext()).getAsObject("NEW_VEHICLE_TYPE") == null) {
                mCarTypeList = new ArrayList<>();
            } else {
                mCarTypeList = (ArrayList<SaveCarTypeList>) ACache.get(QpApp.getInstance().getmContext()).getAsObject("NEW_VEHICLE_TYPE");
            }
            if (vin != null && mCarTypeList.size() > 0) {
                for (int i = 0; i < mCarTypeList.size(); i++) {
                    if (vin.equals(mCarTypeList.get(i).getVinCode())) {
                        ifSameVin = true;
                    }
                }
            }
            if (salesName != null && mCarTypeList.size() > 0) {
                for (int i = 0; i < mCarTypeList.size(); i++) {
                    if (salesName.equals(mCarTypeList.get(i).getSalesName())) {
                        ifSameVin = true;
                    }
                }
            }
            return ifSameVin;
        }

        /**
         * Builds a recent-list record from a VIN match. The display name becomes the sales name,
         * and the record is marked as a VIN search, chosen by VIN, needing no invoice.
         */
        private SaveCarTypeList convertGetVinCodeData2SaveCarType(String vin,DataBean itemDO) {
            SaveCarTypeList carTypeNew = new SaveCarTypeList();
            carTypeNew.setBrandName(itemDO.getBrandName());
            carTypeNew.setSalesName(itemDO.getDisplayName());
            carTypeNew.setCarTypeId(itemDO.getCarTypeId());
            carTypeNew.setVinCode(vin);
            carTypeNew.setVinSearch(true);
            carTypeNew.setInvoiceType(Constant.TYPE_INVOICE_NO_NEED);
            carTypeNew.setCarSystemId(itemDO.getCarSystemId());
            carTypeNew.setSubBrandName(itemDO.getSubBrandName());
            carTypeNew.setCarSystem(itemDO.getCarSystem());
            carTypeNew.setChooseCarTypeWay(Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_BY_VIN);
            return carTypeNew;
        }

        /**
         * Final step of the VIN flow for non-guide brands. No matches shows a toast, exactly one
         * match continues, and more than one match does nothing.
         */
        private void promptRedirectToInquiry(GetCarTypeInfosByVinResultDOOLD getCarTypeInfosByVinResultDO, final String carVin) {
            if (getCarTypeInfosByVinResultDO.getData() == null || getCarTypeInfosByVinResultDO.getData().isEmpty()) {
                ToastUtil.showShort("此车架码未开通询价，已通知后台，换个VIN询价吧~");
                return;
            }

            // 只处理唯一匹配结果
            if (getCarTypeInfosByVinResultDO.getData().size() == 1) {
                final GetCarTypeInfosByVinResultDOOLD.DataBean carTypeInfoByVinBean = getCarTypeInfosByVinResultDO.getData().get(0);

                // Only a successful service check updates the view. A failure shows a toast
                // through the UI listener instead.
                isBrandOnService(carTypeInfoByVinBean.getBrandId(), new CommonDataSourceCallbackObject<Boolean>() {
                    @Override
                    public void onSuccess(Boolean havingService) {
                        if (null == mView) {
                            return;
                        }
                        // Step one is marked done and the car type is filled in before choosing
                        // between the inquiry redirect and the image check.
                        mView.onStepOneOK();
                        mView.updateCarTypeByVin(carTypeInfoByVinBean.getBrandId(), carTypeInfoByVinBean.getBrandName(), carTypeInfoByVinBean.getDisplayName(), carTypeInfoByVinBean.getCarTypeId());

                        // 需要跳转到询价的品牌，先弹出提示框
                        if (mInquiryRepository.isHelpFindVinBrandRedirectToInquiry(carTypeInfoByVinBean.getBrandName())) {
                            mView.showHelpFindVinBrandRedirectToInquiryDialog(carTypeInfoByVinBean.getBrandName(),
                                    new CommonDataSourceCallbackObject<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            super.onSuccess(aBoolean);
                                            // Confirming redirects with the VIN exactly as passed
                                            // in, not a reformatted copy.
                                            mView.redirectToInquiry(carVin);
                                        }

                                        @Override
                                        public void onFail() {
                                            super.onFail();
                                            // Declining the redirect takes the same path as brands
                                            // that have no redirect.
                                            isBrandNeedAddingImages(carTypeInfoByVinBean.getBrandId(), carTypeInfoByVinBean.getBrandName());
                                        }
                                    });
                        } else {
                            // 其他品牌- 走通用逻辑
                            isBrandNeedAddingImages(carTypeInfoByVinBean.getBrandId(), carTypeInfoByVinBean.getBrandName());
                        }
                    }

                    @Override
                    public void onFail() {
                        mUIListener.showToast("此车架暂未开通询价，已通知后台，换个VIN询价吧~");
                    }
                });
            }

        }

        /**
         * Asks the repository whether this brand needs extra car images. The view only navigates
         * when a page descriptor comes back and a view is attached; a null page leads to nothing.
         */
        private void isBrandNeedAddingImages(int brandId, String brandName) {

            mInquiryRepository.isBrandNeedAddingImages(brandId, brandName,
                    new CommonDataSourceCallbackObject<AddCarImagesPageDO>() {
                        @Override
                        public void onSuccess(AddCarImagesPageDO anAddPage) {
                            super.onSuccess(anAddPage);
                            if (null != anAddPage && null != mView) {
                                mView.toAddCarTypeImages(anAddPage);
                            }
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    });
        }



        /*
           是否提供服务
        */
        public void isBrandOnService(int brandId, final CommonDataSourceCallbackObject<Boolean> callback) {
            // Passes the repository result straight to the caller's callback without changing it.
            mInquiryRepository.isBrandOnService(brandId, callback);
        }


        /**
         * Builds the help-find request from the page's values and publishes it. It stops early
         * with a toast when fewer images are present than the brand's image page requires.
         */
        public void publishHelpFind(HelpSearchPageVo vo) {
            HelpMeFindRequestDO hmfrdo = new HelpMeFindRequestDO();
            List<GridImageDO> imagesToUpload = new ArrayList<>();
            // 去掉添加按钮的那个图片
            for (GridImageDO imageDO : vo.getImagesToUpload()) {
                // Null entries and the "#add" placeholder tile are left out of the upload list.
                if (imageDO != null && !imageDO.getPath().equals("#add")) {
                    imagesToUpload.add(imageDO);
                }
            }
            // 有这些图片，但是没有都添加，数量有可能不够
            if (null != vo.mAddCarImagesPageDO && vo.mAddCarImagesPageDO.IMAGE_COUNT > imagesToUpload.size()) {
                String noImageAdd = "";
                for (CarTypeGridImageDO imageDO : vo.mAddCarImagesPageDO.carTypeGridImageDOs) {
                    noImageAdd += imageDO.getImageTitle() + ",";
                }
                // The titles are joined with commas, and the trailing comma is cut off: "A,B,"
                // becomes "A,B". An empty string is left as is, avoiding a substring on length
                // zero.
                ToastUtil.showShort("请检查是否已添加图片：" + (TextUtils.isEmpty(noImageAdd) ? noImageAdd : noImageAdd.substring(0, noImageAdd.length() - 1)));
                return;
            }
            List<String> imagePaths = new ArrayList<>();
            for (GridImageDO imageDO : imagesToUpload) {
                // The request carries each image's URL, not its local path.
                imagePaths.add(imageDO.getUrl());
            }
            if (vo.getInsuranceCompanyDisplayVo() != null) {
                // Only the selected insurance node's bizId is sent.
                hmfrdo.insurancePolicyDTO = new HelpMeFindRequestDO.InsurancePolicyDTOBean(vo.getInsuranceCompanyDisplayVo().getNodeVo().getBizId());
            }
            hmfrdo.content = vo.mContent;
            hmfrdo.multimediaPaths = imagePaths;
            hmfrdo.cactTel = vo.mPhone;
            hmfrdo.phone = vo.mPhone;
            // cactMan与contacts都赋值联系人
            hmfrdo.cactMan = vo.mName;
            hmfrdo.contacts = vo.mName;
            hmfrdo.invoiceType = vo.invoiceType;
            hmfrdo.source = 1;//从哪个渠道来的？客户端 固定值
            // The numeric brand id is sent as a string, e.g. 12 becomes "12".
            hmfrdo.brandId = vo.brandId + "";
            if (null != vo.getVinScanResultVo()) {
                // vinCode is set only when a scan result has a non-empty VIN; otherwise it keeps
                // the request object's default.
                if (!TextUtils.isEmpty(vo.getVinScanResultVo().vin)) {
                    hmfrdo.vinCode = vo.getVinScanResultVo().vin;
                }
            }
            // 车型
            hmfrdo.carTypeId = vo.carTypeId;
            Observable<CommonResultDO> observable = new QpServiceManager().getApiService().publishHelpFind(hmfrdo);
            // The subscription is bound to the screen's lifecycle. The progress subscriber reports
            // through mUIListener, and only a successful result reaches _onNext.
            HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber(mUIListener) {
                @Override
                protected void _onNext(CommonResultDO result) {
                    // Selected-image state is cleared before the router reports success and closes
                    // the screen.
                    ImageSelectorBitmapUtil.clearImageSelectorBitmapUtilList();
                    mRouterView.helpFindPublishSuccess();
                    mRouterView.finishActiviy();
                }
            });
        }


    }
}
