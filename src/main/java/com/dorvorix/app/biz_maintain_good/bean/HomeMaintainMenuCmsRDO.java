/*
 * Parses the CMS response for the home-page maintenance menu: the model is a list of entries, each
 * holding a display name, an icon URL and the URL opened on tap.
 */
package com.dorvorix.app.biz_maintain_good.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

import java.util.List;

/**
 * CMS 首页养车菜单: 名称、图标和跳转地址
 */
public class HomeMaintainMenuCmsRDO extends CommonResultDO<List<HomeMaintainMenuCmsRDO.ModelBean>> {

    public static class ModelBean {
        private String name;
        private String imageUrl;
        private String targetUrl;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
