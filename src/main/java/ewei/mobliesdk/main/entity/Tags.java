/*
 * One tag, with a name, a numeric id and a creation time string; articles, questions, chats and
 * tickets each keep lists of these.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class Tags implements Serializable {
    public String name;
    public int id;
    public String createdAt;

    @Override
    public String toString() {
        return "Tags{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }
}
