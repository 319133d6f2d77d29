/*
 * Stand-in backend (see StubServer): the customer-service IM server (BTR_IM.HOST: its /api paths and
 * /h5 pages), the app's IM account of a user, and the JX web chat page. The IM server knows its user
 * by the accId/accToken headers. Its state is the seed's "im" section: accounts, service staff,
 * sessions (current ones have endTime 0), queues, questions, forwarded records and evaluations.
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class ImRoutes {

    public static void register(StubServer s) {
        // the app's side: the IM account of the user logged in to the app
        s.route("GET", "/mobileapi/bs/im/v1/account", r -> {
            JsonObject account = accountOfUser(s, r.account());
            if (account == null) {
                return StubServer.fail("未开通在线客服");
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("accId", str(account, "accId"));
            model.put("token", str(account, "token"));
            return StubServer.ok(model);
        });

        // the app's side: the online service's red dot seen
        s.route("GET", "/mobileapi/bs/xiaoba/online/read", r -> {
            AccountRoutes.user(s, r.account()).addProperty("xiaoBaUnread", false);
            return StubServer.ok(true);
        });

        // ---- sessions
        s.open("GET", "/api/sessionHistory/getClientRecentSessionWithName", r -> withMe(s, r, me -> recentSession(s, me, true)));
        s.open("GET", "/api/sessionHistory/getClientRecentSession", r -> withMe(s, r, me -> recentSession(s, me, false)));
        s.open("GET", "/api/sessionHistory/getClientCurrentSession", r -> withMe(s, r, me -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject session : sessionsOf(s, me)) {
                if (session.get("endTime").getAsLong() == 0) {
                    list.add(sessionDate(s, session, true));
                }
            }
            return StubServer.ok(list);
        }));
        // the session going on with the service of an entry (the platform's service), else 0
        s.open("GET", "/api/sessionHistory/getByEntryId", r -> withMe(s, r, me -> {
            long group = "PLATFORM_SERVICE".equals(r.param("entryId")) ? im(s).get("serviceGroupId").getAsLong() : -1;
            for (JsonObject session : sessionsOf(s, me)) {
                if (session.get("endTime").getAsLong() == 0 && session.get("toGroupId").getAsLong() == group) {
                    return StubServer.ok(session.get("sessionId").getAsLong());
                }
            }
            return StubServer.ok(0);
        }));
        s.open("POST", "/api/sessionHistory/getMerchantNameByGroupIds", r -> withMe(s, r, me -> {
            Map<String, String> names = new LinkedHashMap<>();
            JsonElement ids = r.json().get("groupIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject staff = staffOfGroup(s, id.getAsLong());
                    if (staff != null) {
                        names.put(id.getAsString(), str(staff, "groupShowName"));
                    }
                }
            }
            return StubServer.ok(names);
        }));
        s.open("GET", "/api/session/getUserDisplayNameMap", r -> withMe(s, r, me -> {
            String ids = r.param("accIds");
            return StubServer.ok(nickNames(s, ids == null ? new String[0] : ids.split(",")));
        }));
        s.open("POST", "/api/showname/showUserNameMap", r -> withMe(s, r, me -> {
            List<String> ids = new ArrayList<>();
            JsonElement accIds = r.json().get("accIds");
            if (accIds != null && accIds.isJsonArray()) {
                for (JsonElement id : accIds.getAsJsonArray()) {
                    ids.add(id.getAsString());
                }
            }
            return StubServer.ok(nickNames(s, ids.toArray(new String[0])));
        }));

        // ---- routing: to whom the user is put through
        s.open("POST", "/api/sessionRoute/route", r -> withMe(s, r, me -> {
            JsonObject body = r.json();
            JsonObject staff = staff(s, str(body, "toAccId"));
            if (staff == null) {
                return StubServer.fail("未找到该用户");
            }
            Map<String, Object> route = new LinkedHashMap<>();
            List<Object> users = new ArrayList<>();
            users.add(connectUser(staff, "继续联系"));
            boolean online = staff.get("online").getAsBoolean();
            if (!online) {
                users.add(connectUser(staffOfGroup(s, im(s).get("serviceGroupId").getAsLong()), "联系在线客服"));
                route.put("tip", str(staff, "nickName") + "当前不在线，您可以继续留言，或联系在线客服");
            }
            route.put("moreSelectUser", !online);
            route.put("connectUsers", users);
            return StubServer.ok(route);
        }));
        s.open("POST", "/api/sessionRoute/distributeToGroup", r -> withMe(s, r, me -> distributed(staffOfGroup(s, r.json().get("groupId").getAsLong()))));
        s.open("POST", "/api/sessionRoute/distributeToService", r -> withMe(s, r, me -> distributed(staffOfGroup(s, im(s).get("serviceGroupId").getAsLong()))));
        s.open("POST", "/api/sessionRoute/distributeToSupplier", r -> withMe(s, r, me -> {
            long supplierId = r.json().get("supplierId").getAsLong();
            for (JsonElement e : im(s).getAsJsonArray("staff")) {
                JsonObject staff = e.getAsJsonObject();
                if (staff.has("supplierId") && staff.get("supplierId").getAsLong() == supplierId) {
                    return distributed(staff);
                }
            }
            return distributed(null);
        }));

        // ---- a session: established, ended, rated
        s.open("POST", "/api/session/establish", r -> withMe(s, r, me -> {
            JsonObject body = r.json();
            JsonObject staff = staff(s, str(body, "to"));
            if (staff == null) {
                return StubServer.ok(establishData(5, "对方暂不接受咨询"));
            }
            long group = body.has("toGroupId") && !str(body, "toGroupId").isEmpty() ? body.get("toGroupId").getAsLong() : 0;
            synchronized (s) {
                for (JsonObject session : sessionsOf(s, me)) {
                    if (session.get("endTime").getAsLong() == 0 && str(session, "to").equals(str(staff, "accId"))
                            && session.get("toGroupId").getAsLong() == group) {
                        return StubServer.ok(establishData(0, "会话进行中"));
                    }
                }
                JsonObject session = new JsonObject();
                session.addProperty("sessionId", nextId(s, "sessions", "sessionId"));
                session.addProperty("from", str(me, "accId"));
                session.addProperty("to", str(staff, "accId"));
                session.addProperty("toGroupId", group);
                session.addProperty("postType", str(body, "postType"));
                session.addProperty("startTime", System.currentTimeMillis());
                session.addProperty("endTime", 0);
                session.addProperty("evaluated", false);
                im(s).getAsJsonArray("sessions").add(session);
            }
            return StubServer.ok(establishData(0, "会话已建立"));
        }));
        s.open("POST", "/api/session/disconnect", r -> withMe(s, r, me -> {
            JsonObject session = session(s, me, r.json().get("sessionId").getAsLong());
            if (session == null || session.get("endTime").getAsLong() != 0) {
                return StubServer.fail("会话已结束");
            }
            session.addProperty("endTime", System.currentTimeMillis());
            return StubServer.ok("会话已结束");
        }));
        s.open("GET", "/api/session/canEvaluateWithDisplayName", r -> withMe(s, r, me -> {
            JsonObject session = session(s, me, Long.parseLong(r.param("sessionId")));
            if (session == null) {
                return StubServer.fail("会话不存在");
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("canEvaluate", session.get("endTime").getAsLong() != 0 && !session.get("evaluated").getAsBoolean());
            model.put("displayName", str(staff(s, str(session, "to")), "nickName"));
            return StubServer.ok(model);
        }));
        s.open("POST", "/api/session/evaluate", r -> withMe(s, r, me -> {
            JsonObject body = r.json();
            JsonObject session = session(s, me, body.get("sessionId").getAsLong());
            if (session == null || session.get("endTime").getAsLong() == 0 || session.get("evaluated").getAsBoolean()) {
                return StubServer.fail("该会话不能评价");
            }
            session.addProperty("evaluated", true);
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("sessionId", session.get("sessionId").getAsLong());
            evaluation.addProperty("problemSolving", str(body, "problemSolving"));
            evaluation.addProperty("attitude", str(body, "attitude"));
            im(s).getAsJsonArray("evaluations").add(evaluation);
            return StubServer.ok("评价成功");
        }));

        // ---- queues
        s.open("GET", "/api/session/queue/getUserCurrentQueue", r -> withMe(s, r, me -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : im(s).getAsJsonArray("queues")) {
                if (str(e.getAsJsonObject(), "from").equals(str(me, "accId"))) {
                    list.add(e);
                }
            }
            return StubServer.ok(list);
        }));

        // ---- accounts and phones
        s.open("GET", "/api/user/querySystemAccount", r -> withMe(s, r, me -> {
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("accId", str(im(s), "systemAccount"));
            return StubServer.ok(model);
        }));
        s.open("GET", "/api/user/queryAccountByAccId", r -> withMe(s, r, me -> {
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("orgVip", me.get("orgVip").getAsInt());
            model.put("organizationType", me.get("organizationType").getAsInt());
            return StubServer.ok(model);
        }));
        s.open("POST", "/api/user/getMerchantPhone", r -> withMe(s, r, me -> {
            JsonObject staff = staffOfGroup(s, Long.parseLong(r.param("groupId")));
            return staff == null ? StubServer.fail("未找到该客服组") : StubServer.ok(str(staff, "phone"));
        }));
        s.open("POST", "/api/user/getMerchantPhoneNew", r -> withMe(s, r, me -> phones(staff(s, r.param("targetAccId")))));
        s.open("POST", "/api/user/getOrganizationInfo", r -> withMe(s, r, me -> phones(staff(s, r.param("targetAccId")))));

        // ---- documents sent to a chat as cards: the user's order or inquiry of the mall
        s.open("GET", "/api/order/getOrderInfo", r -> withMe(s, r, me -> {
            for (JsonElement e : s.db.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (str(order, "orderId").equals(r.param("orderId")) && str(order, "account").equals(str(me, "account"))) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("orderNo", str(order, "orderNo"));
                    data.put("partsName", str(order, "allPartsName"));
                    data.put("carType", str(order, "carDisplayName"));
                    data.put("publishTime", str(order, "publishTime"));
                    data.put("status", str(order, "statusName"));
                    return StubServer.ok(data);
                }
            }
            return StubServer.fail("订单不存在");
        }));
        s.open("GET", "/api/order/getInquiryInfo", r -> withMe(s, r, me -> {
            JsonObject inquiries = s.db.getAsJsonObject("inquiry");
            for (JsonElement e : inquiries == null ? new JsonArray() : inquiries.getAsJsonArray("inquiries")) {
                JsonObject inquiry = e.getAsJsonObject();
                if (str(inquiry, "inquiryId").equals(r.param("inquiryId")) && str(inquiry, "account").equals(str(me, "account"))) {
                    List<String> parts = new ArrayList<>();
                    if (inquiry.has("inquiryDetailDTOs") && inquiry.get("inquiryDetailDTOs").isJsonArray()) {
                        for (JsonElement part : inquiry.getAsJsonArray("inquiryDetailDTOs")) {
                            parts.add(str(part.getAsJsonObject(), "partsName"));
                        }
                    }
                    JsonObject carType = inquiry.has("carTypeDTO") && inquiry.get("carTypeDTO").isJsonObject() ? inquiry.getAsJsonObject("carTypeDTO") : null;
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("orderNo", inquiry.has("inquiryNo") ? str(inquiry, "inquiryNo") : "Q" + str(inquiry, "inquiryId"));
                    data.put("partsName", String.join("、", parts));
                    data.put("carType", str(carType, "displayName"));
                    data.put("vinCode", str(inquiry, "vinCode"));
                    data.put("status", str(inquiry, "status"));
                    return StubServer.ok(data);
                }
            }
            return StubServer.fail("询价单不存在");
        }));

        // ---- forwarded records, questions, notices
        s.open("GET", "/api/msg/queryForwardMsg", r -> withMe(s, r, me -> {
            for (JsonElement e : im(s).getAsJsonArray("forwardMsgs")) {
                if (str(e.getAsJsonObject(), "forwardMsgId").equals(r.param("forwardMsgId"))) {
                    return StubServer.ok(e.getAsJsonObject().getAsJsonArray("records"));
                }
            }
            return StubServer.fail("聊天记录不存在");
        }));
        s.open("GET", "/api/question/client/query/list", r -> withMe(s, r, me -> StubServer.ok(im(s).getAsJsonArray("questions"))));
        s.open("GET", "/api/fulfillment/message/count", r -> withMe(s, r, me -> StubServer.ok(me.get("fulfillmentUnread").getAsInt())));

        // ---- pages
        s.open("GET", "/h5/", r -> new StubServer.Html("客服记录", "<p>会话记录与证照信息</p>"));
        s.open("GET", "/jxin/dispatcher.html", r -> new StubServer.Html("佳信在线客服",
                "<p>咨询类型 " + r.param("bizType") + (r.param("orderId") == null ? "" : "，单号 " + r.param("orderId")) + "</p>"));
    }

    interface MeHandler {
        Object handle(JsonObject me) throws Exception;
    }

    /** The IM account of the accId/accToken headers, or "未登录". */
    private static Object withMe(StubServer s, StubServer.Request r, MeHandler handler) throws Exception {
        String accId = r.header("accId");
        for (JsonElement e : im(s).getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (str(account, "accId").equals(accId) && str(account, "token").equals(r.header("accToken"))) {
                return handler.handle(account);
            }
        }
        return StubServer.notLoggedIn();
    }

    private static JsonObject im(StubServer s) {
        return s.db.getAsJsonObject("im");
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonObject accountOfUser(StubServer s, String user) {
        for (JsonElement e : im(s).getAsJsonArray("accounts")) {
            if (str(e.getAsJsonObject(), "account").equals(user)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject staff(StubServer s, String accId) {
        for (JsonElement e : im(s).getAsJsonArray("staff")) {
            if (str(e.getAsJsonObject(), "accId").equals(accId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject staffOfGroup(StubServer s, long groupId) {
        for (JsonElement e : im(s).getAsJsonArray("staff")) {
            if (groupId != 0 && e.getAsJsonObject().get("groupId").getAsLong() == groupId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> sessionsOf(StubServer s, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : im(s).getAsJsonArray("sessions")) {
            if (str(e.getAsJsonObject(), "from").equals(str(me, "accId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject session(StubServer s, JsonObject me, long sessionId) {
        for (JsonObject session : sessionsOf(s, me)) {
            if (session.get("sessionId").getAsLong() == sessionId) {
                return session;
            }
        }
        return null;
    }

    private static synchronized long nextId(StubServer s, String list, String key) {
        long max = 0;
        for (JsonElement e : im(s).getAsJsonArray(list)) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsLong());
        }
        return max + 1;
    }

    /** A session as the app's SessionsDate reads it; names only when asked for. */
    private static Map<String, Object> sessionDate(StubServer s, JsonObject session, boolean withNames) {
        JsonObject staff = staff(s, str(session, "to"));
        Map<String, Object> date = new LinkedHashMap<>();
        date.put("sessionId", session.get("sessionId").getAsLong());
        date.put("to", str(session, "to"));
        date.put("toGroupId", session.get("toGroupId").getAsLong());
        date.put("toImOrganizationId", staff.get("imOrganizationId").getAsInt());
        date.put("toOrganizationId", str(staff, "organizationId"));
        date.put("toOrganizationType", staff.get("organizationType").getAsInt());
        date.put("orgVip", staff.get("orgVip").getAsInt());
        date.put("startTime", session.get("startTime").getAsLong());
        date.put("endTime", session.get("endTime").getAsLong());
        if (withNames) {
            date.put("toGroupName", str(staff, "groupName"));
            date.put("toOrganizationName", str(staff, "organizationName"));
            date.put("groupShowName", str(staff, "groupShowName"));
            date.put("userShowName", str(staff, "nickName"));
        }
        return date;
    }

    private static Map<String, Object> recentSession(StubServer s, JsonObject me, boolean withNames) {
        List<Object> current = new ArrayList<>();
        List<Object> history = new ArrayList<>();
        Map<String, String> names = new LinkedHashMap<>();
        long groupId = 0;
        for (JsonObject session : sessionsOf(s, me)) {
            boolean going = session.get("endTime").getAsLong() == 0;
            (going ? current : history).add(sessionDate(s, session, withNames));
            if (going && groupId == 0) {
                groupId = session.get("toGroupId").getAsLong();
            }
            names.put(str(session, "to"), str(staff(s, str(session, "to")), "nickName"));
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("groupId", groupId);
        model.put("originationType", me.get("organizationType").getAsInt());
        model.put("currentSessions", current);
        model.put("historySessions", history);
        model.put("targetNameMap", withNames ? names : null);
        return StubServer.ok(model);
    }

    private static Map<String, String> nickNames(StubServer s, String[] accIds) {
        Map<String, String> names = new LinkedHashMap<>();
        for (String accId : accIds) {
            JsonObject staff = staff(s, accId.trim());
            if (staff != null) {
                names.put(accId.trim(), str(staff, "nickName"));
            }
        }
        return names;
    }

    private static Map<String, Object> connectUser(JsonObject staff, String showName) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("accId", str(staff, "accId"));
        user.put("groupId", staff.get("groupId").getAsLong());
        user.put("tempShowName", showName);
        return user;
    }

    private static Object distributed(JsonObject staff) {
        if (staff == null) {
            return StubServer.fail("暂无可接待的客服");
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("accId", str(staff, "accId"));
        group.put("groupId", staff.get("groupId").getAsLong());
        return StubServer.ok(group);
    }

    private static Map<String, Object> establishData(int code, String msg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("msg", msg);
        return data;
    }

    private static Object phones(JsonObject staff) {
        if (staff == null) {
            return StubServer.fail("未找到该用户");
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("orgName", str(staff, "organizationName"));
        model.put("linkPhoneList", staff.has("linkPhoneList") ? staff.get("linkPhoneList") : new JsonArray());
        model.put("companyPhoneList", staff.has("companyPhoneList") ? staff.get("companyPhoneList") : new JsonArray());
        return StubServer.ok(model);
    }
}
