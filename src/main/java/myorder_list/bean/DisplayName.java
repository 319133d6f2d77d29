/*
 * Row model for a vehicle header in an order-detail list. It holds the name and invoice type and
 * reports DISPLAY_NAME as its model type for every instance.
 */
package myorder_list.bean;

import views.recycler.IExModelType;

/**
 * 订单明细中一个车型的头部行: 车型名称与发票类型(-1 无票, 0 普通, 1 专票)
 */
public class DisplayName implements IExModelType {
    public static final int DISPLAY_NAME = 123456;
    private String displayName;
    /**
     * This is an int, so it reads 0 until set.
     */
    private int invoiceType;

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

    @Override
    public int getModelType() {
        return DISPLAY_NAME;
    }
}
