/*
 * Stand-in backend (see StubServer): the helpdesk server of the ewei SDK under /ewei (the domain
 * SDKCenter is initialized with) and the Qiniu upload host under /qiniu. Answers are
 * {"status":0,"result":...}; every helpdesk path but the two that hand out the token needs a valid
 * _token, else status 3002. State: seed.json "ewei".
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer;

public class EweiRoutes {

    private static final String P = "/ewei";

    public static void register(StubServer s) {
        EweiPush.ensureStarted();
        // the app key and secret give a code for the user (found or created by external id)
        s.open("POST", P + "/api/v1/request_code.json", r -> {
            synchronized (s) {
                if (app(s, r.param("app_id"), r.param("app_secret")) == null) {
                    return error(1001, "app_id或app_secret错误");
                }
                JsonObject customer = find(list(s, "customers"), "externalId", r.param("user_external_id"));
                if (customer == null) {
                    customer = new JsonObject();
                    customer.addProperty("id", String.valueOf(nextId(s)));
                    customer.addProperty("externalId", r.param("user_external_id"));
                    customer.addProperty("name", r.param("user_name"));
                    customer.addProperty("nickname", r.param("user_name"));
                    customer.addProperty("email", r.param("user_email"));
                    customer.addProperty("phone", r.param("user_phone"));
                    list(s, "customers").add(customer);
                }
                String code = UUID.randomUUID().toString().replace("-", "");
                ewei(s).getAsJsonObject("codes").addProperty(code, str(customer, "id"));
                return ok(map("code", code, "user_id", str(customer, "id")));
            }
        });
        s.open("POST", P + "/api/v1/token", r -> {
            synchronized (s) {
                JsonObject codes = ewei(s).getAsJsonObject("codes");
                String code = r.param("code");
                if (code == null || !codes.has(code) || !secretKnown(s, r.param("app_secret"))) {
                    return error(1002, "code无效");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                ewei(s).getAsJsonObject("tokens").addProperty(token, codes.remove(code).getAsString());
                return ok(map("token", token));
            }
        });
        helpdesk(s, "GET", "/api/v1/provider.json", (r, c) -> ok(ewei(s).get("provider")));
        helpdesk(s, "GET", "/api/find_via_sdk_setting.json", (r, c) -> {
            if (app(s, r.param("app_key"), null) == null
                    || !r.param("provider_id").equals(str(ewei(s).getAsJsonObject("provider"), "id"))) {
                return error(1003, "未找到SDK设置");
            }
            return ok(map("serviceDesk", ewei(s).get("serviceDesk")));
        });
        // an upload token of the Qiniu form "ak:sign:policy", the policy naming bucket and deadline
        helpdesk(s, "GET", "/api/v1/qiniu_token.json", (r, c) -> {
            String policy = "{\"scope\":\"ewei-attachments\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            String token = "stub-ak:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            ewei(s).getAsJsonArray("qiniuTokens").add(token);
            return ok(map("qiniu_token", token));
        });
        helpdesk(s, "GET", "/api/v1/customers/{id}.json", (r, c) ->
                r.path(1).equals(str(c, "id")) ? ok(c) : error(1004, "无权查看该用户"));
        helpdesk(s, "PUT", "/api/v1/customers/{id}.json", (r, c) -> {
            if (!r.path(1).equals(str(c, "id"))) {
                return error(1004, "无权修改该用户");
            }
            JsonObject body = r.json();
            for (String key : new String[]{"name", "nickname", "email", "phone", "signature", "notes", "externalId"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    c.add(key, body.get(key));
                }
            }
            return ok(c);
        });

        // help center: search and article pages
        helpdesk(s, "GET", "/api/v1/articles/multi_condition.json", (r, c) -> {
            String key = r.param("searchKey") == null ? "" : r.param("searchKey");
            String types = r.param("topicType") == null ? "" : r.param("topicType");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : list(s, "articles")) {
                JsonObject a = e.getAsJsonObject();
                if ((types.isEmpty() || types.contains(str(a, "type")))
                        && (str(a, "title").contains(key) || str(a, "body").contains(key))) {
                    JsonObject q = new JsonObject();
                    q.add("id", a.get("id"));
                    q.add("title", a.get("title"));
                    q.add("summary", a.get("summary"));
                    q.add("deleted", a.get("deleted"));
                    q.add("topic", topic(a));
                    found.add(q);
                }
            }
            return ok(page(found, r, "questions"));
        });
        helpdesk(s, "GET", "/api/v1/questions/{id}.json", (r, c) -> {
            JsonObject a = find(list(s, "articles"), "id", r.path(1));
            if (a == null) {
                return error(1005, "未找到该问题");
            }
            JsonObject q = a.deepCopy();
            q.add("topic", topic(a));
            return ok(q);
        });
        s.open("GET", P + "/api/v1/{type}/{id}/detail.json", r -> {
            synchronized (s) {
                JsonObject a = find(list(s, "articles"), "id", r.path(2));
                if (customer(s, r) == null) {
                    return new StubServer.Html("无法访问", "<p>登录已失效，请重新进入帮助中心</p>");
                }
                if (a == null || !str(a, "type").equals(r.path(1))) {
                    return new StubServer.Html("未找到", "<p>该文章不存在</p>");
                }
                return new StubServer.Html(str(a, "title"), "<p>" + str(a, "body") + "</p>");
            }
        });

        // chat: welcome, catalog menu, who is online
        helpdesk(s, "GET", "/api/v1/via_sdks/app_key/{key}/automatic_replys.json", (r, c) ->
                app(s, r.path(1), null) == null ? error(1003, "未找到SDK设置") : ok(ewei(s).get("automaticReply")));
        helpdesk(s, "GET", "/api/v1/via_sdks/app_key/{key}/service_catalogs.json", (r, c) ->
                app(s, r.path(1), null) == null ? error(1003, "未找到SDK设置") : ok(ewei(s).get("serviceCatalogs")));
        helpdesk(s, "GET", "/api/v1/via_sdks/{key}/online_info.json", (r, c) -> {
            if (app(s, r.path(1), null) == null) {
                return error(1003, "未找到SDK设置");
            }
            int online = 0;
            for (JsonElement e : list(s, "engineers")) {
                online += e.getAsJsonObject().get("online").getAsBoolean() ? 1 : 0;
            }
            return ok(map("engineerOnlineCount", online, "isWorkTime", ewei(s).get("isWorkTime").getAsBoolean()));
        });

        // chats and their logs
        helpdesk(s, "POST", "/api/new_request_chat.json", (r, c) -> {
            JsonObject body = r.json();
            JsonObject chat = new JsonObject();
            chat.addProperty("id", nextId(s));
            chat.addProperty("status", "open");
            chat.addProperty("createdAt", now());
            chat.addProperty("customerId", str(c, "id"));
            chat.add("firstMessage", body.get("firstMessage"));
            chat.add("via", body.get("via"));
            chat.add("serviceCatalog", body.get("serviceCatalog"));
            chat.add("clientType", body.get("clientType"));
            list(s, "chats").add(chat);
            list(s, "chatLogs").add(chatLog(s, chat, c, "text", str(body, "firstMessage"), null));
            return ok(map("chat", map("id", chat.get("id").getAsInt(), "status", "open")));
        });
        helpdesk(s, "POST", "/api/chat/{id}/log.json", (r, c) -> {
            JsonObject chat = ownChat(s, r.path(1), c);
            if (chat == null || !str(chat, "status").equals("open")) {
                return error(1006, "会话不存在或已结束");
            }
            JsonObject body = r.json();
            JsonObject attachment = null;
            if (body.has("attachment") && body.getAsJsonObject("attachment").has("id")) {
                attachment = find(list(s, "attachments"), "id", str(body.getAsJsonObject("attachment"), "id"));
                if (attachment == null) {
                    return error(1007, "附件不存在");
                }
            }
            JsonObject log = chatLog(s, chat, c, str(body, "type"), str(body, "content"), attachment);
            list(s, "chatLogs").add(log);
            EweiPush.publish(channel(s, "chat", chat), map("type", "webchat_message", "log", log));
            return ok(map("chat_log", log));
        });
        helpdesk(s, "GET", "/api/v1/chats/{id}.json", (r, c) -> {
            JsonObject chat = ownChat(s, r.path(1), c);
            return chat == null ? error(1006, "会话不存在") : ok(chatView(s, chat));
        });
        helpdesk(s, "GET", "/api/v1/chats/{id}/chat_logs/public.json", (r, c) -> {
            JsonObject chat = ownChat(s, r.path(1), c);
            if (chat == null) {
                return error(1006, "会话不存在");
            }
            // newest first; excursionId keeps later pages still when new messages arrive
            long upTo = num(r.param("excursionId"), Long.MAX_VALUE);
            List<JsonObject> logs = new ArrayList<>();
            for (JsonElement e : list(s, "chatLogs")) {
                JsonObject log = e.getAsJsonObject();
                if (str(log, "chatId").equals(str(chat, "id")) && log.get("isPublic").getAsBoolean() && log.get("id").getAsLong() <= upTo) {
                    logs.add(0, log);
                }
            }
            return ok(page(logs, r, "chat_logs"));
        });
        // closing the chat files it as a solved ticket whose comment links the chat
        helpdesk(s, "POST", "/api/v1/chats/{id}/close.json", (r, c) -> {
            JsonObject chat = ownChat(s, r.path(1), c);
            if (chat == null || !str(chat, "status").equals("open")) {
                return error(1006, "会话不存在或已结束");
            }
            chat.addProperty("status", "closed");
            chat.addProperty("closedAt", now());
            JsonObject ticket = newTicket(s, c, str(chat, "firstMessage"), "solved");
            chat.addProperty("ticketId", ticket.get("id").getAsInt());
            JsonObject comment = comment(s, ticket, c, "");
            comment.add("chat", map2json(s, map("id", chat.get("id").getAsInt(), "createdAt", str(chat, "createdAt"))));
            EweiPush.publish(channel(s, "chat", chat), map("type", "close_chat", "ticketStatus", "solved", "ticketId", ticket.get("id").getAsInt()));
            return ok(map("ticketId", ticket.get("id").getAsInt(), "ticketStatus", "solved"));
        });
        helpdesk(s, "POST", "/api/v1/long_connections.json", (r, c) -> {
            JsonObject body = r.json();
            body.addProperty("createdAt", now());
            ewei(s).getAsJsonArray("longConnections").add(body);
            return ok(body);
        });

        // tickets, comments and evaluations
        helpdesk(s, "GET", "/api/v1/customers/{id}/tickets.json", (r, c) -> {
            if (!r.path(1).equals(str(c, "id"))) {
                return error(1004, "无权查看");
            }
            List<JsonObject> tickets = new ArrayList<>();
            for (JsonElement e : list(s, "tickets")) {
                if (str(e.getAsJsonObject(), "customerId").equals(str(c, "id"))) {
                    tickets.add(0, e.getAsJsonObject());
                }
            }
            return ok(page(tickets, r, "tickets"));
        });
        helpdesk(s, "POST", "/api/v1/tickets.json", (r, c) -> {
            JsonObject body = r.json();
            if (str(body, "subject").trim().isEmpty()) {
                return error(1008, "问题描述不能为空");
            }
            JsonObject user = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
            for (String key : new String[]{"phone", "email"}) {
                if (user.has(key) && !str(user, key).isEmpty()) {
                    c.add(key, user.get(key));
                }
            }
            JsonObject ticket = newTicket(s, c, str(body, "subject"), "new");
            if (body.has("serviceDesk") && !body.get("serviceDesk").isJsonNull()) {
                ticket.add("serviceDesk", body.get("serviceDesk"));
            }
            JsonObject comment = comment(s, ticket, c, str(body, "subject"));
            JsonArray files = attachments(s, body, "descriptionAttachments");
            if (files == null) {
                return error(1007, "附件不存在");
            }
            comment.add("attachments", files);
            return ok(ticket);
        });
        helpdesk(s, "GET", "/api/v1/tickets/{id}/ticket_comments/public.json", (r, c) -> {
            JsonObject ticket = ownTicket(s, r.path(1), c);
            if (ticket == null) {
                return error(1009, "工单不存在");
            }
            long upTo = num(r.param("excursionId"), -1) > 0 ? num(r.param("excursionId"), -1) : Long.MAX_VALUE;
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement e : list(s, "ticketComments")) {
                JsonObject comment = e.getAsJsonObject();
                if (str(comment, "ticketId").equals(str(ticket, "id")) && comment.get("open").getAsBoolean()
                        && comment.get("id").getAsLong() <= upTo) {
                    comments.add(0, comment);
                }
            }
            return ok(page(comments, r, "ticket_comments"));
        });
        helpdesk(s, "POST", "/api/v1/tickets/{id}/ticket_comments.json", (r, c) -> {
            JsonObject ticket = ownTicket(s, r.path(1), c);
            if (ticket == null || !"new,open,pending".contains(str(ticket, "status"))) {
                return error(1009, "工单不存在或已处理完毕");
            }
            JsonObject body = r.json();
            JsonArray files = attachments(s, body, "attachments");
            if (files == null) {
                return error(1007, "附件不存在");
            }
            if (str(body, "content").isEmpty() && files.size() == 0) {
                return error(1008, "回复内容不能为空");
            }
            JsonObject comment = comment(s, ticket, c, str(body, "content"));
            comment.add("attachments", files);
            ticket.addProperty("updatedAt", now());
            EweiPush.publish(channel(s, "ticket", ticket), map("ticketCommentId", comment.get("id").getAsLong(),
                    "userId", Long.parseLong(str(c, "id")), "isOpen", comment.get("open").getAsBoolean()));
            return ok(comment);
        });
        helpdesk(s, "GET", "/api/v1/ticket_comments/{id}.json", (r, c) -> {
            JsonObject comment = find(list(s, "ticketComments"), "id", r.path(1));
            if (comment == null || ownTicket(s, str(comment, "ticketId"), c) == null || !comment.get("open").getAsBoolean()) {
                return error(1010, "回复不存在");
            }
            return ok(comment);
        });
        // the option lists go out as JSON text inside the JSON, as the SDK expects
        helpdesk(s, "GET", "/api/v1/ticket_evaluate_config.json", (r, c) -> {
            JsonObject config = ewei(s).getAsJsonObject("evaluateConfig").deepCopy();
            config.addProperty("firstQuestionOptions", config.get("firstQuestionOptions").toString());
            config.addProperty("secondQuestionOptions", config.get("secondQuestionOptions").toString());
            return ok(config);
        });
        helpdesk(s, "POST", "/api/v1/tickets/{id}/ticket_evaluate.json", (r, c) -> {
            JsonObject ticket = ownTicket(s, r.path(1), c);
            if (ticket == null || !str(ticket, "status").equals("solved")) {
                return error(1011, "工单未处理完毕，不能评价");
            }
            if (ticket.has("evaluate") && !ticket.get("evaluate").isJsonNull()) {
                return error(1012, "工单已评价");
            }
            JsonObject body = r.json();
            JsonObject evaluate = new JsonObject();
            evaluate.addProperty("id", nextId(s));
            evaluate.addProperty("solved", !body.has("solved") || body.get("solved").getAsBoolean());
            evaluate.addProperty("score", str(body, "score"));
            evaluate.addProperty("suggestion", str(body, "suggestion"));
            evaluate.addProperty("createdAt", now());
            ticket.add("evaluate", evaluate);
            return ok(evaluate);
        });

        // attachments: the file goes to the upload host, its record is saved here
        helpdesk(s, "POST", "/api/v1/attachments/save.json", (r, c) -> {
            JsonObject body = r.json();
            String key = str(body, "contentUrl");
            if (!ewei(s).getAsJsonObject("files").has(key)) {
                return error(1007, "文件未上传");
            }
            JsonObject attachment = new JsonObject();
            attachment.addProperty("id", nextId(s));
            attachment.addProperty("fileName", str(body, "fileName"));
            attachment.addProperty("contentType", str(body, "contentType"));
            attachment.addProperty("contentUrl", key);
            attachment.addProperty("size", Base64.getDecoder().decode(ewei(s).getAsJsonObject("files").get(key).getAsString()).length);
            attachment.addProperty("createdAt", now());
            list(s, "attachments").add(attachment);
            return ok(map("id", attachment.get("id").getAsInt()));
        });
        helpdesk(s, "GET", "/api/v1/attachments/{key}.json", (r, c) -> {
            JsonElement file = ewei(s).getAsJsonObject("files").get(r.path(1));
            if (file == null) {
                throw new IllegalArgumentException("no such attachment " + r.path(1));
            }
            return Base64.getDecoder().decode(file.getAsString());
        });
        helpdesk(s, "DELETE", "/api/v1/attachments/{key}.json", (r, c) -> {
            JsonObject attachment = find(list(s, "attachments"), "contentUrl", r.path(1));
            if (attachment == null) {
                return error(1007, "附件不存在");
            }
            list(s, "attachments").remove(attachment);
            ewei(s).getAsJsonObject("files").remove(r.path(1));
            return ok(attachment);
        });
        helpdesk(s, "GET", "/attachment/{id}.json", (r, c) -> {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("json", find(list(s, "attachments"), "id", r.path(1)));
            return result;
        });

        // the Qiniu form upload: token, key and file; answers the key and a hash of the file
        for (String path : new String[]{"/qiniu", "/qiniu/"}) {
            s.open("POST", path, r -> {
                synchronized (s) {
                    Map<String, byte[]> form = multipart(r);
                    String token = text(form.get("token"));
                    if (!ewei(s).getAsJsonArray("qiniuTokens").contains(new com.google.gson.JsonPrimitive(token))) {
                        return map("error", "bad token");
                    }
                    byte[] file = form.get("file");
                    String key = text(form.get("key"));
                    if (file == null || key.isEmpty()) {
                        return map("error", "file or key missing");
                    }
                    ewei(s).getAsJsonObject("files").addProperty(key, Base64.getEncoder().encodeToString(file));
                    StringBuilder hash = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) {
                        hash.append(String.format("%02x", b));
                    }
                    return map("hash", hash.toString(), "key", key);
                }
            });
        }
    }

    // ---- helpdesk paths: a valid _token names the customer

    private interface CustomerHandler {
        Object handle(StubServer.Request r, JsonObject customer) throws Exception;
    }

    private static void helpdesk(StubServer s, String method, String path, CustomerHandler handler) {
        s.open(method, P + path, r -> {
            synchronized (s) {
                JsonObject customer = customer(s, r);
                return customer == null ? error(3002, "无效的_token") : handler.handle(r, customer);
            }
        });
    }

    private static JsonObject customer(StubServer s, StubServer.Request r) {
        JsonElement id = r.param("_token") == null ? null : ewei(s).getAsJsonObject("tokens").get(r.param("_token"));
        return id == null ? null : find(list(s, "customers"), "id", id.getAsString());
    }

    private static JsonObject app(StubServer s, String key, String secret) {
        JsonObject app = find(list(s, "apps"), "appKey", key);
        return app == null || (secret != null && !secret.equals(str(app, "appSecret"))) ? null : app;
    }

    private static boolean secretKnown(StubServer s, String secret) {
        return find(list(s, "apps"), "appSecret", secret) != null;
    }

    // ---- state

    private static JsonObject ewei(StubServer s) {
        return s.db.getAsJsonObject("ewei");
    }

    private static JsonArray list(StubServer s, String name) {
        return ewei(s).getAsJsonArray(name);
    }

    private static int nextId(StubServer s) {
        int id = ewei(s).get("nextId").getAsInt();
        ewei(s).addProperty("nextId", id + 1);
        return id;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (value != null && value.equals(str(item, field))) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject ownChat(StubServer s, String id, JsonObject customer) {
        JsonObject chat = find(list(s, "chats"), "id", id);
        return chat != null && str(chat, "customerId").equals(str(customer, "id")) ? chat : null;
    }

    private static JsonObject ownTicket(StubServer s, String id, JsonObject customer) {
        JsonObject ticket = find(list(s, "tickets"), "id", id);
        return ticket != null && str(ticket, "customerId").equals(str(customer, "id")) ? ticket : null;
    }

    /** The push channel of a chat or a ticket: /provider/{provider id}/{kind}/{id}. */
    private static String channel(StubServer s, String kind, JsonObject item) {
        return "/provider/" + str(ewei(s).getAsJsonObject("provider"), "id") + "/" + kind + "/" + str(item, "id");
    }

    private static JsonObject user(JsonObject customer) {
        JsonObject user = new JsonObject();
        user.add("id", customer.get("id"));
        user.add("name", customer.get("name"));
        user.add("nickname", customer.get("nickname"));
        return user;
    }

    private static JsonObject chatLog(StubServer s, JsonObject chat, JsonObject customer, String type, String content, JsonObject attachment) {
        JsonObject log = new JsonObject();
        log.addProperty("id", nextId(s));
        log.addProperty("chatId", str(chat, "id"));
        log.addProperty("type", type.isEmpty() ? "text" : type);
        log.addProperty("content", content);
        log.addProperty("isPublic", true);
        log.addProperty("createdAt", now());
        log.add("user", user(customer));
        log.add("attachment", attachment == null ? JsonNull.INSTANCE : attachment);
        return log;
    }

    private static JsonObject chatView(StubServer s, JsonObject chat) {
        JsonObject view = chat.deepCopy();
        view.remove("customerId");
        if (chat.has("ticketId")) {
            JsonObject ticket = find(list(s, "tickets"), "id", str(chat, "ticketId"));
            view.add("ticket", map2json(s, map("id", ticket.get("id").getAsInt(), "status", str(ticket, "status"))));
        }
        return view;
    }

    private static JsonObject newTicket(StubServer s, JsonObject customer, String subject, String status) {
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", nextId(s));
        ticket.addProperty("no", 1000 + list(s, "tickets").size() + 1);
        ticket.addProperty("subject", subject);
        ticket.addProperty("status", status);
        ticket.addProperty("customerId", str(customer, "id"));
        ticket.addProperty("createdAt", now());
        ticket.add("evaluate", JsonNull.INSTANCE);
        list(s, "tickets").add(ticket);
        return ticket;
    }

    private static JsonObject comment(StubServer s, JsonObject ticket, JsonObject customer, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextId(s));
        comment.addProperty("ticketId", str(ticket, "id"));
        comment.addProperty("content", content);
        comment.addProperty("open", true);
        comment.addProperty("createdAt", now());
        comment.add("user", user(customer));
        comment.add("attachments", new JsonArray());
        list(s, "ticketComments").add(comment);
        return comment;
    }

    /** The saved attachments a body names by id, or null when one is unknown. */
    private static JsonArray attachments(StubServer s, JsonObject body, String field) {
        JsonArray found = new JsonArray();
        if (body.has(field) && body.get(field).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(field)) {
                JsonObject attachment = find(list(s, "attachments"), "id", str(e.getAsJsonObject(), "id"));
                if (attachment == null) {
                    return null;
                }
                found.add(attachment);
            }
        }
        return found;
    }

    private static JsonObject topic(JsonObject article) {
        JsonObject topic = new JsonObject();
        topic.add("type", article.get("type"));
        return topic;
    }

    // ---- answers

    private static Map<String, Object> ok(Object result) {
        return map("status", 0, "result", result);
    }

    private static Map<String, Object> error(int status, String message) {
        return map("status", status, "error", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static JsonObject map2json(StubServer s, Map<String, Object> map) {
        return s.gson.toJsonTree(map).getAsJsonObject();
    }

    /** One page (_page from 1, _count) of the items, with the paging fields. */
    private static Map<String, Object> page(List<JsonObject> items, StubServer.Request r, String name) {
        int page = (int) Math.max(1, num(r.param("_page"), 1));
        int count = (int) Math.max(1, num(r.param("_count"), 15));
        int from = Math.min(items.size(), (page - 1) * count);
        return map(name, items.subList(from, Math.min(items.size(), from + count)), "_total", items.size(),
                "_page", page, "_count", count);
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(String value, long otherwise) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The fields of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(StubServer.Request r) throws Exception {
        Map<String, byte[]> form = new LinkedHashMap<>();
        String type = r.header("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(r.bytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            form.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return form;
    }
}
