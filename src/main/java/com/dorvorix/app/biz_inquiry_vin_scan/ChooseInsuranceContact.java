/*
 * Presenter for choosing an insurance company from a tree of nodes, with breadcrumbs and a short
 * cached history of picks. Each drill-down asks the remote data source for a node's children at
 * bizLevel + 1 and the view replaces its list. Going back to the top or to a breadcrumb also
 * clears or trims the view's breadcrumbs inside the same success callback, so the trail and the
 * list change together. Picks are written to the cache under "INSURANCE_COMPANY_HISTORY", and at
 * most three history entries are shown.
 */
package com.dorvorix.app.biz_inquiry_vin_scan;

import base_v2.NsBasePresenter;

import com.dorvorix.app.biz_inquiry_vin_scan.activity.choose_insurance_company.ChooseInsuranceCompanyAdapter;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryInsuranceCompanyNodeVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InsuranceCompanyDisplayVo;
import com.dorvorix.app.biz_inquiry_vin_scan.model_layer.choose_insurance_company.InquiryCompanyRemoteDataSource;
import com.dorvorix.app.common.CommonDataSourceResult;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.persistence.QpCacheComponent;

import java.util.ArrayList;
import java.util.List;

public class ChooseInsuranceContact {
    public static class Presenter extends NsBasePresenter {
        private InquiryCompanyRemoteDataSource mDataSource;
        private IView mView;

        public Presenter(LifeCycleListener lifeCycleListener, HttpProgressSubscriber.UIListener uiListener, IView view) {
            super(lifeCycleListener, uiListener);
            mDataSource = new InquiryCompanyRemoteDataSource(lifeCycleListener, uiListener);
            mView = view;
        }

        /**
         * 加载历史记录数据
         */
        public void loadHistory() {
            mDataSource.loadHistoryList(new CommonDataSourceResult<List<InsuranceCompanyDisplayVo>>() {
                @Override
                public void onSuccess(List<InsuranceCompanyDisplayVo> result) {
                    List<InsuranceCompanyDisplayVo> displayResult = result;
                    // A history of five entries is shown as its first three, and a list of three
                    // or fewer is passed through unchanged.
                    if (result.size() > 3) {
                        displayResult = result.subList(0, 3);
                    }
                    mView.updateHistoryList(displayResult);
                }
            });
        }

        /**
         * 加载搜索数据
         */
        public void searchCompany(String search, ChooseInsuranceCompanyAdapter adapter) {
            // Searching runs entirely through the adapter's Filter, with no data source request.
            adapter.getFilter().filter(search);
        }

        public void loadCompanyList() {
            mDataSource.loadCompanyList(new CommonDataSourceResult<List<InquiryInsuranceCompanyNodeVo>>() {
                @Override
                public void onSuccess(List<InquiryInsuranceCompanyNodeVo> result) {
                    mView.onCompanyListUpdate(result);
                }
            });
        }

        public void loadCompanyNextList(InquiryInsuranceCompanyNodeVo nodeVo) {
            // A leaf node has no children, so no request is made and the view's list stays as it
            // is.
            if (nodeVo.isLeafLevel()) {
                return;
            }
            // A node at level 1 asks for the level-2 children of its own bizId.
            mDataSource.loadCompanyNextList(nodeVo.getBizId(), nodeVo.getBizLevel() + 1, new CommonDataSourceResult<List<InquiryInsuranceCompanyNodeVo>>() {
                @Override
                public void onSuccess(List<InquiryInsuranceCompanyNodeVo> result) {
                    mView.onCompanyListUpdate(result);
                }
            });
        }

        public void recordHistory(InsuranceCompanyDisplayVo insuranceDisplayVo) {
            // When nothing is cached yet, an empty list is the starting point.
            List<InsuranceCompanyDisplayVo> rvDisplayList = QpCacheComponent.get("INSURANCE_COMPANY_HISTORY", new ArrayList<InsuranceCompanyDisplayVo>());
            // A list of four or more is cut to its first two before the new pick is added, giving
            // three. A list of exactly three is not cut, so it grows to four.
            if (rvDisplayList.size() > 3) {
                rvDisplayList = rvDisplayList.subList(0, 2);
            }
            // The newest pick goes to index 0, so the history reads newest first.
            rvDisplayList.add(0, insuranceDisplayVo);
            QpCacheComponent.put("INSURANCE_COMPANY_HISTORY", rvDisplayList);
        }

        /**
         * 返回到最开始的保险公司列表
         */
        public void backToCompanyList() {
            mDataSource.loadCompanyList(new CommonDataSourceResult<List<InquiryInsuranceCompanyNodeVo>>() {
                @Override
                public void onSuccess(List<InquiryInsuranceCompanyNodeVo> result) {
                    // Breadcrumbs are cleared only inside the success callback, right before the
                    // top-level list is shown.
                    mView.clearBreadcrumbs();
                    mView.onCompanyListUpdate(result);
                }
            });
        }

        /**
         * 点击某一个面包屑，加载它下面的节点列表，移除其后面的所有列表
         */
        public void backToCompanyNodeList(InquiryInsuranceCompanyNodeVo nodeVo, final int position) {
            // Reloads the children of the tapped breadcrumb, the same request a drill-down into
            // that node makes.
            mDataSource.loadCompanyNextList(nodeVo.getBizId(), nodeVo.getBizLevel() + 1, new CommonDataSourceResult<List<InquiryInsuranceCompanyNodeVo>>() {
                @Override
                public void onSuccess(List<InquiryInsuranceCompanyNodeVo> result) {
                    // The trail is trimmed before the list is replaced, so both reflect the tapped
                    // position.
                    mView.removeBreadcrumbsByPosition(position);
                    mView.onCompanyListUpdate(result);
                }
            });
        }

        public void clearHistory() {
            // The cached history is deleted first, and then the view is told to empty its shown
            // history.
            QpCacheComponent.delete("INSURANCE_COMPANY_HISTORY");
            mView.clearHistory();
        }
    }

    /**
     * Callbacks the presenter drives, for the company list, the history list and the breadcrumb
     * trail.
     */
    public interface IView {
        void onCompanyListUpdate(List<InquiryInsuranceCompanyNodeVo> result);

        void updateHistoryList(List<InsuranceCompanyDisplayVo> result);

        void clearBreadcrumbs();

        void removeBreadcrumbsByPosition(int position);

        void clearHistory();
    }
}
