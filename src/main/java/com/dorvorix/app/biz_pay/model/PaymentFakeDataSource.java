/*
 * Implements IPaymentDataSource over HTTP: each method takes an RxJava Observable from
 * QpApiService and subscribes through HttpComponent, bound to the stored lifecycle listener, with
 * a QpHttpProgressSubscriber that reports to the stored UI listener. In _onNext the body is
 * unwrapped or converted before it goes to the callback. Only onSuccess is called on the callback
 * in this class.
 */
package com.dorvorix.app.biz_pay.model;

import com.dorvorix.app.biz_pay.bean.GetPayChannelInfoResultDO;
import com.dorvorix.app.biz_pay.view.vo.PayWayItemVo;
import com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import model.QiPeiBao;

import myorder_list.bean.MyOrderDetail;

import network.QpApiService;
import network.QpServiceManager;

import zpb.MyOrderDetailDTO;

public class PaymentFakeDataSource implements IPaymentDataSource{


    private QpApiService mQpApiService;
    private LifeCycleListener mLifeCycleListener;
    private HttpProgressSubscriber.UIListener mUIListener;

    /**
     * The API service is fetched once here and reused by every request; the two listeners are kept
     * so each subscription is tied to the owning screen's lifecycle and progress UI.
     */
    public PaymentFakeDataSource(LifeCycleListener lifeCycleListener, HttpProgressSubscriber.UIListener uiListener){
        QpServiceManager manager = new QpServiceManager();
        mQpApiService = manager.getApiService();
        mLifeCycleListener = lifeCycleListener;
        mUIListener = uiListener;
    }




    @Override
    public void getPayChannelInfo( final CommonDataSourceCallbackObject<List<PayWayItemVo>> commonDataSourceCallbackObject) {
        Observable<GetPayChannelInfoResultDO> paychannelInfoObservable = mQpApiService.getPayChannelInfo();

        HttpComponent.getInstance().toSubscribe(mLifeCycleListener,
                paychannelInfoObservable, new QpHttpProgressSubscriber<GetPayChannelInfoResultDO>(mUIListener) {
                    @Override
                    protected void _onNext(GetPayChannelInfoResultDO getPayChannelInfoResultDO) {
                        // The super call comes first so the subscriber's shared response handling
                        // still runs before the body is converted.
                        super._onNext(getPayChannelInfoResultDO);
                        List<PayWayItemVo> list = new ArrayList<>();

                        // Flattens channels into rows: for channels [A with cards c1, c2; B with
                        // none] the list becomes A, c1, c2, B, so every card row follows its own
                        // channel row.
                        for (GetPayChannelInfoResultDO.ModelBean.ChannelsBean bean : getPayChannelInfoResultDO.getData().channels) {
                            list.add(new PayWayItemVo(bean));

                            // The channel row is already added above, so skipping here only drops
                            // the card rows.
                            if (bean.quickPay == null || bean.quickPay.isEmpty()) {
                                continue;
                            }
                            for (GetPayChannelInfoResultDO.ModelBean.ChannelsBean.QuickPayBean quickPay : bean.quickPay) {
                                list.add(new PayWayItemVo(quickPay));
                            }
                        }
                        // The callback gets the whole list once, after every channel has been
                        // processed.
                        commonDataSourceCallbackObject.onSuccess(list);
                    }
                });
    }


    @Override
    public void queryQiPeiBao(CommonDataSourceCallbackObject<QiPeiBao.DataBean> commonDataSourceCallbackObject) {
        Observable<QiPeiBao> ecodeListObservable = mQpApiService.queryQiPeiBao();

        HttpComponent.getInstance().toSubscribe(mLifeCycleListener,
                ecodeListObservable, new QpHttpProgressSubscriber<QiPeiBao>(mUIListener) {
                    @Override
                    protected void _onNext(QiPeiBao qiPeiBao) {
                        super._onNext(qiPeiBao);
                        // Only the unwrapped result reaches the callback, not the QiPeiBao
                        // envelope.
                        commonDataSourceCallbackObject.onSuccess(qiPeiBao.getResult());
                    }
                });

    }


    @Override
    public void getOrderDetail(long orderId, CommonDataSourceCallbackObject<MyOrderDetail> commonDataSourceCallbackObject) {
        Observable<MyOrderDetailDTO> ecodeListObservable = mQpApiService.getOrderDetail(orderId);

        HttpComponent.getInstance().toSubscribe(mLifeCycleListener,
                ecodeListObservable, new QpHttpProgressSubscriber<MyOrderDetailDTO>(mUIListener) {
                    @Override
                    protected void _onNext(MyOrderDetailDTO myOrderDetailDTO) {
                        super._onNext(myOrderDetailDTO);
                        // As with the other calls, only the inner order detail from getData is
                        // passed on, not the DTO.
                        commonDataSourceCallbackObject.onSuccess(myOrderDetailDTO.getData());
                    }
                });

    }


}
