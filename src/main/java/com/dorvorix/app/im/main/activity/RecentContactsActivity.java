/*
 * Lists the user's recent service sessions. The list reloads on each resume and whenever the
 * unread-count observable fires while the screen is in front. A tap clears that session's unread
 * counts and opens a chat screen chosen by the contact's group id. That screen is handed any
 * ORDER_ID or INQUIRY_ID extras, and only the first screen opened gets them. The start method
 * copies the caller's extras, so onCreate can start a web page's session straight away.
 */
package com.dorvorix.app.im.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.im.BTR_IM;
import com.dorvorix.app.im.BTR_IMService;
import com.dorvorix.app.im.BTR_IM_UI;
import com.dorvorix.app.im.R;
import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.main.adapter.RecentContactAdapter;
import com.dorvorix.app.im.main.helper.UnreadMessageCountHelper;
import com.dorvorix.app.im.question.QuestionListActivity;
import com.dorvorix.app.im.session.SessionHelper;
import com.dorvorix.app.im.session.activity.BtrFSP2PMessageActivity;
import com.dorvorix.app.im.session.activity.BtrP2PMessageActivity;
import com.dorvorix.app.im.session.jsbridge.JsBridge;
import com.dorvorix.app.im.ui.ToolBarStyle;
import com.dorvorix.app.im.view.CenterTitleToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * The user's service sessions with their unread counts; a tap opens the chat. "联系在线客服" asks
 * the platform's service. Opened from a web page with JSON_DATA and distributeTo, the page's
 * session is started right away. Opened with a document (ORDER_ID, INQUIRY_ID), the chat opened
 * next sends its card.
 */
public class RecentContactsActivity extends AppCompatActivity {

    public static final String EXTRA_JSON_DATA = "JSON_DATA";
    public static final String EXTRA_DISTRIBUTE_TO = "DISTRIBUTE_TO";
    /** A document to send to the chat opened from the list: an order's or an inquiry's id. */
    public static final String EXTRA_ORDER_ID = "ORDER_ID";
    public static final String EXTRA_INQUIRY_ID = "INQUIRY_ID";

    /**
     * Copies every extra of data into the new intent, so a caller can pass JSON_DATA, ORDER_ID or
     * INQUIRY_ID through. distributeTo is written afterwards and overrides any DISTRIBUTE_TO
     * already in data. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, Intent data, boolean distributeTo) {
        Intent intent = new Intent(context, RecentContactsActivity.class);
        if (data != null && data.getExtras() != null) {
            intent.putExtras(data.getExtras());
        }
        intent.putExtra(EXTRA_DISTRIBUTE_TO, distributeTo);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shared with the adapter. load refills this same list in place and the click listener indexes
     * it by position, so the list is never replaced by another instance.
     */
    private final List<BtrRecentContact> contacts = new ArrayList<>();
    private RecentContactAdapter adapter;
    private View emptyView;

    /**
     * Any unread-count change reloads the whole list rather than updating a single row.
     */
    private final Observer unreadObserver = (o, arg) -> load();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btr_recent_contacts_activity);
        CenterTitleToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("在线客服");
        toolbar.setNavigationOnClickListener(v -> finish());
        emptyView = findViewById(R.id.recent_contacts_empty);
        RecyclerView list = findViewById(R.id.recent_contacts_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecentContactAdapter(list, contacts);
        adapter.setOnItemClickListener((a, view, position) -> open(contacts.get(position)));
        list.setAdapter(adapter);
        findViewById(R.id.btn_online_service).setOnClickListener(v -> QuestionListActivity.start(this));

        String json = getIntent().getStringExtra(EXTRA_JSON_DATA);
        // The page's session is started only when the JSON is present and DISTRIBUTE_TO is true.
        // JSON alone just shows the list.
        if (json != null && getIntent().getBooleanExtra(EXTRA_DISTRIBUTE_TO, false)) {
            new JsBridge(this, null).sessionEstablish(json);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
        // Registered only while resumed and unregistered in onPause, so a paused screen does not
        // reload its list.
        BTR_IM.addUnreadCountObervable(unreadObserver, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BTR_IM.addUnreadCountObervable(unreadObserver, false);
    }

    private void load() {
        // Two chained calls run here: first the recent sessions, then the user's queue for them.
        // The list is cleared and refilled, in the order sortRecentContactList2 gives, only after
        // both have answered.
        BTR_IMService.getClientRecentSession().subscribe(loaded ->
                BTR_IMService.getUserCurrentQueue(loaded).subscribe(queueing -> {
                    contacts.clear();
                    contacts.addAll(BTR_IMService.sortRecentContactList2(loaded));
                    adapter.notifyDataSetChanged();
                    // An empty result shows the empty view in place of blank rows.
                    emptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
                }));
    }

    /** A session with a group opens the group's chat, one with an account alone the direct chat. */
    private void open(BtrRecentContact contact) {
        ToolBarStyle style = new ToolBarStyle();
        style.titleString = BTR_IM_UI.getBtrSessionTitle(contact);
        UnreadMessageCountHelper.clearUnreadCount(contact.getUnreadSessionIds());
        // connected is true when the contact has a current session.
        boolean connected = contact.getCurrentSession() != null;
        Bundle document = new Bundle();
        // Each document extra is moved, not copied. It is removed from this activity's intent, so
        // only the first chat opened from here carries it and a second tap sends no document. With
        // neither extra, the bundle is empty and adds nothing.
        for (String key : new String[]{EXTRA_ORDER_ID, EXTRA_INQUIRY_ID}) {
            if (getIntent().hasExtra(key)) {
                document.putString(key, getIntent().getStringExtra(key));
                getIntent().removeExtra(key);
            }
        }
        // A group id of 0 opens the FS direct-chat screen, and any other id opens the group's
        // chat. Both screens get the same customization, style and document.
        if (contact.getGroupId() == 0) {
            BtrFSP2PMessageActivity.start(this, contact, SessionHelper.getP2pCustomization(), style, connected, document);
        } else {
            BtrP2PMessageActivity.start(this, contact, SessionHelper.getP2pCustomization(), style, connected, document);
        }
    }
}
