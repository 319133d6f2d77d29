/*
 * Stand-in backend (see StubServer): the queries of the home screen's shell (HomeContract): the
 * forced password change, the inquiry quota (one used by each inquiry and help-me-find request
 * published) and its not-trading tag, whether coupons can be got, and
 * whether the online service has unread messages.
 */
package stubserver.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class HomeShellRoutes {

    public static void register(StubServer s) {
        s.route("GET", "/mobileapi/bs/useraccount/needModifyPwd", r -> {
            JsonObject user = AccountRoutes.user(s, r.account());
            List<Map<String, Object>> resets = new ArrayList<>();
            if (user.has("resetReason")) {
                Map<String, Object> reset = new LinkedHashMap<>();
                reset.put("userId", user.get("userId").getAsLong());
                reset.put("reset", true);
                reset.put("resetReason", user.get("resetReason").getAsString());
                resets.add(reset);
            }
            return StubServer.ok(resets);
        });
        // the quota of inquiries this month: tagType 4 = may inquire, value = inquiries left
        s.route("GET", "/mobileapi/bs/inquiryTag/limit", r -> quota(s, r.account()));
        s.route("GET", "/mobileapi/bs/inquiryTag/notTrading", r -> quota(s, r.account()));
        // true while the user has not got every coupon on offer (coupons / userCoupons of CartRoutes)
        s.route("GET", "/mobileapi/bs/coupon/hadCanReceive", r -> {
            synchronized (s.db) {
                for (JsonElement coupon : s.db.getAsJsonArray("coupons")) {
                    boolean got = false;
                    for (JsonElement e : s.db.getAsJsonArray("userCoupons")) {
                        JsonObject userCoupon = e.getAsJsonObject();
                        got |= userCoupon.get("account").getAsString().equals(r.account())
                                && userCoupon.get("couponId").getAsLong() == coupon.getAsJsonObject().get("couponId").getAsLong();
                    }
                    if (!got) {
                        return StubServer.ok(true);
                    }
                }
                return StubServer.ok(false);
            }
        });
        // whether the online service (XiaoBa) has messages the user has not read
        s.route("GET", "/mobileapi/bs/xiaoba/online/unread", r -> {
            JsonObject user = AccountRoutes.user(s, r.account());
            return StubServer.ok(user.has("xiaoBaUnread") && user.get("xiaoBaUnread").getAsBoolean());
        });
    }

    /** A published inquiry or help-me-find request uses one of the quota. */
    static void useQuota(StubServer s, String account) {
        JsonObject user = AccountRoutes.user(s, account);
        synchronized (user) {
            user.addProperty("inquiryQuota", Math.max(0, user.get("inquiryQuota").getAsInt() - 1));
        }
    }

    private static Map<String, Object> quota(StubServer s, String account) {
        JsonObject user = AccountRoutes.user(s, account);
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("tagType", user.get("inquiryTagType").getAsInt());
        model.put("value", user.get("inquiryQuota").getAsInt());
        return StubServer.ok(model);
    }
}
