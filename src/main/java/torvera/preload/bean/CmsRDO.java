/*
 * Maps a CMS response whose model is a list of entries, each with an image storageUrl, a targetUrl
 * and an optional condition list.
 */
package torvera.preload.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * CMS 内容位: 图片地址和跳转地址的列表 (横幅、弹框、欢迎页广告)
 */
public class CmsRDO extends CommonResultDO<List<CmsRDO.ModelBean>> {

    /**
     * The fields are filled only from the response, since no setters are declared.
     */
    public static class ModelBean {
        /**
         * 显示的日期(每月几号), 为空时每天都显示
         */
        public List<Integer> condition;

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
