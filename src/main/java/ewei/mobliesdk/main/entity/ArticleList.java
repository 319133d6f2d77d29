/*
 * A paged wrapper for articles. Gson maps the JSON keys _total, _page and _count onto total, page
 * and count, and articles holds the items on this page.
 */
package ewei.mobliesdk.main.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArticleList implements Serializable {
    @SerializedName("_total")
    public int total;
    @SerializedName("_page")
    public int page;
    @SerializedName("_count")
    public int count;
    public List<Article> articles;

    @Override
    public String toString() {
        String theArticles =  "QuestionList{" +
                "total=" + total +
                ", page=" + page +
                ", count=" + count +
                ",questions= " ;

        // Each article is appended in square brackets; a null list leaves the label with nothing
        // after it, followed by the closing brace.
        if(articles != null)
        {
            for(Article theArticle:articles)
            {
                theArticles += "[" + theArticle.toString()+"]";
            }
        }
        theArticles += "}";

        return theArticles;
    }
}
