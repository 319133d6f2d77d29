/*
 * Runs the two server calls behind the logistics info view and reports results to
 * ILogisticInfoFragmentView. getLoisticInfo loads the log for one express id, and ConfirmDelivery
 * confirms delivery of an express id within an order. Each ends in either a success method on the
 * view or erryClient, the latter on a non-zero state or a transport failure. Nothing is kept
 * between calls beyond the view and activity references.
 */
package norverel.present;

import android.app.Activity;

import com.google.gson.Gson;

import configs.CompanyApi;

import java.util.LinkedHashMap;

import norverel.bean.LogisticInfo;
import norverel.view.ILogisticInfoFragmentView;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import selviRa.networkframe.OkClientUtils;

public class LogisticInfoFragmentPresent {
    private ILogisticInfoFragmentView mILogisticInfoFragmentView;
    private Activity mActivity;

    public LogisticInfoFragmentPresent(ILogisticInfoFragmentView iLogisticInfoFragmentView, Activity activity) {
        mActivity = activity;
        mILogisticInfoFragmentView = iLogisticInfoFragmentView;
    }

    public void getLoisticInfo(long expressId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The single express id is sent in string form as the form field deliveryOrderIds.
        map.put("deliveryOrderIds", String.valueOf(expressId));
        OkClientUtils.getOkHttpClientCookie(CompanyApi.GET_LOGISTC_INFO(), map, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject object) {
                if (object.optInt("state") == 0) {
                    LogisticInfo logisticInfo = new Gson().fromJson(object.toString(), LogisticInfo.class);
                    // Only the first data element's log list is passed on; get(0) requires the
                    // response's data array to hold at least one element.
                    mILogisticInfoFragmentView.setLogisticInfo(logisticInfo.getData().get(0).getLogisticsLogVOList());
                } else {
                    mILogisticInfoFragmentView.erryClient();
                }
            }

            @Override
            public void No(Call call, Exception e) {
                mILogisticInfoFragmentView.erryClient();
            }
        });

    }

    public void ConfirmDelivery(long expressId, long orderId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Here the express id goes into the URL while orderId travels as a form field.
        map.put("orderId", String.valueOf(orderId));
        OkClientUtils.getOkHttpClientCookie(CompanyApi.ORDERMAIN_CONFIRM_DELIVERY(expressId), map, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject object) {
                // State 0 passes the server's msg and expressId to the view. Any other state, and
                // a transport failure, both call erryClient.
                if (object.optInt("state") == 0) {
                    mILogisticInfoFragmentView.setConfirmDeliverySucess(object.optString("msg"), expressId);
                } else {
                    mILogisticInfoFragmentView.erryClient();
                }
            }

            @Override
            public void No(Call call, Exception e) {
                mILogisticInfoFragmentView.erryClient();
            }
        });
    }
}
