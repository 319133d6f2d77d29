/*
 * Shows the platform service's frequent questions, or skips them when a session with the service
 * is already running. onCreate fetches the questions into list, then asks the server for the
 * session under ENTRY_ID through SessionIdObserver. A positive session id opens that chat, looking
 * up the merchant name first when the contact has no group name; otherwise the questions are
 * shown. With no questions, the user is sent on to distributeToService, which gets a service
 * account and group, establishes the session and opens its chat. startMessageActivity is the
 * common exit, and it finishes this screen.
 */
package com.dorvorix.app.im.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.im.BTR_IMService;
import com.dorvorix.app.im.BTR_IM_UI;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.main.helper.UnreadMessageCountHelper;
import com.dorvorix.app.im.session.SessionHelper;
import com.dorvorix.app.im.session.activity.BtrP2PMessageActivity;
import com.dorvorix.app.im.ui.ToolBarStyle;
import com.dorvorix.app.im.utils.LoadingUtil;
import com.dorvorix.app.im.view.CenterTitleToolbar;
import com.dorvorix.app.im.webservice.WebService;
import com.dorvorix.app.im.webservice.observer.WebObserver;
import com.dorvorix.app.im.webservice.response.EstablishData;
import com.dorvorix.app.im.webservice.response.GroupData;
import com.dorvorix.app.im.webservice.response.QuestionData;
import com.dorvorix.app.im.webservice.response.ResponseData;
import com.dorvorix.app.im.webservice.response.SessionsDate;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The platform service's frequent questions, before a session with the service. A session with
 * the service already going on is opened at once; otherwise the user reads the questions or asks
 * for a person ("转人工客服"), and with no questions at all is put through right away.
 */
public class QuestionListActivity extends AppCompatActivity {

    /** The entry of the platform's service, by which the server finds a session going on. */
    public static final String ENTRY_ID = "PLATFORM_SERVICE";

    public static void start(Context context) {
        context.startActivity(new Intent(context, QuestionListActivity.class));
    }

    /**
     * Written only by SessionIdObserver: the id of the session running under ENTRY_ID, 0 when the
     * server returns none. A value above 0 opens that session instead of showing the questions.
     */
    long sessionId;
    /**
     * Null until the question request succeeds, then never null, since a null model becomes an
     * empty list. SessionIdObserver checks for null before it reads the size.
     */
    List<QuestionData> list;
    /**
     * Backs the adapter and is filled from list only in distributeByQuestionSize, so the list
     * shows nothing while an existing session is being looked up.
     */
    private final List<QuestionData> shown = new ArrayList<>();
    private BaseQuickAdapter<QuestionData, BaseViewHolder> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btr_question_list_activity);
        CenterTitleToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("常见问题");
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView questions = findViewById(R.id.question_list);
        questions.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<QuestionData, BaseViewHolder>(questions, R.layout.btr_question_item, shown) {
            @Override
            protected void convert(BaseViewHolder holder, QuestionData item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_question, item.getQuestion());
            }
        };
        // The click reads shown, the same list the adapter draws, so a position always maps to the
        // question in that row.
        adapter.setOnItemClickListener((a, view, position) -> new AlertDialog.Builder(this)
                .setTitle(shown.get(position).getQuestion())
                .setMessage(shown.get(position).getAnswer())
                .setPositiveButton("知道了", null)
                .show());
        questions.setAdapter(adapter);
        findViewById(R.id.btn_to_service).setOnClickListener(v -> distributeToService());

        // Dismissed on each end path by the observers below, and again by startMessageActivity's
        // flows.
        LoadingUtil.showLoading(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("source", BTR_IM.CHANNEL);
        // The session lookup starts only inside this success, so list is already set when
        // SessionIdObserver falls back to it. If this request fails, no lookup happens and the
        // screen stays empty.
        WebService.getService().getQuestionList(map).subscribe(new WebObserver<ResponseData<List<QuestionData>>>() {
            @Override
            public void success(ResponseData<List<QuestionData>> data) {
                list = data.getModel() == null ? new ArrayList<>() : data.getModel();
                WebService.getService().getByEntryId(ENTRY_ID).subscribe(new SessionIdObserver(QuestionListActivity.this));
            }

            @Override
            public void fail(ResponseData<List<QuestionData>> data) {
                super.fail(data);
                dismissLoading();
            }
        });
    }

    void dismissLoading() {
        LoadingUtil.dismissLoading();
    }

    /** With questions they are shown; with none the user is put through to the service at once. */
    void distributeByQuestionSize(int size) {
        // For example, three fetched questions are copied into shown and made visible; zero
        // questions skip the list and request a person straight away.
        if (size > 0) {
            shown.clear();
            shown.addAll(list);
            adapter.notifyDataSetChanged();
            findViewById(R.id.question_list).setVisibility(View.VISIBLE);
        } else {
            distributeToService();
        }
    }

    /** Opens the chat of the contact, titled by the style, or by the contact when style is null. */
    void startMessageActivity(BtrRecentContact contact, ToolBarStyle style) {
        // A null style gets a title from the contact's own names, with "在线客服" as the last resort.
        if (style == null) {
            style = new ToolBarStyle();
            style.titleString = BTR_IM_UI.getBtrSessionTitle(contact);
        }
        UnreadMessageCountHelper.clearUnreadCount(contact.getUnreadSessionIds());
        // The final flag is true when the contact has a session going on.
        BtrP2PMessageActivity.start(this, contact, SessionHelper.getP2pCustomization(), style, contact.getCurrentSession() != null);
        // The screen is finished so that going back from the chat does not return to the
        // questions.
        finish();
    }

    /** Asks the server for a person of the platform's service and establishes the session. */
    private void distributeToService() {
        LoadingUtil.showLoading(this);
        Map<String, Object> map = new HashMap<>();
        // The server picks the serving account and group for this logged-in account.
        map.put("accId", BTR_IM.getLoginInfo().getAccount());
        WebService.getService().distributeToService(map).subscribe(new WebObserver<ResponseData<GroupData>>() {
            @Override
            public void success(ResponseData<GroupData> data) {
                // With no account to talk to, only the loading is cleared and the user stays on
                // the questions.
                if (data.getModel() == null) {
                    dismissLoading();
                    return;
                }
                establish(data.getModel().getAccId(), data.getModel().getGroupId());
            }

            @Override
            public void fail(ResponseData<GroupData> data) {
                super.fail(data);
                dismissLoading();
            }
        });
    }

    /**
     * account and groupId are the ones just given by distributeToService. The established session
     * is then found among the recent sessions by the same pair.
     */
    private void establish(String account, long groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("from", BTR_IM.getLoginInfo().getAccount());
        map.put("source", BTR_IM.CHANNEL);
        map.put("to", account);
        map.put("toGroupId", groupId);
        map.put("postType", "history");
        WebService.getService().establish(map).subscribe(new WebObserver<ResponseData<EstablishData>>() {
            @Override
            public void success(ResponseData<EstablishData> data) {
                // Code 5 means refused, and the server's msg is shown. A null model or any other
                // code goes on to open the chat.
                if (data.getModel() != null && data.getModel().getCode() == 5) {
                    dismissLoading();
                    Toast.makeText(QuestionListActivity.this, data.getModel().getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                BTR_IMService.getClientRecentSession().subscribe(contacts -> {
                    dismissLoading();
                    for (BtrRecentContact contact : contacts) {
                        SessionsDate current = contact.getCurrentSession();
                        // Both the target account and its group must match, because one account
                        // can serve in several groups.
                        if (current != null && account.equals(current.getTo()) && current.getToGroupId() == groupId) {
                            startMessageActivity(contact, null);
                            return;
                        }
                    }
                });
            }

            @Override
            public void fail(ResponseData<EstablishData> data) {
                super.fail(data);
                dismissLoading();
            }
        });
    }

    static class SessionIdObserver extends WebObserver<ResponseData<Long>> {

        final QuestionListActivity activity;

        SessionIdObserver(QuestionListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(ResponseData<Long> data) {
            // A null model counts as no session running.
            if (data.getModel() == null) {
                this.activity.sessionId = 0;
            } else {
                this.activity.sessionId = data.getModel().longValue();
            }
            if (this.activity.sessionId > 0) {
                this.activity.dismissLoading();
                // Only the first contact whose current session has this id is used (break below).
                // If none matches, nothing else happens and the loading is already gone.
                BTR_IMService.getMerchantClientRecentSession().subscribe(contacts -> {
                    for (BtrRecentContact contact : contacts) {
                        if (contact.getCurrentSession() == null
                                || contact.getCurrentSession().getSessionId() != this.activity.sessionId) {
                            continue;
                        }
                        // 没有群名时先按群 ID 查询商户名称
                        if (TextUtils.isEmpty(contact.getGroupName()) && contact.getLatestSession() != null) {
                            // The id is used as a string both in the request and as the key for
                            // reading the answer. For example, group 42 is sent as groupIds ["42"]
                            // and its name is read at key "42".
                            String groupId = "" + contact.getLatestSession().getToGroupId();
                            List<String> groupIds = new ArrayList<>();
                            groupIds.add(groupId);
                            HashMap params = new HashMap<>();
                            params.put("groupIds", groupIds);
                            WebService.getService().getMerchantNameByGroupIds(params)
                                    .subscribe(new MerchantNameObserver(this, groupId, contact));
                        } else {
                            this.activity.startMessageActivity(contact, null);
                        }
                        break;
                    }
                });
                return;
            }
            // No session is running, so the fetched questions decide what comes next.
            this.activity.dismissLoading();
            if (this.activity.list != null) {
                this.activity.distributeByQuestionSize(this.activity.list.size());
            }
        }

        @Override
        public void fail(ResponseData<Long> data) {
            // Without knowing whether a session is running, the screen closes instead of showing
            // questions.
            super.fail(data);
            this.activity.finish();
            this.activity.dismissLoading();
        }
    }

    /**
     * Finishes the lookup started by SessionIdObserver and reaches the activity through that
     * observer. It fills in the contact's names before the chat opens.
     */
    static class MerchantNameObserver extends WebObserver<ResponseData<Map<String, String>>> {

        final SessionIdObserver observer;

        final String groupId;

        final BtrRecentContact item;

        MerchantNameObserver(SessionIdObserver observer, String groupId, BtrRecentContact item) {
            this.observer = observer;
            this.groupId = groupId;
            this.item = item;
        }

        @Override
        public void success(ResponseData<Map<String, String>> responseData) {
            this.observer.activity.dismissLoading();
            if (responseData.getModel() != null) {
                String result = responseData.getModel().get(this.groupId);
                // An empty or missing name opens nothing, and the user stays on this screen.
                if (!TextUtils.isEmpty(result)) {
                    // All four names are set, so getBtrSessionTitle's first choice, the group's
                    // shown name, becomes the merchant name, and the chat title with it.
                    this.item.setGroupName(result);
                    this.item.setToOrganizationName(result);
                    this.item.setGroupShowName(result);
                    this.item.setUserShowName(result);
                    this.observer.activity.startMessageActivity(this.item, null);
                }
            }
        }
    }
}
