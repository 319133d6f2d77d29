/*
 * Loads one page of help-search results for a given list source and reports it to the view
 * interface. The source number picks the list URL, and the request goes out with the stored
 * cookies. The JSON reply is parsed with Gson into HelpSearchData before its list is passed on.
 */
package velrevan.present;

import android.app.Activity;

import com.google.gson.Gson;

import configs.CompanyApi;

import velrevan.bean.HelpSearchData;
import velrevan.view.IHelpSearchResultView;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import selviRa.networkframe.OkClientUtils;

public class HelpSearchResultPresent {
    private IHelpSearchResultView mIView;
    private Activity mActivity;
    public HelpSearchResultPresent(IHelpSearchResultView iView, Activity activity){
            this.mIView=iView;
            this.mActivity=activity;
    }



    /**
     * Sources 0, 1, 2, 4 and 5 pass straight through as the list type; 3 or any other value sends
     * no request, so the view gets no callback at all.
     */
    public void getSearchResultListData(int from,int pageNum){
        switch (from){
            case 0:
                getOrderListInfo(CompanyApi.helpSearch_list(0,pageNum));
                break;
            case 1:
                getOrderListInfo(CompanyApi.helpSearch_list(1,pageNum));
                break;
            case 2:
                getOrderListInfo(CompanyApi.helpSearch_list(2,pageNum));
                break;
            case 4:
                getOrderListInfo(CompanyApi.helpSearch_list(4,pageNum));
                break;
            case 5:
                getOrderListInfo(CompanyApi.helpSearch_list(5,pageNum));
                break;
            default:
                break;
        }
    }

    public void getOrderListInfo(String URL) {
        OkClientUtils.getOkHttpClientCookie(URL, null, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject json) {
                // A reply state of 0 is success. Any other state reaches the view as a fixed error
                // text, while a transport failure passes the exception's text instead.
                if (json.optInt("state") ==0) {
                    Gson gson=new Gson();

                    HelpSearchData data=gson.fromJson(json.toString(),HelpSearchData.class);
                    mIView.onOkHttpClientSucess(data.getData());
                }else{
                    mIView.onOkHttpClientFail("参数错误哟");

                }

            }

            @Override
            public void No(Call ca, Exception e) {
               mIView.onOkHttpClientFail(e.toString());
            }
        });
    }
}
