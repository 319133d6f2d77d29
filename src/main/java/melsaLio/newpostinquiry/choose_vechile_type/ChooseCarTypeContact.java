/*
 * Drives the vehicle-type step of an inquiry: a VIN is checked for duplicate inquiries, resolved
 * to candidate car types, passed through special-quote, guide-brand and brand-service checks, and
 * the chosen type is handed to the View and saved to a locally cached history. The View interface
 * receives the results, while the Presenter owns the network calls, the ACache history under the
 * key NEW_VEHICLE_TYPE and a ChooseCarTypeViewModel shared with the screen. Results arrive
 * asynchronously through repository callbacks, RxJava observers switched to the Android main
 * thread, HttpComponent subscribers and an OkHttp callback. History writes go through the
 * mCarTypeList field, which judgeAdd2File reloads from the cache before each save.
 */
package melsaLio.newpostinquiry.choose_vechile_type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import appcalition.QpApp;

import base_v2.NsBasePresenter;

import baseclass.IBaseView;
import baseclass.QpBaseActivity;

import beans.GuideBrandsInfo;
import beans.InquiryLimitBean;
import beans.InquiryLimitBeanModel;

import landetra.QpInquiryModule;
import landetra.bean.result_do.BrandExtraInfo;
import landetra.bean.view_do.AddCarImagesPageDO;
import landetra.bean.view_do.CarTypeGridImageDO;

import torvera.BizUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.model_layer.InquiryDataSource;
import com.dorvorix.app.biz_inquiry_vin_scan.model_layer.InquiryRepository;
import com.dorvorix.app.common.CommonDataSourceResult;
import com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject;
import com.dorvorix.c_network.ApiException;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.bean.CommonResultDO;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;
import common.utils.DialogUtil;

import configs.CompanyApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import model.GetCarTypeInfosByVinResultDO;
import model.HelpSearch.BrandTipsResultDO;
import model.ImagePath;

import network.QpServiceManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import melsaLio.newpostinquiry.bean.DLBrandDataList;
import melsaLio.newpostinquiry.bean.SaveCarTypeList;
import melsaLio.newpostinquiry.choose_vechile_type.dto.FindCarTypeDTOByCarTypeIdRDO;
import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryCommonGoodsRDO;
import melsaLio.newpostinquiry.choose_vechile_type.dto.InquiryNotTradingTagRDO;
import melsaLio.newpostinquiry.choose_vechile_type.vo.CarTypeToChooseVo;
import melsaLio.newpostinquiry.choose_vechile_type.vo.ChooseVehicleTypeHistoryVo;
import melsaLio.newpostinquiry.choose_vechile_type.vo.InquiryCommonGoodListVO;
import melsaLio.newpostinquiry.choose_vechile_type.vo.VinScanResultVo;

import selviRa.networkframe.OkClientUtils;

import utilities.ACache;
import utilities.EventTraceUtil;
import utilities.QpNavigateUtil;
import utilities.ToastUtil;

import views.dialog.SelectDialog;

/**
 * Holder that groups the view contracts of the car-type screen with the Presenter that feeds them;
 * it has no state of its own.
 */
public class ChooseCarTypeContact  {

    /**
     * Contract the Presenter talks back to; each result of the VIN lookup chain, the history list,
     * the common goods and the car-type images reaches the screen only through these callbacks.
     */
    public interface View extends IBaseView {

        /**
         * Called from getGuideBrand with the module's default upload images when the VIN result
         * asks for photos, and from isToAddCarTypeImages with the brand's filtered grid images,
         * always paired with the SaveCarTypeList built from the VIN result.
         */
        void onResultOfDomesticBrand(AddCarImagesPageDO brandShowVo, SaveCarTypeList saveCarTypeList);

        void onResultByManulSelect(SaveCarTypeList saveCarType);

        void go2EditInquiry(long id, String title);

        void go2Login();

        /**
         * Receives the model of the not-trading tag query; queryInquuiryNotTradingTag skips this
         * call when the model is null, so the argument is never null from there.
         */
        void onGetInquiryNotTradingTagSuccess(InquiryNotTradingTagRDO.ModelBean modelBean);

        /**
         * Used by promptRedirectToInquiry to report a VIN result that carries no car types.
         */
        void showToast(String msg);

        /**
         * 展示车型图列表
         */
        void onShowCarTypeImages(@NonNull List<String> list);

        /**
         * Called by uploadVinPic only after the server returns state 0, with the selected scan
         * result and the URL of the uploaded image.
         */
        void hurryUpSearch(VinScanResultVo carTypeSelected, String url);

        void onUpdateVinEditor(String vin);

        void onGetVinByScan(String vinStr);

        void onShowCartTypeName(String displayName);

        void go2BrandList();

        void onEtVinScanResult(String result);

        /**
         * 展示从 VIN 码获取车型的结果
         *
         * @param saveCarType 车型
         */
        void showCarTypeResultByVinStr(SaveCarTypeList saveCarType);

        /**
         * 展示手工输入车型的结果
         *
         * @param saveCarType 车型
         */
        void showCarTypeResultByManualForeign(SaveCarTypeList saveCarType);

        /**
         * 展示从 VIN 码获取车型的结果且和必传车辆照片的车系动态交互进行同步
         */
        void showCarTypeResultByVinStrAndUploadImage(SaveCarTypeList getVinCodeData);

        /**
         * 询价归类提示弹框
         *
         * @param carTypeDTOsBeans 车型项数据
         * @param carVin           VIN 码编号
         */
        void showDialogChooseCarType(List<CarTypeToChooseVo> carTypesToChoose,
                                     List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> carTypeDTOsBeans,
                                     String carVin);

        /**
         * 重复询价提示
         */
        void showDialogDuplicateInquiry(long id, String vin, String model);

        /**
         * 限制询价
         *
         * @param limitBean InquiryLimitBeanModel
         */
        void showLimitInquiry(InquiryLimitBeanModel limitBean);

        /**
         * 更新车型选择状态
         *
         * @param message String
         */
        void updateCarTypeChosen(String message);

        /**
         * 更新历史车型列表
         *
         * @param cartypelistTem     List<ChooseVehicleTypeHistoryVo>
         * @param tempCarTypeHistory List<SaveCarTypeList>
         */
        void updateHistoryList(List<ChooseVehicleTypeHistoryVo> cartypelistTem,
                               ArrayList<SaveCarTypeList> tempCarTypeHistory);



        /**
         * 设置常用商品列表
         *
         * @param commonGoodsList InquiryCommonGoodListVO
         */
        void setCommonGoodListVo(InquiryCommonGoodListVO commonGoodsList);

        /**
         * The methods from here down are declared for the screen's own click handling and reset;
         * the Presenter calls only resetAllData, when the brand service check reports that the
         * brand is not served.
         */
        void onClickClearHistoryButton();

        void onItemClickHistory(int pos);

        void onClickAddPart();

        void onClickChooseByPartCode();

        void onClickSearchVin(String data);

        void onClickChooseVehicleTypeManual();

        void resetAllData();
    }

    /**
     * Separate contract for the two ways of feeding a VIN image, by camera or by importing a
     * picture; the Presenter does not use it.
     */
    public interface VinView {
        void onClickVinCamera();

        void onClickVinImportImage();

    }

    /**
     * Callback for choosing an invoice type, carrying an int id and a long value; the Presenter
     * does not use it.
     */
    public interface InvoiceType {
        void onClickInvoiceType(int id, long dimensional);
    }

    /**
     * Presenter for the car-type screen; the network client mQpApiService and the listeners
     * mLifeCycleListener and mUIListener it uses are inherited from NsBasePresenter, which
     * receives the lifecycle and UI listeners in the constructor.
     */
    public static class Presenter extends NsBasePresenter  {

        /**
         * Screen context; several steps cast it to QpBaseActivity for the loading dialog, and
         * getCarByVin casts it to Activity to start CarAttributeActivity for a result.
         */
        private Context context;
        private View mView;
        /**
         * App-wide cache that stores the car-type history list under the key NEW_VEHICLE_TYPE.
         */
        private ACache mAcache;
        // ---------------------- 历史车型 -------------------------
        @Deprecated
        private ArrayList<SaveCarTypeList> mCarTypeList;
        //Entity
        private ChooseCarTypeViewModel mViewModel;
        /**
         * Repository for duplicate checks, VIN lookup, brand id lookup and image upload, bound to
         * the view model's inquiry form request at construction.
         */
        private InquiryDataSource mInquiryRepository;

        /**
         * Only resets the in-memory list; the cached history under NEW_VEHICLE_TYPE is untouched,
         * and judgeAdd2File reloads the list from the cache anyway.
         */
        public void clearCarTypeList() {
            mCarTypeList = new ArrayList<>();
        }

        public Presenter(Context context, View view, ChooseCarTypeViewModel viewModel,
                         LifeCycleListener lifeCycleListener, HttpProgressSubscriber.UIListener uiListener) {
            super(lifeCycleListener, uiListener);
            mView = view;
            this.context = context;
            mViewModel = viewModel;
            // The cache is opened with the application context from QpApp rather than the screen
            // context.
            mAcache = ACache.get(QpApp.getInstance().getmContext());

            // The view model must already hold its inquiry form request here, because the
            // repository receives it once and keeps it for later requests.
            mInquiryRepository = new InquiryRepository(lifeCycleListener, uiListener,
                mViewModel.getInquiryFormRequestDO());
        }

        /**
         * Entry point of the VIN search; the loading dialog shown here stays up until a later step
         * of the chain hides it, for example the brand dialog or a failed lookup in getCarByVin.
         */
        void searchVin(String vin) {
            if (context instanceof QpBaseActivity) {
                ((QpBaseActivity) context).showLoadingDialog();
            }
            // The VIN is normalised with BizUtils.formatVin before the duplicate check, so the
            // same formatted string is later used for the lookup and stored as the history VIN.
            requestCheckDuplicateInquiry(BizUtils.formatVin(vin));
        }

        /**
         * 重复询价校验
         *
         * @param saveCarTypeListClicked
         */
        public void requestCheckDuplicateInquiry(SaveCarTypeList saveCarTypeListClicked) {
            String vin = saveCarTypeListClicked.getVinCode();
            mInquiryRepository.checkDuplicateInquiry(vin, new InquiryDataSource.CheckDuplicateInquiryCallback() {
                @Override
                public void yes(long inquiryId, String resultMsg) {
                    mView.showDialogDuplicateInquiry(inquiryId, vin, resultMsg);
                }

                @Override
                public void no() {
                    mView.showCarTypeResultByVinStr(saveCarTypeListClicked);
                }

                // A failed duplicate check is treated like no duplicate, so the user is never
                // blocked by it.
                @Override
                public void fail() {
                    mView.showCarTypeResultByVinStr(saveCarTypeListClicked);
                }
            });
        }

        /**
         * 重复询价校验
         *
         * @param vin
         */
        private void requestCheckDuplicateInquiry(String vin) {
            mInquiryRepository.checkDuplicateInquiry(vin, new InquiryDataSource.CheckDuplicateInquiryCallback() {
                @Override
                public void yes(long inquiryId, String resultMsg) {
                    mView.showDialogDuplicateInquiry(inquiryId, vin, resultMsg);
                }

                @Override
                public void no() {
                    getCarByVin(vin);
                }

                @Override
                public void fail() {
                    getCarByVin(vin);
                }
            });

        }

        /**
         * Loads the cached history into mCarTypeList and pushes both the row models and the raw
         * list to the view; with nothing cached both arguments are null.
         */
        void getHistoryList() {
            mCarTypeList = (ArrayList<SaveCarTypeList>) mAcache.getAsObject("NEW_VEHICLE_TYPE");
            List<ChooseVehicleTypeHistoryVo> list = convertCarTypeList2HistoryVos(mCarTypeList);
            mView.updateHistoryList(list, mCarTypeList);
        }

        /**
         * Maps each saved type to a row of sales name, VIN and car type id in the same order;
         * returns null, not an empty list, for a null or empty input, so the view must accept
         * null.
         */
        private List<ChooseVehicleTypeHistoryVo> convertCarTypeList2HistoryVos(@Nullable List<SaveCarTypeList> mCarTypeList) {
            if (mCarTypeList == null || mCarTypeList.size() == 0) {
                return null;
            }
            List<ChooseVehicleTypeHistoryVo> list = new ArrayList<>();
            for (SaveCarTypeList carType : mCarTypeList) {
                list.add(new ChooseVehicleTypeHistoryVo(carType.getSalesName(),
                    carType.getVinCode(), carType.getCarTypeId()));
            }
            return list;
        }

        /**
         * The view is told to empty its rows only when the cache entry was removed; it still
         * receives the current mCarTypeList as the second argument.
         */
        void clearHistory() {
            if (mAcache.remove("NEW_VEHICLE_TYPE")) {
                mView.updateHistoryList(null, mCarTypeList);
            } else {
                Logger.d("未能删除历史车型");
            }
        }
        /**
         * 通过VIN码返回车系
         */
        public void getCarByVin(String carVin) {
            mInquiryRepository.getCarByVinV2(carVin, new CommonDataSourceResult<GetCarTypeInfosByVinResultDO>() {
                @Override
                public void onSuccess(GetCarTypeInfosByVinResultDO getVinCode) {
                    // An unsuccessful response hides the loading dialog and shows the server
                    // message, or a fixed hint to check the VIN when the message is empty.
                    if (getVinCode.isSuccess()) {
                        final GetCarTypeInfosByVinResultDO.DataBean data = getVinCode.getModel();
                        if (data.isNeedAnswerQuestion()) {
                            Intent intent = new Intent(context, CarAttributeActivity.class);
                            intent.putExtra("ChildCarTypeSelectDTOsBean", (Serializable) data.getCarTypeSelectDTOs());
                            intent.putExtra("carTypeDTOs", (Serializable) data.getCarTypeDTOs());
                            // The question screen receives the selectable options, all candidate
                            // car types and the VIN as extras; the lists are cast to Serializable
                            // so they can travel in the Intent.
                            intent.putExtra("carVin", carVin);
                            ((Activity) context).startActivityForResult(intent, CarAttributeActivity.REQUEST_CODE);
                        } else if (data.isNeedSelectCarBrandName() && data.getInquirySelectCarTypeDTOList() != null
                            && data.getInquirySelectCarTypeDTOList().size() > 0) {
                            // The loading dialog is hidden before the brand dialog so that it does
                            // not cover the choice.
                            if (context instanceof QpBaseActivity) {
                                ((QpBaseActivity) context).hideLoadingDialog();
                            }
                            new SelectDialog(context)
                                .setTitle("为保证报价的准确性，请选择车品牌")
                                .setListOjb(data.getInquirySelectCarTypeDTOList(), "selectOption")
                                .setOnSelectListener(new SelectDialog.OnSelectListener() {
                                    // The chosen row's carTypeId is matched against
                                    // getCarTypeDTOs; only the first match is sent on as a
                                    // one-item list, and if none matches nothing further happens.
                                    // For example, choosing the row with id 42 sends only the car
                                    // type whose id is 42.
                                    @Override
                                    public void onSelected(int position) {
                                        //先获取用户所选的carTypeId, 再根据此id从二级列表中找到对应项
                                        int carTypeId = data.getInquirySelectCarTypeDTOList().get(position).getCarTypeId();
                                        List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> carTypeDTOs = data.getCarTypeDTOs();
                                        for (GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean item : carTypeDTOs) {
                                            if (item.getCarTypeId() == carTypeId) {
                                                ArrayList<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> list = new ArrayList<>();
                                                list.add(item);
                                                isSpecialQuoteOrg(list, carVin, data.isNeedUploadImg());
                                                break;
                                            }
                                        }
                                    }
                                }).show();
                        } else {
                            isSpecialQuoteOrg(data.getCarTypeDTOs(), carVin, data.isNeedUploadImg());
                        }
                    } else {
                        if (context instanceof QpBaseActivity) {
                            ((QpBaseActivity) context).hideLoadingDialog();
                        }
                        if (!TextUtils.isEmpty(getVinCode.getMsg())) {
                            ToastUtil.showShort(context, "" + getVinCode.getMsg());
                        } else {
                            ToastUtil.showShort(context, "请检查VIN码是否正确或稍后重试");
                        }
                    }
                }
            });
        }

        /**
         * 检查是否限制询价
         */
        public void getInquiryLimit() {
            new QpServiceManager().getApiService(CompanyApi.HOST)
                .getinquiryTagLimit("inquiry")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InquiryLimitBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(InquiryLimitBean limitBean) {
                        if (limitBean.getSuccess()) {
                            mView.showLimitInquiry(limitBean.getModel());
                        } else {
                            mView.showLimitInquiry(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.showLimitInquiry(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        }

        /**
         * <description> 是否是特殊报价部门
         **
         */
        public void isSpecialQuoteOrg(final List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> data, final String carVin, final boolean isNeedUploadImg) {
            if (data.size() > 0) {
                final GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean carTypeDTOsBean = data.get(0);
                mQpApiService
                    .isSpecialQuoteOrg(carTypeDTOsBean.getCarSystemId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CommonResultDO<Boolean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(CommonResultDO<Boolean> booleanResultDO) {
                            // Only a successful response is acted on; with getSuccess false
                            // neither the dialog nor getGuideBrand runs.
                            if (booleanResultDO.getSuccess()) {
                                if (booleanResultDO.getData()) {
                                    mView.hideLoadingIndicator();
                                    DialogUtil.showDialog(context,
                                        booleanResultDO.getErrorMsg());
                                } else {
                                    getGuideBrand(data, carVin, isNeedUploadImg);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a network error the loading indicator is hidden and the chain
                            // ends here.
                            mView.hideLoadingIndicator();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            } else {
                getGuideBrand(data, carVin, isNeedUploadImg);
            }
        }

        /**
         * When the VIN result asks for photos and has at least one car type, the view first gets
         * the add-images page with the module's default upload images for the first type; the
         * guide-brand lookup below runs in every case.
         */
        public void getGuideBrand(List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> data, String carVin, boolean isNeedUploadImg) {
            if (isNeedUploadImg && data.size() > 0) {
                GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean vinCodeData = data.get(0);
                SaveCarTypeList saveCarType = convertGetVinCodeData2SaveCarType(carVin, vinCodeData);
                AddCarImagesPageDO brandVo = new AddCarImagesPageDO(vinCodeData.getBrandId(), vinCodeData.getBrandName(), QpInquiryModule.getDefaultUploadImage(), AddCarImagesPageDO.FROM_PAGE_INQUIRY_FRAGMENT_BY_VIN);
                mView.onResultOfDomesticBrand(brandVo, saveCarType);
            }
            getGuideBrand(data, carVin);
        }

        /**
         * Looks up guide-brand info by the first car type's brand name; an empty list only shows
         * the no-service toast. With a non-empty guide list the type is saved to history and the
         * guide dialog is shown, an empty or null guide list shows the no-guide dialog, and a
         * failed or erroring call falls back to promptRedirectToInquiry.
         */
        public void getGuideBrand(final List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> data, final String carVin) {
            if (data.size() == 0) {
                ToastUtil.showShort(context, "抱歉!暂时未提供该品牌的服务");
                return;
            }
            mQpApiService
                .getGuideBrandInfo(data.get(0).getBrandName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GuideBrandsInfo>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(GuideBrandsInfo guideBrandsInfo) {
                    if (guideBrandsInfo.isSuccess()) {
                        List<GuideBrandsInfo.ModelBean> model = guideBrandsInfo.getModel();
                        if (model != null) {
                            if (model.size() > 0) {
                                // A brand id of -10 is not written to history, but the guide
                                // dialog is still shown for it.
                                if (data.get(0).getBrandId() != -10) {
                                    showCarType(carVin, data.get(0), null);
                                }
                                DialogUtil.showGuideExistDialog(context, model, data.get(0).getBrandName());
                            } else {
                                DialogUtil.showGuideNoneDialog(context, data.get(0).getBrandName());
                            }
                        } else {
                            DialogUtil.showGuideNoneDialog(context, data.get(0).getBrandName());
                        }
                    } else {
                        promptRedirectToInquiry(data, carVin);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    promptRedirectToInquiry(data, carVin);
                }

                @Override
                public void onComplete() {
                }
            });
        }

        /**
         * 提示用户可选择的车型
         *
         * @param carVin 车架编号
         */
        private void promptRedirectToInquiry(final List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> carTypeDTOsBeans, final String carVin) {
            if (carTypeDTOsBeans == null || carTypeDTOsBeans.isEmpty()) {
                mView.showToast("此车架码无车型信息");
                return;
            }
            //Log
            toLogGetCarTypeFromEtVinScan();
            if (carTypeDTOsBeans.size() == 1) {
                screenBrandId(carVin, carTypeDTOsBeans.get(0));
            } else {
                //有很多车型
                List<CarTypeToChooseVo> carTypesToChoose = convertVinCodeSearchResultData2CarTypeToChooseVo(carTypeDTOsBeans);
                mView.showDialogChooseCarType(carTypesToChoose, carTypeDTOsBeans, carVin);
            }
            //显示图片
            toShowCarTypeImage(carTypeDTOsBeans.get(0).getCarTypePictureDTOs());//取第一个车辆的示意图
        }

        /**
         * 展示车型示意图
         */
        public void toShowCarTypeImage(List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean.CarTypePictureDTOsBean> carTypePictureDTOs) {
            if (carTypePictureDTOs == null) {
                return;
            }
            List<String> urls = new ArrayList<>();
            for (GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean.CarTypePictureDTOsBean pictureDTOsBean : carTypePictureDTOs) {
                urls.add(pictureDTOsBean.getBigUrl());
            }
            mView.onShowCarTypeImages(urls);
        }

        /**
         * 将解析到的 车架码返回结果 转换成 车型视图对象
         *
         * @param carTypeDTOsBeans 返回结果
         * @return 车型视图对象
         */
        private List<CarTypeToChooseVo> convertVinCodeSearchResultData2CarTypeToChooseVo(@NonNull List<GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean> carTypeDTOsBeans) {
            List<CarTypeToChooseVo> carTypesToChoose = new ArrayList<>();
            for (GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean carTypeDTOsBean : carTypeDTOsBeans) {
                carTypesToChoose.add(new CarTypeToChooseVo(carTypeDTOsBean.getDisplayName()));

            }
            return carTypesToChoose;
        }

        /**
         * Shows the loading indicator and queries the brand by car type id; the returned
         * DLBrandDataList is not read, a success only triggers screenBrandId with the original car
         * type, and a failure only hides the indicator.
         */
        public void getBrandId(final String carVin, final GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean getVinCodeData) {
            mView.showLoadingIndicator();
            mInquiryRepository.getBrandId(getVinCodeData.getCarTypeId(), new CommonDataSourceCallbackObject<DLBrandDataList>() {
                @Override
                public void onSuccess(DLBrandDataList data) {
                    screenBrandId(carVin, getVinCodeData);
                }

                @Override
                public void onFail(Exception e) {
                    mView.hideLoadingIndicator();
                }
            });
        }

        /**
         * A brand id of -10 stops here with the no-service toast; any other id goes on to the
         * brand service check.
         */
        private void screenBrandId(String carVin, GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean getVinCodeData) {
            int brandId = getVinCodeData.getBrandId();
            if (brandId != -10) {
                isService(carVin, getVinCodeData, brandId);
            } else {
                ToastUtil.showShort("抱歉!暂时未提供该品牌的服务");
            }
        }

        /**
         * Sends the brand id to the brand tips endpoint with the stored cookies and acts only when
         * the JSON state is 0. An in-service brand is saved to history, shown through the VIN or
         * VIN-with-images callback according to its chooseCarTypeWay, and then checked for extra
         * images; a brand not in service resets the view and shows the no-service toast.
         */
        private void isService(final String carVin, final GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean getVinCodeData, final int brandId) {
            Logger.d("");
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("brandId", String.valueOf(brandId));
            OkClientUtils.getOkHttpClientCookie(CompanyApi.helpMeFind_brandTips(), param,
                QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {

                    @Override
                    public void Ok(JSONObject jsonObject) {
                        // A non-zero state is ignored; the loading indicator is hidden only by the
                        // failure callback.
                        if (jsonObject.optInt("state") == 0) {
                            BrandTipsResultDO.BrandTipsData result = new Gson().
                                fromJson(jsonObject.toString(),
                                    BrandTipsResultDO.class).getData();
                            if (result.isInService()) {
                                showCarType(carVin, getVinCodeData, null);
                                SaveCarTypeList data = convertGetVinCodeData2SaveCarType(carVin, getVinCodeData);
                                // The branch follows the chooseCarTypeWay of the converted object,
                                // which convertGetVinCodeData2SaveCarType sets to
                                // CHOOSE_CAR_TYPE_BY_VIN.
                                if (data.getChooseCarTypeWay() == Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_UP_LOAD_IMAGE) {
                                    mView.showCarTypeResultByVinStrAndUploadImage(data);
                                } else {
                                    mView.showCarTypeResultByVinStr(data);
                                }
                                isToAddCarTypeImages(brandId, data);
                            } else {
                                mView.resetAllData();
                                ToastUtil.showShort("抱歉!暂时未提供该品牌的服务");
                            }
                        }
                    }

                    @Override
                    public void No(Call call, Exception e) {
                        ToastUtil.showShort(e.getMessage());
                        mView.hideLoadingIndicator();
                    }
                });
        }

        /**
         * Fetches the brand's filter parameters and turns them into grid images; the module keeps
         * only the frequently used ones, and the view is called only when at least one image
         * remains. The subscriber has no UI listener, so this request shows no progress.
         */
        public void isToAddCarTypeImages(final int brandId, final SaveCarTypeList data) {
            Observable<BrandExtraInfo> observable = new QpServiceManager().getApiService().queryFilterParamsByBrandId(brandId);
            HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<BrandExtraInfo>(null) {

                @Override
                protected void _onNext(BrandExtraInfo brandExtraInfo) {
                    //只保留使用频率高的图片
                    List<CarTypeGridImageDO> dos = QpInquiryModule.BrandExtraInfoData2CarTypeGridImageDO(brandExtraInfo.getData());
                    dos = QpInquiryModule.filterCarTypeGridImageDOsOfBrandExtraInfo(dos);
                    if (dos != null && !dos.isEmpty()) {
                        AddCarImagesPageDO brandVo = new AddCarImagesPageDO(brandId, data.getBrandName(), dos, AddCarImagesPageDO.FROM_PAGE_INQUIRY_FRAGMENT_BY_VIN);
                        mView.onResultOfDomesticBrand(brandVo, data);
                    }
                }
            });
        }

        /**
         * Fetches the not-trading tag; a null model is ignored and errors are only printed, so the
         * view hears back only on a usable result.
         */
        public void queryInquuiryNotTradingTag(){
            new QpServiceManager().getApiService(CompanyApi.HOST)
                .checkInquiryNotTradingTag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InquiryNotTradingTagRDO>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(InquiryNotTradingTagRDO inquiryLimitBean) {
                        if(inquiryLimitBean.getModel() == null){
                            return;
                        }
                        mView.onGetInquiryNotTradingTagSuccess(inquiryLimitBean.getModel());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        }

        /**
         * Saves a VIN-based car type to history unless an entry with the same VIN is already
         * cached; the view is not updated here.
         */
        public void showCarType(String vin, GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean data, SaveCarTypeList carTypeManualForeign) {
            if (!judgeAdd2File(vin, null)) {
                saveCarSystem2File(convertGetVinCodeData2SaveCarType(vin, data));
            }
        }

        /**
         * 展示手工输入车型数据
         *
         * @param vin                  车架码
         * @param carType              海外车型数据
         * @param carTypeManualForeign 选择海外车型数据
         */
        public void showCarTypeManualForein(String vin, GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean carType, SaveCarTypeList carTypeManualForeign) {
            if (carTypeManualForeign != null) {
                mView.showCarTypeResultByManualForeign(carTypeManualForeign);
                if (!judgeAdd2File(null, carTypeManualForeign.getSalesName())) {
                    saveCarSystem2File(carTypeManualForeign);
                }
            } else if (!judgeAdd2File(vin, null)) {
                saveCarSystem2File(convertGetVinCodeData2SaveCarType(vin, carType));
            }
        }

        /**
         * 判断这个车型是否已经存过本地
         *
         * @param vin      车架编号
         * @param carModel 车型信息
         * @return 是否已经保存过本地
         */
        private boolean judgeAdd2File(String vin, String carModel) {
            if (mAcache.getAsObject("NEW_VEHICLE_TYPE") == null) {
                mCarTypeList = new ArrayList<>();
            } else {
                mCarTypeList = (ArrayList<SaveCarTypeList>) mAcache.getAsObject("NEW_VEHICLE_TYPE");
            }
            boolean isThere = false;
            for (int i = 0; (vin != null) && (mCarTypeList.size() > 0) && (i < mCarTypeList.size()); i++) {
                if ((vin.equals(mCarTypeList.get(i).getVinCode()))) {
                    isThere = true;
                }
            }
            for (int i = 0; (carModel != null) && mCarTypeList.size() > 0 && i < mCarTypeList.size(); i++) {
                if ((carModel.equals(mCarTypeList.get(i).getSalesName()))) {
                    isThere = true;
                }
            }
            return isThere;
        }

        /**
         * Puts the newest type first and keeps at most 10 entries: with 10 cached, adding makes 11
         * and index 10, the oldest, is dropped. Types resolved by part code are never stored.
         */
        private void saveCarSystem2File(SaveCarTypeList carType) {
            if (carType.getCarTypeResultType() == Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_RESULT_BY_PART_CODE) {
                return;
            }
            mCarTypeList.add(0, carType);
            if (mCarTypeList.size() > 10) {
                mCarTypeList.remove(10);
            }
            // Writes the whole list back, so the cache always mirrors mCarTypeList after a save.
            mAcache.put("NEW_VEHICLE_TYPE", mCarTypeList);
        }

        /**
         * 将 车架码 返回结果中的选择信息 转化成 选择车型数据
         *
         * @param carVinCode 车架码
         * @param data       选择车型
         * @return 选择车型数据
         */
        public SaveCarTypeList convertGetVinCodeData2SaveCarType(String carVinCode, GetCarTypeInfosByVinResultDO.DataBean.CarTypeDTOsBean data) {
            SaveCarTypeList carTypeData = new SaveCarTypeList();
            carTypeData.setBrandName(data.getBrandName());
            carTypeData.setSalesName(data.getDisplayName());
            carTypeData.setCarTypeId(data.getCarTypeId());
            carTypeData.setVinCode(carVinCode);
            carTypeData.setVinSearch(true);
            carTypeData.setInvoiceType(Constant.TYPE_INVOICE_NO_NEED);
            carTypeData.setCarSystemId(data.getCarSystemId());
            carTypeData.setSubBrandName(data.getSubBrandName());
            carTypeData.setCarSystem(data.getCarSystem());
            carTypeData.setChooseCarTypeWay(Constant.INQUIRY_TYPE.CHOOSE_CAR_TYPE_BY_VIN);
            return carTypeData;
        }

        /**
         * Opens the add-goods page with the form request, the common goods list and the result
         * type of the selected car type, so the view model must already hold a selected
         * SaveCarTypeList.
         */
        public void startPannelAddGoods(Activity activity) {
            QpNavigateUtil.startInquiryAddGoods(activity, mViewModel.getInquiryFormRequestDO(),
                mViewModel.getInquiryCommonGoodListVO(), mViewModel.getSaveCarTypeList().getCarTypeResultType());
        }

        /**
         * 加载常用商品
         */
        public void loadCommonGoods() {
            final HashMap<String, String> param = new HashMap<>();
            Observable<InquiryCommonGoodsRDO> observable = mQpApiService.queryHotSaleParts(param);
            HttpComponent.getInstance()
                .toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<InquiryCommonGoodsRDO>(mUIListener) {
                    @Override
                    protected void _onNext(InquiryCommonGoodsRDO hotSalePartsRDO) {
                        List<InquiryCommonGoodVo> commonGoodVoList = new ArrayList<>();
                        for (InquiryCommonGoodsRDO.DataBean.ModelBean modelBean : hotSalePartsRDO.getData().getModelX()) {
                            commonGoodVoList.add(new InquiryCommonGoodVo(modelBean.getPartsName()));
                        }
                        InquiryCommonGoodListVO inquiryCommonGoodVos = new InquiryCommonGoodListVO(commonGoodVoList);
                        mViewModel.setInquiryCommonGoodListVO(inquiryCommonGoodVos);
                    }

                    @Override
                    protected void _onError(String code, String errorMsg) {
                    }
                });
        }


        /**
         * 加载常用商品
         */
        public void loadCommonGoodsDatas() {
            final HashMap<String, String> param = new HashMap<>();
            Observable<InquiryCommonGoodsRDO> observable = mQpApiService.queryHotSaleParts(param);
            HttpComponent.getInstance()
                .toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<InquiryCommonGoodsRDO>(null) {

                    @Override
                    protected void _onNext(InquiryCommonGoodsRDO hotSalePartsRDO) {
                        List<InquiryCommonGoodVo> commonGoodVoList = new ArrayList<>();
                        for (InquiryCommonGoodsRDO.DataBean.ModelBean modelBean : hotSalePartsRDO.getData().getModelX()) {
                            commonGoodVoList.add(new InquiryCommonGoodVo(modelBean.getPartsName()));
                        }
                        InquiryCommonGoodListVO inquiryCommonGoodVos = new InquiryCommonGoodListVO(commonGoodVoList);
                        mView.setCommonGoodListVo(inquiryCommonGoodVos);
                    }

                    @Override
                    protected void _onError(String code, String errorMsg) {
                    }
                });
        }

        /**
         * 加载车型图片
         */
        public void loadCarTypeImages(String carTypeId) {
            Observable<FindCarTypeDTOByCarTypeIdRDO> rdoObserable = mQpApiService.findCarTypeDTOByCarTypeId(carTypeId);
            HttpComponent.getInstance()
                .toSubscribe(mLifeCycleListener, rdoObserable, new QpHttpProgressSubscriber<FindCarTypeDTOByCarTypeIdRDO>(mUIListener) {

                    @Override
                    protected void _onNext(FindCarTypeDTOByCarTypeIdRDO findCarTypeDTOByCarTypeIdRDO) {
                        List<String> carTypeImages = new ArrayList<>();
                        for (FindCarTypeDTOByCarTypeIdRDO.DataBean.CarTypePictureDTOsBean imageBean : findCarTypeDTOByCarTypeIdRDO.getData().getCarTypePictureDTOs()) {
                            carTypeImages.add(imageBean.getBigUrl());
                        }
                        mView.onShowCarTypeImages(carTypeImages);
                    }

                    @Override
                    protected void _onError(String code, String errorMsg) {
                    }
                });
        }

        /**
         * Passes the local photo path and the callback straight to the repository, which reports
         * the outcome through that callback.
         */
        public void uploadVinImage(String vinCodePhotoPath, CommonDataSourceCallbackObject<String> callback) {
            mInquiryRepository.uploadImage(vinCodePhotoPath, callback);
        }


        /**
         * 通过vin码识别的车型 且提交
         */
        private void toLogGetCarTypeFromEtVinScan() {
            if (mViewModel.getEtVinScanDO() == null) return;
            if (TextUtils.isEmpty(mViewModel.getEtVinScanDO().getVinScanResult())) return;
            //执行操作
            EventTraceUtil.count("et_scan_vin_got_cartype");

        }

        /**
         * 通过vin码识别的车型 选择提交
         */
        public void toLogChoosePartsFromEtVinScan() {
            if (mViewModel.getEtVinScanDO() == null) return;
            if (TextUtils.isEmpty(mViewModel.getEtVinScanDO().getVinScanResult())) return;
            if (TextUtils.isEmpty(mViewModel.getEtVinScanDO().getVinScanSubmit())) return;
            if (mViewModel.getEtVinScanDO().getVinScanResult().equals(mViewModel.getEtVinScanDO().getVinScanSubmit())) {
                EventTraceUtil.count("et_scan_vin_choose_parts");
            }
        }


        /**
         * 上传车架码图片
         */
        public void uploadVinPic(final VinScanResultVo carTypeSelected) {
            File file = new File(carTypeSelected.imgPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("photos", file.getName(), requestFile);
            String descriptionString = "This is a description";
            RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);

            mQpApiService
                .uploadImage(description, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImagePath>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ImagePath imagePath) {
                        // Routing a non-zero state through onError keeps one place for failures,
                        // which end without any view callback.
                        if (imagePath.getState() != 0) {
                            onError(new ApiException(imagePath.getState(), imagePath.getMsg()));
                            return;
                        }
                        mView.hurryUpSearch(carTypeSelected, imagePath.getUrl());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {
                    }
                });
        }
    }

}
