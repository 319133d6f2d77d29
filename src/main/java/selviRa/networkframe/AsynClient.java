/*
 * Sends POST requests through one lazily created, shared AsyncHttpClient and reports each response
 * as a JSONObject to an OnHttpCallBack. postClient first calls addClientHeaders, which sets the
 * cookie and the fixed headers on the shared client, and then posts. The handler parses the body
 * on success and reports failures with a code and a message.
 */
package selviRa.networkframe;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AsynClient {
    private static AsyncHttpClient sAsyncHttpClient;

    public static AsyncHttpClient getInstance() {
        if (sAsyncHttpClient == null) {
            sAsyncHttpClient = new AsyncHttpClient();
        }
        return sAsyncHttpClient;
    }

    /**
     * 异步请求
     */
    public static void postClient(String url, RequestParams rp, String cookie,
                                  final AsynClient.OnHttpCallBack callBack) {

        addClientHeaders(cookie).post(url, rp, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] header, byte[] bytes) {
                // The bytes are decoded with the platform default charset. A JSON parse error goes
                // to Failure with the exception's hash code as the code, not an HTTP status.
                String strResult = new String(bytes);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(strResult);
                    if (callBack != null) {
                        callBack.Success(jsonObject);
                    }
                } catch (JSONException e) {
                    if (callBack != null) {
                        callBack.Failure(e.hashCode(), "json格式化失败 " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes,
                                  Throwable e) {
                if (callBack != null) {
                    // Here the code is the HTTP status code passed in by the library.
                    callBack.Failure(i, "网络请求失败 ");
                }
            }
        });
    }


    public interface OnHttpCallBack {
        void Success(JSONObject json);

        void Failure(int code, String msg);
    }


    private static AsyncHttpClient addClientHeaders(String cookie) {
        AsyncHttpClient client = AsynClient.getInstance();
        // Headers are stored on the shared client and persist into later requests. A null cookie
        // therefore removes the Cookie header so that an earlier cookie is not resent.
        if (cookie != null) {
            client.addHeader("Cookie", cookie);
        } else {
            client.removeHeader("Cookie");
        }
        client.addHeader("version", "3.0.7");
        client.addHeader("platform", "android");
        client.addHeader("PLATFORM_ANDROID", "android");
        return client;
    }
}
