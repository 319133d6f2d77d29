/*
 * Stand-in backend (see StubServer): my orders, their packages and logistics, confirming receipt,
 * re-issuing invoices, order search; returns and exchanges, sending the old parts back and
 * confirming the replacement. Seed sections "orders", "returns" and "exchanges" in seed.json; each
 * entry belongs to an account. An order carries its packages ("packages", each with its logistics
 * log "logs", newest first); an exchange carries the parcels of its replacement ("deliveryVOList").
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

public class OrderRoutes {

    /** Orders per page of the order list. */
    static final int PAGE_SIZE = 15;

    /** Returns or exchanges per page of their lists. */
    static final int RETURN_PAGE_SIZE = 20;

    public static void register(StubServer s) {
        // order list by type: 0 all, 1 to pay, 2 to receive, 4 done, 8 closed, 11 done and to comment
        s.route("GET", "/mobileapi/bs/ordermain/find/orderList/{type}/{page}", r -> {
            int type = Integer.parseInt(r.path(1));
            int page = Integer.parseInt(r.path(2));
            List<Object> rows = new ArrayList<>();
            for (JsonObject order : orders(s, r.account())) {
                if (inList(order, type)) {
                    rows.add(listItem(order));
                }
            }
            int from = Math.min(page * PAGE_SIZE, rows.size());
            return StubServer.ok(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size())));
        });

        // orders whose number contains the keyword
        s.route("GET", "/mobileapi/bs/ordermain/find/orderSearch", r -> {
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
            List<Object> rows = new ArrayList<>();
            for (JsonObject order : orders(s, r.account())) {
                if (!keyword.isEmpty() && order.get("orderNo").getAsString().contains(keyword)) {
                    rows.add(listItem(order));
                }
            }
            return StubServer.ok(rows);
        });

        // order detail with its packages (orderDeliveryVOList)
        s.route("GET", "/mobileapi/bs/ordermain/find/orderDetail/{orderId}", r -> {
            JsonObject order = order(s, r.account(), Long.parseLong(r.path(1)));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            JsonObject detail = order.deepCopy();
            detail.remove("account");
            JsonArray packages = detail.remove("packages").getAsJsonArray();
            for (JsonElement p : packages) {
                p.getAsJsonObject().remove("logs");
            }
            detail.add("orderDeliveryVOList", packages);
            // the older screens read the same order under their own names
            OlderRoutes.olderDetail(s, r.account(), order, detail);
            return StubServer.ok(detail);
        });

        // logistics logs of the packages deliveryOrderIds (comma separated express ids)
        s.route("GET", "/mobileapi/bs/ordermain/find/logisticsInfo", r -> {
            String ids = r.param("deliveryOrderIds");
            if (ids == null || ids.isEmpty()) {
                return StubServer.fail("参数错误");
            }
            List<Object> data = new ArrayList<>();
            for (String id : ids.split(",")) {
                JsonObject pkg = findPackage(s, r.account(), Long.parseLong(id.trim()));
                if (pkg == null) {
                    return StubServer.fail("包裹不存在");
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("expressId", pkg.get("expressId").getAsLong());
                item.put("logisticsLogVOList", pkg.get("logs"));
                data.add(item);
            }
            return StubServer.ok(data);
        });

        // confirm receipt of one package; when no package is left to receive, the order is done
        s.route("GET", "/mobileapi/bs/ordermain/confirmDelivery/{expressId}", r -> {
            long expressId = Long.parseLong(r.path(1));
            String orderId = r.param("orderId");
            synchronized (s.db) {
                JsonObject order = orderId == null ? null : order(s, r.account(), Long.parseLong(orderId));
                JsonObject pkg = order == null ? null : packageOf(order, expressId);
                if (pkg == null) {
                    return StubServer.fail("包裹不存在");
                }
                if (pkg.get("state").getAsInt() != 1) {
                    return StubServer.fail("该包裹已确认收货");
                }
                pkg.addProperty("state", 2);
                JsonArray logs = pkg.getAsJsonArray("logs");
                JsonObject log = new JsonObject();
                log.addProperty("logisticsLog", "已签收，签收人：本人");
                log.addProperty("operateTime", now());
                JsonArray newest = new JsonArray();
                newest.add(log);
                newest.addAll(logs);
                pkg.add("logs", newest);
                boolean left = false;
                for (JsonElement p : order.getAsJsonArray("packages")) {
                    left |= p.getAsJsonObject().get("state").getAsInt() == 1;
                }
                if (!left) {
                    order.addProperty("status", 4);
                    order.addProperty("statusName", "已完成");
                    order.addProperty("orderDeliveryState", 4);
                    order.addProperty("commentStatus", 0);
                }
                return StubServer.ok(true);
            }
        });

        // re-issue the invoice of an order: JSON body {orderId, invoiceType} (1 paper, 2 electronic)
        s.route("POST", "/mobileapi/bs/ordermain/invoice/reapply", r -> {
            JsonObject body = r.json();
            synchronized (s.db) {
                JsonObject order = body.has("orderId") ? order(s, r.account(), body.get("orderId").getAsLong()) : null;
                if (order == null) {
                    return StubServer.fail("订单不存在");
                }
                String invoiceType = body.has("invoiceType") ? body.get("invoiceType").getAsString() : "";
                if (!invoiceType.equals("1") && !invoiceType.equals("2")) {
                    return StubServer.fail("请选择发票类型");
                }
                if (!order.get("canReapplyInvoice").getAsBoolean()) {
                    return StubServer.fail("该订单不能补开发票");
                }
                order.addProperty("canReapplyInvoice", false);
                JsonObject invoice = new JsonObject();
                invoice.addProperty("orderId", order.get("orderId").getAsLong());
                invoice.addProperty("invoiceType", Integer.parseInt(invoiceType));
                invoice.addProperty("state", "补开中");
                invoice.addProperty("applyTime", now());
                if (!s.db.has("invoices")) {
                    s.db.add("invoices", new JsonArray());
                }
                s.db.getAsJsonArray("invoices").add(invoice);
                return StubServer.ok(true);
            }
        });

        // returns and exchanges, pages of 20 (the older paths) or by state, 0 all (the newer paths)
        s.route("GET", "/mobileapi/bs/returnGoods/find/list/{page}", r -> page(s, r, "returns", 0, Integer.parseInt(r.path(1))));
        s.route("GET", "/mobileapi/bs/exchangeGoods/find/list/{page}", r -> page(s, r, "exchanges", 0, Integer.parseInt(r.path(1))));
        s.route("GET", "/mobileapi/bs/insurance/returnGoodsList/{state}/{page}",
                r -> page(s, r, "returns", Integer.parseInt(r.path(1)), Integer.parseInt(r.path(2))));
        s.route("GET", "/mobileapi/bs/insurance/exchangeGoodsList/{state}/{page}",
                r -> page(s, r, "exchanges", Integer.parseInt(r.path(1)), Integer.parseInt(r.path(2))));

        // send the old parts of an approved return or exchange back: courier, waybill, phone, waybill photo
        s.route("GET", "/mobileapi/bs/returnGoods/deliver/{returnId}", r -> sendBack(s, r, "returns", "returnId"));
        s.route("GET", "/mobileapi/bs/exchangeGoods/deliver/{exchangeId}", r -> sendBack(s, r, "exchanges", "exchangeId"));

        // confirm receipt of a replacement parcel; when none is left the exchange is done
        s.route("GET", "/mobileapi/bs/exchangeGoods/confirmDelivery/{expressId}", r -> {
            long expressId = Long.parseLong(r.path(1));
            String exchangeId = r.param("exchangeGoodsId");
            synchronized (s.db) {
                JsonObject exchange = exchangeId == null ? null : entry(s, r.account(), "exchanges", "exchangeId", Long.parseLong(exchangeId));
                JsonObject parcel = null;
                for (JsonElement e : exchange == null ? new JsonArray() : exchange.getAsJsonArray("deliveryVOList")) {
                    if (e.getAsJsonObject().get("expressId").getAsLong() == expressId) {
                        parcel = e.getAsJsonObject();
                    }
                }
                if (parcel == null) {
                    return StubServer.fail("包裹不存在");
                }
                if (parcel.get("state").getAsInt() != 1) {
                    return StubServer.fail("该包裹已确认收货");
                }
                parcel.addProperty("state", 2);
                boolean left = false;
                for (JsonElement e : exchange.getAsJsonArray("deliveryVOList")) {
                    left |= e.getAsJsonObject().get("state").getAsInt() == 1;
                }
                if (!left) {
                    exchange.addProperty("deliveryStateName", "已收货");
                    exchange.addProperty("state", 4);
                    exchange.addProperty("stateName", "已完成");
                }
                return StubServer.ok(true);
            }
        });
    }

    private static Object page(StubServer s, StubServer.Request r, String kind, int state, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray(kind)) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("account").getAsString().equals(r.account()) && (state == 0 || entry.get("state").getAsInt() == state)) {
                JsonObject row = entry.deepCopy();
                row.remove("account");
                rows.add(row);
            }
        }
        int from = Math.min(page * RETURN_PAGE_SIZE, rows.size());
        return StubServer.ok(rows.subList(from, Math.min(from + RETURN_PAGE_SIZE, rows.size())));
    }

    private static Object sendBack(StubServer s, StubServer.Request r, String kind, String idKey) {
        String expressNo = r.param("expressNo");
        String companyName = r.param("companyName");
        String contactPhone = r.param("contactPhone");
        if (expressNo == null || expressNo.trim().isEmpty()) {
            return StubServer.fail("请输入物流单号");
        }
        if (companyName == null || companyName.trim().isEmpty() || contactPhone == null || contactPhone.trim().isEmpty()) {
            return StubServer.fail("请填写物流公司和电话");
        }
        synchronized (s.db) {
            JsonObject entry = entry(s, r.account(), kind, idKey, Long.parseLong(r.path(1)));
            if (entry == null) {
                return StubServer.fail("单据不存在");
            }
            if (entry.get("state").getAsInt() != 2 || entry.get("userDeliveryState").getAsInt() != 1) {
                return StubServer.fail("当前状态不能寄回原配件");
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("expressNo", expressNo);
            sent.addProperty("companyName", companyName);
            sent.addProperty("contactPhone", contactPhone);
            sent.addProperty("expressPic", r.param("expressPic"));
            sent.addProperty("sendTime", now());
            entry.add("sendBack", sent);
            entry.addProperty("userDeliveryState", 2);
            entry.addProperty("userDeliveryStateName", "已寄回原配件");
            entry.addProperty("returnGoodsPartsStateName", "已寄回原配件");
            return StubServer.ok(true);
        }
    }

    private static JsonObject entry(StubServer s, String account, String kind, String idKey, long id) {
        for (JsonElement e : s.db.getAsJsonArray(kind)) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("account").getAsString().equals(account) && entry.get(idKey).getAsLong() == id) {
                return entry;
            }
        }
        return null;
    }

    private static boolean inList(JsonObject order, int type) {
        int status = order.get("status").getAsInt();
        switch (type) {
            case 0:
                return true;
            case 11:
                return status == 4 && order.get("commentStatus").getAsInt() == 0;
            default:
                return status == type;
        }
    }

    /** The row of the order list (MyOrderListItem). */
    private static JsonObject listItem(JsonObject order) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"orderId", "orderNo", "status", "statusName", "publishTime", "actualAmount",
                "freightAmount", "orderDetailTotalCount", "allPartsName", "carDisplayName", "commentStatus",
                "orderDeliveryState", "canReapplyInvoice", "expiredTime"}) {
            if (order.has(key)) {
                item.add(key, order.get(key));
            }
        }
        return item;
    }

    /** The orders of the account, newest first as seeded. */
    static List<JsonObject> orders(StubServer s, String account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("account").getAsString().equals(account)) {
                list.add(order);
            }
        }
        return list;
    }

    static JsonObject order(StubServer s, String account, long orderId) {
        for (JsonObject order : orders(s, account)) {
            if (order.get("orderId").getAsLong() == orderId) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject packageOf(JsonObject order, long expressId) {
        for (JsonElement p : order.getAsJsonArray("packages")) {
            if (p.getAsJsonObject().get("expressId").getAsLong() == expressId) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findPackage(StubServer s, String account, long expressId) {
        for (JsonObject order : orders(s, account)) {
            JsonObject pkg = packageOf(order, expressId);
            if (pkg != null) {
                return pkg;
            }
        }
        return null;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
