/*
 * Stand-in backend (see StubServer): the home tab (CMS content, white list, pop-ups, notices,
 * promoted goods, statistics) and the message centre. Data: the "home" section of seed.json, with
 * the per-account parts keyed by account.
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;

public class HomeRoutes {

    private static final long DAY = 24L * 60 * 60 * 1000;

    public static void register(StubServer s) {
        // CMS content positions (banners, pop-up, activity bar, 818, floating window, placeholders,
        // welcome picture, maintenance menu): no login needed, the splash asks before login
        s.open("GET", "/mobileapi/cms/content/{position}", r -> {
            JsonObject cms = home(s).getAsJsonObject("cms");
            String position = r.path(1);
            if (!cms.has(position)) {
                return StubServer.fail("没有该内容位");
            }
            Map<String, Object> result = StubServer.ok(absolute(s, r, cms.get(position)));
            if (position.equals("activity818")) {
                result.put("showFloatButton", home(s).get("activity818ShowFloatButton").getAsBoolean());
            }
            return result;
        });

        // white-list (platinum VIP) customer
        s.route("GET", "/mobileapi/bs/useraccount/whiteList", r ->
                StubServer.ok(contains(home(s).getAsJsonArray("whiteList"), r.account())));

        // resource spaces: the groups whose page type and module type are asked for
        s.route("POST", "/mobileapi/bs/resspace/list", r -> {
            JsonObject body = r.json();
            JsonArray result = new JsonArray();
            for (JsonElement e : home(s).getAsJsonArray("resspaces")) {
                JsonObject space = e.getAsJsonObject();
                if (containsInt(body.getAsJsonArray("pageTypes"), space.get("pageType").getAsInt())
                        && containsInt(body.getAsJsonArray("moduleTypes"), space.get("moduleType").getAsInt())) {
                    result.add(absolute(s, r, space));
                }
            }
            return StubServer.ok(result);
        });

        s.route("GET", "/mobileapi/bs/promotion/homePagePopup", r -> StubServer.ok(home(s).get("promotionPopup")));

        // new customer: the first ask answers true once, then false
        s.route("GET", "/mobileapi/bs/newcustomer/isFirstActivityRequest", r -> {
            JsonObject customer = account(s, "newCustomers", r.account());
            synchronized (s.db) {
                boolean first = customer != null && !customer.get("firstActivityRequested").getAsBoolean();
                if (first) {
                    customer.addProperty("firstActivityRequested", true);
                }
                return StubServer.ok(first);
            }
        });

        // the new customer's coupons, given when the server started and valid for their number of days
        s.route("GET", "/mobileapi/bs/newcustomer/couponInfo", r -> {
            JsonObject customer = account(s, "newCustomers", r.account());
            JsonArray coupons = new JsonArray();
            if (customer != null) {
                for (JsonElement e : customer.getAsJsonArray("coupons")) {
                    JsonObject coupon = e.getAsJsonObject().deepCopy();
                    coupon.addProperty("expiryDate", START + coupon.get("expiresInDays").getAsLong() * DAY);
                    coupons.add(coupon);
                }
            }
            return StubServer.ok(coupons);
        });

        // more than three paid orders (the account's orders that are neither unpaid, 1, nor closed, 8):
        // the account's invitation code
        s.route("GET", "/mobileapi/bs/newcustomer/isPayGTThreeOrder", r -> {
            int paid = 0;
            if (s.db.has("orders")) {
                for (JsonElement e : s.db.getAsJsonArray("orders")) {
                    JsonObject order = e.getAsJsonObject();
                    int status = order.get("status").getAsInt();
                    if (order.get("account").getAsString().equals(r.account()) && status != 1 && status != 8) {
                        paid++;
                    }
                }
            }
            JsonElement code = home(s).getAsJsonObject("invitationCodes").get(r.account());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("payGTThreeOrder", paid > 3);
            data.put("invitationCode", code == null ? null : code.getAsString());
            return StubServer.ok(data);
        });

        s.route("GET", "/mobileapi/bs/newcustomer/lastReward", r -> StubServer.ok(orNull(account(s, "lastRewards", r.account()))));

        s.route("GET", "/mobileapi/bs/notice/needNotice", r -> StubServer.ok(orNull(account(s, "notices", r.account()))));

        // return/exchange requests waiting for the customer's confirmation
        s.route("GET", "/mobileapi/bs/returnsale/needConfirm", r ->
                StubServer.ok(contains(home(s).getAsJsonArray("returnSaleToConfirm"), r.account())));

        // statistics counts, read with state/data: quoted inquiries and help-me-find requests (of
        // their lists), orders to pay and to receive
        s.route("GET", "/mobileapi/bs/useraccount/statisticsCounts", r -> {
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("inquiryQuoteCount", count(InquiryRoutes.inquiries(s), r.account(), "status", "已报价"));
            counts.put("helpMeFindQuoteCount", count(HelpFindRoutes.requests(s), r.account(), "state", "2"));
            counts.put("waitPayCount", count(s.db.getAsJsonArray("orders"), r.account(), "statusName", "待付款"));
            counts.put("waitReceiptCount", count(s.db.getAsJsonArray("orders"), r.account(), "statusName", "待收货"));
            return StubServer.ok(counts);
        });

        // hot-sale maintenance goods
        s.route("GET", "/mobileapi/bs/maintain/hotSaleGoods", r -> StubServer.ok(absolute(s, r, home(s).get("hotSaleGoods"))));

        // maintenance-goods search: hot keywords, and the hot-sale goods' names holding what is typed
        s.route("GET", "/mobileapi/bs/maintain/hotKeywords", r -> StubServer.ok(home(s).get("maintainHotKeywords")));
        s.route("GET", "/mobileapi/bs/maintain/autoComplete", r -> {
            String keyword = r.param("keyword") == null ? "" : r.param("keyword");
            JsonArray names = new JsonArray();
            for (JsonElement e : home(s).getAsJsonArray("hotSaleGoods")) {
                String name = e.getAsJsonObject().get("productName").getAsString();
                if (!keyword.isEmpty() && name.contains(keyword)) {
                    names.add(name);
                }
            }
            return StubServer.ok(names);
        });

        // the latest app version (AppUpdater), the object itself; its address on this server's host
        s.open("GET", "/mobileapi/bs/app/update/android", r -> s.gson.toJson(absolute(s, r, home(s).get("appUpdate"))));

        // the pictures of the content above: one plain colour each
        s.open("GET", "/cms/img/{name}", r -> picture(r.path(1)));

        // message centre
        s.route("GET", "/mobileapi/bs/message/unreadCount", r -> {
            int unread = 0;
            for (JsonElement e : messages(s, r.account())) {
                if (e.getAsJsonObject().get("readStatus").getAsInt() != 1) {
                    unread++;
                }
            }
            return StubServer.ok(unread);
        });

        // the messages as one object keyed by message id, newest first
        s.route("GET", "/mobileapi/bs/message/list", r -> {
            JsonObject model = new JsonObject();
            synchronized (s.db) {
                JsonArray messages = messages(s, r.account());
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JsonObject message = messages.get(i).getAsJsonObject();
                    model.add(message.get("id").getAsString(), message.deepCopy());
                }
            }
            return StubServer.ok(model);
        });

        s.route("POST", "/mobileapi/bs/message/read", r -> {
            String id = r.param("messageId");
            synchronized (s.db) {
                for (JsonElement e : messages(s, r.account())) {
                    JsonObject message = e.getAsJsonObject();
                    if (message.get("id").getAsString().equals(id)) {
                        message.addProperty("readStatus", 1);
                        return StubServer.ok(true);
                    }
                }
            }
            return StubServer.fail("消息不存在");
        });
    }

    /** When the server started: the seeded new customers got their coupons then. */
    private static final long START = System.currentTimeMillis();

    /** The data with its addresses ("/..." in the seed) on this server's host. */
    private static JsonElement absolute(StubServer s, StubServer.Request r, JsonElement data) {
        return JsonParser.parseString(s.gson.toJson(data).replace("\"/", "\"http://" + r.header("Host") + "/"));
    }

    /** A small PNG of one colour, chosen by the picture's name. */
    private static byte[] picture(String name) throws java.io.IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject home(StubServer s) {
        return s.db.getAsJsonObject("home");
    }

    /** The account's entry of a per-account section, or null. */
    private static JsonObject account(StubServer s, String section, String account) {
        JsonObject byAccount = home(s).getAsJsonObject(section);
        JsonElement e = byAccount.get(account);
        return e == null || e.isJsonNull() ? null : e.getAsJsonObject();
    }

    private static JsonArray messages(StubServer s, String account) {
        JsonObject byAccount = home(s).getAsJsonObject("messages");
        if (!byAccount.has(account)) {
            byAccount.add(account, new JsonArray());
        }
        return byAccount.getAsJsonArray(account);
    }

    /** How many entries of the account have the given value. */
    private static int count(JsonArray entries, String account, String field, String value) {
        int count = 0;
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("account").getAsString().equals(account) && entry.get(field).getAsString().equals(value)) {
                count++;
            }
        }
        return count;
    }

    private static JsonElement orNull(JsonObject o) {
        return o == null ? JsonNull.INSTANCE : o;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsInt(JsonArray array, int value) {
        if (array == null) {
            return false;
        }
        for (JsonElement e : array) {
            if (e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }
}
