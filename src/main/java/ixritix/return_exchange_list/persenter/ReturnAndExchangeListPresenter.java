/*
 * Fetches one page of return or exchange orders and hands the item list to an IReturnExcListView.
 * The isNew argument picks the transport: 2 subscribes to an observable from the inherited
 * mQpApiService through HttpComponent, and 1 calls OkClientUtils with a CompanyApi URL and the
 * cookie store from QpServiceManager. Any other value sends no request. The two list methods
 * differ only in the endpoint and in which view setter receives the result.
 */
package ixritix.return_exchange_list.persenter;

import android.app.Activity;

import base_v2.NsBasePresenter;

import com.google.gson.Gson;
import com.dorvorix.c_network.HttpComponent;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import common.component.network.QpHttpProgressSubscriber;

import configs.CompanyApi;

import io.reactivex.Observable;

import java.util.ArrayList;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import ixritix.return_exchange_list.ReturnExchangeDTO;
import ixritix.return_exchange_list.bean.ReturnExchangeData;
import ixritix.return_exchange_list.bean.ReturnExchangeIteamVo;
import ixritix.return_exchange_list.view.IReturnExcListView;

import selviRa.networkframe.OkClientUtils;

import utilities.ACache;

public class ReturnAndExchangeListPresenter extends NsBasePresenter {
    private ACache                mACache;
    private IReturnExcListView mIReturnExcListView;

    /**
     * The Activity is used only to open the ACache instance, while lifeCycle and progressListener
     * are handed to the base constructor for the isNew == 2 subscriptions.
     */
    public ReturnAndExchangeListPresenter(IReturnExcListView iReturnExcListView, Activity act, LifeCycleListener lifeCycle, HttpProgressSubscriber.UIListener progressListener) {
        super(lifeCycle, progressListener);
        mIReturnExcListView = iReturnExcListView;
        mACache = ACache.get(act);
    }

    public void getReturnGoodListData(int pageNumber, int isNew) {
        if (2 == isNew) {//新接口
            // The first argument is always 0 here and pageNumber is passed through unchanged, so
            // the caller owns paging.
            Observable<ReturnExchangeDTO> returnGoodList = mQpApiService.getReturnGoodList(0, pageNumber);
            //返回数据的小泛型类型
            HttpComponent.getInstance().toSubscribe(mLifeCycleListener, returnGoodList, new QpHttpProgressSubscriber<ReturnExchangeDTO>(mUIListener) {
                @Override
                protected void _onNext(ReturnExchangeDTO data) {
                    // The list is forwarded as is, so a null or empty list reaches the view, which
                    // chooses between the no-data hint and hiding the footer.
                    mIReturnExcListView.setReturnListData(data.getData());
                }
            });
        } else if (1 == isNew) {//原始接口
            OkClientUtils.getOkHttpClientCookie(CompanyApi.GET_RETURN_GOODLIST(pageNumber), null, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
                @Override
                public void Ok(JSONObject response) {
                    // optInt yields 0 when "state" is missing, so a response without that field is
                    // parsed like a success.
                    int state = response.optInt("state");
                    if (0 == state) {
                        // Only the data list of the parsed object is used. A non-zero state leaves
                        // the view untouched.
                        ReturnExchangeData  returnAndExchangeData = new Gson().fromJson(response.toString(), ReturnExchangeData.class);
                        ArrayList<ReturnExchangeIteamVo> returnExchangeData      = returnAndExchangeData.getData();
                        mIReturnExcListView.setReturnListData(returnExchangeData);
                    }
                }

                @Override
                public void No(Call call, Exception e) {

                }
            });

        }

    }

    public void getExChangeGoodListData(int pageNumber, int isNew) {
        if (2 == isNew) {//新接口
            Observable<ReturnExchangeDTO> exChangegoodlist = mQpApiService.getExchangeGoodList(0, pageNumber);
            HttpComponent.getInstance().toSubscribe(mLifeCycleListener, exChangegoodlist, new QpHttpProgressSubscriber<ReturnExchangeDTO>(mUIListener) {
                @Override
                protected void _onNext(ReturnExchangeDTO data) {
                    mIReturnExcListView.setExchangeListData(data.getData());
                }
            });
        } else if (1 == isNew) {//原始接口
            OkClientUtils.getOkHttpClientCookie(CompanyApi.GET_EXCHANGE_GOODLIST(pageNumber), null, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
                @Override
                public void Ok(JSONObject response) {
                    // Same state rule as the return branch, with the result going to
                    // setExchangeListData.
                    int state = response.optInt("state");
                    if (0 == state) {
                        ReturnExchangeData  returnAndExchangeData = new Gson().fromJson(response.toString(), ReturnExchangeData.class);
                        ArrayList<ReturnExchangeIteamVo> returnExchangeData      = returnAndExchangeData.getData();
                        mIReturnExcListView.setExchangeListData(returnExchangeData);
                    }
                }

                @Override
                public void No(Call call, Exception e) {

                }
            });

        }

    }

    public void getNextPage() {

    }
}
