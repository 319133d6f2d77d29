/*
 * Plain data holder that pairs a display name and an integer invoice type with a list of
 * PartsVOList items. Its accessors only store and return fields, with no validation or copying.
 */
package myorder_list.bean;

import java.util.ArrayList;

public class CarTypeVOList {
    private String displayName;

    private int invoiceType;

    /**
     * Null until setPartsVOList is called.
     */
    private ArrayList<PartsVOList> partsVOList;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public ArrayList<PartsVOList> getPartsVOList() {
        return partsVOList;
    }

    public void setPartsVOList(ArrayList<PartsVOList> partsVOList) {
        this.partsVOList = partsVOList;
    }
}
