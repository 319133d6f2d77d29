/*
 * Holds one shipment record: carrier, send time, delivery and waybill numbers, package count, a
 * joined parts summary and a numeric state. It is a plain bean whose getters and setters do no
 * checks. ReturnExchangeIteamVo keeps a list of these, and because that item is Serializable this
 * class has to stay Serializable too.
 */
package ixritix.return_exchange_list.bean;

import java.io.Serializable;

public class ExchangeDeliveryVOList implements Serializable {
    /*
    * 物流公司名称
    * */
    private String companyName;
    /*
    * 发货时间
    * */
    private String deliverTime;
    /*
    * 发货单号
    * */
    private String deliveryOrderId;
    /*
    * 本条物流信息单号
    * */
    private long expressId;
    /*
    * 运单号
    * */
    private String expressNo;
    /*
    * 包裹数
    * */
    private int packageNum;
    /*
    * 所有配件名称及数量拼接
    * */
    private String partsNameAndNum;
    /*
    * 0:未发货（主柜仓默认值）
       1:已发货（客户拿货）
       2:已签收（主柜仓默认值）
       (主柜仓默认值:为虚拟运单权限)
    * */
    private int state;

    /**
     * State is an int whose meaning comes from the field comment. An unset field reads 0, the same
     * as the first listed code, so a missing value cannot be told apart from that code.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    /**
     * expressId is a numeric record id, separate from the String waybill number held in expressNo.
     */
    public long getExpressId() {
        return expressId;
    }

    public void setExpressId(long expressId) {
        this.expressId = expressId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getDeliveryOrderId() {
        return deliveryOrderId;
    }

    public void setDeliveryOrderId(String deliveryOrderId) {
        this.deliveryOrderId = deliveryOrderId;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getPartsNameAndNum() {
        return partsNameAndNum;
    }

    public void setPartsNameAndNum(String partsNameAndNum) {
        this.partsNameAndNum = partsNameAndNum;
    }
}
