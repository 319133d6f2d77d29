/*
 * Keeps app-wide demo state in one lazily created singleton: the selected commodity, a browse
 * history, version and update status, the playing message id and a conversation listener.
 * notifyConversationListChange hands listener calls to the main thread through the held Handler.
 */
package valvovo.utils;

import android.os.Handler;
import android.os.Looper;

import com.quavenia.im.okhttp3.internal.Version;
import com.quavenia.ui.entities.JXCommodity;

import java.util.ArrayList;
import java.util.List;

public class DemoHelper {

    /**
     * Update states 0 to 3, read and written through the synchronized update status accessors.
     */
    public static final int UPDATE_STATUS_NORMAL = 0;
    public static final int UPDATE_STATUS_DOWNLOADING = 1;
    public static final int UPDATE_STATUS_COMPLETE = 2;
    public static final int UPDATE_STATUS_IGNORE = 3;

    public static final int COMMODITY_MI_PHONE = 0;
    public static final int COMMODITY_IPHONE = 1;
    public static final int COMMODITY_MEIZHU_PHONE = 2;
    private JXCommodity commodity;
    private int RecentBrowse = 0;
    private List<JXCommodity> browseRecordList = new ArrayList<JXCommodity>();
    private Version lastVersion;//最新版本信息
    private String currentVersion;//当前版本
    private int update_status = UPDATE_STATUS_NORMAL;
    private OnConversationListener conversationListener;
    private String PlayingMsgID;

    private static DemoHelper demoHelper;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private DemoHelper() {
    }

    public static DemoHelper getInstance() {
        // The null check is repeated inside the class lock so two threads racing past the first
        // check still create only one instance.
        if (demoHelper == null) {
            synchronized (DemoHelper.class) {
                if (demoHelper == null) {
                    demoHelper = new DemoHelper();
                }
            }
        }

        return demoHelper;
    }

    public interface OnConversationListener {
        public void onConversationChanged();
    }

    public String getPlayingMsgID() {
        return PlayingMsgID;
    }

    public void setPlayingMsgID(String playingMsgID) {
        PlayingMsgID = playingMsgID;
    }

    public void setConversationListListener(OnConversationListener listListener) {
        this.conversationListener = listListener;
    }

    public void notifyConversationListChange() {
        // post to update caller
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, not when it is posted; with none
                // set nothing happens.
                if (conversationListener != null) {
                    conversationListener.onConversationChanged();
                }
            }
        });
    }

    public JXCommodity getCommodity() {
        return commodity;
    }

    public void setCommodity(JXCommodity commodity) {
        this.commodity = commodity;
    }

    public int getRecentBrowse() {
        return RecentBrowse;
    }

    public void setRecentBrowse(int recentBrowse) {
        RecentBrowse = recentBrowse;
    }

    public void addToBrowerRecordList(JXCommodity commodity) {

        // Removing an equal entry before appending moves a re-browsed commodity to the end, so
        // entries added here stay unique and the last is the most recent.
        browseRecordList.remove(commodity);
        browseRecordList.add(commodity);
    }

    public List<JXCommodity> getBrowseRecordList() {
        // Returns the stored list itself, so changes by callers alter the history.
        return browseRecordList;
    }


    public Version getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(Version lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }


    public synchronized int getUpdate_status() {
        return update_status;
    }

    public synchronized void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }
}
