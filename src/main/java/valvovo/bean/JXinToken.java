/*
 * Wraps a single JXinTokenData payload under the data property.
 */
package valvovo.bean;

public class JXinToken {
    private JXinTokenData data;

    public JXinTokenData getData() {
        return data;
    }

    public void setData(JXinTokenData data) {
        this.data = data;
    }

}
