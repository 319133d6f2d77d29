/*
 * A paged wrapper for questions. Gson maps the JSON keys _total, _page and _count onto total, page
 * and count, and questions holds this page's items.
 */
package ewei.mobliesdk.main.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionList implements Serializable {
    @SerializedName("_total")
    public int total;
    @SerializedName("_page")
    public int page;
    @SerializedName("_count")
    public int count;
    public List<Question> questions;

    @Override
    public String toString() {
        String theQuestions =  "QuestionList{" +
                "total=" + total +
                ", page=" + page +
                ", count=" + count +
                ",questions= " ;

        // Each question is wrapped in square brackets with no separator; a null list leaves
        // "questions= " followed directly by the closing brace.
        if(questions != null)
        {
            for(Question theQuestion:questions)
            {
                theQuestions += "["+theQuestion.toString()+"]";
            }
        }
        theQuestions += "}";
        return theQuestions;
    }
}
