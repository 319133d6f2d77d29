/*
 * Shows the signed-in user's tickets in a pull-to-refresh list that loads fifteen per page, and
 * opens the ticket detail or feedback screen from a row. onCreate builds the list and adapter in
 * initData, then requests page one. getTickets appends results to the adapter from a callback and
 * posts a message to mHandler. Its handler redraws the list and calls onLoad, which ends the
 * spinner and turns off load-more once the end is reached. startTicket, isTicketEnd and isGet hold
 * the shared paging state, and returning from a started screen resets it and reloads from page
 * one.
 */
package ewei.mobliesdk.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import ewei.mobliesdk.main.R;
import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.constants.SystemInfo;
import ewei.mobliesdk.main.entity.EvaluateConfig;
import ewei.mobliesdk.main.entity.Ticket;
import ewei.mobliesdk.main.entity.TicketsList;
import ewei.mobliesdk.main.entity.Via;
import ewei.mobliesdk.main.interfaces.TicketListener;
import ewei.mobliesdk.main.logic.TicketLogic;
import ewei.mobliesdk.main.request.HRequest;
import ewei.mobliesdk.main.utils.DateUtils;
import ewei.mobliesdk.main.utils.Tool;
import ewei.mobliesdk.main.view.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WorkUIActivity extends ParentActivity implements XListView.IXListViewListener {
    private static final String TAG = "WorkUIActivity";
    private XListView mListView;
    private WorkInfoAdp mAdapter;
    private Handler mHandler;
    /**
     * Static, so the last load time is shared by every instance of this screen and survives
     * recreating it.
     */
    private static String refreshTime;
    TicketLogic theTicket;
    EvaluateConfig thisConfig;
    /**
     * Next page to request, starting at 1; it advances only after a full page arrives.
     */
    private int startTicket = 1;
    /**
     * Set once a short, empty or null page comes back; from then on refresh and load-more only end
     * the spinner.
     */
    private boolean isTicketEnd = false;
    /**
     * True while a list request is in flight, so a second pull shows a toast instead of starting
     * an overlapping request.
     */
    private boolean isGet = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewei_sdk_work_main);
        Via via = new Via();
        via.source = "服务记录";
        via.channelName = "服务记录列表";
        initTitle(getResources().getString(R.string.ewei_ui_title_work), via);
        initView();
        setListener();
        initData();
        getTickets(startTicket);
        // Message 0 means rows were added and the list must redraw; message 1 means nothing was
        // found and is shown as a toast. Both end the pull animation.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    mAdapter.notifyDataSetChanged();
                } else if (msg.what == 1) {
                    showToast("未找到相关数据！");
                }
                onLoad();
            }
        };
    }

    /**
     * Resets the list to its first-page state with a fresh adapter and logic object; callers still
     * have to call getTickets to fill it. The evaluate config arrives asynchronously and is kept
     * only when non-null, so until it arrives the evaluate buttons stay hidden.
     */
    private void initData() {
        mListView.setPullLoadEnable(true);
        mAdapter = new WorkInfoAdp();
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        theTicket = new TicketLogic();
        mListView.setPullLoadEnable(true);
        startTicket = 1;
        isTicketEnd = false;
        mAdapter.clearData();
        mAdapter.notifyDataSetChanged();
        theTicket.getEvaluateConfig(new TicketListener.EvaluateListener() {
            @Override
            public void getEvaluateConfig(EvaluateConfig evaluateConfig) {
                if (evaluateConfig != null) {
                    thisConfig = evaluateConfig;
                }
            }
        });
    }

    private void getTickets(int _page) {
        if (isGet) {
            showToast("正在获取信息中...");
        } else {
            // With no user id no request is made and isGet stays false.
            if (!TextUtils.isEmpty(SystemInfo.user.id)) {
                isGet = true;

                // Asks for page _page with a page size of 15 and only the fields the rows need,
                // including evaluate.id to decide whether to offer the evaluate button.
                theTicket.getTicketList(SystemInfo.user.id, String.valueOf(_page), "15", "subject,status,id,no,createdAt,evaluate.id", "", new TicketListener.TicketListListener() {

                    @Override
                    public void getTicketList(TicketsList ticketsList) {
                        if (ticketsList != null) {
                            if (ticketsList.total > 0 && ticketsList.tickets != null && ticketsList.tickets.size() > 0) {
                                for (Ticket item : ticketsList.tickets) {
                                    mAdapter.addData(item);
                                }
                                // A full page means more may follow: with 15 rows, the next page
                                // is requested next time; with, say, 7 rows the list is marked as
                                // ended and onLoad turns off load-more.
                                if (ticketsList.tickets.size() == Tool.parseInt("15")) {
                                    startTicket++;
                                } else {
                                    isTicketEnd = true;
                                }
                                mHandler.sendEmptyMessage(0);
                            } else {
                                isTicketEnd = true;
                                mHandler.sendEmptyMessage(1);
                            }
                        } else {
                            isTicketEnd = true;
                            mHandler.sendEmptyMessage(1);
                        }
                        // Cleared only after the page is handled, so no new request is accepted
                        // before then.
                        isGet = false;
                    }
                });
            }
        }

    }


    /**
     * Ends both the refresh and load-more animations and labels the header with the time of the
     * previous load; the very first load shows the just-now text instead. Each call stores the
     * current HH:mm:ss for the next label.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        String date = DateUtils.dateToString(new Date(), "HH:mm:ss");
        if (TextUtils.isEmpty(refreshTime)) {
            mListView.setRefreshTime("刚刚");
            refreshTime = date;
        } else {
            mListView.setRefreshTime(refreshTime);
            refreshTime = date;
        }
        if (isTicketEnd) {
            mListView.setPullLoadEnable(false);
        }
    }

    /**
     * Pull-down does not restart from page 1; it fetches the next page just like load-more, and
     * once the end is reached it only ends the spinner.
     */
    public void onRefresh() {
        Log.i(TAG, "刷新最新");
        if (!isTicketEnd) {
            getTickets(startTicket);
        } else {
            onLoad();
        }
    }

    public void onLoadMore() {
        Log.i(TAG, "加载更多");
        if (!isTicketEnd) {
            getTickets(startTicket);
        } else {
            onLoad();
        }
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads the entry one index below the clicked position.
                Ticket theInfo = mAdapter.getItem(position);
                String httpAddress = HRequest.URL_REQUEST + "/api/v1/tickets/{status}/{id}/detail.json?_token=" + SystemInfo.getmToken();
                httpAddress = httpAddress.replace("{status}", theInfo.status);
                httpAddress = httpAddress.replace("{id}", String.valueOf(theInfo.no));
                Intent in = new Intent();
                // The whole ticket goes to the detail screen as an extra; any result from that
                // screen reloads this list in onActivityResult.
                in.putExtra("thisTicket", theInfo);
                in.setClass(WorkUIActivity.this, TicketInfoActivity.class);
                startActivityForResult(in, 0);
            }
        });
    }

    private void initView() {
        mListView = (XListView) findViewById(R.id.ewei_sdk_work_xListView);
    }

    /**
     * Holds the fetched tickets in load order; addData appends, clearData empties, and the rows
     * render straight from this list.
     */
    class WorkInfoAdp extends BaseAdapter {
        ArrayList<Ticket> theData = new ArrayList<>();
        /**
         * One intent is reused by every evaluate button; each click only sets its target and
         * ticketId extra before starting it.
         */
        Intent in = new Intent();

        @Override
        public int getCount() {
            return theData == null ? 0 : theData.size();
        }

        public void addData(Ticket theInfo) {
            if (theData != null) {
                theData.add(theInfo);
            }
        }

        public void clearData() {
            theData.clear();
        }

        @Override
        public Ticket getItem(int position) {
            // Returns the ticket at position - 1, so position must be at least 1 and no greater
            // than the count.
            return theData != null ? theData.get(position - 1) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Builds a row and its holder only when no recycled view is given, so the evaluate
            // click listener is attached once per inflated row.
            if (convertView == null) {
                view = LayoutInflater.from(WorkUIActivity.this).inflate(R.layout.ewei_sdk_work_item,
                        null);
                holder = new ViewHolder();
                holder.itemTitle = (TextView) view.findViewById(R.id.ewei_sdk_work_title);
                holder.itemTime = (TextView) view.findViewById(R.id.ewei_sdk_work_time);
                holder.itemType = (TextView) view.findViewById(R.id.ewei_sdk_work_type);
                holder.itemEvaluate = (Button) view.findViewById(R.id.ewei_sdk_work_evaluate);
                holder.itemEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the row position is kept on the button, as recycled rows show other tickets
                        int itemPosition = (Integer) v.getTag();
                        in.setClass(WorkUIActivity.this, FeedBackActivity.class);
                        in.putExtra("ticketId", String.valueOf(theData.get(itemPosition).id));
                        startActivityForResult(in, 0);
                    }
                });
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Updated on every bind so the click listener reads the position of the ticket the row
            // now shows.
            holder.itemEvaluate.setTag(position);
            holder.itemTitle.setText(theData.get(position).subject);
            String theTYpe = Tool.getTicketStatus(theData.get(position).status);
            holder.itemType.setText(theTYpe);
            // Hidden by default and shown only for a solved ticket that has no evaluation yet,
            // while the evaluate config says evaluation is open. Resetting it first keeps a
            // recycled row from keeping a visible button.
            holder.itemEvaluate.setVisibility(View.GONE);
            if (theData.get(position).status.equals("solved")) {
                if (theData.get(position).evaluate == null && thisConfig != null && thisConfig.open) {
                    holder.itemEvaluate.setVisibility(View.VISIBLE);
                }
            }

            // createdAt is parsed as year-month-day with a 24-hour time and shown as an unpadded
            // month and a two-digit day with the Chinese month and day characters.
            SimpleDateFormat sdf = new SimpleDateFormat("M月dd日");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Cleared first so that, if parsing fails, a recycled row does not show another
            // ticket's date.
            holder.itemTime.setText("");
            try {
                try {
                    Date date = dateFormat.parse(theData.get(position).createdAt);
                    String theTime = sdf.format(date);
                    holder.itemTime.setText(theTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } catch (Throwable e) {
            }
            return view;
        }
    }

    private static class ViewHolder {
        private TextView itemTitle;
        private TextView itemTime;
        private TextView itemType;
        private Button itemEvaluate;
    }


    /**
     * Any return from the detail or feedback screen, whatever the request or result code, reloads
     * the list from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        initData();
        getTickets(startTicket);
    }
}
