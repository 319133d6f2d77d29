/*
 * Issues GET requests through OkHttpUtils, parses each body as JSON and reports the result to an
 * OnOkCallBack. getOkHttpClient sends only a platform header, traces replies whose state is
 * non-zero, and still passes every parsed reply to Ok. getOkHttpClientCookie also sends the cookie
 * and routes each reply by its state field. On a not-logged-in reply it tries to log in again,
 * then either opens the login screen or calls reLoginSuccess. Any exception thrown while building
 * or starting a request is caught and dropped, so no callback runs.
 */
package selviRa.networkframe;

import android.content.Intent;

import appcalition.QpApp;

import calmenex.view.LoginActivity;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import utilities.EventTraceUtil;
import utilities.NotLogin;

@Deprecated
public class OkClientUtils {

    public static void getOkHttpClient(final String url, LinkedHashMap<String, String> params, final OnOkCallBack onOkCallBack) {
        try {

            final long timeStartRequest = System.currentTimeMillis();
            GetBuilder builder = OkHttpUtils.get();
            builder.addHeader("platform", "android");
            builder.url(url);
            builder.params(params);
            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    onOkCallBack.No(call, e);
                }

                @Override
                public void onResponse(String response, int id) {
                    final long timeAfferRequest = System.currentTimeMillis();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optInt returns 0 when state is missing or not a number, so such replies
                        // count as success and are not traced.
                        if (jsonObject.optInt("state") != 0) {
                            EventTraceUtil.apiResultStatusFail(url, null, response);
                        }
                        onOkCallBack.Ok(jsonObject);
                    } catch (JSONException e) {
                        EventTraceUtil.apiResultStatusFail(url, null, e.toString());
                        e.printStackTrace();
                        // No receives a null Call here because the failure came from parsing, not
                        // from the transport.
                        onOkCallBack.No(null, e);
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 异步请求（加入登录的cookie）
     */
    @Deprecated
    public static void getOkHttpClientCookie(final String url, LinkedHashMap<String, String> params, final String cookie, final OnOkCallBack onOkCallBack) {

        Exception exception = new Exception();
        StackTraceElement[] stackElements = exception.getStackTrace();
        String tag = stackElements[1].getClassName() + stackElements[1].getMethodName();
        // Logs the URL, and later the raw response, through Logger.
        Logger.d(url);

        try {

            final long timeStartRequest = System.currentTimeMillis();

            GetBuilder builder = OkHttpUtils.get();
            builder.addHeader("platform", "android");
            if (cookie != null) {
                builder.addHeader("Cookie", cookie);
            }
            builder.url(url);
            builder.params(params);
            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    onOkCallBack.No(call, e);
                }

                @Override
                public void onResponse(String response, int id) {
                    final long timeAfferRequest = System.currentTimeMillis();
                    Logger.d(url + "\n\n" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.optInt("state") != 0)
                            EventTraceUtil.apiResultStatusFail(url, null, response);
                        final String msg = jsonObject.optString("msg");
                        // A state of -1 with msg containing the fixed marker text starts the
                        // re-login flow. In this branch neither Ok nor No runs; only the login
                        // outcome decides what happens next.
                        if (jsonObject.optInt("state") == -1 && (msg.contains("未登录"))) {
                            NotLogin.Login(jsonObject, new NotLogin.OnLoginListener() {
                                @Override
                                public void LoginSucess(boolean success) {
                                    if (!success) {
                                        // The activity is started from the application context,
                                        // outside any Activity, so FLAG_ACTIVITY_NEW_TASK is
                                        // required.
                                        Intent intent = new Intent(QpApp.getInstance(), LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        QpApp.getInstance().startActivity(intent);
                                    } else {
                                        Logger.d("reLoginSuccess");
                                        onOkCallBack.reLoginSuccess();
                                    }
                                }
                            });
                        } else {
                            // Example: state 0 goes to Ok, while state 2, or state -1 without the
                            // marker, goes to No with an Exception carrying msg.
                            if (jsonObject.optInt("state") == 0)
                                onOkCallBack.Ok(jsonObject);
                            else onOkCallBack.No(null, new Exception(msg));
                        }
                    } catch (JSONException e) {
                        EventTraceUtil.apiResultStatusFail(url, null, e.toString());
                        Logger.d(url + "\n\n" + e.getMessage());
                        onOkCallBack.No(null, e);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Subclasses must implement Ok and No. reLoginSuccess is an optional hook that does nothing by
     * default and is called only after a successful re-login.
     */
    public static abstract class OnOkCallBack {
        public abstract void Ok(JSONObject jsonObject);

        public abstract void No(Call call, Exception e);

        protected void reLoginSuccess() {

        }
    }
}
