/*
 * Declares the asynchronous contract for the VIN-scan inquiry data: common goods, keyword and
 * segmented search, car lookup by VIN, VIN recognition from a picture, a duplicate-inquiry check,
 * image upload and brand lookup. Every method returns void and reports its outcome only through
 * the callback passed in, either one of the nested interfaces or a shared common callback type.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.model_layer;

import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO;
import com.dorvorix.app.common.CommonDataSourceResult;
import com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject;

import java.util.List;

import model.GetCarTypeInfosByVinResultDO;
import model.GetCarTypeInfosByVinResultDOOLD;

import melsaLio.newpostinquiry.bean.DLBrandDataList;

public interface InquiryDataSource {
    void loadCommonGoods(LoadCommonGoodsCallback callback);

    void searchGood(String keyword, SearchGoodCallback searchGoodCallback);

    void searchGoodAsParticiple(String content, SearchGoodCallback searchGoodCallback);

    /**
     * getCarByVin and getCarByVinV2 take the same VIN but deliver different result types, so a
     * caller chooses the version by the result type it handles.
     */
    void getCarByVin(String vin, CommonDataSourceResult<GetCarTypeInfosByVinResultDOOLD> callback);

    void getCarByVinV2(String vin, CommonDataSourceResult<GetCarTypeInfosByVinResultDO> callback);

    void getVinByPic(String imgFilePath, GetVinByPicCallback callback);

    void checkDuplicateInquiry(String publishInquiryForm, InquiryDataSource.CheckDuplicateInquiryCallback callback);

    void uploadImage(String imgFilePath, CommonDataSourceCallbackObject<String> callback);

    void getBrandId(int brandId, CommonDataSourceCallbackObject<DLBrandDataList> callback);

    interface SearchGoodCallback {
        /**
         * hasMore flags whether results exist beyond this list; the fake source always passes
         * false.
         */
        void onSuccess(boolean hasMore, List<InquirySearchGoodVo> list);

        void onFail(String errorMsg);
    }

    interface LoadCommonGoodsCallback {
        void loadCommonGoodsSuccess(List<InquiryCommonGoodVo> list);
    }

    interface GetVinByPicCallback {
        /**
         * onSuccess carries the VIN, car name and image list, while onGetProcessData delivers the
         * car type bean on its own; the fake source calls onSuccess first.
         */
        void onSuccess(String vin, String carName, List<String> imgList);

        void onFail(String errorMsg);

        void onGetProcessData(PublishInquiryFormRequestDO.CarTypeDTOBean carTypeDTOBean);
    }

    /**
     * Only yes carries data (quoteApplyId and serviceType); fail and no carry nothing, so a caller
     * must treat them as separate states.
     */
    interface CheckDuplicateInquiryCallback {
        void fail();

        void yes(long quoteApplyId, String serviceType);

        void no();
    }
}
