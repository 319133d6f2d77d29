/*
 * Carries a list of audit supplier ids, a business province id and a car-system audit flag.
 * DLAuditSupplier holds one of these as its data.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The list field is typed only as List, so an instance serializes only when the list placed in it
 * is serializable too. Both ints read as 0 when unset, which cannot be told apart from an explicit
 * 0.
 */
public class AuditSupplierModel implements Serializable{
    private List<Integer> auditSupplierIds ;
    private int businessProvinceId ;
    private int carSysAuditFlag ;

    public List<Integer> getAuditSupplierIds() {
        return auditSupplierIds;
    }

    public void setAuditSupplierIds(List<Integer> auditSupplierIds) {
        this.auditSupplierIds = auditSupplierIds;
    }

    public int getBusinessProvinceId() {
        return businessProvinceId;
    }

    public void setBusinessProvinceId(int businessProvinceId) {
        this.businessProvinceId = businessProvinceId;
    }

    public int getCarSysAuditFlag() {
        return carSysAuditFlag;
    }

    public void setCarSysAuditFlag(int carSysAuditFlag) {
        this.carSysAuditFlag = carSysAuditFlag;
    }
}
