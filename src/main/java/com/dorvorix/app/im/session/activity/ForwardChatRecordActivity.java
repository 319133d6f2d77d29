/*
 * Lists the messages of one forwarded chat record, fetched from the web service by its forward
 * message id. start passes the id and a flag that chooses the toolbar title. onCreate attaches an
 * adapter to the records list, then requests the record and appends the returned entries to that
 * same list. Because the adapter was given this list, adding to it and calling
 * notifyDataSetChanged is enough to draw the rows.
 */
package com.dorvorix.app.im.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorix.app.im.R;
import com.dorvorix.app.im.session.adapter.ForwardChatRecordAdapter;
import com.dorvorix.app.im.view.CenterTitleToolbar;
import com.dorvorix.app.im.webservice.WebService;
import com.dorvorix.app.im.webservice.observer.WebObserver;
import com.dorvorix.app.im.webservice.response.ForwardChatRecordEntity;
import com.dorvorix.app.im.webservice.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

/** The messages of a forwarded chat record, by day. */
public class ForwardChatRecordActivity extends AppCompatActivity {

    private static final String EXTRA_FORWARD_MSG_ID = "FORWARD_MSG_ID";
    /**
     * Chooses between the two toolbar titles and reads as false when the extra is absent.
     */
    private static final String EXTRA_FROM_RECORD = "FROM_RECORD";

    /** fromRecord: opened from a record inside another record. */
    public static void start(Context context, String forwardMsgId, boolean fromRecord) {
        Intent intent = new Intent(context, ForwardChatRecordActivity.class);
        intent.putExtra(EXTRA_FORWARD_MSG_ID, forwardMsgId);
        intent.putExtra(EXTRA_FROM_RECORD, fromRecord);
        context.startActivity(intent);
    }

    /**
     * This is the instance handed to the adapter. It is final and is filled in place, never
     * replaced.
     */
    private final List<ForwardChatRecordEntity> records = new ArrayList<>();
    private ForwardChatRecordAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btr_forward_chat_record_activity);
        CenterTitleToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getBooleanExtra(EXTRA_FROM_RECORD, false) ? "转发的聊天记录" : "聊天记录");
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.forward_chat_record_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ForwardChatRecordAdapter(list, records);
        list.setAdapter(adapter);
        // The request runs on every onCreate, so a recreated activity starts from an empty list
        // and fetches again.
        WebService.getService().getForwardChatRecordData(getIntent().getStringExtra(EXTRA_FORWARD_MSG_ID))
                .subscribe(new WebObserver<ResponseData<List<ForwardChatRecordEntity>>>() {
                    @Override
                    public void success(ResponseData<List<ForwardChatRecordEntity>> data) {
                        // A response with no model leaves the list empty and does not notify the
                        // adapter.
                        if (data.getModel() != null) {
                            records.addAll(data.getModel());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
