/*
 * Automatic-reply settings held through SystemInfo: online and offline welcome and reply texts, an
 * offline article list string, a menu flag, a viaSDKId value, and a replyList that starts empty
 * rather than null.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ReplyConfig implements Serializable {
    public int id;
    public boolean isMenu;
    public String offlineAutomaticReply;
    public String onlineAutomaticReply;
    public String offlineArticleList;
    public String offlineWelcome;
    public String onlineWelcome;
    public int viaSDKId;
    public ArrayList<ReplyInfo> replyList = new ArrayList<>();

}
