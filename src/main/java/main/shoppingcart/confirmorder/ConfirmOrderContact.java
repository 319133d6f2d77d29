/*
 * Contract for choosing a coupon on the confirm-order screen, pairing a View callback interface
 * with a Presenter. Presenter.autoSelectCoupon sends the cart id string under the key "param" to
 * getValidCoupons. It subscribes through HttpComponent, tied to the lifecycle listener and the
 * progress UI listener. When the response arrives, it passes the View the number of valid coupons
 * and the one with the highest money value, or 0 and null when there are none.
 */
package main.shoppingcart.confirmorder;

import androidx.annotation.Nullable;

import base_v2.NsBasePresenter;

import com.orhanobut.logger.Logger;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;

import java.util.LinkedHashMap;
import java.util.List;

import model.ValidCoupon;
import model.ValidCouponsRDO;

import io.reactivex.Observable;

public class ConfirmOrderContact {
    public interface View {
        /**
         * coupon is null exactly when couponCount is 0.
         */
        void autoSelectCoupon(int couponCount, @Nullable ValidCoupon coupon);

        void manualSelectCoupon(long remainingCount, long optimalAmount);
    }

    public static class Presenter extends NsBasePresenter {
        private View mView;

        public Presenter(View view, LifeCycleListener lifeCycleListener, HttpProgressSubscriber.UIListener uiListener) {
            super(lifeCycleListener, uiListener);
            mView = view;
        }

        public void autoSelectCoupon(String cartIdList) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("param", cartIdList);

            Observable<ValidCouponsRDO> obValidCouponsRDO = mQpApiService.getValidCoupons(params);
            // The request is bound to mLifeCycleListener, and mUIListener drives the progress
            // display while it runs.
            HttpComponent.getInstance().toSubscribe(mLifeCycleListener, obValidCouponsRDO,
                    new QpHttpProgressSubscriber<ValidCouponsRDO>(mUIListener) {
                        @Override
                        protected void _onNext(ValidCouponsRDO validCouponsRDO) {
                            // The empty case must be handled here, because findOptimalCoupon reads
                            // index 0 and needs a non-empty list.
                            if (validCouponsRDO.getResult().isEmpty()) {
                                mView.autoSelectCoupon(0, null);
                            } else {
                                mView.autoSelectCoupon(validCouponsRDO.getResult().size(), findOptimalCoupon(validCouponsRDO.getResult()));
                            }
                        }
                    });
        }


        /**
         * Linear scan using a strict greater-than, so ties keep the earlier coupon: money values
         * 10, 30, 30 return the first 30.
         */
        private ValidCoupon findOptimalCoupon(List<ValidCoupon> validCoupons) {
            ValidCoupon optimalCoupon = validCoupons.get(0);
            for (ValidCoupon validCouponI : validCoupons) {
                if (validCouponI.getMoney() > optimalCoupon.getMoney()) {
                    optimalCoupon = validCouponI;
                }
            }

            // A zero-value coupon is still returned; the zero is only logged.
            if (optimalCoupon.getMoney() == 0) {
                Logger.e("The optimal discount is zero.");
            }

            return optimalCoupon;
        }
    }
}
