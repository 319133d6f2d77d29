package com.dorvorix.app.im.question;

import android.text.TextUtils;

import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.webservice.observer.WebObserver;
import com.dorvorix.app.im.webservice.response.ResponseData;

import java.util.Map;

/**
 * Handles the lookup of the merchant name for one group ID. It opens the chat only when a
 * non-empty name comes back.
 */
class QuestionListActivity$4$1 extends WebObserver<ResponseData<Map<String, String>>> {

    final QuestionListActivity$4 observer;

    final String groupId;

    final BtrRecentContact item;

    QuestionListActivity$4$1(QuestionListActivity$4 observer, String groupId, BtrRecentContact item) {
        this.observer = observer;
        this.groupId = groupId;
        this.item = item;
    }

    @Override
    public void success(ResponseData<Map<String, String>> responseData) {
        this.observer.activity.dismissLoading();
        if (responseData.getModel() != null) {
            // The model maps group IDs to names. groupId must be the same string that was sent as
            // the request key.
            String result = responseData.getModel().get(this.groupId);
            // On a null model or an empty name, loading is already hidden and no chat opens, so
            // the user stays on the list.
            if (!TextUtils.isEmpty(result)) {
                this.item.setGroupName(result);
                this.item.setToOrganizationName(result);
                this.item.setGroupShowName(result);
                this.item.setUserShowName(result);
                this.observer.activity.startMessageActivity(this.item, null);
            }
        }
    }
}
