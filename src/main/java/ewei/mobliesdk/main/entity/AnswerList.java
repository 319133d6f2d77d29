/*
 * A paged wrapper for answers. The Gson annotations map the JSON keys _total, _page and _count
 * onto total, page and count.
 */
package ewei.mobliesdk.main.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnswerList implements Serializable {
    @SerializedName("_total")
    public int total;
    @SerializedName("_page")
    public int page;
    @SerializedName("_count")
    public int count;
    public List<Answer> answers;

    @Override
    public String toString() {
        String theAnswers =  "AnswerList{" +
                "total=" + total +
                ", page=" + page +
                ", count=" + count +
                ", answers=" ;
        // A null list prints "answers=" with nothing after it; each answer is wrapped in square
        // brackets with no separator between them.
        if(answers != null)
        {
            for(Answer theAnswer:answers) {
                theAnswers += "[" + theAnswer.toString() + "]";
            }
        }
        theAnswers += "}";
        return theAnswers;
    }
}
