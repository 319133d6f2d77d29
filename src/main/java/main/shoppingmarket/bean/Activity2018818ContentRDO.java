/*
 * Response type extending CommonResultDO with a list of Model entries as its payload, each holding
 * a target URL and a storage URL, plus a showFloatButton flag that is false until set.
 */
package main.shoppingmarket.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

public class Activity2018818ContentRDO extends CommonResultDO<List<Activity2018818ContentRDO.Model>> {

    private boolean showFloatButton;

    public boolean isShowFloatButton() {
        return showFloatButton;
    }

    public void setShowFloatButton(boolean showFloatButton) {
        this.showFloatButton = showFloatButton;
    }

    public static class Model{

        private String targetUrl;
        private String storageUrl;

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public String getStorageUrl() {
            return storageUrl;
        }

        public void setStorageUrl(String storageUrl) {
            this.storageUrl = storageUrl;
        }
    }
}
