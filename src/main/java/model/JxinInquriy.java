/*
 * Serializable bean for one selectable consultation item, with plain getters and setters. The
 * strings start null and ischoice starts false, so a new item is unselected.
 */
package model;

import java.io.Serializable;

/**
 * 可向客服咨询的一项(退换货单的整单, 配件或其他问题): 名称, 业务类型, 单号, 明细 id 与是否选中
 */
public class JxinInquriy implements Serializable {

    private String name;
    private boolean ischoice;
    private String bizType;
    private String orderId;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The getter is named ischoice rather than isIschoice, and code reading the flag must call
     * this exact name.
     */
    public boolean ischoice() {
        return ischoice;
    }

    public void setIschoice(boolean ischoice) {
        this.ischoice = ischoice;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
