/*
 * A Serializable record of one article: title, summary and body text, closeAnswer and deleted
 * flags, a recommend index, a topic, author and updater, a tag list, timestamp strings and four
 * counters. A single constructor takes all seventeen values in declaration order and assigns them
 * as given. toString prints the scalar and single-object fields first and then appends each tag.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Article implements Serializable {
    public int id;
    public String title;
    public String summary;
    public String articleBody;
    public boolean closeAnswer;
    public boolean deleted;
    public int recommendIndex;
    /**
     * These defaults give a non-null topic, author, updater and tag list, but the constructor
     * replaces all four with its arguments, so any null passed in is kept.
     */
    public Topic topic = new Topic();
    public User author = new User();
    public User updater = new User();
    public List<Tags> tags = new ArrayList<>();
    public String createdAt;
    public String updatedAt;

    public int voteCount;
    public int subscriptionCount;
    public int commentCount;
    public int shareCount;


    /**
     * Nothing is checked or copied; the tags list is stored by reference, so later changes to the
     * caller's list show up in the article.
     */
    public Article(int id, String title, String summary, String articleBody, boolean closeAnswer, boolean deleted, int recommendIndex, Topic topic, User author, User updater, List<Tags> tags, String createdAt, String updatedAt, int voteCount, int subscriptionCount, int commentCount, int shareCount) {
        this.id = id;
        this.title = title;
        this.summary = summary;
        this.articleBody = articleBody;
        this.closeAnswer = closeAnswer;
        this.deleted = deleted;
        this.recommendIndex = recommendIndex;
        this.topic = topic;
        this.author = author;
        this.updater = updater;
        this.tags = tags;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.voteCount = voteCount;
        this.subscriptionCount = subscriptionCount;
        this.commentCount = commentCount;
        this.shareCount = shareCount;
    }

    @Override
    public String toString() {
        // Tags are left out of this concatenation and appended below, so that each tag can be
        // wrapped in brackets.
        String theArticle =  "Article{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", articleBody='" + articleBody + '\'' +
                ", closeAnswer=" + closeAnswer +
                ", deleted=" + deleted +
                ", recommendIndex=" + recommendIndex +
                ", topic=" + topic +
                ", author=" + author +
                ", updater=" + updater +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +

                ", voteCount=" + voteCount +
                ", subscriptionCount=" + subscriptionCount +
                ", commentCount=" + commentCount +
                ", shareCount=" + shareCount +
                ", tags=";

        // Null or empty tags end the text as "tags=}"; two tags give
        // "tags=[Tags{...}][Tags{...}]}".
        if(tags != null)
        {
            for(Tags theTag:tags)
            {
                theArticle += "[" + theTag.toString()+"]";
            }
        }

        // The char '}' is appended as a character, not as its numeric code, because the left
        // operand is a String.
        theArticle += '}';
        return theArticle;
    }
}
