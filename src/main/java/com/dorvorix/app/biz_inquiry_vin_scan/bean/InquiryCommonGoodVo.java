/*
 * Represents a named part entry with a selection flag and a
 * SearchWithWordSegmentationRDO.ResultBean whose parts name is seeded from that name at
 * construction. The name has no setter, but setGoodResultBean can replace the bean, after which
 * its parts name need not match.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import java.io.Serializable;

public class InquiryCommonGoodVo implements Serializable {

    private String name;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private SearchWithWordSegmentationRDO.ResultBean goodResultBean;

    public InquiryCommonGoodVo(String name) {
        this.name = name;
        selected = false;
        goodResultBean = new SearchWithWordSegmentationRDO.ResultBean();
        goodResultBean.setPartsName(name);
    }

    public String getName() {
        return name;
    }


    public SearchWithWordSegmentationRDO.ResultBean getGoodResultBean() {
        return goodResultBean;
    }

    public void setGoodResultBean(SearchWithWordSegmentationRDO.ResultBean goodResultBean) {
        this.goodResultBean = goodResultBean;
    }
}
