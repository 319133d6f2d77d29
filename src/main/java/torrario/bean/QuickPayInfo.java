/*
 * Maps a JSON body whose "data" object becomes a QuickPay.
 */
package torrario.bean;

public class QuickPayInfo {
    private QuickPay data;

    public QuickPay getData() {
        return data;
    }

    public void setData(QuickPay data) {
        this.data = data;
    }
}
