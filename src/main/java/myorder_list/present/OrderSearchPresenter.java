/*
 * Runs an order keyword search through the inherited mQpApiService and reports to
 * IMyOrderFragmentView using the same callbacks the order list uses. The raw ResponseBody is read
 * and parsed by hand, and a state of 0 yields the MyOrderItemDTO payload. Every failure is
 * reported with an empty message, whether it is a nonzero state, a read or parse exception, or a
 * stream error.
 */
package myorder_list.present;

import base_v2.NsBasePresenter;

import com.google.gson.Gson;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import myorder_list.view.IMyOrderFragmentView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import zpb.MyOrderItemDTO;

public class OrderSearchPresenter extends NsBasePresenter {
    private IMyOrderFragmentView mIView;

    /**
     * 构造方法
     *
     * @param listener   生命周期监听器
     * @param uiListener UI组件监听器
     */
    public OrderSearchPresenter(IMyOrderFragmentView IView, LifeCycleListener listener, HttpProgressSubscriber.UIListener uiListener) {
        // The base presenter receives the lifecycle and UI listeners, while the view is kept
        // separately for result callbacks.
        super(listener, uiListener);
        mIView = IView;
    }

    public void getData(String keyword) {
        mQpApiService.getOrderSearchResult(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read here, inside onNext, which runs on the main thread
                            // because of the observeOn above.
                            String json = responseBody.string();
                            JSONObject object = new JSONObject(json);
                            // A missing state reads as 0 through optInt and is treated as success.
                            if (0 == object.optInt("state")) {
                                MyOrderItemDTO myOrderItemDTO = new Gson().fromJson(object.toString(), MyOrderItemDTO.class);
                                mIView.onOkHttpClientSucess(myOrderItemDTO.getData());
                            } else {
                                mIView.onOkHttpClientFail("");
                            }
                        } catch (Exception e) {
                            mIView.onOkHttpClientFail("");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mIView.onOkHttpClientFail("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
