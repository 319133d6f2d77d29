/*
 * A Serializable record of one answer: id, body text, deleted and read flags, author, timestamp
 * strings, and vote, comment and share counts. One constructor sets every field, and toString
 * prints them all in one line.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class Answer implements Serializable {
    public int id;
    public String body;
    public boolean deleted;
    public boolean read;
    /**
     * The constructor overwrites this default with its author argument, which may be null.
     */
    public User author = new User();
    public String createdAt;
    public String updatedAt;
    public int voteCount;
    public int commentCount;
    public int shareCount;

    /**
     * Arguments map one to one onto the fields in declaration order; nothing is checked or copied,
     * so a null author is stored as given.
     */
    public Answer(int id, String body, boolean deleted, boolean read, User author, String createdAt, String updatedAt, int voteCount, int commentCount, int shareCount) {
        this.id = id;
        this.body = body;
        this.deleted = deleted;
        this.read = read;
        this.author = author;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.voteCount = voteCount;
        this.commentCount = commentCount;
        this.shareCount = shareCount;
    }

    @Override
    public String toString() {
        return "Answer{" +
                "id=" + id +
                ", body='" + body + '\'' +
                ", deleted=" + deleted +
                ", read=" + read +
                ", author=" + author +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", voteCount=" + voteCount +
                ", commentCount=" + commentCount +
                ", shareCount=" + shareCount +
                '}';
    }
}
