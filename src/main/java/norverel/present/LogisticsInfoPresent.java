/*
 * Fetches an order's details by id and hands the order's delivery list to
 * ILogisticsInfoView.setTitleNames. Nothing is stored in between.
 */
package norverel.present;

import android.app.Activity;

import com.google.gson.Gson;

import configs.CompanyApi;

import java.util.ArrayList;

import norverel.bean.OrderDelivery;
import norverel.bean.OrderDeliveryVOList;
import norverel.view.ILogisticsInfoView;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import selviRa.networkframe.OkClientUtils;

public class LogisticsInfoPresent {
    private ILogisticsInfoView iLogisticsInfoView;
    private Activity mActivity;

    public LogisticsInfoPresent(ILogisticsInfoView iLogisticsInfoView, Activity activity) {
        this.iLogisticsInfoView = iLogisticsInfoView;
        mActivity = activity;
    }

    public void getTitleNames(long orderId) {
        OkClientUtils.getOkHttpClientCookie(CompanyApi.GET_ORDER_DETAIL(orderId), null, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject object) {
                // Only state 0 reaches the view; a non-zero state, or a transport failure handled
                // by the empty No method, leaves the view with no callback at all.
                if (object.optInt("state") == 0) {
                    OrderDelivery orderDelivery = new Gson().fromJson(object.toString(), OrderDelivery.class);
                    // The list is passed exactly as Gson built it, so it is null when the response
                    // has no orderDeliveryVOList field.
                    ArrayList<OrderDeliveryVOList> orderDeliveryVOListArrayList=orderDelivery.getData().getOrderDeliveryVOList();
                    iLogisticsInfoView.setTitleNames(orderDeliveryVOListArrayList);
                }
            }

            @Override
            public void No(Call call, Exception e) {

            }
        });
    }
}
