package com.dorvorix.app.im;

import android.text.TextUtils;

import com.dorvorix.app.im.entity.BtrRecentContact;
import com.dorvorix.app.im.webservice.response.SessionsDate;

/** How a session is shown: its avatar by organisation type and its title. */
public class BTR_IM_UI {

    /** Organisation type 2 is the platform's service, the others merchants and suppliers. */
    public static int getAvatarId(String organizationType) {
        return "2".equals(organizationType) ? R.drawable.btr_avatar_platform : R.drawable.btr_avatar_merchant;
    }

    /** The first name known: the group's shown name, then the organisation's, then the person's. */
    public static String getBtrSessionTitle(BtrRecentContact contact) {
        SessionsDate session = contact.getLatestSession();
        String[] names = {
                contact.getGroupShowName(),
                session == null ? null : session.getGroupShowName(),
                contact.getToOrganizationName(),
                session == null ? null : session.getToOrganizationName(),
                contact.getUserShowName(),
                contact.getToNickName(),
                session == null ? null : session.getTo()};
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return "在线客服";
    }
}
