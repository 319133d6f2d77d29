/*
 * One page of ticket comments; Gson fills total, page and count from the JSON keys _total, _page
 * and _count.
 */
package ewei.mobliesdk.main.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TicketCommentList implements Serializable{
    public List<TicketComment> ticket_comments;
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
        // A null list adds nothing, so comment text in square brackets is appended only when the
        // page holds comments.
        if(ticket_comments!=null){
            for(TicketComment ticketComment:ticket_comments){
                str+="["+ticketComment.toString()+"]";
            }
        }
        return str;
    }
}
