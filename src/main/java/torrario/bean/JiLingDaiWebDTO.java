/*
 * Maps a JSON body whose "data" object becomes a JiLingWebDTO.
 */
package torrario.bean;

public class JiLingDaiWebDTO {
    private JiLingWebDTO data;

    public JiLingWebDTO getData() {
        return data;
    }

    public void setData(JiLingWebDTO data) {
        this.data = data;
    }
}
