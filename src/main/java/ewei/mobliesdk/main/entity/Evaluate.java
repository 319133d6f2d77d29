/*
 * A rating stored on a Ticket. solved defaults to true, score is kept as a string that defaults to
 * "2", and suggestion is free text.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class Evaluate implements Serializable  {
    public boolean solved = true;
    public String score = "2";
    public String suggestion;

    @Override
    public String toString() {
        return "Evaluate{" +
                "solved=" + solved +
                ", score='" + score + '\'' +
                ", suggestion='" + suggestion + '\'' +
                '}';
    }
}
