/*
 * Loads inquiry lists through two separate request paths and reports each result to
 * IInquiryListTabView. getInquiryListData turns an accepted type code and page into a URL and
 * fetches it through OkClientUtils with QpServiceManager's cookie memory. getInquiryTabList
 * instead asks the API service from QpServiceManager for the same type and page. Both paths treat
 * a state of 0 as success and pass an InquiryDetailBean to onRetrofitSucess; anything else reaches
 * onRetrofitFail.
 */
package myorder_list.present;

import android.app.Activity;

import beans.InquiryDetailBean;

import com.google.gson.Gson;

import configs.CompanyApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import myorder_list.view.IInquiryListTabView;

import network.QpServiceManager;

import okhttp3.Call;

import org.json.JSONObject;

import selviRa.networkframe.OkClientUtils;

public class InquiryListFragmentPresenter {
    private IInquiryListTabView mIView;
    private Activity mActivity;
    public InquiryListFragmentPresenter(IInquiryListTabView IView,Activity activity){
        this.mIView=IView;
        this.mActivity=activity;
    }

    /**
     * Only -3, 0, 8, 1 and 4 build a request, and each passes the type unchanged along with the
     * page. For example, type 8 with page 2 fetches GET_INQUIRY_LIST_DATA(8, 2), while type 5 hits
     * default and the view gets no callback at all.
     */
    public void getInquiryListData(int type,int page){
        switch (type) {
            case -3:
                getInquiryListInfo(CompanyApi.GET_INQUIRY_LIST_DATA(-3, page));
                break;
            case 0:
                getInquiryListInfo(CompanyApi.GET_INQUIRY_LIST_DATA(0, page));
                break;
            case 8:
                getInquiryListInfo(CompanyApi.GET_INQUIRY_LIST_DATA(8, page));
                break;
            case 1:
                getInquiryListInfo(CompanyApi.GET_INQUIRY_LIST_DATA(1, page));
                break;
            case 4:
                getInquiryListInfo(CompanyApi.GET_INQUIRY_LIST_DATA(4, page));
                break;
            default:
                break;
        }
    }

    private void getInquiryListInfo(String url) {
        OkClientUtils.getOkHttpClientCookie(url, null, QpServiceManager.getCookieMemory(), new OkClientUtils.OnOkCallBack() {
            @Override
            public void Ok(JSONObject object) {
                // optInt yields 0 when "state" is missing.
                final int state = object.optInt("state");
                if (0 != state) {
                    mIView.onRetrofitFail("参数错误哟");
                } else {
                    // Gson parses the whole response object, re-serialised, into InquiryDetailBean
                    // rather than just one nested node.
                    mIView.onRetrofitSucess(new Gson().fromJson(object.toString(), InquiryDetailBean.class));
                }
            }

            @Override
            public void No(Call call, Exception e) {
                // Transport failures pass the exception's text to the view instead of the fixed
                // message.
                mIView.onRetrofitFail(e.toString());
            }
        });
    }

    /**
     * synchronized only covers building and subscribing; results arrive later on the main thread
     * after observeOn, outside the lock.
     */
    public synchronized void getInquiryTabList(int type, int page){
        new QpServiceManager().getApiService(CompanyApi.HOST)
                        .getInquiryList(type, page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<InquiryDetailBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(InquiryDetailBean value) {
                if (0 == value.getState()) {
                    mIView.onRetrofitSucess(value);
                } else {
                    mIView.onRetrofitFail("参数错误哟");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Errors are logged and collapsed into the same fixed message as a nonzero state,
                // so the view cannot tell the two apart.
                mIView.onRetrofitFail("参数错误哟");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
