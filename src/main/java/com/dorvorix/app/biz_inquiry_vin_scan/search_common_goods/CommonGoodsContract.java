/*
 * Pairs a presenter with the view interface it drives for the common-goods screen. The presenter
 * takes a list that may have been handed to the screen. It shows that list when it has items, and
 * otherwise fetches the goods from the inquiry repository and passes the result to the same view
 * method. The view answers with either a full list update or a tap on a single good.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.search_common_goods;

import androidx.annotation.NonNull;

import base_v2.NsBasePresenter;

import com.orhanobut.logger.Logger;
import com.dorvorix.app.biz_inquiry_vin_scan.bean.InquiryCommonGoodVo;
import com.dorvorix.app.biz_inquiry_vin_scan.model_layer.InquiryDataSource;
import com.dorvorix.app.biz_inquiry_vin_scan.model_layer.InquiryRepository;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import java.util.List;

public class CommonGoodsContract {

  public static class CommonGoodsPresenter extends NsBasePresenter {
    private InquiryDataSource mRepository;
    private View mView;

    public CommonGoodsPresenter(@NonNull View view, LifeCycleListener lifeCycleListener,
        HttpProgressSubscriber.UIListener UIListener) {
      super(lifeCycleListener, UIListener);
      // The repository is built after the super call, so it receives the lifecycle and UI
      // listeners stored by the base presenter.
      mRepository = new InquiryRepository(mLifeCycleListener, mUIListener);
      mView = view;
    }

    /**
     * A null or empty list falls back to the repository. Otherwise the given list is shown at once
     * and no request is made; a list of 3 goods, for example, goes straight to updateCommonGoods.
     */
    public void loadCommonGoods(List<InquiryCommonGoodVo> commonGoodVos) {
      if(commonGoodVos!= null && commonGoodVos.size()>0){
        Logger.d("updateCommonGoods from intent");
        mView.updateCommonGoods(commonGoodVos);
      }else{
        mRepository.loadCommonGoods(new InquiryDataSource.LoadCommonGoodsCallback() {
          @Override
          public void loadCommonGoodsSuccess(List<InquiryCommonGoodVo> commonGoodVos) {
            mView.updateCommonGoods(commonGoodVos);
          }
        });
      }
    }
  }

  public interface View {
    void updateCommonGoods(List<InquiryCommonGoodVo> commonGoodVos);

    void onCommonGoodSelected(InquiryCommonGoodVo inquiryCommonGoodVo,int position);
  }
}
