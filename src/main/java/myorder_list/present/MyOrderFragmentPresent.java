/*
 * Fetches a page of orders for a type code through OkClientUtils with QpServiceManager's cookie
 * memory. It passes the parsed payload or a failure text to IMyOrderFragmentView.
 */
package myorder_list.present;

import android.app.Activity;

import com.google.gson.Gson;

import configs.CompanyApi;

import myorder_list.view.IMyOrderFragmentView;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import selviRa.networkframe.OkClientUtils;

import zpb.MyOrderItemDTO;

public class MyOrderFragmentPresent {
    private IMyOrderFragmentView mIView;
    private Activity mActivity;

    public MyOrderFragmentPresent(IMyOrderFragmentView IView, Activity activity) {
        mIView = IView;
        mActivity = activity;
    }

    //获取订单列表数据接口
    public void getMyOrderListData(int type, int page) {
        // Only 0, 1, 2, 4, 8 and 11 start a request. For example, type 11 with page 3 requests
        // GET_ORDER_LISTID(11, 3), while any other type returns silently without calling the view.
        switch (type) {
            case 0:
                getmyOrderListInfo(CompanyApi.GET_ORDER_LISTID(0, page));
                break;
            case 1:
                getmyOrderListInfo(CompanyApi.GET_ORDER_LISTID(1, page));
                break;
            case 2:
                getmyOrderListInfo(CompanyApi.GET_ORDER_LISTID(2, page));
                break;
            case 4:
                getmyOrderListInfo(CompanyApi.GET_ORDER_LISTID(4, page));
                break;
            case 8:
                getmyOrderListInfo(CompanyApi.GET_ORDER_LISTID(8, page));
                break;
            case 11:
                getmyOrderListInfo(CompanyApi.GET_ORDER_LISTID(11, page));
                break;
            default:
                break;
        }
    }

    private void getmyOrderListInfo(String url) {
        OkClientUtils.getOkHttpClientCookie(url, null, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject object) {
                // optInt returns 0 when state is absent, so a response without it takes the
                // success path.
                final int state = object.optInt("state");
                if (0 == state) {
                    // Parses the full response into MyOrderItemDTO and forwards only its getData()
                    // payload.
                    MyOrderItemDTO myOrderItemDTO = new Gson().fromJson(object.toString(), MyOrderItemDTO.class);
                    mIView.onOkHttpClientSucess(myOrderItemDTO.getData());
                } else {
                    mIView.onOkHttpClientFail("参数错误哟");
                }
            }

            @Override
            public void No(Call call, Exception e) {
                // Network errors forward the exception text, whereas a nonzero state sends a fixed
                // message instead.
                mIView.onOkHttpClientFail(e.toString());
            }
        });

    }
}
