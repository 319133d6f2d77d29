/*
 * A Serializable record of one question: counters, flags, texts, timestamp strings, an updater,
 * author, topic and tags. There is no explicit constructor, so the fields take their declared
 * defaults: ints are 0, and most strings are null. updater, tags, topic and author start as new
 * empty objects. toString prints the scalar fields and nested objects, then appends each tag in
 * square brackets.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question implements Serializable{
    public int shareCount;
    public int answerCount;
    public int subscriptionCount;
    public int voteCount;
    public int commentCount;
    public int id;
    public String summary;
    public boolean deleted;
    public boolean answered;
    public int recommendIndex;
    public boolean closeAnswer;
    public String remark;
    public String title;
    public String createdAt;
    public String updatedAt;
    public User updater = new User();
    /**
     * A Question made with new has a non-null updater, tag list, topic and author until a caller
     * reassigns them.
     */
    public List<Tags> tags = new ArrayList<>();
    public Topic topic = new Topic();
    public User author = new User();

    @Override
    public String toString() {
        String theQuestion = "Question{" +
                "shareCount=" + shareCount +
                ", answerCount=" + answerCount +
                ", subscriptionCount=" + subscriptionCount +
                ", voteCount=" + voteCount +
                ", commentCount=" + commentCount +
                ", id=" + id +
                ", summary='" + summary + '\'' +
                ", deleted=" + deleted +
                ", answered=" + answered +
                ", recommendIndex=" + recommendIndex +
                ", closeAnswer=" + closeAnswer +
                ", remark='" + remark + '\'' +
                ", title='" + title + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", updater=" + updater +
                ", topic=" + topic +
                ", author=" + author +
                ",tags=";

        // Null or empty tags end the text as "tags=}"; a single tag gives "tags=[Tags{name='a',
        // id=1, createdAt='null'}]}".
        if(tags != null)
        {
            for(Tags theTag:tags)
            {
                theQuestion += "["+theTag.toString()+"]";
            }
        }
        theQuestion += '}';
        return theQuestion;
    }
}
