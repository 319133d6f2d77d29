/*
 * Serves an inquiry screen's data needs: part search for the current inquiry's car type and VIN,
 * duplicate and in-progress checks by VIN, car lookup by VIN text or by a photo of the VIN, brand
 * queries, single image upload and a fixed list of common parts. Each network call is an RxJava
 * Observable from a QpApiService. Most are subscribed through HttpComponent.toSubscribe with the
 * lifecycle listener given at construction, while the two part searches and getCarByVinV2
 * subscribe directly, working on the io scheduler and delivering on the Android main thread.
 * Results go to caller-supplied callbacks. A cached timestamp limits the brand redirect decision
 * to once every three days.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.model_layer;

import beans.SearchWithPositionRequestBean;

import landetra.QpInquiryModule;
import landetra.bean.result_do.BrandExtraInfo;
import landetra.bean.view_do.AddCarImagesPageDO;
import landetra.bean.view_do.CarTypeGridImageDO;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.DuplicatedVinInProcessResultDO;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.DuplicatedVinInProcessVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.GetVinByPicRDO;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.SearchWithPositionRDONew;
import com.dorvorix.app.common.CommonDataSourceResult;
import com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;
import com.dorvorix.ui_image_chooser_card_2.bean.GridImageDO;

import common.component.ImageUploadListener;
import common.component.QpImageUploader;
import common.component.network.QpHttpProgressSubscriber;
import common.component.persistence.QpCacheComponent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.GetCarTypeInfosByVinResultDO;
import model.GetCarTypeInfosByVinResultDOOLD;
import model.HelpSearch.BrandTipsResultDO;

import network.QpApiService;
import network.QpServiceManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import melsaLio.newpostinquiry.bean.DLBrandData;
import melsaLio.newpostinquiry.bean.DLBrandDataList;
import melsaLio.newpostinquiry.choose_vechile_type.dto.DuplicateInquiryResultDO;

/**
 * Implements InquiryDataSource. The API service is created once per instance here, but
 * isBrandNeedAddingImages and isDuplicatedVinInProcess each build a new QpServiceManager per call
 * instead of using mQpApiService.
 */
public class InquiryRepository implements InquiryDataSource {
    private QpApiService mQpApiService;
    /** 网络请求绑定的生命周期*/
    private LifeCycleListener mLifeCycleListener;
    /** 在 UI 显示 dialog or toast 等*/
    private HttpProgressSubscriber.UIListener mUIListener;
    /** 当前询价单*/
    private PublishInquiryFormRequestDO mInquiryFormRequestDO;

    private QpServiceManager mQpServiceManager;
    /**
     * The inquiry form is read only by searchGood and searchGoodAsParticiple, which need its car
     * type and VIN; passing null makes both return without calling back.
     */
    public InquiryRepository(LifeCycleListener lifeCycleListener,
                             HttpProgressSubscriber.UIListener uiListener,
                             PublishInquiryFormRequestDO inquiryFormRequestDO) {
        mInquiryFormRequestDO = inquiryFormRequestDO;
        mQpServiceManager = new QpServiceManager();
        mQpApiService = mQpServiceManager.getApiService();
        mLifeCycleListener = lifeCycleListener;
        mUIListener = uiListener;
    }

    /**
     * For callers that never search parts: the inquiry form stays null, so the two search methods
     * return at once.
     */
    public InquiryRepository(LifeCycleListener lifeCycleListener,
                             HttpProgressSubscriber.UIListener uiListener) {
        this(lifeCycleListener, uiListener, null);
    }

    /**
     * Searches parts by keyword q within the form's car type id and VIN, asking for 10 results.
     * Each model bean becomes an InquirySearchGoodVo of alias and name, and the list goes to
     * onSuccess with the flag true, while searchGoodAsParticiple passes false, so the callback can
     * tell the two searches apart.
     */
    @Override
    public void searchGood(String q, SearchGoodCallback callback) {
        // With no form there is no car type or VIN to search with, so the callback is never
        // invoked.
        if (mInquiryFormRequestDO == null) return;

        PublishInquiryFormRequestDO.CarTypeDTOBean carTypeDTO = mInquiryFormRequestDO.getCarTypeDTO();

        // This request is not bound to mLifeCycleListener, and onSubscribe does not keep the
        // Disposable, so nothing in this class cancels it.
        mQpApiService.searchWithPositionNew(
                    new SearchWithPositionRequestBean(carTypeDTO.getCarTypeId(),
                            mInquiryFormRequestDO.getVinCode(), q, 10)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SearchWithPositionRDONew>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SearchWithPositionRDONew r) {

                        List<InquirySearchGoodVo> goods = new ArrayList<>();
                        // An empty model list still reaches onSuccess, as an empty goods list.
                        if (r.getModel().size() > 0) {
                            for (SearchWithPositionRDONew.ModelBean bean : r.getModel()) {
                                goods.add(new InquirySearchGoodVo(bean.getPartsAlias(), bean.getPartsName()));
                            }
                        }
                        callback.onSuccess(true, goods);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the callback's onFail is called.
                        e.printStackTrace();
                        // The callback gets a fixed Chinese message asking the user to try again
                        // later, not the exception text.
                        callback.onFail("请求失败,请稍后再试...");
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Asks the server for an existing inquiry on vin: a nonzero inquiry id calls yes with that id
     * and its status, and an id of 0 calls no.
     */
    @Override
    public void checkDuplicateInquiry(String vin, CheckDuplicateInquiryCallback callback) {
        Observable<DuplicateInquiryResultDO> o = mQpApiService.checkDuplicateInquiry(vin);

        // A null UI listener means this request shows no progress dialog or toast.
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, o, new QpHttpProgressSubscriber<DuplicateInquiryResultDO>(null) {
            @Override
            protected void _onNext(DuplicateInquiryResultDO rD) {
                super._onNext(rD);
                if (rD.getData().getInquiryId() != 0) {
                    callback.yes(rD.getData().getInquiryId(), rD.getData().getStatus());
                } else {
                    callback.no();
                }
            }

            @Override
            protected void _onError(String code, String msg) {
                // The server reports "no inquiry for this VIN" as an error, so an error whose
                // message contains that text is turned into no; any other error calls fail. The
                // match depends on the exact message wording.
                if (msg.contains("没有该vin的询价单")) {
                    Logger.d("没有该vin的询价单");
                    callback.no();
                    return;
                }
                callback.fail();
            }
        });
    }

    /**
     * VIN lookup through the V2 endpoint, sending the VIN under the form key vinCode; the parsed
     * result is passed straight to onSuccess.
     */
    @Override
    public void getCarByVinV2(String vin, CommonDataSourceResult<GetCarTypeInfosByVinResultDO> commonDataSourceResult) {
        Map<String, String> map = new HashMap();
        map.put("vinCode", vin);

        mQpApiService.findCarSystemByVincodeV2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<GetCarTypeInfosByVinResultDO>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCarTypeInfosByVinResultDO getCarTypeInfosByVinResultDO) {
                        commonDataSourceResult.onSuccess(getCarTypeInfosByVinResultDO);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same vinCode request as getCarByVinV2 but against the older endpoint and its result type,
     * and run through HttpComponent so it follows the lifecycle listener. Only _onNext is
     * overridden, so errors are left to QpHttpProgressSubscriber.
     */
    @Override
    public void getCarByVin(String vin, CommonDataSourceResult<GetCarTypeInfosByVinResultDOOLD> commonDataSourceResult) {
        Map<String, String> map = new HashMap();
        map.put("vinCode", vin);

        Observable<GetCarTypeInfosByVinResultDOOLD> o = mQpApiService.findCarSystemByVincode(map);

        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, o, new QpHttpProgressSubscriber<GetCarTypeInfosByVinResultDOOLD>(null) {
            @Override
            protected void _onNext(GetCarTypeInfosByVinResultDOOLD rD) {
                commonDataSourceResult.onSuccess(rD);
            }
        });
    }

    /**
     * Fetches brand data by id. A response whose data is null is reported as onFail(null), so
     * onSuccess only ever receives a non-null DLBrandDataList.
     */
    @Override
    public void getBrandId(int brandId, final CommonDataSourceCallbackObject<DLBrandDataList> commonDataSourceResult) {
        Observable<DLBrandData> o = mQpApiService.getBrandId(brandId);

        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, o, new QpHttpProgressSubscriber<DLBrandData>() {
            @Override
            protected void _onNext(DLBrandData brandData) {
                super._onNext(brandData);
                DLBrandDataList data = brandData.getData();
                if (data == null) {
                    commonDataSourceResult.onFail(null);
                } else {
                    commonDataSourceResult.onSuccess(data);
                }

            }
        });
    }

    /**
     * Uploads the single local image at url through QpImageUploader. Only the per-image success
     * hook is wired: it forwards the uploaded image's URL to onSuccess, and both all-images hooks
     * are left empty.
     */
    @Override
    public void uploadImage(String url, final CommonDataSourceCallbackObject<String> commonDataSourceCallbackObject) {
        QpImageUploader uploaderManager = QpImageUploader.getInstance(new GridImageDO(url, false),
                new ImageUploadListener() {
                    @Override
                    public void onSingleImageUploadSuccess(GridImageDO gridImageDO) {
                        commonDataSourceCallbackObject.onSuccess(gridImageDO.getUrl());
                    }

                    @Override
                    public void onAllImagesUploadSuccess(ArrayList<String> pictures) {

                    }

                    @Override
                    public void onAllImagesUploadSuccess(List<? extends GridImageDO> images) {

                    }

                });
        uploaderManager.start();
    }

    /**
     * Same request shape and result mapping as searchGood, but against the word-segmentation
     * endpoint, and the results are flagged false.
     */
    @Override
    public void searchGoodAsParticiple(String q, SearchGoodCallback callback) {
        if (mInquiryFormRequestDO == null) {
            // Logs an empty error message and returns without calling back, as searchGood does.
            Logger.e("");
            return;
        }
        PublishInquiryFormRequestDO.CarTypeDTOBean carTypeDTO = mInquiryFormRequestDO.getCarTypeDTO();

        mQpApiService.searchWithWordSegmentationNew(
                new SearchWithPositionRequestBean(carTypeDTO.getCarTypeId(),
                        mInquiryFormRequestDO.getVinCode(), q, 10)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SearchWithPositionRDONew>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final SearchWithPositionRDONew r) {
                        List<InquirySearchGoodVo> goods = new ArrayList<>();
                        // The loop alone handles an empty model list, giving an empty list to
                        // onSuccess.
                        for (SearchWithPositionRDONew.ModelBean bean : r.getModel()) {
                            goods.add(new InquirySearchGoodVo(bean.getPartsAlias(), bean.getPartsName()));
                        }

                        callback.onSuccess(false, goods);
                    }



                    @Override
                    public void onError(Throwable e) {
                        callback.onFail("请求失败,请稍后再试...");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a fixed list of ten common part names in the order added and hands it to the callback
     * synchronously, with no network call.
     */
    @Override
    public void loadCommonGoods(LoadCommonGoodsCallback callback) {
        List<InquiryCommonGoodVo> goods = new ArrayList<>();
        goods.add(new InquiryCommonGoodVo("前保险杠牌照板"));
        goods.add(new InquiryCommonGoodVo("中网"));
        goods.add(new InquiryCommonGoodVo("ABS泵"));
        goods.add(new InquiryCommonGoodVo("ABS前轮传感器"));
        goods.add(new InquiryCommonGoodVo("ABS泵支架"));
        goods.add(new InquiryCommonGoodVo("前保险杠皮"));
        goods.add(new InquiryCommonGoodVo("前保险杠下导流板（右）"));
        goods.add(new InquiryCommonGoodVo("前保险杠下隔"));
        goods.add(new InquiryCommonGoodVo("前罩板顶部隔栅"));
        goods.add(new InquiryCommonGoodVo("前保险杠皮（上）"));

        callback.loadCommonGoodsSuccess(goods);
    }

    /**
     * Sends the photo at path url as one multipart form part named FileMap, carrying the file's
     * own name. The response is handled through HttpComponent with mUIListener, so the progress UI
     * follows this request.
     */
    @Override
    public void getVinByPic(String url, GetVinByPicCallback callback) {
        File file = new File(url);

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        //创建MultipartBody.Part 用于模仿 ajax 传文件时的 formdata方式
        MultipartBody.Part body = MultipartBody.Part.createFormData("FileMap", file.getName(), requestFile);

        RequestBody description =
                RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");

        Observable<GetVinByPicRDO> vinCodeMultiPart = mQpApiService.getVinCodeMultiPart(body);

        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, vinCodeMultiPart,
                new QpHttpProgressSubscriber<GetVinByPicRDO>(mUIListener) {
                    @Override
                    protected void _onNext(GetVinByPicRDO getVinByPicRDO) {
                        GetVinByPicRDO.DataBean data = getVinByPicRDO.getData();

                        List<String> imageUrl = new ArrayList<>();
                        // Missing data, car type or picture list is treated as a recognition
                        // failure.
                        List<GetVinByPicRDO.DataBean.CarTypeDTOBean.CarTypePictureDTOsBean> carTypePictureDTOs =
                                (data == null || data.getCarTypeDTO() == null) ? null : data.getCarTypeDTO().getCarTypePictureDTOs();
                        // When a parsed response carries no pictures and its message still
                        // contains the word for success, the user is asked to type the VIN
                        // instead; any other message is shown as the server sent it.
                        if (carTypePictureDTOs == null) {
                            String msg = getVinByPicRDO.getMsg();
                            if (msg.contains("成功")) {
                                callback.onFail("VIN图片解析失败，请输入VIN码");
                            } else {
                                callback.onFail(getVinByPicRDO.getMsg());
                            }
                            return;
                        }
                        // Collects each car type picture's big URL, in the order the server
                        // returned them.
                        for (GetVinByPicRDO.DataBean.CarTypeDTOBean.CarTypePictureDTOsBean carTypePictureDTOsBean : carTypePictureDTOs) {
                            imageUrl.add(carTypePictureDTOsBean.getBigUrl());
                        }

                        // Example: sub-brand "A", car type "B" and model year 2015 give the name
                        // "A B 2015款 ", with a trailing space.
                        GetVinByPicRDO.DataBean.CarTypeDTOBean carTypeDTO = data.getCarTypeDTO();
                        // 车型以 subBrand + carType + modelYear 拼接
                        String carTypeName = carTypeDTO.getSubBrandName() + " " + carTypeDTO.getCarType() + " " + carTypeDTO .getModelYear() + "款 ";
                        // onSuccess fires before onGetProcessData, so the callback gets the VIN,
                        // display name and pictures first, then the car type bean to store in the
                        // inquiry form.
                        callback.onSuccess(data.getVinCode(), carTypeName, imageUrl);

                        // The constructor arguments are car type, car type id, car system id,
                        // sub-brand name and car system, in that order.
                        PublishInquiryFormRequestDO.CarTypeDTOBean carTypeDTOBean = new PublishInquiryFormRequestDO
                                .CarTypeDTOBean(carTypeDTO.getCarType(),carTypeDTO.getCarTypeId(),
                                carTypeDTO.getCarSystemId(),carTypeDTO.getSubBrandName(),carTypeDTO.getCarSystem());

                        callback.onGetProcessData(carTypeDTOBean);

                    }
                });
    }

    /** 判断品牌是否已有 VIN 服务*/
    public void isBrandOnService(int brandId, CommonDataSourceCallbackObject<Boolean> commonDataSourceCallbackObject) {
        // The brand id is sent as a string under the key brandId in a raw HashMap.
        HashMap map = new HashMap();
        map.put("brandId",brandId+ "");
        Observable<BrandTipsResultDO> o = mQpApiService.brandTips(map);

        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, o, new QpHttpProgressSubscriber<BrandTipsResultDO>(mUIListener) {
            @Override
            protected void _onNext(BrandTipsResultDO brandTipsResultDO) {
                super._onNext(brandTipsResultDO);
                // In service calls onSuccess(true); otherwise the no-argument onFail is called, so
                // onSuccess is never given false.
                if (brandTipsResultDO.getData().isInService() == true) {
                    commonDataSourceCallbackObject.onSuccess(true);
                } else {
                    commonDataSourceCallbackObject.onFail();
                }

            }
        });
    }

    /** 判断品牌需不需要加图*/
    public void isBrandNeedAddingImages(final int brandId, final String brandName, final CommonDataSourceCallbackObject<AddCarImagesPageDO> commonDataSourceCallbackObject) {
        // Builds its own service manager for this call rather than reusing mQpApiService.
        QpServiceManager qpServiceManager = new QpServiceManager();
        Observable<BrandExtraInfo> result = qpServiceManager.getApiService().queryFilterParamsByBrandId(brandId);

        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, result, new QpHttpProgressSubscriber<BrandExtraInfo>(null) {
            // onError is overridden here rather than _onError, so any failure reaches onFail after
            // the base subscriber has handled it.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                commonDataSourceCallbackObject.onFail();
            }

            @Override
            protected void _onNext(BrandExtraInfo brandExtraInfo) {
                // The brand data is converted to CarTypeGridImageDO items and then filtered to the
                // images that can be added.
                super._onNext(brandExtraInfo);

                /* 过滤品牌内可添加的图片列表*/
                List<CarTypeGridImageDO> gridImageDOS =
                        QpInquiryModule.filterCarTypeGridImageDOsOfBrandExtraInfo(
                                QpInquiryModule.BrandExtraInfoData2CarTypeGridImageDO((List) brandExtraInfo.getData()));
                // A null or empty filtered list means the brand needs no extra images; this is
                // reported as onSuccess(null), not as a failure, so callers must check for null.
                if (gridImageDOS == null || gridImageDOS.isEmpty()) {
                    commonDataSourceCallbackObject.onSuccess(null);
                    return;
                }

                AddCarImagesPageDO addCarImagesPageDO = new AddCarImagesPageDO(brandId, brandName, gridImageDOS, 3);
                commonDataSourceCallbackObject.onSuccess(addCarImagesPageDO);
            }
        });

    }


    /** 判断当前 vin 是否有询价单在进行中*/
    public void isDuplicatedVinInProcess(String vin, final CommonDataSourceCallbackObject<DuplicatedVinInProcessVo> commonDataSourceCallbackObject) {
        QpServiceManager qpServiceManager = new QpServiceManager();
        Observable<DuplicatedVinInProcessResultDO> duplicatedVinInProcessResult = qpServiceManager.getApiService().helpFindDuplicatedVinInProcess(vin);

        // Runs through HttpComponent with mUIListener for progress, but _onError is overridden
        // below so errors only call onFail.
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, duplicatedVinInProcessResult, new QpHttpProgressSubscriber<DuplicatedVinInProcessResultDO>(mUIListener) {
            @Override
            protected void _onNext(DuplicatedVinInProcessResultDO duplicatedVinInProcessResultDO) {
                super._onNext(duplicatedVinInProcessResultDO);
                // Null data calls onFail. Example: data with helpMeFindId 7 and inquiryId 12
                // yields type 2 with both ids; helpMeFindId 0 yields type 1, still carrying
                // inquiryId 12.
                if (duplicatedVinInProcessResultDO.getData() == null) {
                    commonDataSourceCallbackObject.onFail();
                } else {
                    // 有帮我找单为 2，否则为 1
                    DuplicatedVinInProcessVo duplicatedVinInProcessVo = new DuplicatedVinInProcessVo(
                            duplicatedVinInProcessResultDO.getData().getHelpMeFindId() > 0 ? 2 : 1,
                            duplicatedVinInProcessResultDO.getData().getInquiryId(),
                            duplicatedVinInProcessResultDO.getData().getHelpMeFindId());

                    commonDataSourceCallbackObject.onSuccess(duplicatedVinInProcessVo);
                }
            }

            @Override
            protected void _onError(String code, String msg) {
                /* 出错时不吐司，直接回调失败*/
                commonDataSourceCallbackObject.onFail();
            }
        });
    }

    /** 判断品牌需不需要从帮我找重定向到询价单，同一品牌至少间隔 3 天*/
    public boolean isHelpFindVinBrandRedirectToInquiry(String brandName) {
        // Only one hard-coded brand name can be redirected; the check is an exact, case-sensitive
        // equals, and a null brandName would throw.
        if (!(brandName.equals("丰田"))) {
            // 只有丰田
            return false;
        } else {
            // The last redirect time comes from the cache with a default of 0L, so the first call
            // sees a very large span and redirects. The span is counted in whole days by integer
            // division: 2.9 days since the last redirect gives 2 and returns false, while 3.0 days
            // gives 3 and passes.
            if (lastRedirectingDaySpan(QpCacheComponent.get("TIME_HELP_FIND_VIN_LAST_REDIRECTING_TO_INQUIRY", 0L)) < 3L) {
                return false;
            } else {
                // The timestamp is written only when true is returned, so the three-day window
                // always counts from the last actual redirect, not from the last check.
                QpCacheComponent.put("TIME_HELP_FIND_VIN_LAST_REDIRECTING_TO_INQUIRY", System.currentTimeMillis());
                return true;
            }
        }
    }

    /** 上次切换后到现在已经过了多少天了*/
    private long lastRedirectingDaySpan(long startTime) {
        /* 共 24 * 60 * 60 * 1000 毫秒*/
        return (System.currentTimeMillis() - startTime) / 86400000;
    }
}
