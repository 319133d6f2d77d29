/*
 * Read-only response listing placeholder images. Since proportion is width divided by height, a
 * view's height is its width divided by proportion; for example, 360 wide at 2.0 gives 180 high.
 */
package beans;

import java.util.List;

/**
 * CMS 首页占位图: 图片、跳转地址和宽高比(宽/高)
 */
public class PlaceHolderProportionBean {
    private boolean success;
    private List<ModelBean> model;

    public boolean isSuccess() {
        return success;
    }

    public List<ModelBean> getModel() {
        return model;
    }

    public static class ModelBean {
        private String storageUrl;
        private String targetUrl;
        private float proportion;

        public String getStorageUrl() {
            return storageUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public float getProportion() {
            return proportion;
        }
    }
}
