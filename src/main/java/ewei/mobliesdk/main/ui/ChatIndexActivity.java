/*
 * Decides where a customer chat starts and shows a progress dialog while it does. It requests the
 * automatic-reply config and the service catalog asynchronously, and only a non-null catalog moves
 * on to the check of which engineers are online. Outside working time, or with no engineer online,
 * ChatActivity opens with those two values and this screen closes. Otherwise a chat id saved in
 * preferences is resumed if that chat is still open. If not, the catalog menu is built through the
 * handler when the config enables it, or a fresh chat starts. Tapping a menu item with children
 * drills into them, and tapping a leaf starts the chat with that item's name.
 */
package ewei.mobliesdk.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.Chat;
import ewei.mobliesdk.main.entity.ReplyConfig;
import ewei.mobliesdk.main.entity.ReplyInfo;
import ewei.mobliesdk.main.entity.Via;
import ewei.mobliesdk.main.interfaces.ChatListener;
import ewei.mobliesdk.main.interfaces.ConfigListener;
import ewei.mobliesdk.main.logic.ChatLogic;
import ewei.mobliesdk.main.utils.SPUtils;
import ewei.mobliesdk.main.utils.Tool;
import ewei.mobliesdk.main.view.XListView;

import java.util.ArrayList;

public class ChatIndexActivity extends ParentActivity {
    private static final String TAG = "ChatIndexActivity";
    TextView indexTitle;
    XListView indexListView;
    ChatIndexAdapter chatIndexAdp;
    // 配置信息
    ReplyConfig thisConfig;
    // 来源
    Via chatVia;
    Handler mHandler;
    String nowChatID;
    /**
     * This launch intent for ChatActivity is shared by every in-service path; each path sets
     * chatId and chatVia before starting it.
     */
    Intent chatIn = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewei_sdk_activity_chat_index);
        initTitle(getResources().getString(R.string.ewei_ui_title_chat));
        showDialog("初始化中...");
        // 获得chatId
        nowChatID = SPUtils.get(getApplicationContext(), "chat_id", "")
                .toString();
        chatIn.setClass(this, ChatActivity.class);
        thisConfig = new ReplyConfig();
        // 获得来源
        if (getIntent().hasExtra("chatVia")) {
            // chatVia stays null without this extra, and null is then forwarded as the "chatVia"
            // extra.
            chatVia = (Via) getIntent().getSerializableExtra("chatVia");
        }

        // Message 0 is the only one handled, and it builds the menu; startChatActivity sends it
        // when the config has a menu.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        initData();
                        break;

                    default:
                        break;
                }
            }
        };
        // 初始化UI
        initView();
        // 获取部分配置信息
        getChatConfig();
    }

    // -----------获得配置
    private void getChatConfig() {
        // 获取欢迎信息
        Tool.doConfig().getAutomaticReply(
                new ConfigListener.AutomaticReplyListener() {
                    @Override
                    public void getAutomaticReply(ReplyConfig replyConfig) {
                        // Fallback order: a fresh config is used and cached globally. Otherwise
                        // the previously cached one is used. Otherwise a default welcome with no
                        // menu is used. A catalog that arrived first is kept.
                        ArrayList<ReplyInfo> replyList = thisConfig.replyList;
                        if (replyConfig != null) {
                            thisConfig = replyConfig;
                            // The fresh config is also stored in SystemInfo, so a later failed
                            // request on this or another screen can fall back to it.
                            SystemInfo.setReplyConfig(thisConfig);
                        } else if (SystemInfo.getReplyConfig() != null) {
                            thisConfig = SystemInfo.getReplyConfig();
                        } else {
                            thisConfig.isMenu = false;
                            thisConfig.onlineWelcome = " 你好，请问有什么可以帮到你？";
                        }
                        thisConfig.replyList = replyList;
                    }
                });
        // 获得分类菜单
        Tool.doConfig().getServiceCatalogs(
                new ConfigListener.ReplyListListener() {
                    @Override
                    public void getReplyList(ArrayList<ReplyInfo> replyList) {
                        if (replyList != null) {
                            // Assigning into the current thisConfig object means the reply-config
                            // callback must carry this list over when it swaps the object.
                            thisConfig.replyList = replyList;
                            // 获得在线人员信息
                            getOnlineInfo();
                        }
                    }
                });
    }

    // 获得在线人员信息
    Intent in = new Intent();
    ChatLogic chatLogic;

    private void getOnlineInfo() {
        in = new Intent();
        in.setClass(this, ChatActivity.class);
        // The instance is created lazily and reused by getChatIno, which expects it to be set
        // already.
        if (chatLogic == null) {
            chatLogic = new ChatLogic();
        }
        chatLogic.getOnlineInfo(new ChatListener.OnlineInfoListener() {

            @Override
            public void getOnlineInfo(int engineerOnlineCount,
                    boolean isWorkTime) {
                in.putExtra("engineerOnlineCount", engineerOnlineCount);
                in.putExtra("isWorkTime", isWorkTime);
                // Example: isWorkTime true with 0 engineers online takes this branch, while
                // isWorkTime true with 2 engineers goes on to the saved-chat check.
                if (!isWorkTime || engineerOnlineCount == 0) {
                    // 非服务时段或者没有客服
                    removeDialog(DIALOG_ID);
                    startActivity(in);
                    finish();
                } else {
                    // A remembered chat is checked before any new one is started.
                    if (!TextUtils.isEmpty(nowChatID)) {
                        getChatIno(nowChatID);
                    } else {
                        startChatActivity();
                    }
                }
            }
        });
    }

    private void startChatActivity() {
        removeDialog(DIALOG_ID);
        // 如果有菜单
        if (thisConfig.isMenu) {
            mHandler.sendEmptyMessage(0);
        } else {
            chatIn.putExtra("chatId", "");
            chatIn.putExtra("chatVia", chatVia);
            startActivity(chatIn);
            finish();
        }

    }

    private void getChatIno(final String chatID) {
        chatLogic.getChatInfo(chatID, "", new ChatListener.ChatInfoListener() {
            @Override
            public void getChatInfo(Chat chatInfo) {
                // A chat that cannot be found, or has any status other than "open", has its saved
                // id cleared, and the flow falls back to starting a new chat.
                if (chatInfo == null || !chatInfo.status.equals("open")) {
                    // 如果查不到或者会话已经关闭了
                    SPUtils.put(getApplicationContext(), "chat_id", "");
                    startChatActivity();
                } else {
                    // 会话存在，而且状态是可用的
                    chatIn.putExtra("chatId", chatID);
                    chatIn.putExtra("chatVia", chatVia);
                    startActivity(chatIn);
                    finish();
                }
            }
        });
    }

    private void initView() {
        indexTitle = (TextView) findViewById(R.id.ewei_sdk_chat_index_title);
        indexListView = (XListView) findViewById(R.id.ewei_sdk_chat_index_xListView);
    }

    // 设置适配器
    private void initData() {
        // A missing or empty catalog skips the menu and opens a new chat at once.
        if (thisConfig.replyList == null || thisConfig.replyList.size() == 0) {
            chatIn.putExtra("chatId", "");
            chatIn.putExtra("chatVia", chatVia);
            startActivity(chatIn);
            finish();
            return;
        }
        // 使listView 不能相应上拉下拉操作
        indexListView.setPullLoadEnable(false);
        indexListView.setPullRefreshEnable(false);
        // The "{{guide_menu}}" placeholder is removed from the welcome text, and what remains is
        // rendered as HTML.
        String titleInfo = thisConfig.onlineWelcome.replace("{{guide_menu}}",
                "");
        indexTitle.setText(Html.fromHtml(titleInfo));
        chatIndexAdp = new ChatIndexAdapter();
        chatIndexAdp.setData(thisConfig.replyList);
        indexListView.setAdapter(chatIndexAdp);
        indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem subtracts one for the list header. Example: tapping the first row gives
                // position 1, which maps to item 0.
                ReplyInfo tempInfp = chatIndexAdp.getItem(position);
                if (tempInfp.children == null || tempInfp.children.size() == 0) {
                    //没有子结点了，用当前名称去启动
                    chatIn.putExtra("chatId", "");
                    // The leaf's name is passed as "replyInfo" so that ChatActivity receives the
                    // chosen topic.
                    chatIn.putExtra("replyInfo", tempInfp.name);
                    chatIn.putExtra("chatVia", chatVia);
                    startActivity(chatIn);
                    finish();
                }else {
                    //否则继续刷新节点数据
                    chatIndexAdp.setData(tempInfp.children);
                    chatIndexAdp.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the dialog and the screen at any stage, including while requests are
                // still pending.
                removeDialog(DIALOG_ID);
                finish();
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    // 内置listView的内容适配器
    class ChatIndexAdapter extends BaseAdapter {

        /**
         * The adapter owns this list and setData replaces its contents, so it never shares a list
         * with the config.
         */
        ArrayList<ReplyInfo> theData = new ArrayList<ReplyInfo>();

        public int getCount() {
            return theData != null ? theData.size() : 0;
        }

        // 列表带有头部，位置需减一
        public ReplyInfo getItem(int position) {
            return theData.get(position - 1);
        }

        public long getItemId(int position) {
            return 0;
        }

        public void setData(ArrayList<ReplyInfo> list) {
            theData.clear();
            theData.addAll(list);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final View view;
            // getView indexes theData without the header offset that getItem applies.
            ReplyInfo thisData = theData.get(position);
            // A recycled row reuses the holder stored in its tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                view = LayoutInflater.from(ChatIndexActivity.this).inflate(
                        R.layout.ewei_sdk_chat_index_item, null);
                holder = new ViewHolder();
                holder.itemInfo = (TextView) view.findViewById(R.id.ewei_sdk_chat_index_title);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.itemInfo.setText(thisData.name);

            return view;
        }
    }

    private static class ViewHolder {
        private TextView itemInfo;
    }

}
