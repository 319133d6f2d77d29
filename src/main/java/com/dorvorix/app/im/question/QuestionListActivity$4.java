package com.dorvorix.app.im.question;

import android.text.TextUtils;

import com.dorvorix.app.im.BTR_IMService;
import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.webservice.WebService;
import com.dorvorix.app.im.webservice.observer.WebObserver;
import com.dorvorix.app.im.webservice.response.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles the session-ID response. A positive ID opens the chat of the matching recent contact.
 * Otherwise the question list is distributed.
 */
class QuestionListActivity$4 extends WebObserver<ResponseData<Long>> {

    final QuestionListActivity activity;

    QuestionListActivity$4(QuestionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseData<Long> data) {
        // A null model is treated as "no session" (0).
        if (data.getModel() == null) {
            this.activity.sessionId = 0;
        } else {
            this.activity.sessionId = data.getModel().longValue();
        }
        // Only a positive ID is looked up. Zero or a negative ID falls through to the list below.
        if (this.activity.sessionId > 0) {
            this.activity.dismissLoading();
            BTR_IMService.getMerchantClientRecentSession().subscribe(contacts -> {
                for (BtrRecentContact contact : contacts) {
                    // Skips contacts with no current session or with a different session ID. If
                    // nothing matches, no chat opens and loading stays hidden.
                    if (contact.getCurrentSession() == null
                            || contact.getCurrentSession().getSessionId() != this.activity.sessionId) {
                        continue;
                    }
                    // 没有群名时先按群 ID 查询商户名称
                    if (TextUtils.isEmpty(contact.getGroupName()) && contact.getLatestSession() != null) {
                        // Concatenating with "" gives one string that serves as both the request
                        // key and the key for reading the response map.
                        String groupId = "" + contact.getLatestSession().getToGroupId();
                        List<String> groupIds = new ArrayList<>();
                        groupIds.add(groupId);
                        HashMap params = new HashMap<>();
                        params.put("groupIds", groupIds);
                        WebService.getService().getMerchantNameByGroupIds(params)
                                .subscribe(new QuestionListActivity$4$1(this, groupId, contact));
                    } else {
                        this.activity.startMessageActivity(contact, null);
                    }
                    // Only the first matching contact is handled, whichever branch it took.
                    break;
                }
            });
            return;
        }
        this.activity.dismissLoading();
        // list can still be null here. In that case nothing is distributed.
        if (this.activity.list != null) {
            this.activity.distributeByQuestionSize(this.activity.list.size());
        }
    }

    @Override
    public void fail(ResponseData<Long> data) {
        // A failed request closes the screen instead of showing the list.
        super.fail(data);
        this.activity.finish();
        this.activity.dismissLoading();
    }
}
