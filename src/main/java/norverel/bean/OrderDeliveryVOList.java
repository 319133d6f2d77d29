/*
 * One delivery record of an order: carrier name, deliver time, express id and number, a parts
 * summary, a state code and a package number. LogisticsInfoPresent gets these from the order
 * detail response through Gson, and the class is Serializable so a record can be passed whole;
 * PopuwindsAdapter shows only packageNo.
 */
package norverel.bean;

import java.io.Serializable;

public class OrderDeliveryVOList implements Serializable {
    private String companyName;
    private String deliverTime;
    /**
     * A long, so it is 0 when the response omits it.
     */
    private long expressId;
    private String expressNo;
    private String partsNameAndNum;
    /**
     * Raw state code, 0 when absent; no meaning is given to its values here.
     */
    private int state;
    private String packageNo;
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

    public long getExpressId() {
        return expressId;
    }

    public void setExpressId(long expressId) {
        this.expressId = expressId;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }
}
