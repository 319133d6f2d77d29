/*
 * Stand-in backend (see StubServer): the cart, its coupons and promotions, the address book, the
 * confirm-order page and placing an order. Everything is computed from seed.json's goods, cartItems,
 * the inquiry list (InquiryRoutes; a cart group is its inquiry), invoiceRates, cartPromotions,
 * coupons, userCoupons, addresses and regions, per logged-in account; orders placed go to "orders" (the order screens' section).
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class CartRoutes {

    private static final String API = "/mobileapi/";

    public static void register(final StubServer s) {
        // the cart page: valid groups (by inquiry), invalid groups, the user's coupons, promotions
        s.route("GET", API + "bs/carts/cartlist", r -> {
            synchronized (s.db) {
                Map<String, Object> page = cartPage(s, r.account());
                Map<String, Object> result = StubServer.ok(page);
                result.put("result", page);
                return result;
            }
        });
        // quantity: cartId, num; refused above the stock
        s.route("GET", API + "bs/carts/update", r -> {
            synchronized (s.db) {
                JsonObject item = cartItem(s, r.account(), parseLong(r.param("cartId")));
                int num = (int) parseLong(r.param("num"));
                if (item == null) {
                    return StubServer.fail("购物车中没有该商品");
                }
                int stock = goods(s, item).get("stockNum").getAsInt();
                if (num < 1 || num > stock) {
                    return StubServer.fail("库存不足，最多可购买" + stock + "件");
                }
                item.addProperty("num", num);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("success", true);
                return StubServer.ok(data);
            }
        });
        // delete: cartIdStr, comma separated
        s.route("GET", API + "bs/carts/delete", r -> {
            synchronized (s.db) {
                List<Long> ids = ids(r.param("cartIdStr"));
                Iterator<JsonElement> it = s.db.getAsJsonArray("cartItems").iterator();
                int removed = 0;
                while (it.hasNext()) {
                    JsonObject item = it.next().getAsJsonObject();
                    if (item.get("account").getAsString().equals(r.account()) && ids.contains(item.get("cartId").getAsLong())) {
                        it.remove();
                        removed++;
                    }
                }
                return removed == 0 ? StubServer.fail("请选择要删除的商品") : StubServer.ok(removed);
            }
        });
        // adding quoted goods: add2CartsStr {invoiceType, vinCode, partsInfoVOs [{supplierStockId, partsIdentity}]};
        // answers each partsIdentity's new cart id
        s.route("*", API + "bs/carts/add", r -> {
            synchronized (s.db) {
                JsonObject add = JsonParser.parseString(r.param("add2CartsStr") == null ? "{}" : r.param("add2CartsStr")).getAsJsonObject();
                String vin = add.has("vinCode") && !add.get("vinCode").isJsonNull() ? add.get("vinCode").getAsString() : "";
                String inquiryNo = "";
                for (JsonElement e : InquiryRoutes.inquiries(s)) {
                    if (!vin.isEmpty() && e.getAsJsonObject().get("vinCode").getAsString().equals(vin)) {
                        inquiryNo = e.getAsJsonObject().get("inquiryId").getAsString();
                    }
                }
                long cartId = 1000;
                for (JsonElement e : s.db.getAsJsonArray("cartItems")) {
                    cartId = Math.max(cartId, e.getAsJsonObject().get("cartId").getAsLong());
                }
                Map<String, Long> added = new LinkedHashMap<>();
                for (JsonElement e : add.has("partsInfoVOs") ? add.getAsJsonArray("partsInfoVOs") : new JsonArray()) {
                    JsonObject parts = e.getAsJsonObject();
                    long goodsId = parseLong(parts.get("supplierStockId").getAsString());
                    if (find(s, "goods", "goodsId", goodsId) == null) {
                        return StubServer.fail("商品不存在");
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("cartId", ++cartId);
                    item.addProperty("account", r.account());
                    item.addProperty("goodsId", goodsId);
                    item.addProperty("num", 1);
                    item.addProperty("invoiceType", add.has("invoiceType") ? (int) parseLong(add.get("invoiceType").getAsString()) : -1);
                    item.addProperty("inquiryNo", inquiryNo);
                    s.db.getAsJsonArray("cartItems").add(item);
                    added.put(parts.get("partsIdentity").getAsString(), cartId);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("model", added);
                return StubServer.ok(data);
            }
        });
        // removing: cartIds, comma separated
        s.route("*", API + "bs/carts/deleteByIds", r -> {
            synchronized (s.db) {
                List<Long> ids = ids(r.param("cartIds"));
                Iterator<JsonElement> it = s.db.getAsJsonArray("cartItems").iterator();
                while (it.hasNext()) {
                    JsonObject item = it.next().getAsJsonObject();
                    if (item.get("account").getAsString().equals(r.account()) && ids.contains(item.get("cartId").getAsLong())) {
                        it.remove();
                    }
                }
                return StubServer.ok(true);
            }
        });

        // invoice type of one item: the price follows the invoice's tax rate
        s.route("GET", API + "bs/carts/changeInvoiceType", r -> {
            synchronized (s.db) {
                JsonObject item = cartItem(s, r.account(), parseLong(r.param("cartId")));
                if (item == null) {
                    return StubServer.fail("购物车中没有该商品");
                }
                item.addProperty("invoiceType", (int) parseLong(r.param("invoiceType")));
                double unitPrice = unitPrice(s, item);
                Map<String, Object> model = new LinkedHashMap<>();
                model.put("cartId", item.get("cartId").getAsLong());
                model.put("invoiceType", item.get("invoiceType").getAsInt());
                model.put("unitPrice", unitPrice);
                model.put("promotionUnitPrice", unitPrice);
                model.put("price", money(unitPrice * item.get("num").getAsInt()));
                return StubServer.ok(model);
            }
        });
        // totals, per-item prices, next-promotion hints and the alert for the checked items
        s.route("GET", API + "bs/carts/moneyAndPromotion", r -> {
            synchronized (s.db) {
                return StubServer.ok(moneyAndPromotion(s, checkedItems(s, r.account(), r.param("cartIds"))));
            }
        });
        s.route("GET", API + "bs/carts/checkStock", r -> {
            synchronized (s.db) {
                List<JsonObject> items = checkedItems(s, r.account(), r.param("cartIds"));
                if (items.isEmpty()) {
                    return StubServer.fail("请选择要结算的商品");
                }
                for (JsonObject item : items) {
                    if (item.get("num").getAsInt() > goods(s, item).get("stockNum").getAsInt()) {
                        return StubServer.fail(goods(s, item).get("partsName").getAsString() + "库存不足");
                    }
                }
                return StubServer.ok(true);
            }
        });
        // discount coupons (couponType 2) for the given cart ids: the ones still to get and the ones got
        s.route("POST", API + "bs/coupon/cartCoupons", r -> {
            synchronized (s.db) {
                List<Map<String, Object>> canReceive = new ArrayList<>();
                List<Map<String, Object>> had = new ArrayList<>();
                for (JsonElement e : s.db.getAsJsonArray("coupons")) {
                    JsonObject coupon = e.getAsJsonObject();
                    if (coupon.get("couponType").getAsInt() != 2) {
                        continue;
                    }
                    (userCoupon(s, r.account(), coupon.get("couponId").getAsLong()) == null ? canReceive : had).add(couponBean(coupon));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("canReceiveCouponDTOList", canReceive);
                data.put("canUseCouponDTOList", had);
                data.put("hadReceiveCouponDTOList", had);
                return StubServer.ok(data);
            }
        });
        // getting a coupon: promotionId, ruleId, ruleDetailId
        s.route("GET", API + "bs/coupon/receive", r -> {
            synchronized (s.db) {
                for (JsonElement e : s.db.getAsJsonArray("coupons")) {
                    JsonObject coupon = e.getAsJsonObject();
                    if (coupon.get("promotionId").getAsString().equals(r.param("promotionId"))
                            && coupon.get("ruleId").getAsString().equals(r.param("ruleId"))
                            && coupon.get("ruleDetailId").getAsString().equals(r.param("ruleDetailId"))) {
                        if (userCoupon(s, r.account(), coupon.get("couponId").getAsLong()) != null) {
                            return StubServer.fail("已领取过该优惠券");
                        }
                        JsonObject got = new JsonObject();
                        got.addProperty("account", r.account());
                        got.addProperty("couponId", coupon.get("couponId").getAsLong());
                        got.addProperty("used", false);
                        s.db.getAsJsonArray("userCoupons").add(got);
                        return StubServer.ok(true);
                    }
                }
                return StubServer.fail("优惠券不存在");
            }
        });
        // money coupons the user got and can use on these cart ids ("param"), in "result"
        s.route("GET", API + "bs/useraccount/validcoupons", r -> {
            synchronized (s.db) {
                double total = 0;
                for (JsonObject item : checkedItems(s, r.account(), r.param("param"))) {
                    total += unitPrice(s, item) * item.get("num").getAsInt();
                }
                List<Map<String, Object>> valid = new ArrayList<>();
                for (JsonElement e : s.db.getAsJsonArray("coupons")) {
                    JsonObject coupon = e.getAsJsonObject();
                    JsonObject got = userCoupon(s, r.account(), coupon.get("couponId").getAsLong());
                    if (got != null && !got.get("used").getAsBoolean() && coupon.get("couponType").getAsInt() == 1
                            && coupon.get("quota").getAsDouble() <= total) {
                        Map<String, Object> c = new LinkedHashMap<>();
                        c.put("couponId", coupon.get("couponId").getAsLong());
                        c.put("money", coupon.get("money").getAsInt());
                        c.put("condition", coupon.get("quota").getAsInt());
                        c.put("couponNO", "YHQ" + coupon.get("couponId").getAsLong());
                        c.put("status", 1);
                        valid.add(c);
                    }
                }
                Map<String, Object> result = StubServer.ok(valid);
                result.put("result", valid);
                return result;
            }
        });

        // ---- address book

        s.route("GET", API + "bs/receInfo/find/receiveinfo", r -> {
            synchronized (s.db) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("data", addresses(s, r.account()));
                Map<String, Object> result = StubServer.ok(data);
                result.put("result", data);
                return result;
            }
        });
        // type=default: make receId the default; type=delete: remove it
        s.route("*", API + "bs/receInfo/delete", r -> {
            synchronized (s.db) {
                JsonObject address = address(s, r.account(), parseLong(r.param("receId")));
                if (address == null) {
                    return StubServer.fail("地址不存在");
                }
                if ("delete".equals(r.param("type"))) {
                    s.db.getAsJsonArray("addresses").remove(address);
                } else if ("default".equals(r.param("type"))) {
                    for (JsonObject a : addresses(s, r.account())) {
                        a.addProperty("isDefault", a == address ? 1 : 0);
                    }
                } else {
                    return StubServer.fail("未知操作");
                }
                return StubServer.ok(true);
            }
        });
        // type=edit: change receId; otherwise add
        s.route("*", API + "bs/receInfo/save", r -> {
            synchronized (s.db) {
                JsonObject address;
                if ("edit".equals(r.param("type"))) {
                    address = address(s, r.account(), parseLong(r.param("receId")));
                    if (address == null) {
                        return StubServer.fail("地址不存在");
                    }
                } else {
                    address = new JsonObject();
                    long id = 300;
                    for (JsonElement e : s.db.getAsJsonArray("addresses")) {
                        id = Math.max(id, e.getAsJsonObject().get("receId").getAsLong());
                    }
                    address.addProperty("receId", id + 1);
                    address.addProperty("account", r.account());
                    address.addProperty("isDefault", addresses(s, r.account()).isEmpty() ? 1 : 0);
                    s.db.getAsJsonArray("addresses").add(address);
                }
                for (String key : Arrays.asList("receName", "mp", "provName", "cityName", "countyName", "townName", "receAddr")) {
                    address.addProperty(key, r.param(key) == null ? "" : r.param(key));
                }
                for (String key : Arrays.asList("provId", "cityId", "countyId", "townId")) {
                    address.addProperty(key, parseLong(r.param(key)));
                }
                return StubServer.ok(true);
            }
        });

        // regions for the address: provinces and cities, then a city's counties, a county's towns
        s.open("GET", API + "bs/province/find/province/city", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", s.db.getAsJsonArray("regions"));
            Map<String, Object> result = StubServer.ok(data);
            result.put("result", data);
            return result;
        });
        s.open("GET", API + "bs/province/find/county/{cityId}", r -> {
            Map<String, Object> result = StubServer.ok(null);
            result.put("result", children(s, "counties", "cityId", r.path(1)));
            return result;
        });
        s.open("GET", API + "bs/province/find/town/{countyId}", r -> StubServer.ok(children(s, "towns", "countyId", r.path(1))));

        // ---- confirm order and make order

        s.route("GET", API + "bs/ordermain/confirm", r -> {
            synchronized (s.db) {
                List<JsonObject> items = checkedItems(s, r.account(), r.param("cartIds"));
                if (items.isEmpty()) {
                    return StubServer.fail("请选择要结算的商品");
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("userAddressDTOList", addresses(s, r.account()));
                result.put("cartSimpleGroupDeliveryDTOList", deliveries(s, items));
                result.put("cartDiscountDTO", moneyAndPromotion(s, items).get("cartDiscountDTO"));
                result.put("canUseCoupon", true);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("result", result);
                data.put("noDistribute", false);
                return StubServer.ok(data);
            }
        });
        // cartIds, receId, couponId, orderTranslineJsonStr: the order takes the items out of the
        // cart and their quantities out of stock
        s.route("GET", API + "bs/ordermain/make", r -> {
            synchronized (s.db) {
                List<JsonObject> items = checkedItems(s, r.account(), r.param("cartIds"));
                if (items.isEmpty()) {
                    return StubServer.fail("请选择要结算的商品");
                }
                JsonObject address = address(s, r.account(), parseLong(r.param("receId")));
                if (address == null) {
                    return StubServer.fail("请选择收货地址");
                }
                for (JsonObject item : items) {
                    if (item.get("num").getAsInt() > goods(s, item).get("stockNum").getAsInt()) {
                        return StubServer.fail(goods(s, item).get("partsName").getAsString() + "库存不足");
                    }
                }
                Map<String, Object> money = moneyAndPromotion(s, items);
                @SuppressWarnings("unchecked")
                Map<String, Object> discount = (Map<String, Object>) money.get("cartDiscountDTO");
                double actual = (Double) discount.get("actualAmount");
                double couponAmount = 0;
                String couponId = r.param("couponId");
                if (couponId != null && !couponId.isEmpty()) {
                    JsonObject got = userCoupon(s, r.account(), parseLong(couponId));
                    JsonObject coupon = coupon(s, parseLong(couponId));
                    if (got == null || got.get("used").getAsBoolean() || coupon.get("quota").getAsDouble() > (Double) discount.get("totalAmount")) {
                        return StubServer.fail("优惠券不可用");
                    }
                    got.addProperty("used", true);
                    couponAmount = coupon.get("money").getAsDouble();
                }
                if (!s.db.has("orders")) {
                    s.db.add("orders", new JsonArray());
                }
                JsonArray orders = s.db.getAsJsonArray("orders");
                long orderId = 3000;
                for (JsonElement e : orders) {
                    orderId = Math.max(orderId, e.getAsJsonObject().get("orderId").getAsLong());
                }
                orderId++;
                // in the shape of the seeded orders, listed by the order screens
                JsonObject order = new JsonObject();
                order.addProperty("orderId", orderId);
                order.addProperty("orderNo", "O" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + orderId);
                order.addProperty("account", r.account());
                order.addProperty("status", 1);
                order.addProperty("statusName", "待付款");
                order.addProperty("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                order.addProperty("actualAmount", money(actual - couponAmount));
                order.addProperty("couponAmount", couponAmount);
                // the payment page: the amount before the coupon, and 24 hours to pay
                order.addProperty("promotionAmount", money(actual));
                order.addProperty("expiredTime", System.currentTimeMillis() + 24L * 60 * 60 * 1000);
                order.addProperty("freightAmount", 0);
                order.addProperty("commentStatus", -1);
                order.addProperty("orderDeliveryState", 1);
                order.addProperty("canReapplyInvoice", false);
                order.addProperty("personName", address.get("receName").getAsString());
                order.addProperty("personMobile", address.get("mp").getAsString());
                order.addProperty("personAddress", address.get("provName").getAsString() + address.get("cityName").getAsString()
                        + address.get("countyName").getAsString() + address.get("townName").getAsString() + address.get("receAddr").getAsString());
                order.add("packages", new JsonArray());
                order.add("translines", JsonParser.parseString(r.param("orderTranslineJsonStr") == null ? "[]" : r.param("orderTranslineJsonStr")));
                JsonArray orderItems = new JsonArray();
                StringBuilder names = new StringBuilder();
                int count = 0;
                String carName = "";
                for (JsonObject item : items) {
                    JsonObject goods = goods(s, item);
                    JsonObject line = new JsonObject();
                    line.addProperty("goodsId", goods.get("goodsId").getAsLong());
                    line.addProperty("partsName", goods.get("partsName").getAsString());
                    line.addProperty("num", item.get("num").getAsInt());
                    line.addProperty("unitPrice", unitPrice(s, item));
                    line.addProperty("invoiceType", item.get("invoiceType").getAsInt());
                    orderItems.add(line);
                    names.append(names.length() > 0 ? ", " : "").append(goods.get("partsName").getAsString()).append(" x").append(item.get("num").getAsInt());
                    count += item.get("num").getAsInt();
                    JsonObject inquiry = inquiry(s, item.get("inquiryNo").getAsString());
                    if (inquiry != null) {
                        carName = inquiry.get("groupName").getAsString();
                    }
                    goods.addProperty("stockNum", goods.get("stockNum").getAsInt() - item.get("num").getAsInt());
                    s.db.getAsJsonArray("cartItems").remove(item);
                }
                order.addProperty("orderDetailTotalCount", count);
                order.addProperty("allPartsName", names.toString());
                order.addProperty("carDisplayName", carName);
                order.add("items", orderItems);
                orders.add(order);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("orderId", String.valueOf(orderId));
                data.put("orderNo", order.get("orderNo").getAsString());
                data.put("money", money(actual - couponAmount));
                return StubServer.ok(data);
            }
        });
    }

    // ---- the cart page

    private static Map<String, Object> cartPage(StubServer s, String account) {
        Map<String, Map<String, Object>> valid = new LinkedHashMap<>();
        Map<String, Map<String, Object>> invalid = new LinkedHashMap<>();
        boolean couponToGet = false;
        for (JsonElement e : s.db.getAsJsonArray("coupons")) {
            couponToGet |= userCoupon(s, account, e.getAsJsonObject().get("couponId").getAsLong()) == null;
        }
        for (JsonObject item : items(s, account)) {
            JsonObject goods = goods(s, item);
            String inquiryNo = item.get("inquiryNo").getAsString();
            boolean isValid = goods.get("valid").getAsBoolean();
            Map<String, Map<String, Object>> groups = isValid ? valid : invalid;
            Map<String, Object> group = groups.get(inquiryNo);
            if (group == null) {
                group = new LinkedHashMap<>();
                JsonObject inquiry = inquiry(s, inquiryNo);
                group.put("groupName", inquiry == null ? "" : inquiry.get("groupName").getAsString());
                if (isValid) {
                    group.put("bizNo", inquiryNo);
                    group.put("vinNum", inquiry == null ? "" : inquiry.get("vinNum").getAsString());
                    group.put("inquiryContacts", inquiry == null ? "" : inquiry.get("inquiryContacts").getAsString());
                    group.put("inquiryPhone", inquiry == null ? "" : inquiry.get("inquiryPhone").getAsString());
                    group.put("insurancePolicyName", inquiry == null ? "" : inquiry.get("insurancePolicyName").getAsString());
                    group.put("hadCanReceiveCoupon", couponToGet);
                    group.put("promotionInfo", "");
                }
                group.put("cartSimpleItemDTOList", new ArrayList<Map<String, Object>>());
                groups.put(inquiryNo, group);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) group.get("cartSimpleItemDTOList");
            list.add(itemDTO(s, item, couponToGet));
        }
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("userCoupons")) {
            JsonObject got = e.getAsJsonObject();
            if (got.get("account").getAsString().equals(account) && !got.get("used").getAsBoolean()) {
                JsonObject coupon = coupon(s, got.get("couponId").getAsLong());
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("quota", coupon.get("quota").getAsInt());
                c.put("money", coupon.get("money").getAsInt());
                c.put("couponType", coupon.get("couponType").getAsInt());
                c.put("discount", coupon.get("discount").getAsInt() / 10.0);
                coupons.add(c);
            }
        }
        List<Map<String, Object>> promotions = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("cartPromotions")) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("promotionName", e.getAsJsonObject().get("promotionName").getAsString());
            p.put("promotionFullName", e.getAsJsonObject().get("promotionFullName").getAsString());
            promotions.add(p);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("effectiveCartSimpleGroupDTOList", new ArrayList<>(valid.values()));
        page.put("invalidCartSimpleGroupDTOList", new ArrayList<>(invalid.values()));
        page.put("couponBasicDTOs", coupons);
        page.put("cartPromotionSimpleDTOs", promotions);
        return page;
    }

    private static Map<String, Object> itemDTO(StubServer s, JsonObject item, boolean couponToGet) {
        JsonObject goods = goods(s, item);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("cartId", item.get("cartId").getAsLong());
        dto.put("num", item.get("num").getAsInt());
        dto.put("invoiceType", item.get("invoiceType").getAsInt());
        dto.put("inquiryNo", item.get("inquiryNo").getAsString());
        for (String key : Arrays.asList("partsName", "brandName", "originPlace", "warehouseName", "warranty")) {
            dto.put(key, goods.get(key).getAsString());
        }
        dto.put("warehouseId", goods.get("warehouseId").getAsInt());
        dto.put("factoryType", goods.get("factoryType").getAsInt());
        dto.put("stockNum", goods.get("stockNum").getAsInt());
        dto.put("supplierFreeRefund", goods.get("supplierFreeRefund").getAsBoolean());
        int subscribeDay = goods.get("subscribeDay").getAsInt();
        dto.put("subscribeDay", subscribeDay);
        dto.put("arriveDay", subscribeDay + 1);
        Calendar arrive = Calendar.getInstance();
        arrive.add(Calendar.DATE, subscribeDay + 1);
        dto.put("arriveTime", "预计" + (arrive.get(Calendar.MONTH) + 1) + "月" + arrive.get(Calendar.DATE) + "日送达");
        dto.put("deliverStatus", subscribeDay == 0 ? 1 : 2);
        double unitPrice = unitPrice(s, item);
        dto.put("unitPrice", unitPrice);
        dto.put("preDiscountQuoteUnitPrice", unitPrice);
        dto.put("price", money(unitPrice * item.get("num").getAsInt()));
        List<Map<String, Object>> tags = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("cartPromotions")) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("tagName", e.getAsJsonObject().get("promotionName").getAsString());
            tag.put("tagColor", 0xF5A623);
            tag.put("tagType", 1);
            tags.add(tag);
        }
        dto.put("activityTagDTOS", tags);
        dto.put("couponReceiveDiscount", couponToGet ? "领券" : "");
        return dto;
    }

    /** Totals of the checked items with the best promotion, per-item prices after it, hints. */
    private static Map<String, Object> moneyAndPromotion(StubServer s, List<JsonObject> items) {
        double total = 0;
        for (JsonObject item : items) {
            total += unitPrice(s, item) * item.get("num").getAsInt();
        }
        total = money(total);
        double promo = 0;
        List<Map<String, Object>> hints = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("cartPromotions")) {
            JsonObject p = e.getAsJsonObject();
            double quota = p.get("quota").getAsDouble();
            if (total >= quota && p.get("money").getAsDouble() > promo) {
                promo = p.get("money").getAsDouble();
            }
        }
        List<String> inquiries = new ArrayList<>();
        for (JsonObject item : items) {
            if (!inquiries.contains(item.get("inquiryNo").getAsString())) {
                inquiries.add(item.get("inquiryNo").getAsString());
            }
        }
        for (String inquiryNo : inquiries) {
            for (JsonElement e : s.db.getAsJsonArray("cartPromotions")) {
                JsonObject p = e.getAsJsonObject();
                Map<String, Object> hint = new LinkedHashMap<>();
                hint.put("inquiryNo", inquiryNo);
                hint.put("promotionInfo", total >= p.get("quota").getAsDouble() ? "已享" + p.get("promotionFullName").getAsString()
                        : p.get("promotionFullName").getAsString() + "，还差￥" + money(p.get("quota").getAsDouble() - total));
                hints.add(hint);
            }
        }
        List<Map<String, Object>> itemDTOs = new ArrayList<>();
        int subscribe = 0;
        for (JsonObject item : items) {
            double unitPrice = unitPrice(s, item);
            // the promotion is shared out over the items by their amounts
            double share = total == 0 ? 0 : promo * unitPrice / total;
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("cartId", item.get("cartId").getAsLong());
            dto.put("unitPrice", unitPrice);
            dto.put("promotionUnitPrice", money(unitPrice - share));
            dto.put("promotionAmount", money(share * item.get("num").getAsInt()));
            dto.put("preDiscountQuotePrice", unitPrice);
            dto.put("couponDiscountUnitPrice", 0);
            itemDTOs.add(dto);
            subscribe = Math.max(subscribe, goods(s, item).get("subscribeDay").getAsInt());
        }
        Map<String, Object> discount = new LinkedHashMap<>();
        discount.put("totalAmount", total);
        discount.put("promoAmount", promo);
        discount.put("actualAmount", money(total - promo));
        discount.put("count", items.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cartDiscountDTO", discount);
        data.put("cartItemDTOs", itemDTOs);
        data.put("nextOptimalPromotionDTOs", hints);
        data.put("promotionDiscountDTOs", new ArrayList<>());
        data.put("alertMessage", subscribe > 0 ? "部分商品需要订货，预计" + subscribe + "天后发货，是否继续结算？" : "");
        return data;
    }

    /** The checked items grouped by warehouse, then by inquiry group, as the confirm page shows them. */
    private static List<Map<String, Object>> deliveries(StubServer s, List<JsonObject> items) {
        Map<Integer, Map<String, Object>> byWarehouse = new LinkedHashMap<>();
        for (JsonObject item : items) {
            JsonObject goods = goods(s, item);
            int warehouseId = goods.get("warehouseId").getAsInt();
            Map<String, Object> delivery = byWarehouse.get(warehouseId);
            if (delivery == null) {
                Map<String, Object> transline = new LinkedHashMap<>();
                transline.put("warehouseId", warehouseId);
                transline.put("warehouseName", goods.get("warehouseName").getAsString());
                transline.put("translineId", 700 + warehouseId);
                transline.put("transWarehouseId", warehouseId);
                transline.put("pickType", 2);
                transline.put("pickTypeList", Arrays.asList(1, 2));
                Calendar arrive = Calendar.getInstance();
                arrive.add(Calendar.DATE, 2 + goods.get("subscribeDay").getAsInt());
                Map<String, Object> spot = new LinkedHashMap<>();
                spot.put("month", arrive.get(Calendar.MONTH));
                spot.put("date", arrive.get(Calendar.DATE));
                transline.put("spotArriveTime", spot);
                delivery = new LinkedHashMap<>();
                delivery.put("orderTranslineDTO", transline);
                delivery.put("cartSimpleGroupDTOList", new ArrayList<Map<String, Object>>());
                byWarehouse.put(warehouseId, delivery);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> groups = (List<Map<String, Object>>) delivery.get("cartSimpleGroupDTOList");
            String inquiryNo = item.get("inquiryNo").getAsString();
            JsonObject inquiry = inquiry(s, inquiryNo);
            String groupName = inquiry == null ? "" : inquiry.get("groupName").getAsString();
            Map<String, Object> group = null;
            for (Map<String, Object> g : groups) {
                if (g.get("groupName").equals(groupName)) {
                    group = g;
                }
            }
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("groupName", groupName);
                group.put("orderTranslineDTO", delivery.get("orderTranslineDTO"));
                group.put("cartSimpleItemDTOList", new ArrayList<Map<String, Object>>());
                groups.add(group);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) group.get("cartSimpleItemDTOList");
            Map<String, Object> dto = itemDTO(s, item, false);
            dto.remove("activityTagDTOS");
            list.add(dto);
        }
        return new ArrayList<>(byWarehouse.values());
    }

    private static Map<String, Object> couponBean(JsonObject coupon) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String key : Arrays.asList("promotionId", "ruleId", "ruleDetailId", "couponType", "quota", "money", "discount", "willExpired")) {
            bean.put(key, coupon.get(key).getAsInt());
        }
        bean.put("id", coupon.get("couponId").getAsLong());
        bean.put("ruleName", coupon.get("ruleName").getAsString());
        bean.put("useageDesc", coupon.get("useageDesc").getAsString());
        bean.put("couponPic", coupon.get("couponPic").getAsString());
        return bean;
    }

    // ---- lookups

    private static List<JsonObject> items(StubServer s, String account) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("cartItems")) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    private static List<JsonObject> checkedItems(StubServer s, String account, String cartIds) {
        List<Long> ids = ids(cartIds);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : items(s, account)) {
            if (ids.contains(item.get("cartId").getAsLong()) && goods(s, item).get("valid").getAsBoolean()) {
                items.add(item);
            }
        }
        return items;
    }

    private static JsonObject cartItem(StubServer s, String account, long cartId) {
        for (JsonObject item : items(s, account)) {
            if (item.get("cartId").getAsLong() == cartId) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject goods(StubServer s, JsonObject item) {
        return find(s, "goods", "goodsId", item.get("goodsId").getAsLong());
    }

    private static JsonObject coupon(StubServer s, long couponId) {
        return find(s, "coupons", "couponId", couponId);
    }

    private static JsonObject userCoupon(StubServer s, String account, long couponId) {
        for (JsonElement e : s.db.getAsJsonArray("userCoupons")) {
            JsonObject got = e.getAsJsonObject();
            if (got.get("account").getAsString().equals(account) && got.get("couponId").getAsLong() == couponId) {
                return got;
            }
        }
        return null;
    }

    /** The inquiry (of the inquiry list) with the number, in the names of a cart group. */
    private static JsonObject inquiry(StubServer s, String inquiryNo) {
        for (JsonElement e : InquiryRoutes.inquiries(s)) {
            JsonObject inquiry = e.getAsJsonObject();
            if (inquiry.get("inquiryId").getAsString().equals(inquiryNo)) {
                JsonObject group = new JsonObject();
                JsonObject carType = inquiry.has("carTypeDTO") && inquiry.get("carTypeDTO").isJsonObject()
                        ? inquiry.getAsJsonObject("carTypeDTO") : new JsonObject();
                group.addProperty("groupName", HelpFindRoutes.text(carType, "displayName"));
                group.addProperty("vinNum", HelpFindRoutes.text(inquiry, "vinCode"));
                group.addProperty("inquiryContacts", HelpFindRoutes.text(inquiry, "contacts"));
                group.addProperty("inquiryPhone", HelpFindRoutes.text(inquiry, "phone"));
                group.addProperty("insurancePolicyName", HelpFindRoutes.text(inquiry, "insurancePolicyName"));
                return group;
            }
        }
        return null;
    }

    private static List<JsonObject> addresses(StubServer s, String account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("addresses")) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject address(StubServer s, String account, long receId) {
        for (JsonObject a : addresses(s, account)) {
            if (a.get("receId").getAsLong() == receId) {
                return a;
            }
        }
        return null;
    }

    private static JsonArray children(StubServer s, String table, String key, String parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.db.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(parentId)) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonObject find(StubServer s, String table, String key, long id) {
        for (JsonElement e : s.db.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods price with the tax of the item's invoice type. */
    private static double unitPrice(StubServer s, JsonObject item) {
        double rate = s.db.getAsJsonObject("invoiceRates").get(item.get("invoiceType").getAsString()).getAsDouble();
        return money(goods(s, item).get("price").getAsDouble() * (1 + rate));
    }

    private static double money(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static List<Long> ids(String joined) {
        List<Long> ids = new ArrayList<>();
        if (joined != null) {
            for (String id : joined.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(parseLong(id.trim()));
                }
            }
        }
        return ids;
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
