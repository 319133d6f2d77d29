/*
 * Handles the title-bar phone button. From the contact in the activity's intent it takes the
 * latest session's group id and the organisation type, then picks one of three server lookups: a
 * single merchant number for a group of organisation type 2, otherwise link and company number
 * lists by group or, without a group, by session id. The results are flattened into typed
 * PhoneEntity rows and shown in a dialog whose choice opens the dialer.
 */
package com.dorvorix.app.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorvorix.app.im.R;
import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.session.fragment.BtrBaseMessageFragment;
import com.dorvorix.app.im.view.dialog.TelPhoneDialog;
import com.dorvorix.app.im.webservice.WebService;
import com.dorvorix.app.im.webservice.observer.WebObserver;
import com.dorvorix.app.im.webservice.response.PhoneEntity;
import com.dorvorix.app.im.webservice.response.ResponseData;
import com.dorvorix.app.im.webservice.response.ResponsePhoneEntity;
import com.netease.nim.uikit.api.model.session.SessionCustomization;

import java.util.ArrayList;
import java.util.List;

/**
 * The title bar's phone: the numbers of whom the chat is with (the platform's service line, a
 * group's salespeople and company, or an account's organisation), one of which is dialled.
 */
public class OptionsButtonPhone extends SessionCustomization.OptionsButton {

    public OptionsButtonPhone() {
        this.iconId = R.drawable.btr_ic_phone;
    }

    @Override
    public void onClick(Context context, View view, String sessionId) {
        // The context must be an Activity, as the contact comes from its intent.
        BtrRecentContact contact = (BtrRecentContact) ((Activity) context).getIntent().getSerializableExtra(BtrBaseMessageFragment.EXTRA_RECENT_CONTACT);
        // A missing contact or latest session gives group id 0, which later selects the session-id
        // lookup.
        long groupId = contact == null || contact.getLatestSession() == null ? 0 : contact.getLatestSession().getToGroupId();
        // groupId != 0 implies contact is non-null, so the organisation-type test cannot hit a
        // null contact.
        if (groupId != 0 && contact.getOrganizationType() == 2) {
            WebService.getService().getMerchantPhone(String.valueOf(groupId)).subscribe(new WebObserver<ResponseData<String>>() {
                @Override
                public void success(ResponseData<String> data) {
                    List<PhoneEntity> phones = new ArrayList<>();
                    if (data.getModel() != null) {
                        // The single number is tagged type 0; a null model leaves the list empty
                        // and show reports that no number exists.
                        phones.add(new PhoneEntity(0, data.getModel()));
                    }
                    show(context, phones);
                }
            });
        } else {
            // One observer serves both list lookups, since both answer with ResponsePhoneEntity.
            WebObserver<ResponseData<ResponsePhoneEntity>> observer = new WebObserver<ResponseData<ResponsePhoneEntity>>() {
                @Override
                public void success(ResponseData<ResponsePhoneEntity> data) {
                    List<PhoneEntity> phones = new ArrayList<>();
                    if (data.getModel() != null) {
                        // Link numbers are tagged 1 and company numbers 2, added in that order, so
                        // link numbers come first in the dialog.
                        add(phones, 1, data.getModel().getLinkPhoneList());
                        add(phones, 2, data.getModel().getCompanyPhoneList());
                    }
                    show(context, phones);
                }
            };
            if (groupId != 0) {
                WebService.getService().getMerchantPhone2(String.valueOf(groupId), sessionId).subscribe(observer);
            } else {
                WebService.getService().getMerchantPhone3(sessionId).subscribe(observer);
            }
        }
    }

    /**
     * A null list adds nothing; duplicates are kept as given.
     */
    private static void add(List<PhoneEntity> phones, int type, List<String> numbers) {
        if (numbers != null) {
            for (String number : numbers) {
                phones.add(new PhoneEntity(type, number));
            }
        }
    }

    /**
     * An empty list shows a toast instead of an empty dialog.
     */
    private static void show(Context context, List<PhoneEntity> phones) {
        if (phones.isEmpty()) {
            Toast.makeText(context, "暂无联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        TelPhoneDialog dialog = new TelPhoneDialog(context, phones);
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so
        // no call permission is needed.
        dialog.setOnTelPhoneClickListener(phone -> context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))));
        dialog.show();
    }
}
