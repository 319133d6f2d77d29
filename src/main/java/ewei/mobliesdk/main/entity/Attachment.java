/*
 * A Serializable description of one file attachment: id, size, name, content type, remote and
 * local URLs, creation time and image width and height. It also carries sendStatu, theProgress and
 * a cancel flag, which are plain mutable fields. toString prints all of them.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

public class Attachment implements Serializable {
    public int id;
    public int size;
    /**
     * fileName starts as "" so it is never null on a new object; the other strings start null.
     */
    public String fileName = "";
    public String contentType;
    public String contentUrl;
    public String contentLocalUrl;
    public String createdAt;
    public int sendStatu;
    public int theProgress;
    /**
     * volatile makes a write from one thread visible to another thread's next read, without a
     * lock.
     */
    public volatile boolean isCancelled = false;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "Attachment{" +
                "id=" + id +
                ", size=" + size +
                ", fileName='" + fileName + '\'' +
                ", contentType='" + contentType + '\'' +
                ", contentUrl='" + contentUrl + '\'' +
                ", contentLocalUrl='" + contentLocalUrl + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", sendStatu=" + sendStatu +
                ", theProgress=" + theProgress +
                ", isCancelled=" + isCancelled+
                ", width=" + width+
                ", height=" + height+
                '}';
    }
}
