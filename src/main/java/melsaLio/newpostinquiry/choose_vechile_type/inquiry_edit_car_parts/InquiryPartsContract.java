/*
 * Pairs the view callbacks for the edit-car-parts screen with a presenter that runs part searches
 * and a batch audit request. Search results come back through repository callbacks, are adjusted
 * so the user's own text is the first entry, and then go to the view as a multi-result list. The
 * batch audit goes through an API service inherited from the base presenter, runs on an IO thread
 * and delivers its result on the Android main thread. The presenter holds one view and one
 * repository for its lifetime.
 */
package melsaLio.newpostinquiry.choose_vechile_type.inquiry_edit_car_parts;

import androidx.annotation.NonNull;

import base_v2.NsBasePresenter;

import beans.BatchQuotePostData;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsPageVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquirySearchGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.PublishInquiryFormRequestDO;
import com.dorvorix.app.biz_inquiry_vin_scan.model_layer.InquiryDataSource;
import com.dorvorix.app.biz_inquiry_vin_scan.model_layer.InquiryRepository;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melsaLio.newpostinquiry.choose_vechile_type.dto.BatchAuditBean;

public class InquiryPartsContract {


    /**
     * Implemented by the screen; the adapters call onCommonGoodSelected and updateSelectedGoods on
     * it directly from row clicks.
     */
    public interface View {


        void showLoading();

        void hideLoading();

        /**
         * 获取承认车型零件
         *
         * @param list
         */
        void updateCommonGoods(List<InquiryCommonGoodVo> list);

        /**
         * 选中常用零件
         *
         * @param inquiryCommonGoodVo
         */
        void onCommonGoodSelected(InquiryCommonGoodVo inquiryCommonGoodVo ,int position);

        /**
         * 用户搜索零件
         *
         * @param list
         */
        void onSearchMultiGoodsSuccess( @NonNull List<InquirySearchGoodVo> list);


        void onSearchOneGoodSuccess(@NonNull List<InquirySearchGoodVo> list);

        /* *
         * 更新 已选零件
         * @param selectedGoodVo
         */
        void updateSelectedGoods(InquirySearchGoodsPageVo.InquirySelectedGoodVo selectedGoodVo);

        /**
         * Receives the model list from a successful batch audit response; failed responses do not
         * reach this callback.
         */
        void onBatchAudit(List<Boolean> model);
    }

    public static class InquiryPartsPresenter extends NsBasePresenter {


        private View mView;
        private InquiryDataSource mInquiryRepository;

        /**
         * The repository is built with the same lifecycle and UI listener as the base presenter,
         * plus the form data it needs for requests.
         */
        public InquiryPartsPresenter(View view, LifeCycleListener lifecycle, HttpProgressSubscriber.UIListener uiListener, PublishInquiryFormRequestDO costOrder) {
            super(lifecycle, uiListener);
            this.mView = view;
            mInquiryRepository = new InquiryRepository(lifecycle,uiListener,costOrder);
        }


        /**
         * Whether the search succeeds or fails, the view always gets a list through
         * addTheSearchName; a failure yields a list holding only the typed text.
         */
        public void searchAsParticiple(String searchStr){
            mInquiryRepository.searchGoodAsParticiple(searchStr, new InquiryDataSource.SearchGoodCallback() {
                @Override
                public void onSuccess(boolean isMulti, List<InquirySearchGoodVo> list) {
                    addTheSearchName(searchStr,list);
                }

                @Override
                public void onFail(String msg) {
                    addTheSearchName(searchStr,new ArrayList<>());
                }
            });
        }


        /**
         * 添加用户搜索的零件名
         *
         * @param searchStr
         * @param list
         */
        private void addTheSearchName(String searchStr, List<InquirySearchGoodVo> list) {

            // Removes one trailing full-width full stop, so a typed "brake pad。" is matched and
            // shown as "brake pad".
            if (searchStr.endsWith("。")) {
                searchStr = searchStr.substring(0, searchStr.length() - 1);
            }
            Logger.d(searchStr);
            // Example: text "brake pad" with results ["brake disc"] becomes ["brake pad", "brake
            // disc"]; if the first result already equals "brake pad", the list is left unchanged.
            // The name is compared with equals, so case or spacing differences still add an entry.
            if(!list.isEmpty()) {
                if (!list.get(0).getName().equals(searchStr)) {
                    // The list from the callback is changed in place, so it has to be a modifiable
                    // list.
                    list.add(0, new InquirySearchGoodVo(searchStr, searchStr));
                }
            }else if(list.isEmpty()){
                list.add(0, new InquirySearchGoodVo(searchStr, searchStr));
            }
            mView.onSearchMultiGoodsSuccess(list);

        }


        /**
         * Unlike searchAsParticiple, the text is not trimmed of a trailing stop, and a failed
         * search sends nothing to the view.
         */
        public void search(@NonNull final String searchStr) {
            mInquiryRepository.searchGood(searchStr, new InquiryDataSource.SearchGoodCallback() {
                @Override
                public void onSuccess(boolean isMulti, List<InquirySearchGoodVo> list) {
                    // Same rule as addTheSearchName: the typed text is inserted at index 0 unless
                    // the first result already has exactly that name.
                    if(!list.isEmpty()) {
                        if (!list.get(0).getName().equals(searchStr)) {
                            list.add(0, new InquirySearchGoodVo(searchStr, searchStr));
                        }
                    }else{
                        list.add(0, new InquirySearchGoodVo(searchStr, searchStr));
                    }


                    mView.onSearchMultiGoodsSuccess(list);

                }

                @Override
                public void onFail(String msg) {
                }
            });
 }


            /**
             * Builds one request for several part names; the view's loading indicator is hidden in
             * both onNext and onError.
             */
            public void getBatchAudit(String catalogId, long supplierId, int quotedPrice, String[] goodNames) {

                // Arrays.asList wraps goodNames as a fixed-size list backed by that array.
                BatchQuotePostData mBatchQuotePostData = new BatchQuotePostData(catalogId,supplierId,quotedPrice, Arrays.asList(goodNames));
                // subscribeOn moves the network call to the IO scheduler, and observeOn runs every
                // callback below on the main thread so they can touch the view.
                mQpApiService.getBatchAudit(mBatchQuotePostData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BatchAuditBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BatchAuditBean mBatchAuditBean) {
                                mView.hideLoading();
                                // Only a response marked successful reaches the view; the code of
                                // a failed response is read but never handed on.
                                if(mBatchAuditBean.isSuccess()){
                                    mView.onBatchAudit(mBatchAuditBean.getModel());
                                }else{
                                    int code = mBatchAuditBean.getCode();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.hideLoading();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }
