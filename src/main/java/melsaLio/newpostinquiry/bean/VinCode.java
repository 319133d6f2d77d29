/*
 * Wraps a list of Code entries in a field named data, read and written through getCode and
 * setCode; it stays null until set.
 */
package melsaLio.newpostinquiry.bean;

import java.util.List;

/**
 * 发起VIN码查询
 */

public class VinCode {
    private List<Code> data;

    public List<Code> getCode() {
        return data;
    }

    public void setCode(List<Code> data) {
        this.data = data;
    }
}
