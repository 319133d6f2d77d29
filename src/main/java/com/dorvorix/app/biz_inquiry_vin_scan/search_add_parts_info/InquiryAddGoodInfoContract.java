/*
 * Pairs an empty view interface with a presenter that passes part deletion on to the hosting
 * activity's presenter.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.search_add_parts_info;

import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsContract;
import com.dorvorix.app.biz_inquiry_vin_scan.activity.InquirySearchGoodsPageVo;

public class InquiryAddGoodInfoContract {

    public interface View {

    }

    /**
     * Non-static inner class, so creating one needs an enclosing InquiryAddGoodInfoContract
     * instance.
     */
    public class Presenter {
        private View mView;
        private InquirySearchGoodsContract.Presenter mActivityPresenter;


        public Presenter(View view, InquirySearchGoodsContract.Presenter activityPresenter) {
            mView = view;
            mActivityPresenter = activityPresenter;
        }


// 删除配件调用这个方法
        void delGood(InquirySearchGoodsPageVo.InquirySelectedGoodVo goodVo) {

            // Removal of the part's tab is done entirely by the activity presenter; this method is
            // package-private.
            mActivityPresenter.delGoodTab(goodVo);
        }

    }

}
