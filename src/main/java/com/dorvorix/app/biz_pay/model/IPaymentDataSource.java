/*
 * Asynchronous payment data contract in which each method starts a request and hands the converted
 * result to the given callback instead of returning it, and the pay-channel call already yields
 * view-ready PayWayItemVo rows.
 */
package com.dorvorix.app.biz_pay.model;

import com.dorvorix.app.biz_pay.view.vo.PayWayItemVo;
import com.dorvorix.app.common.model_layer.CommonDataSourceCallbackObject;

import java.util.List;

import model.QiPeiBao;

import myorder_list.bean.MyOrderDetail;

public interface IPaymentDataSource {

    void getPayChannelInfo(CommonDataSourceCallbackObject<List<PayWayItemVo>> commonDataSourceCallbackObject);

    void queryQiPeiBao(CommonDataSourceCallbackObject<QiPeiBao.DataBean> commonDataSourceCallbackObject);

    void getOrderDetail(long orderId, CommonDataSourceCallbackObject<MyOrderDetail> commonDataSourceCallbackObject);

}
