/*
 * OkHttp interceptor that answers requests from local mock data. A request whose URL matches a
 * registered prefix gets a synthetic 200 JSON response after a one-second pause; everything else
 * goes to the network. Subclasses fill mApiSuiteHashMap and override getMockResponseString, and
 * with the default empty string every request passes through.
 */
package com.dorvorix.c_network.mock;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvorix.c_network.NetworkConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class MockInterceptor implements Interceptor {
    private static final String APPLICATION_JSON = "application/json";

    /**
     * Keys are URL prefixes relative to NetworkConfig.APP_HOST; this class never reads the suite
     * values.
     */
    protected HashMap<String, MockApiSuite> mApiSuiteHashMap = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Gson gson = new Gson();

        Response.Builder responseBuilder = new Response.Builder()
                .code(200)
                .message("")
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .addHeader("content-type", APPLICATION_JSON);

        Request oldRequest = chain.request();
        // Stripping the host leaves the text after NetworkConfig.APP_HOST, so a key is matched
        // against the path and query rather than the full URL.
        String url = oldRequest.url().toString().replace(NetworkConfig.APP_HOST, "");
        String mockSuiteName = getApiPathMocked(url);
        if (!TextUtils.isEmpty(mockSuiteName)) {
            // The matched prefix, not the suite's dataFileName, is what is passed here.
            String responseString = getMockResponseString(mockSuiteName);
            if (TextUtils.isEmpty(responseString)) {
                response = chain.proceed(chain.request());
            } else {
                responseBuilder.body(ResponseBody.create(MediaType.parse(APPLICATION_JSON), responseString.getBytes()));
                response = responseBuilder.build();
                // Blocks the calling thread for 1000 ms to simulate latency.
                sleep(1000);
            }
        } else {
            response = chain.proceed(chain.request());
        }
        return response;
    }

    /**
     * MOCK时获取API数据
     *
     * @param dataFileName 匹配到的mock API路径
     * @return String
     */
    protected String getMockResponseString(String dataFileName) {
        return "";
    }

    /**
     * mock的Api存放在 Map 中：key＝url前缀 & value=当前回路的测试用例
     *
     * @param url url
     * @return 返回当前mock API的回路名称
     */
    private String getApiPathMocked(String url) {
        // HashMap order is unspecified, so if two keys both prefix the URL, either may win.
        for (String mockUrl : mApiSuiteHashMap.keySet()) {
            if (url.startsWith(mockUrl)) {
                return mockUrl;
            }
        }
        return "";
    }

    private void sleep(long value) {
        if (value > 0) {
            try {
                TimeUnit.MILLISECONDS.sleep(value);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
