/*
 * Wraps one DLAttrandFlag under the field name data, null until set.
 */
package melsaLio.newpostinquiry.bean;

public class DLAttrandFlagData {
    private DLAttrandFlag data ;

    public DLAttrandFlag getData() {
        return data;
    }

    public void setData(DLAttrandFlag data) {
        this.data = data;
    }
}
