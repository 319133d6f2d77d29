/*
 * Typed response wrapper whose Data payload declares no fields.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

import com.dorvorix.c_network.bean.CommonResultDO;

public class InquirySearchGoodByOneRDO extends CommonResultDO<InquirySearchGoodByOneRDO.Data> {

    public static class Data {

    }

}
