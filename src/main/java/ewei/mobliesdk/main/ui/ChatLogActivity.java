/*
 * Shows the history of one chat, named by the "chat_id" extra, ten messages per page. getChatLog
 * is guarded by isGeting and asks ChatLogic for the page in nowPage. It tags each message, adds it
 * to ChatLogAdapter and posts message 0, then posts message 20 so that onLoad stops the pull
 * indicators and scrolls the list. A page shorter than ten ends paging and turns off both pull
 * gestures. The static mHandler is also used by ChatLogAdapter, and message 7 shows a
 * download-failure toast.
 */
package ewei.mobliesdk.main.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.adapter.ChatLogAdapter;
import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.entity.ChatLog;
import ewei.mobliesdk.main.interfaces.ChatListener;
import ewei.mobliesdk.main.logic.ChatLogic;
import ewei.mobliesdk.main.logic.QuestionLogic;
import ewei.mobliesdk.main.utils.DateUtils;
import ewei.mobliesdk.main.utils.Tool;
import ewei.mobliesdk.main.view.XListView;

import java.util.ArrayList;
import java.util.Date;

public class ChatLogActivity extends ParentActivity implements
        XListView.IXListViewListener {
    private static final String TAG = "ChatLogActivity";
    // 聊天记录的Id
    String chatId;

    XListView chatLogListView;
    ChatLogAdapter chatsAadpter;

    // 当前页面
    int nowPage = 1;
    // 是否正在获取数据
    boolean isGeting = false;
    // 是否已加载到最后一页
    boolean isEndList = false;

    ChatLogic chatLogic;
    QuestionLogic questionLogic;
    
    /**
     * The handler is static so that ChatLogAdapter can post to it, and each onCreate replaces it.
     */
    public static Handler mHandler;
    /**
     * Remembers this instance's handler so that onDestroy can tell whether a newer instance has
     * already replaced mHandler.
     */
    private Handler ownHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If a newer screen's onCreate has already replaced the shared handler, it is left alone
        // here.
        if (mHandler == ownHandler) {
            // A plain handler drops late messages; ChatLogAdapter's download callbacks still call
            // activity.mHandler after the screen is gone, so it must not be null.
            mHandler = new Handler();
        }
        // Pending 0, 20 and 7 messages are dropped so they never reach the views of a destroyed
        // screen.
        ownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewei_sdk_activity_chat_log);
        initTitle("聊天记录");
        initView();
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // 更新聊天数据
                        chatsAadpter.notifyDataSetChanged();
                        break;
                    case 20:
                        //停止刷新或者跟新时间
                        onLoad();
                        break;
                    case 7:
                        // 文件下载失败
                        showToast("文件下载失败，请重新下载");
                        break;
                }
            }
        };
        ownHandler = mHandler;
        initData();
    }

    private void initData() {
        chatLogic = new ChatLogic();
        questionLogic = new QuestionLogic();
        chatsAadpter = new ChatLogAdapter(this);
        chatLogListView.setAdapter(chatsAadpter);
        chatId = getIntent().getStringExtra("chat_id");
        // With no chat id, a toast is shown and no request is made, so the list stays empty.
        if (TextUtils.isEmpty(chatId)) {
            showToast("未找到该会话！");
        } else {
            // 获取会话数据
            getChatLog();
        }

    }

    private void initView() {
        chatLogListView = (XListView) findViewById(R.id.ewei_sdk_chat_log_xListView);
        chatLogListView.setXListViewListener(this);
        // Only pull-up loading is enabled at first; onRefresh is still routed the same way as
        // onLoadMore.
        chatLogListView.setPullRefreshEnable(false);
        chatLogListView.setPullLoadEnable(true);
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "树新");
        if (!isEndList) {
            getChatLog();
        } else {
            onLoad();
        }
    }

    @Override
    public void onLoadMore() {
        Log.i(TAG, "加载更多");
        if (!isEndList) {
            getChatLog();
        } else {
            onLoad();
        }
    }
    
    /**
     * Because this field is static, the time persists across instances. The very first call shows
     * "刚刚", and each later call shows the time of the call before it. Example: loads at 10:00:00
     * and 10:00:05 make the second one show 10:00:00.
     */
    private static String refreshTime; 
    private boolean isNewCome = true;
    // 第一次进入的时候需要将光标移到最顶部，之后移到底部
    private void onLoad() {
        chatLogListView.stopRefresh();
        chatLogListView.stopLoadMore();
        // 设置时间
        String dateTime = DateUtils.dateToString(new Date(), "HH:mm:ss");
        if (TextUtils.isEmpty(refreshTime)) {
            chatLogListView.setRefreshTime("刚刚");
            refreshTime = dateTime;
        } else {
            chatLogListView.setRefreshTime(refreshTime);
            refreshTime = dateTime;
        }
        // Once the last page has arrived, both gestures are turned off, so no further requests are
        // triggered.
        if (isEndList) {
            chatLogListView.setPullLoadEnable(false);
            chatLogListView.setPullRefreshEnable(false);
        }
        chatsAadpter.notifyDataSetChanged();
        if (isNewCome) {
            //第一次进来把lstv 移动到顶部
            chatLogListView.setSelection(0);
            isNewCome = false;
        } else {
            //其他的移动到底部
            chatLogListView.setSelection(chatLogListView.getCount() - 1);
        }
    }
    
    
    /**
     * 获取聊天消息
     */
    public void getChatLog() {
        if (!isGeting) {
            isGeting = true;
        } else {
            return;
        }
        chatLogic.getChatLog(
                chatId,
                String.valueOf(nowPage),
                "10",
                "",
                "",
                "",
                new ChatListener.ChatLogListener() {
                    @Override
                    public void getChatLog(ArrayList<ChatLog> chatLogs) {
                        // The handler is read when the callback runs; after onDestroy this is the
                        // plain replacement, which ignores the messages.
                        Handler handler = mHandler;
                        if (chatLogs != null) {
                            for (ChatLog itemLog : chatLogs) {
                                // 区分消息来源
                                // （客服还是客户）
                                itemLog.from = 1;
                                // 已从服务器获得的消息
                                itemLog.whetherSent = 2;
                                // 更新ListView
                                chatsAadpter
                                        .addData(itemLog);
                                if (handler != null) {
                                    // One refresh message is posted per added item, not one per
                                    // page.
                                    handler.sendEmptyMessage(0);
                                }
                            }
                            // Example: a page of 7 sets isEndList, and no more requests follow. A
                            // page of 10 moves nowPage from 1 to 2, so a final page of exactly 10
                            // costs one more request that returns fewer.
                            if (chatLogs.size() < Tool.parseInt("10")) {
                                isEndList = true;
                            } else {
                                nowPage++;
                            }
                        }
                        // Message 20 is sent even when chatLogs is null, so the indicators stop;
                        // nowPage is unchanged, so the next pull asks for the same page again.
                        if (handler != null) {
                            handler.sendEmptyMessage(20);
                        }
                        // The flag is cleared only after the page has been handled, which lets the
                        // next pull send a new request.
                        isGeting = false;
                    }
                });
    }
    
   



}
