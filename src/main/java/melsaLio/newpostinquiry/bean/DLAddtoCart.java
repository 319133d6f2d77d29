/*
 * Wraps a single AddtoCart value under the field name data, null until set.
 */
package melsaLio.newpostinquiry.bean;

public class DLAddtoCart {
    private AddtoCart data ;

    public AddtoCart getData() {
        return data;
    }

    public void setData(AddtoCart data) {
        this.data = data;
    }
}
