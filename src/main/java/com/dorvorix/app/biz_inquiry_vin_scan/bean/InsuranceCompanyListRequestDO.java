/*
 * Two ids fixed by the constructor; with no accessors, only reflection such as a serializer reads
 * them.
 */
package com.dorvorix.app.biz_inquiry_vin_scan.bean;

/**
 * 查询保险公司下一级的请求项: 上一级 bizId 与要查的层级 nextBiz
 */
public class InsuranceCompanyListRequestDO {
    private int bizId;
    private int nextBiz;

    public InsuranceCompanyListRequestDO(int bizId, int nextBiz) {
        this.bizId = bizId;
        this.nextBiz = nextBiz;
    }
}
