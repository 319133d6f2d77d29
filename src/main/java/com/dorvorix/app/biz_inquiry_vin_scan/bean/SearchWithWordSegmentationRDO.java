/*
 * The outer class only scopes ResultBean, a serializable holder of one part name that can travel
 * in intent extras or bundles.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import java.io.Serializable;

/**
 * 分词搜索配件的结果项
 */
public class SearchWithWordSegmentationRDO {

    public static class ResultBean implements Serializable {
        private String partsName;

        public String getPartsName() {
            return partsName;
        }

        public void setPartsName(String partsName) {
            this.partsName = partsName;
        }
    }
}
