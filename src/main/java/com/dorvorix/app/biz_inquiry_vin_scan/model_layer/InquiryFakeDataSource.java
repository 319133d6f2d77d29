/*
 * Serves fixed inquiry data for the interface without any I/O or network call: a common-goods
 * list, a search result and a picture-recognition result. Each filled method builds its data in
 * fresh local lists and passes it straight to the callback on the caller's thread before
 * returning. No state is kept between calls, so calls need no particular order. Methods with empty
 * bodies return without calling their callback.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.model_layer;

import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO;
import com.dorvorix.app.common.CommonDataSourceResult;
import com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject;

import java.util.ArrayList;
import java.util.List;

import model.GetCarTypeInfosByVinResultDO;
import model.GetCarTypeInfosByVinResultDOOLD;

import melsaLio.newpostinquiry.bean.DLBrandDataList;

public class InquiryFakeDataSource implements InquiryDataSource {
    @Override
    public void loadCommonGoods(LoadCommonGoodsCallback callback) {
        // A new list is built on each call, so a caller that keeps or changes it does not affect
        // later calls; the ten names are delivered in insertion order through a single
        // loadCommonGoodsSuccess call.
        List<InquiryCommonGoodVo> inquiryCommonGoodVos = new ArrayList<>();
        inquiryCommonGoodVos.add(new InquiryCommonGoodVo("前保险杠牌照板"));
        inquiryCommonGoodVos.add(new InquiryCommonGoodVo("中网"));
        inquiryCommonGoodVos.add(new InquiryCommonGoodVo("ABS泵"));
        inquiryCommonGoodVos.add(new InquiryCommonGoodVo("ABS前轮传感器"));
        inquiryCommonGoodVos.add(new InquiryCommonGoodVo("ABS泵支架"));
        inquiryCommonGoodVos.add(new InquiryCommonGoodVo("前保险杠皮"));
        inquiryCommonGoodVos.add(new InquiryCommonGoodVo("前保险杠下导流板（右）"));
        inquiryCommonGoodVos.add(new InquiryCommonGoodVo("前保险杠下隔"));
        inquiryCommonGoodVos.add(new InquiryCommonGoodVo("前罩板顶部隔栅"));
        inquiryCommonGoodVos.add(new InquiryCommonGoodVo("前保险杠皮（上）"));
        callback.loadCommonGoodsSuccess(inquiryCommonGoodVos);
    }

    @Override
    public void searchGood(String keyword, SearchGoodCallback searchGoodCallback) {

    }

    @Override
    public void searchGoodAsParticiple(String content, SearchGoodCallback searchGoodCallback) {
        // The content argument is never read, so every query yields the same two equal entries.
        // Passing hasMore as false tells a paging caller to stop after this first page.
        List<InquirySearchGoodVo> inquirySearchGoodVos = new ArrayList<>();
        inquirySearchGoodVos.add(new InquirySearchGoodVo("灯泡", "前大灯近光灯泡（左）"));
        inquirySearchGoodVos.add(new InquirySearchGoodVo("灯泡", "前大灯近光灯泡（左）"));
        searchGoodCallback.onSuccess(false, inquirySearchGoodVos);
    }

    @Override
    public void getCarByVin(String vin, CommonDataSourceResult<GetCarTypeInfosByVinResultDOOLD> callback) {

    }

    @Override
    public void getCarByVinV2(String vin, CommonDataSourceResult<GetCarTypeInfosByVinResultDO> callback) {

    }

    @Override
    public void getVinByPic(String imgFilePath, GetVinByPicCallback callback) {
        // imgFilePath is never read; the recognition result and both image URLs are the same on
        // every call.
        List<String> imgList = new ArrayList<>();
        imgList.add("http://www.sensorexpert.com.cn/UploadFiles/FCK/image/%E6%B1%BD%E8%BD%A6%E7%94%B5%E5%AD%907.jpg");
        imgList.add("http://www.sensorexpert.com.cn/UploadFiles/FCK/image/%E6%B1%BD%E8%BD%A6%E7%94%B5%E5%AD%908.jpg");
        // onSuccess runs before onGetProcessData, so a listener that needs the car type while
        // handling onSuccess will not have it yet.
        callback.onSuccess("5UXFG2C56E0C45189", "TEST-宝马", imgList);
        // The car type is built from fixed literal values and is sent only after the VIN result
        // above.
        callback.onGetProcessData(new PublishInquiryFormRequestDO.CarTypeDTOBean("brandName", 100, 101L, "subBrandName", "carSystem"));
    }

    @Override
    public void checkDuplicateInquiry(String publishInquiryForm, CheckDuplicateInquiryCallback callback) {

    }

    @Override
    public void uploadImage(String imgFilePath, CommonDataSourceCallbackObject<String> callback) {

    }

    @Override
    public void getBrandId(int brandId, CommonDataSourceCallbackObject<DLBrandDataList> callback) {

    }

}
