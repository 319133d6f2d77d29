/*
 * Runs one online support chat: it shows history and live messages in a pull-to-refresh list,
 * sends the user's text, image, file, video and voice messages, and reacts to chat events that
 * arrive as messages on mHandler. Outgoing rows are queued by adapter position through insert; a
 * background thread (sentThread) takes one position at a time and sends that row through
 * ChatLogic. When no chat exists yet, the first text message creates the chat, and handler message
 * 6 then stores the id and binds ChatService. The static nowChatID, the queue and the isRun/isWait
 * flags are shared by the UI thread, the sender thread and the network callbacks. Closing the
 * chat, whether by the user, the agent, the system or a status check after reconnecting, hides the
 * input bar; a solved ticket can then lead to FeedBackActivity.
 */
package ewei.mobliesdk.main.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.adapter.ChatsAdapter;
import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.constants.EweiConstants;
import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.Attachment;
import ewei.mobliesdk.main.entity.Chat;
import ewei.mobliesdk.main.entity.ChatLog;
import ewei.mobliesdk.main.entity.EvaluateConfig;
import ewei.mobliesdk.main.entity.Ticket;
import ewei.mobliesdk.main.entity.User;
import ewei.mobliesdk.main.entity.Via;
import ewei.mobliesdk.main.interfaces.ChatListener;
import ewei.mobliesdk.main.interfaces.TicketListener;
import ewei.mobliesdk.main.logic.AttachmentsLogic;
import ewei.mobliesdk.main.logic.ChatLogic;
import ewei.mobliesdk.main.logic.TicketLogic;
import ewei.mobliesdk.main.service.ChatService;
import ewei.mobliesdk.main.utils.AudioRecoredManager;
import ewei.mobliesdk.main.utils.BitmapUtils;
import ewei.mobliesdk.main.utils.DateUtils;
import ewei.mobliesdk.main.utils.SPUtils;
import ewei.mobliesdk.main.utils.Tool;
import ewei.mobliesdk.main.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线会话页面
 */
public class ChatActivity extends ParentActivity implements View.OnClickListener, XListView.IXListViewListener,
        AudioRecoredManager.UpdateMicStatusListener {
    private final static String TAG = "ChatActivity";
    LinearLayout chatMore;
    EditText chatComment;
    Button chatAdd, chatSend, chatVoice, chatKeyboard, chatEndBtn, chatSpeak;
    TextView sentCamera, sentPicture, sentFile, sentVideo;
    XListView chatListView;
    LinearLayout chatBottomBar, chatEndLL;
    Intent in;
    InputMethodManager imm;
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo netInfo;
    /**
     * Handler `what` codes: 11 switches the screen to its closed state, and 13 shows the
     * upload-failure toast.
     */
    private static final int CHAT_CLOSS = 11;
    private static final int CHAT_ATTACHMENTS_FAIL = 13;
    /**
     * Chat id of the open session, or empty when none is open. Because it is static, every
     * instance shares it. The sender thread reads it to decide between creating a chat and posting
     * into the existing one.
     */
    static String nowChatID;
    ChatService thisService;

    ChatLogic chatLogic;
    Chat chatInfo;
    ChatLog msgLog;
    AttachmentsLogic attaLogic;
    Via thisChatVia;
    /**
     * Time of the previous history load, shown as the list's "last refreshed" label on the next
     * load.
     */
    private static String refreshTime;
    /**
     * Re-created in each onCreate on the UI thread. The sender thread's network callbacks and the
     * network receiver post to it, so the list and views are only touched from handleMessage.
     */
    public static Handler mHandler;
    ChatsAdapter chatAdapter;
    /**
     * Only assigned in the online branch of initData. It starts as a default object and is
     * replaced when the evaluation config arrives; its `open` flag decides whether the end button
     * opens FeedBackActivity.
     */
    EvaluateConfig thisConfig;
    // 录音管理类
    AudioRecoredManager mRecoredManager;
    private TextView mTvVoiceTips;
    private RelativeLayout mLayoutRecord;
    private ImageView mIvRecord;
    /**
     * Zero means no solved ticket is known. It is set from a close event or a close result whose
     * ticket status is solved, and the end button reads it.
     */
    private int ticketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewei_sdk_activity_chat);
        // The title's right-hand action ends the session through closeChat.
        initTitle(getResources().getString(R.string.ewei_ui_title_chat), "结束会话", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeChat();
            }
        });
        // The handler is created before initView and initData because initData already posts
        // messages here. Those messages are handled only after onCreate returns, when chatAdapter
        // and the views exist.
        mHandler = new Handler() {
            @Override
            @TargetApi(11)
            public void handleMessage(Message msg) {
                String messageInfo = "";
                switch (msg.what) {
                    case 0:
                        // 历史记录已加入
                        chatAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        // 收到新消息
                        messageInfo = msg.getData().getString("data");
                        parseMsgInfo(messageInfo);
                        break;
                    case 5:
                        // 收到会话操作
                        messageInfo = msg.getData().getString("data");
                        parseOperateInfo(messageInfo);
                        break;
                    case CHAT_CLOSS:
                        setCloseStatus();
                        break;
                    case CHAT_ATTACHMENTS_FAIL:
                        showToast("上传失败了！");
                        break;
                    case 7:
                        showToast("文件下载失败，请重新下载");
                        break;
                    case 8:
                        showToast("会话连接失败！");
                        break;
                    // The chat id comes from the sender thread once the first text message has
                    // created the chat. It is persisted under "chat_id", which closeChat and
                    // getChatIno later clear, and then the chat service is bound.
                    case 6:
                        // 会话创建成功
                        nowChatID = msg.getData().getString("chat_id");
                        SPUtils.put(getApplicationContext(), "chat_id", nowChatID);
                        InitChatService();
                        Tool.logI(TAG, "CHAT_CREATE_SUCCESS:" + nowChatID);
                        break;

                    case 12:
                        // 重新连接会话服务
                        InitChatService();
                        break;
                    case 55:
                        // 新消息加入列表并滚动到底部
                        chatAdapter.notifyDataSetChanged();
                        // Scrolls so the newest row at the end of the list is shown.
                        chatListView.setSelection(chatListView.getBottom());
                        break;
                    case 20:
                        // 历史记录加载结束
                        onLoad();
                        break;

                }
            }
        };
        // initView must run first, because setListener and initData both use the views it finds.
        initView();
        setListener();
        initData();
    }

    // 待发送消息的位置队列
    private Queue<String> queue = new ConcurrentLinkedQueue<String>();
    boolean mBound = false;
    private ChatService.LocalBinder myBinder;
    /**
     * isRun is true while a single row is in flight, and the sender does not poll again until a
     * send callback clears it. isWait suppresses repeated notify calls from insert until the
     * sender has woken and reset it.
     */
    private boolean isRun = false, isWait = false;
    String theReplyInfo;

    /**
     * Queues a row position and wakes the sender. Synchronizing on sentThread blocks until the
     * sender is inside wait, because the sender holds that monitor at all other times. Example:
     * two quick inserts. The first notifies and sets isWait to true, so the second only queues.
     * The sender wakes, clears isWait and sends the first row. It waits again while isRun is true,
     * and the send callback's wakeSender lets it poll the second row.
     */
    public void insert(int position) {
        queue.offer(String.valueOf(position));// 数据加入队列
        if (sentThread != null && isWait == false) {
            synchronized (sentThread) {
                sentThread.notify();
                isWait = true;
            }
        }
    }

    /**
     * Copies sentThread into a local variable so that onDestroy setting the field to null cannot
     * cause a failure between the check and the notify. Unlike insert it leaves isWait alone,
     * because it is called from send callbacks after isRun has been cleared.
     */
    private void wakeSender() {
        Thread t = sentThread;
        if (t != null) {
            synchronized (t) {
                t.notify();
            }
        }
    }

    /**
     * Handles a chat operation event. Only type "close_chat" acts: it posts the close message and,
     * when the ticket is solved and the event carries ticketId, keeps that id for the end button.
     * Malformed JSON is printed and otherwise ignored.
     */
    private void parseOperateInfo(String messageInfo) {
        if (!TextUtils.isEmpty(messageInfo)) {
            try {
                JSONObject msgJson = new JSONObject(messageInfo);
                if (Tool.getJsonValue(msgJson, "type").equals("close_chat")) {
                    mHandler.sendEmptyMessage(CHAT_CLOSS);
                    if (Tool.getJsonValue(msgJson, "ticketStatus").equals("solved")) {
                        if (msgJson.has("ticketId")) {
                            ticketId = msgJson.getInt("ticketId");
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing nowChatID makes the network receiver stop reconnecting and makes closeChat simply
     * finish the screen.
     */
    private void setCloseStatus() {
        chatBottomBar.setVisibility(View.GONE);
        chatEndLL.setVisibility(View.VISIBLE);
        nowChatID = "";
    }

    /**
     * 解析新消息
     *
     * @param messageInfo
     */
    private void parseMsgInfo(String messageInfo) {
        // Empty input is ignored. Every parsed row is marked as incoming (from = 1) and as already
        // sent (whetherSent = 2), the same value the sender writes on success, so the sender skips
        // it if the row is ever queued.
        if (!TextUtils.isEmpty(messageInfo)) {
            Type chatLogType = new TypeToken<ChatLog>() {
            }.getType();
            ChatLog chatLogBean = Tool.doGson().fromJson(messageInfo, chatLogType);
            chatLogBean.from = 1;
            chatLogBean.whetherSent = 2;
            // "log" entries are chat operations and are shown as a one-line status text rather
            // than a message bubble.
            if (chatLogBean.type.equals("log")) {
                Tool.logI(TAG, "chatLogBean.operate:" + chatLogBean.operate);
                if (!TextUtils.isEmpty(chatLogBean.operate)) {
                    // The agent prefix is dropped when the operator is the current user, and the
                    // nickname is preferred over the name. Example: an agent nicknamed "A" who
                    // accepts the chat gives "客服A接通了会话".
                    String otherName = "客服";
                    if (chatLogBean.user.id.equals(SystemInfo.user.id)) {
                        otherName = "";
                    }
                    if (!TextUtils.isEmpty(chatLogBean.user.nickname)) {
                        otherName += chatLogBean.user.nickname;
                    } else {
                        otherName += chatLogBean.user.name;
                    }
                    if (chatLogBean.operate.equals("accept_chat")) {
                        chatLogBean.operateInfo = otherName + "接通了会话";
                    } else if (chatLogBean.operate.equals("quit_chat")) {
                        chatLogBean.operateInfo = otherName + "退出了会话";
                    } else if (chatLogBean.operate.equals("force_join_chat")) {
                        chatLogBean.operateInfo = otherName + "加入了会话";
                    } else if (chatLogBean.operate.equals("response_chat_invite")) {
                        chatLogBean.operateInfo = otherName + "接受了会话邀请";
                    } else if (chatLogBean.operate.equals("close_chat")) {
                        chatLogBean.operateInfo = otherName + "结束了会话";
                        // Besides showing the status line, an agent or system close also switches
                        // the screen to its closed state.
                        mHandler.sendEmptyMessage(CHAT_CLOSS);
                    } else if (chatLogBean.operate.equals("system_closed_chat")) {
                        chatLogBean.operateInfo = "系统结束了会话";
                        mHandler.sendEmptyMessage(CHAT_CLOSS);
                    }
                    // Operations not matched above leave operateInfo empty and are not shown.
                    if (!TextUtils.isEmpty(chatLogBean.operateInfo)) {
                        chatAdapter.addData(chatLogBean);
                        mHandler.sendEmptyMessage(55);
                    }
                }
            } else {
                // 只显示他人发出的公开消息
                if (!chatLogBean.user.id.equals(SystemInfo.user.id)) {
                    if (chatLogBean.isPublic) {
                        chatAdapter.addData(chatLogBean);
                        mHandler.sendEmptyMessage(55);
                    }
                }

            }
        }
    }

    /**
     * sentThread is assigned before start() because the runnable immediately synchronizes on that
     * field. The runnable reads chatAdapter only after polling a position, so creating the adapter
     * after the thread starts is enough.
     */
    private void initData() {
        chatLogic = new ChatLogic();
        chatInfo = new Chat();
        msgLog = new ChatLog();
        attaLogic = new AttachmentsLogic();
        sentThread = new Thread(runnable);
        sentThread.start();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        chatAdapter = new ChatsAdapter(this);
        chatListView.setAdapter(chatAdapter);

        // Each outgoing row copies this user, which parseMsgInfo and getChatLog compare against to
        // tell own messages from others'.
        msgLog.user = SystemInfo.user;
        // This activity is also the manager's listener, so recording volume arrives in
        // updateMicStatus.
        mRecoredManager = new AudioRecoredManager(this, this);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered here and unregistered in onDestroy. The receiver reconnects or unbinds the
        // chat service as connectivity changes.
        registerReceiver(myNetReceiver, mFilter);

        // 以下客户初始数据
        nowChatID = getIntent().getStringExtra("chatId");
        theReplyInfo = getIntent().getStringExtra("replyInfo");
        // A default of -1 means the count is unknown, so only an explicit 0 blocks starting a
        // chat. isWorkTime defaults to true, so a missing extra counts as open hours.
        int engineerOnlineCount = getIntent().getIntExtra("engineerOnlineCount", -1);
        boolean isWorkTime = getIntent().getBooleanExtra("isWorkTime", true);
        // The via is only used when the sender creates a new chat.
        if (getIntent().hasExtra("chatVia")) {
            thisChatVia = (Via) getIntent().getSerializableExtra("chatVia");
        } else {
            thisChatVia = new Via();
        }

        // 非营业时间不可以发起会话
        if (!isWorkTime) {
            String msg = "当前非营业时间" + "，如有需要请留言";
            sentOffLineMsg(msg);
        }
        // 无客服在线不可以发起会话
        else if (engineerOnlineCount == 0) {
            String msg = "当前无客服人员在线" + "，如有需要请留言";
            sentOffLineMsg(msg);
        }
        // 接待人员在线 没有nowChatID 则显示欢迎语 有则加载记录并连接会话服务
        else {
            // With no chat id the welcome text is shown, and isEndList stops pull-to-refresh from
            // asking for history. With an existing id, history is loaded and message 12 binds the
            // chat service.
            if (TextUtils.isEmpty(nowChatID)) {
                sentFirstMsg();
                isEndList = true;
            } else {
                isNewChat = false;
                getChatLog();
                mHandler.sendEmptyMessage(12);
            }
            thisConfig = new EvaluateConfig();
            TicketLogic tempLogic = new TicketLogic();
            // The config arrives asynchronously; a null result keeps the default created just
            // above.
            tempLogic.getEvaluateConfig(new TicketListener.EvaluateListener() {

                @Override
                public void getEvaluateConfig(EvaluateConfig evaluateConfig) {
                    if (evaluateConfig != null) {
                        thisConfig = evaluateConfig;
                    }
                }
            });
        }
    }

    private void initView() {
        chatAdd = (Button) findViewById(R.id.ewei_chat_btn_chat_add);
        chatComment = (EditText) findViewById(R.id.ewei_chat_edit_user_comment);
        chatVoice = (Button) findViewById(R.id.ewei_chat_btn_chat_voice);
        chatKeyboard = (Button) findViewById(R.id.ewei_chat_btn_chat_keyboard);
        chatSend = (Button) findViewById(R.id.ewei_chat_btn_chat_send);
        chatSpeak = (Button) findViewById(R.id.ewei_chat_btn_speak);
        chatMore = (LinearLayout) findViewById(R.id.ewei_chat_more);
        sentPicture = (TextView) findViewById(R.id.ewei_chat_tv_picture);
        sentCamera = (TextView) findViewById(R.id.ewei_chat_tv_camera);
        sentFile = (TextView) findViewById(R.id.ewei_chat_tv_help_doc);
        chatListView = (XListView) findViewById(R.id.ewei_sdk_chat_xListView);
        chatBottomBar = (LinearLayout) findViewById(R.id.ewei_include_chat_bottom_bar);
        chatEndLL = (LinearLayout) findViewById(R.id.ewei_sdk_chat_end_ll);
        chatEndBtn = (Button) findViewById(R.id.ewei_sdk_chat_end_btn);
        sentVideo = (TextView) findViewById(R.id.ewei_chat_tv_video);
        mLayoutRecord = (RelativeLayout) findViewById(R.id.ewei_chat_layout_record);
        mTvVoiceTips = (TextView) findViewById(R.id.ewei_chat_tv_voice_tips);
        mIvRecord = (ImageView) findViewById(R.id.ewei_chat_iv_record);
        // Pulling down loads older history pages; loading more at the bottom is not used.
        chatListView.setPullRefreshEnable(true);
        chatListView.setPullLoadEnable(false);
    }

    private void setListener() {
        chatListView.setXListViewListener(this);
        // 加号按钮监听
        chatAdd.setOnClickListener(this);
        // 发送按钮监听
        chatSend.setOnClickListener(this);
        // 语音按钮监听
        chatVoice.setOnClickListener(this);
        // 键盘按钮监听
        chatKeyboard.setOnClickListener(this);
        // 照片按钮监听
        sentPicture.setOnClickListener(this);
        // 拍摄按钮监听
        sentCamera.setOnClickListener(this);
        // 文件按钮监听
        sentFile.setOnClickListener(this);
        // 关闭会话
        chatEndBtn.setOnClickListener(this);
        // 传输视频
        sentVideo.setOnClickListener(this);

        // 发送按钮的监听
        chatComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send/voice swap only runs once a chat exists; InitChatService sets the
                // starting state of both buttons.
                if (!isNewChat) {
                    if (TextUtils.isEmpty(s.toString())) {
                        chatSend.setVisibility(View.GONE);
                        chatVoice.setVisibility(View.VISIBLE);
                    } else {
                        chatSend.setVisibility(View.VISIBLE);
                        chatVoice.setVisibility(View.GONE);
                    }
                }
            }
        });
        chatComment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isClose = false;
                // Returning true consumes the touch, so a tap that closes the attachment panel
                // does not also focus the field.
                if (chatMore.getVisibility() == View.VISIBLE) {
                    chatMore.setVisibility(View.GONE);
                    isClose = true;
                }
                return isClose;
            }
        });
        chatSpeak.setOnTouchListener(new VoiceTouchListen());
    }

    /**
     * The input bar hides immediately. With no chat id the screen just closes; otherwise the
     * server close is awaited. Every path ends with removeDialog(DIALOG_ID).
     */
    private void closeChat() {
        showDialog("正在关闭会话");
        chatBottomBar.setVisibility(View.GONE);
        chatEndLL.setVisibility(View.VISIBLE);
        Tool.logI(TAG, "nowChatID:" + nowChatID);
        // Guards against the title action running before initData has created chatLogic.
        if (chatLogic == null) {
            chatLogic = new ChatLogic();
        }
        if (TextUtils.isEmpty(nowChatID)) {
            removeDialog(DIALOG_ID);
            finish();
        } else {
            // The stored id is cleared once the server answers. A solved ticket keeps the screen
            // open and records ticketId so the end button can open feedback; any other status
            // finishes the screen. A null ticket falls back to querying the chat status.
            chatLogic.closeChat(nowChatID, new ChatListener.CloseChatListener() {

                @Override
                public void getChatInfo(Ticket ticketInfo) {
                    removeDialog(DIALOG_ID);
                    SPUtils.put(getApplicationContext(), "chat_id", "");
                    if (ticketInfo != null) {
                        if (ticketInfo.status.equals("solved")) {
                            ticketId = ticketInfo.id;
                        } else {
                            finish();
                        }
                    } else {
                        getChatIno(nowChatID);
                    }
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The placeholder row is built before the result is checked. It is only added to the list
        // by a branch that produced a local file, so cancelled or failed picks add nothing.
        Bitmap photo = null;
        // 先生成待发送的临时消息
        ChatLog tempChat = new ChatLog();
        tempChat.user = msgLog.user;
        tempChat.attachment = new Attachment();
        tempChat.createdAt = DateUtils.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        // Attachment rows start with whetherSent 4, which is not 2, so the sender does not skip
        // them.
        tempChat.attachment.sendStatu = 5;
        tempChat.whetherSent = 4;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Tool.logI(TAG, "data0=" + data.getData());
            }
            Uri thePhoneUri;

            switch (requestCode) {

                case EweiConstants.TAKE_PICTURE_FROM_CAMERA:
                    // 载入裁剪页面
                    BitmapUtils.startPhotoZoom(this, BitmapUtils.getLastGenerateUri());
                    break;

                case EweiConstants.TAKE_PICTURE_FROM_PHOTO_ALBUM:
                    // 直接裁剪
                    BitmapUtils.startPhotoZoom(this, data.getData());
                    break;
                // The crop result comes either as a content URI or as the fixed temporary crop
                // file, which is read and closed in the finally block. A null bitmap or any
                // exception breaks out of the switch, so nothing is added.
                case EweiConstants.PHOTO_ZOOM:
                    if (data != null) {
                        thePhoneUri = data.getData();
                        // The local file name is taken from the current time to the second.
                        String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                        try {
                            if (thePhoneUri != null) {
                                photo = MediaStore.Images.Media.getBitmap(getContentResolver(), thePhoneUri);
                            } else {
                                InputStream cropStream = getContentResolver().openInputStream(
                                        BitmapUtils.CROP_TMP_FILE_URI);
                                try {
                                    photo = BitmapFactory.decodeStream(cropStream);
                                } finally {
                                    if (cropStream != null) {
                                        cropStream.close();
                                    }
                                }
                            }
                            if (photo == null) {
                                break;
                            }
                        } catch (Exception e) {
                            break;

                        }
                        // The cropped bitmap is re-encoded and written to external storage, and
                        // the row keeps the local path that will be uploaded.
                        InputStream tempPhoto = BitmapUtils.getBitmapByte(photo);
                        Tool.writeURLFile2SDCard(filename, tempPhoto);
                        tempChat.type = "image";
                        tempChat.messageType = EweiConstants.MESSAGE_TYPE_INDEX_IMAGE;
                        tempChat.attachment.contentLocalUrl = Tool.getFilePath(filename);
                        tempChat.attachment.fileName = filename;
                        chatAdapter.addData(tempChat);
                        mHandler.sendEmptyMessage(55);
                    }
                    break;
                case EweiConstants.TAKE_FILE_FROM_SYSTEM:
                    // 文件选择返回
                    String filePath = data.getExtras().getString("filePath");
                    Tool.logI(TAG, filePath);
                    tempChat.type = "file";
                    tempChat.messageType = EweiConstants.MESSAGE_TYPE_INDEX_FILE;
                    tempChat.attachment.contentLocalUrl = filePath;
                    tempChat.attachment.fileName = Tool.getURLFileName(filePath);
                    chatAdapter.addData(tempChat);
                    mHandler.sendEmptyMessage(55);
                    break;
                case EweiConstants.TAKE_VIDEO_FROM_SYSTEM:
                    // 视频录制返回
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The video URI is resolved to a file path through the media DATA column.
                        // The cursor is closed whether or not it had a row.
                        Cursor cursor = getContentResolver().query(uri,
                                new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                String videoPath = cursor.getString(0);
                                Tool.logI(TAG, videoPath);
                                tempChat.type = "video";
                                tempChat.messageType = EweiConstants.MESSAGE_TYPE_INDEX_VIDEO;
                                tempChat.attachment.contentLocalUrl = videoPath;
                                tempChat.attachment.fileName = Tool.getURLFileName(videoPath);
                                chatAdapter.addData(tempChat);
                                mHandler.sendEmptyMessage(55);
                            }
                            cursor.close();
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ewei_chat_btn_chat_add) {
            // 输入法的关闭
            imm.hideSoftInputFromWindow(chatComment.getWindowToken(), 0);
            // 按钮关闭
            if (chatMore.getVisibility() == View.VISIBLE) {
                chatMore.setVisibility(View.GONE);
            } else {
                chatMore.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.ewei_sdk_chat_end_btn) {
            Tool.logI(TAG, "ticketId:" + ticketId);
            // Feedback opens only when a solved ticket id is known and evaluation is enabled;
            // either way the chat screen closes.
            if (ticketId != 0 && thisConfig.open) {
                Intent in = new Intent();
                in.putExtra("ticketId", String.valueOf(ticketId));
                in.setClass(this, FeedBackActivity.class);
                startActivity(in);
                finish();
            } else {
                finish();
            }
        } else if (id == R.id.ewei_chat_btn_chat_send) {
            // 发送消息
            String content = Tool.getTextValue(chatComment);
            if (TextUtils.isEmpty(content)) {
                showToast("消息不能为空!");
            } else {
                // The text row is added locally; an answer echoed back with the user's own id is
                // dropped by parseMsgInfo. Clearing the field afterwards fires afterTextChanged,
                // which swaps the send button back to voice.
                ChatLog tempChat = new ChatLog();
                tempChat.user = msgLog.user;
                tempChat.type = "text";
                tempChat.content = content;
                tempChat.messageType = EweiConstants.MESSAGE_TYPE_INDEX_TEXT;
                tempChat.createdAt = DateUtils.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
                chatAdapter.addData(tempChat);
                mHandler.sendEmptyMessage(55);
                chatComment.setText("");
            }

        } else if (id == R.id.ewei_chat_btn_chat_voice) {
            chatVoice.setVisibility(View.GONE);
            chatKeyboard.setVisibility(View.VISIBLE);
            chatSpeak.setVisibility(View.VISIBLE);
            chatComment.setVisibility(View.GONE);
            if (chatMore.getVisibility() == View.VISIBLE) {
                chatMore.setVisibility(View.GONE);
            }

        } else if (id == R.id.ewei_chat_btn_chat_keyboard) {
            chatVoice.setVisibility(View.VISIBLE);
            chatKeyboard.setVisibility(View.GONE);
            chatSpeak.setVisibility(View.GONE);
            chatComment.setVisibility(View.VISIBLE);

        } else if (id == R.id.ewei_chat_tv_picture) {
            // 选取相册照片
            BitmapUtils.getPictureFromPhotoAlbum(this);

        } else if (id == R.id.ewei_chat_tv_camera) {
            // 从相机中获取照片
            BitmapUtils.getPictureFromCamera(this);

        } else if (id == R.id.ewei_chat_tv_help_doc) {
            // 选取文件
            in = new Intent();
            in.setClass(this, FileActivity.class);
            startActivityForResult(in, EweiConstants.TAKE_FILE_FROM_SYSTEM);
        } else if (id == R.id.ewei_chat_tv_video) {
            // 录制视频
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.5);
            startActivityForResult(intent, EweiConstants.TAKE_VIDEO_FROM_SYSTEM);
        }
    }

    /**
     * Shows the offline welcome text from the reply config, not the msg argument. msg is only
     * passed to TicketSendActivity as "ticketInfo" when any list row is tapped. With the input bar
     * hidden, that tap is the user's only way forward.
     */
    private void sentOffLineMsg(final String msg) {
        ChatLog tempChat = new ChatLog();
        tempChat.user = new User();
        tempChat.user.nickname = "系统消息";
        tempChat.from = 1;
        tempChat.type = "text";
        tempChat.content = SystemInfo.getReplyConfig().offlineWelcome;
        tempChat.messageType = EweiConstants.MESSAGE_TYPE_INDEX_TEXT;
        tempChat.createdAt = DateUtils.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        chatAdapter.addData(tempChat);
        mHandler.sendEmptyMessage(55);

        chatBottomBar.setVisibility(View.GONE);
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                in = new Intent();
                in.setClass(ChatActivity.this, TicketSendActivity.class);
                in.putExtra("ticketInfo", msg);
                startActivity(in);
                finish();
            }
        });
    }

    /**
     * The system welcome row counts as incoming (from = 1). Any replyInfo extra is added as the
     * user's own text row, the kind of row the sender uses to create a chat when none exists.
     */
    private void sentFirstMsg() {
        ChatLog tempChat = new ChatLog();
        tempChat.user = new User();
        tempChat.user.nickname = "系统消息";
        tempChat.from = 1;
        tempChat.type = "text";
        tempChat.content = SystemInfo.getReplyConfig().onlineWelcome;
        tempChat.messageType = EweiConstants.MESSAGE_TYPE_INDEX_TEXT;
        tempChat.createdAt = DateUtils.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
        chatAdapter.addData(tempChat);
        mHandler.sendEmptyMessage(55);
        if (!TextUtils.isEmpty(theReplyInfo)) {
            ChatLog tempChat1 = new ChatLog();
            tempChat1.user = msgLog.user;
            tempChat1.type = "text";
            tempChat1.content = theReplyInfo;
            tempChat1.messageType = EweiConstants.MESSAGE_TYPE_INDEX_TEXT;
            tempChat1.createdAt = DateUtils.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
            chatAdapter.addData(tempChat1);
            mHandler.sendEmptyMessage(55);
        }
    }

    /**
     * Asks for only the chat status and ticket fields. It acts only when the chat is no longer
     * "open" and has a ticket: it clears the stored id, then opens feedback for a solved ticket or
     * otherwise shows the closed state. Called from closeChat's fallback and after reconnecting,
     * so a chat closed while offline is noticed.
     */
    private void getChatIno(String chatID) {
        chatLogic.getChatInfo(chatID, "status,ticket.id,ticket.status,id", new ChatListener.ChatInfoListener() {

            @Override
            public void getChatInfo(Chat chatInfo) {
                removeDialog(DIALOG_ID);
                if (chatInfo != null && chatInfo.ticket != null && !chatInfo.status.equals("open")) {
                    SPUtils.put(getApplicationContext(), "chat_id", "");
                    nowChatID = "";
                    if (chatInfo.ticket != null && chatInfo.ticket.status.equals("solved")) {
                        ticketId = chatInfo.ticket.id;
                        Intent in = new Intent();
                        in.putExtra("ticketId", String.valueOf(ticketId));
                        in.setClass(ChatActivity.this, FeedBackActivity.class);
                        startActivity(in);
                        finish();
                    } else {
                        mHandler.sendEmptyMessage(CHAT_CLOSS);
                    }
                }
            }
        });
    }

    /**
     * isNewChat stays true until a chat id exists. isGeting blocks overlapping history requests,
     * and isEndList is set once no older pages remain.
     */
    boolean isNewChat = true, isGeting = false, isEndList = false;
    private int nowPage = 1;
    /**
     * Id of the first history row received, sent with every later page request so paging stays
     * anchored while new messages arrive.
     */
    private String excursionId = "";

    /**
     * Loads one history page of 10 rows. Fewer than 10 rows means the end has been reached;
     * otherwise the page number advances. Example: 25 stored rows give pages of 10, 10 and 5, and
     * the third page sets isEndList. A null result changes no paging state, so the next pull
     * retries the same page. Each path ends with message 20, which calls onLoad.
     */
    public void getChatLog() {
        if (isGeting) {
            showToast("正在获取会话记录...");
        } else {
            if (isEndList) {
                mHandler.sendEmptyMessage(20);
            } else {
                if (TextUtils.isEmpty(nowChatID)) {
                    isEndList = true;
                    mHandler.sendEmptyMessage(20);
                } else {
                    isGeting = true;
                    chatLogic.getChatLog(nowChatID, String.valueOf(nowPage), "10", "", "", "" + excursionId,
                            new ChatListener.ChatLogListener() {

                                @Override
                                public void getChatLog(ArrayList<ChatLog> chatLogs) {
                                    if (chatLogs != null) {
                                        for (ChatLog itemLog : chatLogs) {
                                            if (TextUtils.isEmpty(excursionId)) {
                                                excursionId = "" + itemLog.id;
                                            }

                                            // Rows from the current user are drawn as outgoing
                                            // (from = 0), all others as incoming.
                                            if (itemLog.user.id.equals(SystemInfo.user.id)) {
                                                itemLog.from = 0;
                                            } else {
                                                itemLog.from = 1;
                                            }
                                            itemLog.whetherSent = 2;
                                            // Each row is added as historical data and followed by
                                            // its own refresh message.
                                            chatAdapter.addHistoricalData(itemLog);
                                            mHandler.sendEmptyMessage(0);
                                        }
                                        if (chatLogs.size() < Tool.parseInt("10")) {
                                            isEndList = true;
                                        } else {
                                            nowPage++;
                                        }
                                    }
                                    mHandler.sendEmptyMessage(20);
                                    isGeting = false;
                                }
                            });
                }
            }
        }
    }

    Intent serviceIn;

    /**
     * Links outgoing rows to the chat through msgLog.chat, enables the send/voice swap by clearing
     * isNewChat, and binds ChatService with the chat id in the "chat_id" extra.
     */
    private void InitChatService() {
        Tool.logI(TAG, "InitChatService..chatID:" + nowChatID);
        chatAdd.setVisibility(View.VISIBLE);
        chatVoice.setVisibility(View.VISIBLE);
        chatSend.setVisibility(View.GONE);
        chatInfo.id = Tool.IntegerParse(nowChatID);
        msgLog.chat = chatInfo;
        isNewChat = false;
        serviceIn = new Intent();
        serviceIn.putExtra("chat_id", nowChatID);
        serviceIn.setClass(this, ChatService.class);
        bindService(serviceIn, serviceConn, BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // mBound tells the network receiver and onDestroy whether an unbind is needed.
            myBinder = (ChatService.LocalBinder) service;
            thisService = myBinder.getService();
            mBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    /**
     * Makes the first load scroll to the newest row; later loads scroll to the top so the older
     * rows just added are visible.
     */
    private boolean isNewCome = true;

    /**
     * The label shows the previous load time and then records the current one. Example: loads at
     * 10:00:00 and then 10:05:00 show "刚刚" and then "10:00:00". Once isEndList is set, both pull
     * directions are disabled.
     */
    private void onLoad() {
        chatListView.stopRefresh();
        chatListView.stopLoadMore();
        String date = DateUtils.dateToString(new Date(), "HH:mm:ss");
        if (TextUtils.isEmpty(refreshTime)) {
            chatListView.setRefreshTime("刚刚");
            refreshTime = date;
        } else {
            chatListView.setRefreshTime(refreshTime);
            refreshTime = date;
        }
        if (isEndList) {
            chatListView.setPullLoadEnable(false);
            chatListView.setPullRefreshEnable(false);
        }
        chatAdapter.notifyDataSetChanged();
        if (isNewCome) {
            chatListView.setSelection(chatListView.getBottom());
            isNewCome = false;
        } else {
            chatListView.setSelection(chatListView.getTop());
        }
    }

    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When connected with an open chat, it re-checks the chat status and rebinds the
            // service if it is not bound. When disconnected, it unbinds and sets mBound to false,
            // so the next connection rebinds through message 12.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                netInfo = mConnectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable() && Tool.haveNet(ChatActivity.this)
                        && !TextUtils.isEmpty(nowChatID)) {
                    getChatIno(nowChatID);
                    Tool.logI(TAG, "mBound" + mBound);
                    if (!mBound) {
                        mHandler.sendEmptyMessage(12);
                    }

                } else {
                    if (mBound) {
                        unbindService(serviceConn);
                        thisService.onDestroy();
                        mBound = false;
                    }
                    Tool.logE(TAG, "网络连接异常，请检查网络！");
                }
            }
        }
    };

    private Thread sentThread;
    /**
     * Written by the sender thread with each position it polls.
     */
    private String position;

    // 依次取出队列中的消息发送，发送中或队列为空时等待
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            try {
                // The sender holds the monitor on sentThread for the whole loop and releases it
                // only inside wait.
                synchronized (sentThread) {
                    while (true) {
                        // Polls only when no send is in flight, so at most one row is being sent
                        // at a time.
                        if (!isRun && (position = queue.poll()) != null) {// 取出队头并删除
                            Tool.logI(TAG, "runnable..chatID:" + nowChatID);

                            isRun = true;
                            final int thePos = Tool.IntegerParse(position);
                            final ChatLog tempChatLog = chatAdapter.getInfo(thePos);
                            // This local isNewChat is separate from the field and is decided only
                            // by whether a chat id exists yet.
                            boolean isNewChat = false;
                            if (TextUtils.isEmpty(nowChatID)) {
                                isNewChat = true;
                            } else {
                                tempChatLog.chat.id = Tool.IntegerParse(nowChatID);
                            }
                            Tool.logI(TAG, "INDEX_TEXT..chatID:" + nowChatID);
                            // Rows already marked as sent (2) are skipped and the sender moves on.
                            if (tempChatLog.whetherSent == 2) {
                                isRun = false;
                            } else {
                                switch (tempChatLog.messageType) {
                                    case EweiConstants.MESSAGE_TYPE_INDEX_TEXT:
                                        // 尚无会话时用首条文本消息创建会话
                                        if (isNewChat) {
                                            chatLogic.CreatNewChat(tempChatLog.content, thisChatVia, null,
                                                    new ChatListener.ChatIDListener() {

                                                        @Override
                                                        public void getChatId(String chatId) {
                                                            if (!TextUtils.isEmpty(chatId)) {
                                                                nowChatID = chatId;
                                                                tempChatLog.whetherSent = 2;
                                                                Message theMsg = mHandler.obtainMessage();
                                                                theMsg.what = 6;
                                                                Bundle chatInfo = new Bundle();
                                                                chatInfo.putString("chat_id", nowChatID);
                                                                theMsg.setData(chatInfo);
                                                                chatAdapter.setData(thePos, tempChatLog);
                                                                mHandler.sendMessage(theMsg);
                                                                isRun = false;
                                                                wakeSender();
                                                            } else {
                                                                tempChatLog.whetherSent = 3;
                                                                chatAdapter.setData(thePos, tempChatLog);
                                                                mHandler.sendEmptyMessage(55);
                                                                isRun = false;
                                                                wakeSender();
                                                            }
                                                        }
                                                    });
                                            // This break sits inside the if, so a text row in an
                                            // existing chat falls through to the shared send call
                                            // below, like attachments.
                                            break;
                                        }
                                    case EweiConstants.MESSAGE_TYPE_INDEX_IMAGE:
                                    case EweiConstants.MESSAGE_TYPE_INDEX_FILE:
                                    case EweiConstants.MESSAGE_TYPE_INDEX_VIDEO:
                                    case EweiConstants.MESSAGE_TYPE_INDEX_AUDIO:
                                        // Marks the row 2 when sent and 3 when not, refreshes the
                                        // list, then releases the sender for the next position.
                                        chatLogic.CommentChatInfo(tempChatLog, new ChatListener.CommentChatListener() {

                                            @Override
                                            public void getChatRes(boolean isSend) {
                                                if (isSend) {
                                                    tempChatLog.whetherSent = 2;
                                                    chatAdapter.setData(thePos, tempChatLog);
                                                } else {
                                                    tempChatLog.whetherSent = 3;
                                                    chatAdapter.setData(thePos, tempChatLog);
                                                }
                                                mHandler.sendEmptyMessage(55);
                                                isRun = false;
                                                wakeSender();
                                            }
                                        });
                                        break;
                                    default:
                                        break;
                                }
                            }

                        } else {
                            // Sleeps until insert or a send callback notifies. Clearing isWait
                            // afterwards lets insert notify again.
                            sentThread.wait();
                            isWait = false;
                        }
                    }
                }
            } catch (Exception e) {
                Tool.logE(TAG, e.toString());
                // An item that throws is dropped and the loop goes on; an interrupt or a closed
                // screen ends the thread.
                if (!(e instanceof InterruptedException) && sentThread == Thread.currentThread()) {
                    isRun = false;
                    run();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // sentThread is set to null before the interrupt, so the sender's catch block sees it is
        // no longer the current sender and ends instead of restarting, and wakeSender becomes a
        // no-op.
        Thread oldThread = sentThread;
        sentThread = null;
        if (oldThread != null) {
            oldThread.interrupt();
        }
        // The adapter's database is closed here, when the screen is destroyed.
        chatAdapter.getSqlDao().closeDataBase();
        if (mBound) {
            unbindService(serviceConn);
            thisService.onDestroy();
            mBound = false;
        }
        if (myNetReceiver != null) {
            unregisterReceiver(myNetReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void updateMicStatus(int db) {
        switch (db) {
            case 0:
                mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice1);
                break;
            case 1:
                mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice2);
                break;
            case 2:
                mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice3);
                break;
            case 3:
                mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice4);
                break;
            case 4:
                mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice5);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice6);
                break;
            default:
                mIvRecord.setImageResource(R.drawable.ewei_chat_icon_voice1);
                break;
        }
    }

    @Override
    public void onRefresh() {
        Tool.logI(TAG, "刷新！！！");
        if (!isEndList) {
            getChatLog();
        } else {
            onLoad();
        }
    }

    @Override
    public void onLoadMore() {
        Tool.logI(TAG, "加载更多！！！");
        if (!isEndList) {
            getChatLog();
        } else {
            onLoad();
        }
    }

    /**
     * Hold-to-talk handler: pressing starts recording, releasing sends or discards it, and
     * dragging above the button switches to cancel mode.
     */
    class VoiceTouchListen implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isRecord = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!Tool.checkSdCard()) {
                        showToast("发送语音需要sdcard支持！");
                        // Returning false on down means no later events of this gesture reach the
                        // listener.
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        mLayoutRecord.setVisibility(View.VISIBLE);
                        mTvVoiceTips.setText("松开手指，取消发送");
                        mRecoredManager.startRecording();
                        // 状态可在监听中获取
                    } catch (Exception e) {
                        mLayoutRecord.setVisibility(View.GONE);
                        mRecoredManager.stopRecording();
                    }
                    isRecord = true;
                    break;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    mLayoutRecord.setVisibility(View.GONE);
                    try {
                        // A negative y means the finger was released above the button, so the
                        // recording is discarded.
                        if (event.getY() < 0) {
                            mRecoredManager.stopRecording();
                        } else {
                            long recordTime = mRecoredManager.stopRecording();
                            // Integer division means at least 2000 ms are needed. Example: 1999 ms
                            // gives 1, which is too short, while 2000 ms gives 2 and is sent.
                            if (recordTime / 1000 > 1) {
                                String filePath = mRecoredManager.getmRecAudioFile().toString();
                                ChatLog tempChat = new ChatLog();
                                tempChat.user = msgLog.user;
                                tempChat.attachment = new Attachment();
                                tempChat.createdAt = DateUtils.dateToString(new Date(System.currentTimeMillis()),
                                        "yyyy-MM-dd HH:mm:ss");
                                tempChat.type = "audio";
                                tempChat.messageType = EweiConstants.MESSAGE_TYPE_INDEX_AUDIO;
                                tempChat.attachment.sendStatu = 5;
                                tempChat.attachment.contentLocalUrl = filePath;
                                tempChat.attachment.fileName = Tool.getURLFileName(filePath);
                                tempChat.whetherSent = 4;
                                chatAdapter.addData(tempChat);
                                mHandler.sendEmptyMessage(55);
                            } else if (recordTime == -1) {
                                showToast("请打开录音权限！");
                                chatVoice.setVisibility(View.VISIBLE);
                                chatKeyboard.setVisibility(View.GONE);
                                chatSpeak.setVisibility(View.GONE);
                                chatComment.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutRecord.setVisibility(View.GONE);
                                showShortToast();
                            }
                        }
                    } catch (Exception e) {
                    }
                    isRecord = true;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    if (event.getY() < 0) {
                        // The tip turns red while the finger is above the button, warning that
                        // releasing will cancel.
                        mTvVoiceTips.setText("松开手指，取消发送");
                        mTvVoiceTips.setTextColor(Color.RED);
                    } else {
                        mTvVoiceTips.setText("手指上滑,取消发送");
                        mTvVoiceTips.setTextColor(Color.WHITE);
                    }
                    isRecord = true;
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture stops recording without adding any row.
                    mLayoutRecord.setVisibility(View.GONE);
                    mRecoredManager.stopRecording();
                    isRecord = true;
                    break;
            }
            return isRecord;
        }
    }
}
