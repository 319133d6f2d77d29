/*
 * Fetches the message list and marks single messages as read. Both are RxJava calls on
 * mQpApiService that run on the io scheduler and deliver to the Android main thread. getNewsData
 * reads the raw response body and takes its "model" object. It turns each property value of that
 * object into a NewsBean with Gson and hands the list to the view. If the list is empty, any
 * parsing step throws, or the request fails, it calls getNewsEmpty instead. setReadedTag sends the
 * read mark and only prints errors, so the view never hears its outcome.
 */
package main.shoppingmarket.present;

import base_v2.NsBasePresenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvorix.c_network.bean.CommonResultDO;
import com.dorvorix.c_network.intercepter.HttpProgressSubscriber;
import com.dorvorix.c_network.life_cycle.LifeCycleListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.shoppingmarket.bean.NewsBean;
import main.shoppingmarket.view.NewsCenterInterface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class NewsCenterPresenter extends NsBasePresenter {

    /**
     * Receives either the parsed list or the empty state. It is set once in the constructor and
     * called back on the main thread.
     */
    NewsCenterInterface newsCenterView;

    public NewsCenterPresenter(LifeCycleListener listener, HttpProgressSubscriber.UIListener uiListener, NewsCenterInterface newsCenterView) {
        super(listener, uiListener);
        this.newsCenterView = newsCenterView;
    }

    public void getNewsData(){
        mQpApiService.getNewsData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {

                        try {

                            String result = value.string();

                            JSONObject jsonObject = new JSONObject(result);

                            // The payload is an object keyed per message, not an array. A missing
                            // "model" key throws JSONException, which the catch below turns into
                            // the empty state.
                            JSONObject dataObject = jsonObject.getJSONObject("model");

                            List<JSONObject> list = new ArrayList<>();

                            // Values are gathered in the order the JSONObject yields its keys, so
                            // that order decides the row order. A value that is not itself an
                            // object throws, and the whole list is dropped.
                            Iterator it = dataObject.keys();
                            while (it.hasNext()) {
                                list.add(dataObject.getJSONObject(String.valueOf(it.next())));
                            }

                            Gson gson = new GsonBuilder()
                                    .setLenient()
                                    .enableComplexMapKeySerialization()
                                    .serializeNulls()
                                    .setPrettyPrinting()
                                    .disableHtmlEscaping()
                                    .create();

                            List<NewsBean> newsList = new ArrayList<>();

                            for (JSONObject newsObject : list
                                    ) {
                                // Each model value becomes one NewsBean by turning the JSONObject
                                // back into text and parsing that text with the Gson instance
                                // built above.
                                newsList.add(gson.fromJson(newsObject.toString(), NewsBean.class));
                            }

                            // Example: a model of {"a":{...},"b":{...}} gives two beans and a call
                            // to getNewsData, while a model of {} gives getNewsEmpty.
                            if (!newsList.isEmpty()) {
                                newsCenterView.getNewsData(newsList);
                            } else {
                                newsCenterView.getNewsEmpty();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure while reading or parsing the body switches the screen to
                            // the empty state.
                            newsCenterView.getNewsEmpty();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed request is shown the same way as an empty result.
                        newsCenterView.getNewsEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 设置消息为已读
    public void setReadedTag(String messageId) {

        // Sends the read mark for this message id. The view is not told of the outcome, and errors
        // are only printed.
        mQpApiService.setMessageRead(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResultDO>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(CommonResultDO commonResultDO) {
                        commonResultDO.getState();
                    }

                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override public void onComplete() {

                    }
                });
    }

    
}
