/*
 * One page of tickets; Gson maps _total, _page and _count onto total, page and count, and toString
 * prints those counters and then each ticket in square brackets.
 */
package ewei.mobliesdk.main.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TicketsList implements Serializable{
    public List<Ticket> tickets;
    @SerializedName("_total")
    public int total;
    @SerializedName("_page")
    public int page;
    @SerializedName("_count")
    public int count;

    @Override
    public String toString() {
        String str="TicketsList{" +
                "total="+total+
                ", page="+page+
                ", count="+count+
                ",questions= ";
        // The null check keeps toString from throwing on a page whose ticket list was never
        // filled.
        if(tickets!=null){
            for(Ticket ticket:tickets){
                str+="["+ticket.toString()+"]";
            }
        }
        return str;
    }
}
