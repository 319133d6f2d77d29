/*
 * Holds the rejection reason text that the list adapter shows for results in state 4.
 */
package velrevan.bean;

public class InquiryBeatBackDTO {

    private String beatBackReason;

    public String getBeatBackReason() {
        return beatBackReason;
    }

    public void setBeatBackReason(String beatBackReason) {
        this.beatBackReason = beatBackReason;
    }
}
