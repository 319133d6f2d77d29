/*
 * Result of a parts search: a success flag plus a list of name and alias pairs; with getters only,
 * model is null and success is false when unset.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import java.util.List;

/**
 * 按车型搜索配件名的结果: 配件名和别名
 */
public class SearchWithPositionRDONew {
    private boolean success;
    private List<ModelBean> model;

    public boolean isSuccess() {
        return success;
    }

    public List<ModelBean> getModel() {
        return model;
    }

    public static class ModelBean {
        private String partsName;
        private String partsAlias;

        public String getPartsName() {
            return partsName;
        }

        public String getPartsAlias() {
            return partsAlias;
        }
    }
}
