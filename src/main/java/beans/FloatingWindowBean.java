/*
 * Read-only response: check code first, then read the list of entries, each pairing an image URL
 * (storageUrl) with a targetUrl.
 */
package beans;

import java.util.List;

/**
 * CMS 首页浮窗: code 为 0 时有效
 */
public class FloatingWindowBean {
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
