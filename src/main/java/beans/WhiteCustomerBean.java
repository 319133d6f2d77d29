/*
 * Same shape as FloatingWindowBean: an int code to check, then a list of image URL and target URL
 * pairs, read only through getters.
 */
package beans;

import java.util.List;

/**
 * CMS 活动栏: 图片和跳转地址
 */
public class WhiteCustomerBean {
    private int code;
    private List<ModelBean> model;

    public int getCode() {
        return code;
    }

    public List<ModelBean> getModel() {
        return model;
    }

    public static class ModelBean {
        private String storageUrl;
        private String targetUrl;

        public String getStorageUrl() {
            return storageUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
