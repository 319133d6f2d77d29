/*
 * Pairs the coupon dialog's view callbacks with a presenter that claims one coupon over the
 * network. getCoupon sends the item's promotion, rule and rule-detail ids, and on a reply reports
 * the same data index back through onGetCouponSuccess so the view can update that row.
 */
package com.dorvorix.app.biz_coupon;

import base_v2.NsBasePresenter;

import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.bean.CommonResultDO;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;

import io.reactivex.Observable;

public class GetCouponContact {
    public interface IGetCouponDialogView {
        void onGetCouponSuccess(int yCurrentDataIndex);

        void onClickGetCoupon(CartGetCouponVo item, int yCurrentDataIndex);
    }

    public static class Presenter extends NsBasePresenter {
        private IGetCouponDialogView mView;

        public Presenter(IGetCouponDialogView view, LifeCycleListener lifeCycleListener, HttpProgressSubscriber.UIListener uiListener) {
            super(lifeCycleListener, uiListener);
            mView = view;
        }

        public void getCoupon(final CartGetCouponVo item, final int yCurrentDataIndex) {
            // All three ids come from the tapped item, and the index is captured for the reply.
            Observable<CommonResultDO> observable = mQpApiService.getCouponWhileOrdering(item.getPromotionId(), item.getRuleId(), item.getRuleDetailId());
            HttpComponent.getInstance().toSubscribe(mLifeCycleListener, observable, new QpHttpProgressSubscriber<CommonResultDO>(mUIListener) {
                @Override
                protected void _onNext(CommonResultDO commonResultDO) {
                    // The base progress subscriber handles the result first, and only then is the
                    // view told.
                    super._onNext(commonResultDO);
                    // Only the onNext path reaches the view, so a failed request never calls
                    // onGetCouponSuccess.
                    mView.onGetCouponSuccess(yCurrentDataIndex);
                }
            });
        }
    }
}
