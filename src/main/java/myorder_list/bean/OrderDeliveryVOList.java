/*
 * Describes one delivery package as a plain bean of carrier, timing, tracking and contents fields
 * plus a selection flag. Its accessors store and return values unchecked.
 */
package myorder_list.bean;

public class OrderDeliveryVOList {
    private String companyName;
    private String deliverTime;
    /**
     * The numeric expressId and the text expressNo are separate fields, and neither is derived
     * from the other.
     */
    private long expressId;
    private String expressNo;
    /**
     * packageNum is an int while packageNo is a separate string, and the two are set
     * independently.
     */
    private int packageNum;
    /**
     * Names and quantities arrive combined in one string, and this class does not split it.
     */
    private String partsNameAndNum;
    private int state;
    /**
     * Defaults to false and is exposed through isSelsect and setSelsect, which keep the field's
     * spelling.
     */
    private boolean isSelsect;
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

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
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

    public boolean isSelsect() {
        return isSelsect;
    }

    public void setSelsect(boolean selsect) {
        isSelsect = selsect;
    }

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }
}
