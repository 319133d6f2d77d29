/*
 * Fetches insurance company lists from a remote API one level at a time and reads a locally cached
 * history list, handing each result to a CommonDataSourceResult callback. Both public remote
 * loaders go through loadCompanyNextListInner. It wraps a (bizId, nextBiz) pair in a one-element
 * request list and subscribes through HttpComponent using the stored lifecycle and UI listeners.
 * It then maps each returned entry to a node tagged with the requested level. The top-level load
 * starts from bizId 0 at level 1.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.model_layer.choose_insurance_company;

import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryInsuranceCompanyNodeVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InsuranceCompanyDisplayVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InsuranceCompanyListRequestDO;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InsuranceCompanyListResultDO;
import com.dorvorix.app.common.CommonDataSourceResult;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;
import common.component.persistence.QpCacheComponent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import network.QpServiceManager;

public class InquiryCompanyRemoteDataSource {

    /**
     * Passed to every toSubscribe call together with mUIListener, so each request made here uses
     * the same owner and progress UI.
     */
    private LifeCycleListener mLifeCycleListener;
    private HttpProgressSubscriber.UIListener mUIListener;

    public InquiryCompanyRemoteDataSource(LifeCycleListener lifeCycleListener, HttpProgressSubscriber.UIListener uiListener) {
        this.mLifeCycleListener = lifeCycleListener;
        this.mUIListener = uiListener;
    }


    public void loadCompanyList(final CommonDataSourceResult<List<InquiryInsuranceCompanyNodeVo>> listCommonDataSourceResult) {
        // Queries highest level companies
        loadCompanyNextListInner(0, 1, listCommonDataSourceResult);
    }

    /**
     * Requests the children of bizId at level nextBiz. Only the first element of the response's
     * data list is read. For example, loadCompanyList passes (0, 1), so every node gets level 1
     * and a false flag, because the flag is true only when nextBiz equals 3.
     */
    private void loadCompanyNextListInner(int bizId, final int nextBiz, final CommonDataSourceResult<List<InquiryInsuranceCompanyNodeVo>> listCommonDataSourceResult) {
        List<InsuranceCompanyListRequestDO> bizList = new ArrayList<>();
        bizList.add(new InsuranceCompanyListRequestDO(bizId, nextBiz));
        Observable<InsuranceCompanyListResultDO> ob = new QpServiceManager().getApiService().queryInsuranceInfo(bizList);
        HttpComponent.getInstance().toSubscribe(mLifeCycleListener, ob, new QpHttpProgressSubscriber<InsuranceCompanyListResultDO>(mUIListener) {
            @Override
            protected void _onNext(InsuranceCompanyListResultDO insuranceCompanyListResultDO) {
                // Runs the base subscriber's handling before the response is mapped into nodes.
                super._onNext(insuranceCompanyListResultDO);
                List<InquiryInsuranceCompanyNodeVo> nodeVos = new ArrayList<>();
                List<InsuranceCompanyListResultDO.ModelBean.InsuranceInfoDTOsBean> serverList = insuranceCompanyListResultDO.getData().get(0).getInsuranceInfoDTOs();
                for (InsuranceCompanyListResultDO.ModelBean.InsuranceInfoDTOsBean dto : serverList) {
                    InquiryInsuranceCompanyNodeVo nodeVo = new InquiryInsuranceCompanyNodeVo(dto.getBizName(), nextBiz == 3, dto.getBizId(), nextBiz);
                    nodeVos.add(nodeVo);
                }

                // The callback is invoked only from this success path, with one node per returned
                // entry in server order.
                listCommonDataSourceResult.onSuccess(nodeVos);
            }

        });
    }

    /**
     * Entry point for loading the children of a node the caller already holds, using that node's
     * bizId and the next level.
     */
    public void loadCompanyNextList(int bizId, int nextBiz, CommonDataSourceResult<List<InquiryInsuranceCompanyNodeVo>> listCommonDataSourceResult) {
        loadCompanyNextListInner(bizId, nextBiz, listCommonDataSourceResult);

    }

    public void loadHistoryList(CommonDataSourceResult<List<InsuranceCompanyDisplayVo>> listCommonDataSourceResult) {
        // Reads the history under a fixed cache key, passing a new empty list as the fallback
        // argument. The result is delivered synchronously on the calling thread, unlike the remote
        // loaders.
        ArrayList<InsuranceCompanyDisplayVo> resultList = QpCacheComponent.get("INSURANCE_COMPANY_HISTORY", new ArrayList<InsuranceCompanyDisplayVo>());
        listCommonDataSourceResult.onSuccess(resultList);
    }
}
