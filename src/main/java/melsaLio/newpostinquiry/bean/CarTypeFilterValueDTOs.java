/*
 * One value of a car type parameter, keyed by the int paramId. It has setters as well as getters,
 * so callers can build and fill instances themselves.
 */
package melsaLio.newpostinquiry.bean;

import java.io.Serializable;

/**
 * 车型参数的一个取值(如年款)
 */
public class CarTypeFilterValueDTOs implements Serializable {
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
