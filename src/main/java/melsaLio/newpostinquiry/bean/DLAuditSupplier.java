/*
 * Wraps one AuditSupplierModel under the field name data, which stays null until set.
 */
package melsaLio.newpostinquiry.bean;

public class DLAuditSupplier {
    private AuditSupplierModel data ;

    public AuditSupplierModel getData() {
        return data;
    }

    public void setData(AuditSupplierModel data) {
        this.data = data;
    }
}
