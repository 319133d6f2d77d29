/*
 * Declares the callbacks the search screen implements and the presenter that drives them. The
 * presenter builds an InquiryRepository from the page Vo's request object, runs single and
 * multi-good searches through it, and reports results back through View. Multi-good searches
 * always hand the view a list headed by the query itself, even when the request fails. submitGoods
 * navigates on with the same request object the repository was built from.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.activity;

import android.app.Activity;

import androidx.annotation.NonNull;

import base_v2.NsBasePresenter;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.model_layer.InquiryDataSource;
import com.dorvorix.app.biz_inquiry_vin_scan.model_layer.InquiryRepository;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utilities.QpNavigateUtil;

public class InquirySearchGoodsContract implements Serializable {

    public interface View {

        void onClearSearchText();

        void onHideKeyboard();

        void onSearchOneGoodSuccess(@NonNull List<InquirySearchGoodVo> goods);

        void onSearchMultiGoodsSuccess(@NonNull List<InquirySearchGoodVo> goods);


        void onAddGoodToTab(InquiryCommonGoodVo goodVo);

        void onAddGoodsToTab(List<InquiryCommonGoodVo> addGoodsList );

        void onSelectedGoodTab(InquirySearchGoodsPageVo.InquirySelectedGoodVo inquirySelectedGoodVo, int tabPosition);

        void addSelectedGoodTab(InquiryCommonGoodVo goodSearchBean);

        void onDelGoodTab(InquirySearchGoodsPageVo.InquirySelectedGoodVo inquirySelectedGoodVo);

        void onUpdateGoodVo(InquirySearchGoodsPageVo.InquirySelectedGoodVo inquirySelectedGoodVo);

        void showToast( String msg );

    }

    public static class Presenter extends NsBasePresenter {
        private View mView;
        private InquirySearchGoodsPageVo mPageVo;
        private InquiryDataSource mInquiryRepository;

        public Presenter(View view, InquirySearchGoodsPageVo pageVo, LifeCycleListener mLifeCycleListener, HttpProgressSubscriber.UIListener mUiListener) {
            super(mLifeCycleListener, mUiListener);
            mView = view;
            mPageVo = pageVo;
            // The repository receives the request object held by the page Vo when the presenter is
            // constructed.
            mInquiryRepository = new InquiryRepository( mLifeCycleListener, mUiListener, mPageVo.getInquiryFormRequestDO() );
        }

        public void searchAsParticiple(final String searchStr) { // 搜多件

            // Success and failure both end in addTheSearchName, so the view gets a list either
            // way. On failure that list holds only the query.
            mInquiryRepository.searchGoodAsParticiple(searchStr, new InquiryDataSource.SearchGoodCallback() {
                @Override
                public void onSuccess(boolean isMultiGoods, List<InquirySearchGoodVo> goods) {
                    addTheSearchName(searchStr, goods);
                }

                @Override
                public void onFail(String errorMsg) {
                    addTheSearchName(searchStr, new ArrayList<>());
                }
            });
        }

        private void addTheSearchName(String searchStr, List<InquirySearchGoodVo> goods) {
            // A trailing full-width period is removed before the comparison, so "abc。" is matched
            // and added as "abc".
            if (searchStr.endsWith("。")){
                searchStr = searchStr.substring(0, searchStr.length() - 1);
            }
            Logger.d(searchStr);


            // The query is prepended unless the first result already has that exact name. Query
            // "x" with results [y] gives [x, y]; with results [x, z] the list is left as it is;
            // with no results it becomes [x]. The list passed in is modified in place.
            if (!goods.isEmpty() && !goods.get(0).getName().equals(searchStr)) {
                //是否要加一个 搜索结果
                goods.add(0, new InquirySearchGoodVo(searchStr, searchStr));
            } else if (goods.isEmpty()) {
                goods.add(0, new InquirySearchGoodVo(searchStr, searchStr));
            }

            mView.onSearchMultiGoodsSuccess(goods);
        }

        public void search(@NonNull final String searchText) { // 搜单件

            mInquiryRepository.searchGood(searchText, new InquiryDataSource.SearchGoodCallback() {
                @Override
                public void onSuccess(boolean isMultiGoods, List<InquirySearchGoodVo> goods) {
                    // For the single-good search, the query is prepended only when there are
                    // results whose first name differs from it. An empty list is passed on
                    // unchanged, and on failure the view is not called.
                    if (!goods.isEmpty() && !goods.get(0).getName().equals(searchText))
                        goods.add(0, new InquirySearchGoodVo(searchText, searchText));
                    mView.onSearchOneGoodSuccess(goods);
                }

                @Override
                public void onFail(String errorMsg) {
                }
            });
        }


        /**
         * Removal of a bottom tab is delegated entirely to the view's onDelGoodTab.
         */
        public void delGoodTab( InquirySearchGoodsPageVo.InquirySelectedGoodVo mAlreadyGetSelectedGoods ) { //底部删除 goodTab
            mView.onDelGoodTab( mAlreadyGetSelectedGoods );

        }

        /**
         * Sends the page Vo's request object to the inquiry business-info screen. The activity
         * calls fillProcessDO just before this.
         */
        public void submitGoods( Activity mActivity ) { // 工具条确定按钮 提交
            // 传整体事务vo
            QpNavigateUtil.startInquiryBizInfo(mActivity, mPageVo.getInquiryFormRequestDO());
        }


    }

}
