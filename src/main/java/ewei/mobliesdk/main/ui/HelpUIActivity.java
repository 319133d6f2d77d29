/*
 * Shows a paged, searchable list of help articles and opens a tapped article in
 * ArticleWebUIActivity. getHelpInfo asks ArticleLogic for 15 items per page. Its callback appends
 * the undeleted items to HelpInfoAdp, then either advances startHelp or sets isHelpEnd, and posts
 * to mHandler. The handler refreshes the list and the count on the main thread and calls onLoad to
 * stop the XListView spinners. onRefresh and onLoadMore both fetch the next page, passing the
 * search key when isSearch is set. initData resets the paging state and bumps helpRequestSeq, so a
 * reply to an abandoned request is dropped.
 */
package ewei.mobliesdk.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.constants.EweiConstants;
import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.Question;
import ewei.mobliesdk.main.entity.QuestionList;
import ewei.mobliesdk.main.entity.Via;
import ewei.mobliesdk.main.interfaces.QuestionListener;
import ewei.mobliesdk.main.logic.ArticleLogic;
import ewei.mobliesdk.main.request.HRequest;
import ewei.mobliesdk.main.utils.DateUtils;
import ewei.mobliesdk.main.utils.Tool;
import ewei.mobliesdk.main.view.XListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 帮助中心列表界面
 */
public class HelpUIActivity extends ParentActivity implements View.OnClickListener, XListView.IXListViewListener {

    private static final String TAG = "HelpUIActivity";
    private XListView mListView;
    private HelpInfoAdp mAdapter; //listview适配的内容
    private Handler mHandler;  // 主线程句柄
    /**
     * Static, so the last refresh time carries across instances of this screen.
     */
    private static String refreshTime; //刷新的时间
    /**
     * Next page number to request, starting at 1; it advances only after a full page arrives.
     */
    private int startHelp = 1; //起始页面
    /**
     * Once set, onLoad disables load-more, and onRefresh and onLoadMore only stop the spinners.
     */
    private boolean isHelpEnd = false; //是否获取完数据
    /**
     * Allows one request at a time; the callback clears it when the request ends, or a reset
     * abandons the pending request.
     */
    private boolean isHelpGet = false; //是否正在获取数据
    /**
     * Bumped whenever the list is reset, so replies to earlier requests are ignored.
     */
    private int helpRequestSeq = 0;
    /**
     * When true, paging requests pass searchInfo as the key instead of an empty string.
     */
    private boolean isSearch = false; //是否正在搜索数据
    /**
     * Tracks the mode of search_back. While true the button reads "确认" and a click starts a
     * search; while false it reads "取消" and a click clears the search.
     */
    boolean isInputSearch = true;

    Button search_back;
    EditText search_text;
    TextView helpCount;

    ArticleLogic theArticle;
    /**
     * Total reported by the server in the latest non-empty reply; it is shown in helpCount and is
     * not reset by initData.
     */
    int helpInfoTotal;
    String searchInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewei_sdk_help_main);
        Via via = new Via();
        via.channelName = "帮助中心";
        via.source = "帮助中心列表";
        initTitle(getResources().getString(R.string.ewei_ui_title_help),via);
        theArticle = new ArticleLogic();
        initView();
        setListener();
        initData();
        getHelpInfo(1, "");
        // what 0 means new rows were added and what 1 means the reply was empty; both update the
        // count label and end the refresh or load-more animation.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    mAdapter.notifyDataSetChanged();
                } else if (msg.what == 1) {
                    showToast("未找到相关数据！");
                }
                helpCount.setText("共发现" + helpInfoTotal + "条记录");
                onLoad();
            }

        };
    }

    /**
     * 初始化数据
     */
    private void initData() {
        searchInfo = "";
        startHelp = 1;
        isHelpEnd = false;
        // Bumping the sequence before clearing isHelpGet lets a new request start at once, while
        // the still-pending reply is discarded by its sequence check.
        helpRequestSeq++;
        isHelpGet = false;
        isSearch = false;
        mAdapter.clearData();
        mListView.setPullLoadEnable(true);
    }

    /**
     * 获取服务端的数据
     *
     * @param _page 页码
     */
    private void getHelpInfo(int _page, String key) {
        // A second call while a request is in flight only shows a toast; that page is not queued.
        if (isHelpGet) {
            showToast("正在获取信息中...");
        } else {
            isHelpGet = true;
            // Captured so the callback can tell whether initData or a new search has run since
            // this request was sent.
            final int seq = helpRequestSeq;
            // Asks for page _page with 15 items and the fields the callback reads; key filters by
            // the search text and is empty for the plain list.
            theArticle.searchHelpList(String.valueOf(_page),
                    "15", "title,id,deleted,topic.type", "", null, key, new QuestionListener.QuestionListListener() {
                        @Override
                        public void getQuestionsList(QuestionList listInfo) {
                            if (seq != helpRequestSeq) {
                                // Returns without touching isHelpGet, because the reset that
                                // changed the sequence already cleared it for the newer request.
                                return;
                            }
                            if (listInfo != null && listInfo.total > 0
                                    && listInfo.questions != null && listInfo.questions.size() > 0) {
                                helpInfoTotal = listInfo.total;
                                // Deleted items are skipped, but they still count toward the
                                // full-page test below.
                                for (Question item : listInfo.questions) {
                                    if (!item.deleted) {
                                        ItemData theInfo = new ItemData();
                                        theInfo.title = item.title;
                                        theInfo.id = String.valueOf(item.id);
                                        theInfo.type = item.topic.type;
                                        mAdapter.addData(theInfo);
                                    }
                                }

                                // A full page means more may follow. For example, 15 items moves
                                // startHelp from 1 to 2, while 7 items marks the end.
                                if (listInfo.questions.size() == Tool.parseInt("15")) {
                                    startHelp++;
                                    mHandler.sendEmptyMessage(0);
                                } else {
                                    isHelpEnd = true;
                                    mHandler.sendEmptyMessage(0);
                                }
                            } else {
                                // A null or empty reply also ends paging and shows the not-found
                                // toast.
                                isHelpEnd = true;
                                mHandler.sendEmptyMessage(1);
                            }
                            isHelpGet = false;
                        }
                    });
        }
    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        String date = DateUtils.dateToString(new Date(), "HH:mm:ss");
        // The label shows the time of the previous load, or "刚刚" on the first load; the current
        // time is then stored for the next call.
        if (TextUtils.isEmpty(refreshTime)) {
            mListView.setRefreshTime("刚刚");
            refreshTime = date;
        } else {
            mListView.setRefreshTime(refreshTime);
            refreshTime = date;
        }
        if (isHelpEnd) {
            mListView.setPullLoadEnable(false);
        }
    }

    /**
     * 刷新最新
     */
    @Override
    public void onRefresh() {
        Log.i(TAG, "刷新最新");
        if (!isHelpEnd) { //数据没有获取完
            // Pull-to-refresh asks for the next unfetched page, the same as load more, rather than
            // reloading page 1.
            if (isSearch) {
                getHelpInfo(startHelp, searchInfo);
            } else {
                getHelpInfo(startHelp, "");
            }
        } else {
            onLoad();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        Log.i(TAG, "加载更多");
        if (!isHelpEnd) {  //数据没有获取完
            if (isSearch) {
                getHelpInfo(startHelp, searchInfo);
            } else {
                getHelpInfo(startHelp, "");
            }
        } else {
            onLoad();
        }
    }


    /**
     * 设置监听
     */
    private void setListener() {
        search_back.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemData theInfo;
                // getItem shifts the click position down by one unless the adapter is in history
                // mode.
                theInfo = mAdapter.getItem(position);
                // The {type} and {id} placeholders are filled from the item, and the token from
                // SystemInfo is appended as _token.
                String httpAddress = HRequest.URL_REQUEST
                        + "/api/v1/{type}/{id}/detail.json?_token=" + SystemInfo.getmToken();
                httpAddress = httpAddress.replace("{type}",theInfo.type);
                httpAddress = httpAddress.replace("{id}", theInfo.id);
                Intent in = new Intent();
                in.putExtra("url", httpAddress);
                in.putExtra("isFromIndex", true);
                in.putExtra("title", theInfo.title);
                in.putExtra("type", EweiConstants.WEB_TYPE_HELP);
                in.setClass(HelpUIActivity.this, ArticleWebUIActivity.class);
                startActivity(in);
            }
        });
        search_text.setOnClickListener(this);
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both callbacks restore the confirm label when the box becomes empty, but only
                // afterTextChanged reloads the list.
                if (TextUtils.isEmpty(s.toString())) {
                    search_back.setText("确认");
                    isInputSearch = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, whether by typing or by the cancel path of search_back, drops
                // any search and reloads page 1 of the plain list.
                if (TextUtils.isEmpty(s.toString())) {
                    search_back.setText("确认");
                    isInputSearch = true;
                    //重新加载初始数据
                    initData();
                    mAdapter.notifyDataSetChanged();
                    getHelpInfo(1, "");
                }
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        mListView = (XListView) findViewById(R.id.ewei_sdk_help_xListView);
        search_text = (EditText) findViewById(R.id.ewei_sdk_help_editText);
        search_back = (Button) findViewById(R.id.ewei_help_search_back);
        helpCount = (TextView) findViewById(R.id.ewei_sdk_help_count);
        mAdapter = new HelpInfoAdp();
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        // This handler is replaced in onCreate by the one that handles the list messages.
        mHandler = new Handler();
        mListView.setPullLoadEnable(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sdk_main_ui_head_img) {
            finish();
        } else if (id == R.id.ewei_help_search_back) { //搜索输入的问题
            // In confirm mode with non-empty text, a new search starts at page 1; in cancel mode
            // the text is cleared and the plain list is reloaded.
            searchInfo = Tool.getTextValue(search_text);
            if (TextUtils.isEmpty(searchInfo)) { //为空去最新消息的数据
                initData();
                mAdapter.notifyDataSetChanged();
                getHelpInfo(1, "");
            } else { //非空表示需要查询数据
                if (isInputSearch) {
                    isSearch = true;
                    startHelp = 1;
                    isHelpEnd = false;
                    // Same reset as initData, except that searchInfo is kept and isSearch is set,
                    // so later pages carry the key.
                    helpRequestSeq++;
                    isHelpGet = false;
                    mAdapter.clearData();
                    mAdapter.notifyDataSetChanged();
                    mListView.setPullLoadEnable(true);
                    getHelpInfo(1, searchInfo);
                    search_back.setText("取消");
                    isInputSearch = false;
                } else {
                    // Clearing the text also fires afterTextChanged, which reloads the plain list
                    // as well.
                    search_text.setText("");
                    initData();
                    mAdapter.notifyDataSetChanged();
                    getHelpInfo(1, "");
                }
            }
        }
    }

    /**
     * Holds the rows in insertion order; getView inflates a new row for every position without
     * reusing convertView.
     */
    class HelpInfoAdp extends BaseAdapter {
        ArrayList<ItemData> theData = new ArrayList<ItemData>();
        boolean isHistory = false;

        @Override
        public int getCount() {
            return theData == null ? 0 : theData.size();
        }

        public void clearData() {
            if (theData != null) {
                theData.clear();
            }
        }

        public void addData(ItemData theInfo) {
            if (theData != null) {
                theData.add(theInfo);
            }
        }

        public void isHistoryInfo(boolean _his) {
            isHistory = _his;
        }

        public void setData(ArrayList<ItemData> _theData) {
            theData.clear();
            theData.addAll(_theData);
        }

        @Override
        public ItemData getItem(int position) {
            // Unless isHistory is set, position is reduced by one before indexing, so callers pass
            // list positions one past the data index.
            return theData != null ? (isHistory ? theData.get(position) : theData.get(position - 1)) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(HelpUIActivity.this).inflate(R.layout.ewei_sdk_help_item, null);
            TextView itemInfo = (TextView) view.findViewById(R.id.ewei_help_ui_item_title);
            itemInfo.setText(theData.get(position).title);
            LinearLayout itemTogo = (LinearLayout) view.findViewById(R.id.ewei_help_ui_item_togo);
            // History mode hides the row's togo view.
            if (isHistory) {
                itemTogo.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * One row: the server id as text, the title that is displayed, and the topic type used in the
     * detail URL.
     */
    class ItemData {
        public String id;
        public String title;
        public String type;
    }

}
