/*
 * One filled-in car parameter sent when asking for the next level of values. paramId names the
 * parameter and value holds what was entered; it has the same two fields and setters as
 * CarTypeFilterValueDTOs.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;

/**
 * 查下一级车型参数时上送的一个已填参数
 */
public class UpCarNumber implements Serializable {
    private int paramId;
    private String value;

    public int getParamId() {
        return paramId;
    }

    public void setParamId(int paramId) {
        this.paramId = paramId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
