/*
 * Stand-in backend (see StubServer): the paths only the older screens (com.dorvorix.app.activity ...)
 * call, answered from the same state as the main version's: applying for a return or an exchange of
 * an order's parts (the application goes to "returns" / "exchanges", the lists OrderRoutes answers),
 * the user's coupons (coupons, userCoupons); and the older screens' names for an order's detail
 * (its parts, total, returns and exchanges), added to OrderRoutes' answer. Seed section "older": the
 * parts of the seeded orders (orderParts) and the reasons a part may be returned or exchanged for.
 * The older vehicle picker reads the inquiry's brands, car systems and car types (InquiryRoutes).
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

public class OlderRoutes {

    private static final String API = "/mobileapi/";

    /** Coupons per page of the coupon list. */
    static final int COUPON_PAGE_SIZE = 20;

    public static void register(StubServer s) {
        // the parts of an order that may still be returned, with the reasons to choose from
        s.route("GET", API + "bs/returnGoods/apply/{orderId}", r -> apply(s, r, Kind.RETURN));
        s.route("GET", API + "bs/exchangeGoods/apply/{orderId}", r -> apply(s, r, Kind.EXCHANGE));
        // apply: partsIdAndNumAndReason "orderDetailId:num:reasonId,...", evidenceDesc, applyUserName,
        // applyUserPhone, customerEvidencePics (comma separated picture addresses)
        s.route("GET", API + "bs/returnGoods/add/{orderId}", r -> add(s, r, Kind.RETURN));
        s.route("GET", API + "bs/exchangeGoods/add/{orderId}", r -> add(s, r, Kind.EXCHANGE));

        // 旧版选车型: 全部品牌和车系; 车系的车型按年款分组 (年款取自车型名的 "2022款")
        s.route("GET", API + "web/brand/findAllBrand/{flag}", r -> {
            JsonArray brands = new JsonArray();
            JsonArray systems = new JsonArray();
            for (JsonElement e : s.db.getAsJsonObject("inquiry").getAsJsonArray("brands")) {
                brands.add(InquiryRoutes.brandItem(e.getAsJsonObject()));
                systems.addAll(InquiryRoutes.carSystems(s, e.getAsJsonObject().get("brandID").getAsInt()));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("brandDataList", brands);
            data.put("carSystemDataList", systems);
            return StubServer.ok(data);
        });
        s.route("GET", API + "bs/carType/findCarType/{carSystemId}/{flag}", r -> {
            Map<Integer, JsonArray> byYear = new TreeMap<>();
            for (JsonElement e : s.db.getAsJsonObject("inquiry").getAsJsonArray("carTypes")) {
                JsonObject carType = e.getAsJsonObject();
                Matcher year = Pattern.compile("(\\d{4})款").matcher(carType.get("displayName").getAsString());
                if (!carType.get("carSystemId").getAsString().equals(r.path(1)) || !year.find()) {
                    continue;
                }
                JsonObject type = new JsonObject();
                type.addProperty("MJ", Integer.parseInt(year.group(1)));
                type.add("carSystemId", carType.get("carSystemId"));
                type.add("carTypeId", carType.get("carTypeId"));
                type.add("salesName", carType.get("displayName"));
                byYear.computeIfAbsent(Integer.parseInt(year.group(1)), y -> new JsonArray()).add(type);
            }
            List<Map<String, Object>> years = new ArrayList<>();
            for (Map.Entry<Integer, JsonArray> year : byYear.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("modelYear", year.getKey());
                item.put("carTypeMjList", year.getValue());
                years.add(item);
            }
            return StubServer.ok(years);
        });

        // the user's coupons: state 0 the unused ones, 1 the used ones
        s.route("GET", API + "bs/useraccount/couponlist/{state}/{page}", r -> {
            boolean used = r.path(1).equals("1");
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (s.db) {
                for (JsonElement e : s.db.getAsJsonArray("userCoupons")) {
                    JsonObject got = e.getAsJsonObject();
                    if (!got.get("account").getAsString().equals(r.account()) || got.get("used").getAsBoolean() != used) {
                        continue;
                    }
                    for (JsonElement c : s.db.getAsJsonArray("coupons")) {
                        JsonObject coupon = c.getAsJsonObject();
                        if (coupon.get("couponId").getAsLong() == got.get("couponId").getAsLong()) {
                            Map<String, Object> row = new LinkedHashMap<>();
                            row.put("couponId", coupon.get("couponId").getAsLong());
                            row.put("couponNO", "C" + coupon.get("couponId").getAsLong());
                            row.put("condition", coupon.get("quota").getAsInt());
                            row.put("money", coupon.get("money").getAsInt());
                            row.put("status", used ? 1 : 0);
                            row.put("createTime", "");
                            row.put("expiryTime", "");
                            rows.add(row);
                        }
                    }
                }
            }
            int from = Math.min(Integer.parseInt(r.path(2)) * COUPON_PAGE_SIZE, rows.size());
            Map<String, Object> answer = StubServer.ok(null);
            answer.put("totalSize", rows.size());
            answer.put("result", rows.subList(from, Math.min(from + COUPON_PAGE_SIZE, rows.size())));
            return answer;
        });
    }

    /**
     * The older screens' names for the order detail of OrderRoutes (bs/ordermain/find/orderDetail):
     * the parts by car type, the total, the returns and exchanges applied for and whether more may be.
     */
    static void olderDetail(StubServer s, String account, JsonObject order, JsonObject detail) {
        synchronized (s.db) {
            // before the coupon, as the order was made
            detail.addProperty("totalAmount", order.has("promotionAmount") ? order.get("promotionAmount").getAsDouble()
                    : order.get("actualAmount").getAsDouble());
            detail.addProperty("couponAmount", order.has("couponAmount") ? order.get("couponAmount").getAsDouble() : 0);
            detail.addProperty("sendGoodsStateName", order.get("packages").getAsJsonArray().size() == 0 ? "未发货" : "已发货");
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> group : partsByCarType(s, order.get("orderId").getAsLong()).entrySet()) {
                JsonArray parts = new JsonArray();
                for (JsonObject part : group.getValue()) {
                    JsonObject row = part.deepCopy();
                    row.remove("orderId");
                    row.remove("displayName");
                    row.addProperty("partsTotalAmount", part.get("unitPrice").getAsDouble() * part.get("num").getAsInt());
                    parts.add(row);
                }
                JsonObject carType = new JsonObject();
                carType.addProperty("displayName", group.getKey());
                carType.add("partsVOList", parts);
                groups.add(carType);
            }
            detail.add("carTypeVOList", groups);
            detail.add("returnGoodsList", applications(s, account, order, Kind.RETURN));
            detail.add("exchangeGoodsList", applications(s, account, order, Kind.EXCHANGE));
            boolean mayApply = mayApply(order);
            detail.addProperty("allowReturnGoods", mayApply ? 1 : 0);
            detail.addProperty("allowExchangeGoods", mayApply ? 1 : 0);
        }
    }

    private enum Kind {
        RETURN("returns", "returnId", "returnGoodsNo", "RG", "returnPartsVOList", "returnNum", "returnGoodsReasonList"),
        EXCHANGE("exchanges", "exchangeId", "exchangeGoodsNo", "E", "exchangePartsVOList", "exchangeNum", "exchangeGoodsReasonList");

        final String section, idKey, noKey, noPrefix, partsKey, numKey, reasonsKey;

        Kind(String section, String idKey, String noKey, String noPrefix, String partsKey, String numKey, String reasonsKey) {
            this.section = section;
            this.idKey = idKey;
            this.noKey = noKey;
            this.noPrefix = noPrefix;
            this.partsKey = partsKey;
            this.numKey = numKey;
            this.reasonsKey = reasonsKey;
        }
    }

    private static Object apply(StubServer s, StubServer.Request r, Kind kind) {
        synchronized (s.db) {
            JsonObject order = OrderRoutes.order(s, r.account(), Long.parseLong(r.path(1)));
            if (order == null) {
                return StubServer.fail("订单不存在");
            }
            if (!mayApply(order)) {
                return StubServer.fail("该订单不能申请退换货");
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> group : partsByCarType(s, order.get("orderId").getAsLong()).entrySet()) {
                List<Map<String, Object>> parts = new ArrayList<>();
                for (JsonObject part : group.getValue()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("orderDetailId", part.get("orderDetailId").getAsLong());
                    row.put("partsName", part.get("partsName").getAsString());
                    row.put("num", part.get("num").getAsInt());
                    row.put("unitPrice", part.get("unitPrice").getAsDouble());
                    row.put("allowApplyNum", allowed(s, order, part));
                    parts.add(row);
                }
                Map<String, Object> carType = new LinkedHashMap<>();
                carType.put("orderId", order.get("orderId").getAsLong());
                carType.put("displayName", group.getKey());
                carType.put(kind.partsKey, parts);
                groups.add(carType);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("carTypeVOList", groups);
            data.put(kind.reasonsKey, older(s).getAsJsonArray("reasons"));
            return StubServer.ok(data);
        }
    }

    private static Object add(StubServer s, StubServer.Request r, Kind kind) {
        String desc = text(r.param("evidenceDesc"));
        String name = text(r.param("applyUserName"));
        String phone = text(r.param("applyUserPhone"));
        if (desc.isEmpty()) {
            return StubServer.fail("请填写申请描述");
        }
        if (name.isEmpty() || phone.isEmpty()) {
            return StubServer.fail("请填写联系人和联系电话");
        }
        synchronized (s.db) {
            JsonObject order = OrderRoutes.order(s, r.account(), Long.parseLong(r.path(1)));
            if (order == null || !mayApply(order)) {
                return StubServer.fail("该订单不能申请退换货");
            }
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            List<String> names = new ArrayList<>();
            double amount = 0;
            for (String item : text(r.param("partsIdAndNumAndReason")).split(",")) {
                String[] f = item.split(":");
                if (f.length != 3) {
                    return StubServer.fail("请选择要退换的商品");
                }
                JsonObject part = part(s, order.get("orderId").getAsLong(), Long.parseLong(f[0].trim()));
                int num = Integer.parseInt(f[1].trim());
                JsonObject reason = reason(s, Integer.parseInt(f[2].trim()));
                if (part == null || reason == null) {
                    return StubServer.fail("请选择要退换的商品和原因");
                }
                if (num < 1 || num > allowed(s, order, part)) {
                    return StubServer.fail(part.get("partsName").getAsString() + "可申请的数量不足");
                }
                JsonObject row = new JsonObject();
                row.addProperty("partsName", part.get("partsName").getAsString());
                row.addProperty("orderDetailId", part.get("orderDetailId").getAsLong());
                row.addProperty(kind.numKey, num);
                row.addProperty("agreedNum", 0);
                row.addProperty("unitPrice", part.get("unitPrice").getAsDouble());
                row.addProperty("reasonName", reason.get("reasonName").getAsString());
                groups.computeIfAbsent(part.get("displayName").getAsString(), k -> new JsonArray()).add(row);
                names.add(part.get("partsName").getAsString() + " x" + num);
                amount += part.get("unitPrice").getAsDouble() * num;
            }
            JsonArray carTypes = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject carType = new JsonObject();
                carType.addProperty("displayName", group.getKey());
                carType.add(kind.partsKey, group.getValue());
                carTypes.add(carType);
            }
            JsonArray pictures = new JsonArray();
            for (String picture : text(r.param("customerEvidencePics")).split(",")) {
                if (!picture.trim().isEmpty()) {
                    pictures.add(picture.trim());
                }
            }
            JsonArray list = s.db.getAsJsonArray(kind.section);
            long id = 0;
            for (JsonElement e : list) {
                id = Math.max(id, e.getAsJsonObject().get(kind.idKey).getAsLong());
            }
            id++;
            JsonObject entry = new JsonObject();
            entry.addProperty(kind.idKey, id);
            entry.addProperty(kind.noKey, kind.noPrefix + id);
            entry.addProperty("account", r.account());
            entry.addProperty("orderId", order.get("orderId").getAsLong());
            entry.addProperty("orderNo", order.get("orderNo").getAsString());
            entry.addProperty("state", 1);
            entry.addProperty("stateName", "待审核");
            entry.addProperty("userDeliveryState", 0);
            entry.addProperty("userDeliveryStateName", "待审核");
            if (kind == Kind.RETURN) {
                entry.addProperty("returnGoodsPartsStateName", "待审核");
                entry.addProperty("refundAmount", amount);
                entry.addProperty("couponAmount", "0.00");
                entry.addProperty("returnAmountStateName", "待审核");
            } else {
                entry.addProperty("deliveryStateName", "待审核");
                entry.add("deliveryVOList", new JsonArray());
            }
            entry.addProperty("applyTime", OrderRoutes.now());
            entry.addProperty("applyUserName", name);
            entry.addProperty("applyUserPhone", phone);
            entry.addProperty("carDisplayName", order.get("carDisplayName").getAsString());
            entry.addProperty("partsAndCount", String.join(", ", names));
            entry.addProperty("evidenceDesc", desc);
            entry.add("customerEvidencePics", pictures);
            entry.add("carTypeVOList", carTypes);
            list.add(entry);
            return StubServer.ok(id);
        }
    }

    /** Returns and exchanges are for orders received or on their way. */
    private static boolean mayApply(JsonObject order) {
        int status = order.get("status").getAsInt();
        return status == 2 || status == 4;
    }

    /** The part's quantity less what the returns and exchanges of the order already ask for. */
    private static int allowed(StubServer s, JsonObject order, JsonObject part) {
        int left = part.get("num").getAsInt();
        for (Kind kind : Kind.values()) {
            for (JsonElement e : s.db.getAsJsonArray(kind.section)) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("orderId").getAsLong() != order.get("orderId").getAsLong()) {
                    continue;
                }
                for (JsonElement c : entry.getAsJsonArray("carTypeVOList")) {
                    for (JsonElement p : c.getAsJsonObject().getAsJsonArray(kind.partsKey)) {
                        JsonObject applied = p.getAsJsonObject();
                        if (applied.get("partsName").getAsString().equals(part.get("partsName").getAsString())) {
                            left -= applied.get(kind.numKey).getAsInt();
                        }
                    }
                }
            }
        }
        return Math.max(0, left);
    }

    private static JsonArray applications(StubServer s, String account, JsonObject order, Kind kind) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.db.getAsJsonArray(kind.section)) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("account").getAsString().equals(account)
                    && entry.get("orderId").getAsLong() == order.get("orderId").getAsLong()) {
                JsonObject row = entry.deepCopy();
                row.remove("account");
                row.addProperty("orderNo", order.get("orderNo").getAsString());
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, List<JsonObject>> partsByCarType(StubServer s, long orderId) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonElement e : older(s).getAsJsonArray("orderParts")) {
            JsonObject part = e.getAsJsonObject();
            if (part.get("orderId").getAsLong() == orderId) {
                groups.computeIfAbsent(part.get("displayName").getAsString(), k -> new ArrayList<>()).add(part);
            }
        }
        return groups;
    }

    private static JsonObject part(StubServer s, long orderId, long orderDetailId) {
        for (JsonElement e : older(s).getAsJsonArray("orderParts")) {
            JsonObject part = e.getAsJsonObject();
            if (part.get("orderId").getAsLong() == orderId && part.get("orderDetailId").getAsLong() == orderDetailId) {
                return part;
            }
        }
        return null;
    }

    private static JsonObject reason(StubServer s, int reasonId) {
        for (JsonElement e : older(s).getAsJsonArray("reasons")) {
            if (e.getAsJsonObject().get("reasonId").getAsInt() == reasonId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject older(StubServer s) {
        return s.db.getAsJsonObject("older");
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }
}
