/*
 * One page of topics; Gson fills total, page and count from _total, _page and _count, and toString
 * prints the counters, each topic in square brackets, then a closing brace.
 */
package ewei.mobliesdk.main.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TopicList implements Serializable{
    public List<Topic> topics;
    @SerializedName("_total")
    public int total;
    @SerializedName("_page")
    public int page;
    @SerializedName("_count")
    public int count;


    @Override
    public String toString() {
        String str="TopicList{" +
                "total="+total+
                ", page="+page+
                ", count="+count+
                ",questions= ";
        // With a null list the loop is skipped and only the counters and the closing brace are
        // printed.
        if(topics!=null){
            for(Topic in:topics){
                str+="["+in.toString()+"]";
            }
        }
        return str+"}";
    }
}
