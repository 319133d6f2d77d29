package com.dorvorix.app.im.webservice;

import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.im.webservice.api.ApiService;
import com.dorvorix.app.im.webservice.base.BaseWebService;

/**
 * The IM server's ApiService at BTR_IM.HOST, answering on the main thread. Made again when the
 * host changes with the app's environment.
 */
public class WebService extends BaseWebService<ApiService> {

    private static WebService instance;
    private static String instanceHost;

    private WebService(String baseUrl) {
        super(baseUrl);
    }

    public static synchronized ApiService getService() {
        if (instance == null || !BTR_IM.HOST.equals(instanceHost)) {
            instanceHost = BTR_IM.HOST;
            instance = new WebService(BTR_IM.HOST + "/");
        }
        return instance.getApiService();
    }
}
