/*
 * Stand-in backend (see StubServer): what only the older inquiry screens call (SearchAndAddParts,
 * NewMelsaLio): part-name suggestions, a part's attributes, suppliers' live quotes and the quote
 * basics, the one-by-one cart adds and removals of quoted goods, and publishing an inquiry.
 * Seed data: "oldInquiry" in seed.json; published inquiries go to "inquiry"."inquiries" like the
 * newer submit, quoted goods go to "cartItems" (a quote's stockId is a goodsId).
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class OldInquiryRoutes {

    private static final String API = "/mobileapi/";

    public static void register(StubServer s) {
        // 配件名联想: 名称、别名或编码含所输文字; 没有时 state -1
        s.route("GET", API + "web/parts/searchWithPosition", r -> {
            String word = r.param("word") == null ? "" : r.param("word").trim();
            JsonArray result = new JsonArray();
            for (JsonElement e : parts(s)) {
                JsonObject part = e.getAsJsonObject();
                if (!word.isEmpty() && (part.get("partsName").getAsString().contains(word)
                        || part.get("partsAlias").getAsString().contains(word)
                        || part.get("partsCode").getAsString().equalsIgnoreCase(word))) {
                    JsonObject item = new JsonObject();
                    item.add("partsCode", part.get("partsCode"));
                    item.add("partsName", part.get("partsName"));
                    item.add("partsAlias", part.get("partsAlias"));
                    result.add(item);
                }
            }
            Map<String, Object> answer = result.size() > 0 ? StubServer.ok(null) : StubServer.fail("未查询到相关配件");
            if (result.size() == 0) {
                answer.put("state", -1);
            }
            answer.put("result", result);
            return answer;
        });
        // 配件属性 (属性名 -> 属性值 -> 对应编码) 和审核标记 -> 编码
        s.route("GET", API + "web/parts/attrAndFlag", r -> {
            JsonObject part = part(s, r.param("partsName"));
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, String> flags = new LinkedHashMap<>();
            if (part == null) {
                data.put("partsAttrsMap", new JsonObject());
                flags.put("0", null);
            } else {
                data.put("partsAttrsMap", part.get("attrs"));
                flags.put(part.get("auditFlag").getAsString(), part.get("partsCode").getAsString());
            }
            data.put("auditFlag2PartsCoedMap", flags);
            return StubServer.ok(data);
        });
        // 报价的基本信息和今日不发货的供应商
        s.route("GET", API + "bs/quote/basicInfo", r -> StubServer.ok(seed(s).get("basicInfo")));
        s.route("GET", API + "bs/quote/notShippedOnDay", r -> StubServer.ok(seed(s).get("notShippedSupplierIds")));
        // 实时报价: 按 partsCodeList (各属性值的编码) 或 partsCodes 查; 发票类型决定税点
        s.route("GET", API + "bs/quote/secQuote", r -> {
            List<String> codes = new ArrayList<>();
            for (String key : new String[]{"partsCodeList", "partsCodes"}) {
                if (r.param(key) != null && r.param(key).startsWith("[")) {
                    for (JsonElement e : JsonParser.parseString(r.param(key)).getAsJsonArray()) {
                        if (e.isJsonArray()) {
                            for (JsonElement c : e.getAsJsonArray()) {
                                codes.add(c.getAsString());
                            }
                        } else {
                            codes.add(e.getAsString());
                        }
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("promotionMap", seed(s).get("promotions"));
            data.put("quoteDetailDTOs", quotes(s, codes, r.param("InvoiceType")));
            return StubServer.ok(data);
        });
        // 按发票类型重新报价: 每个配件 (partsIdentity) 只报它已选的备货
        s.route("GET", API + "bs/quote/batchSecQuote", r -> {
            JsonObject request = JsonParser.parseString(r.param("batchSecQuoteJsonStr")).getAsJsonObject();
            String invoiceType = request.get("invoiceType").getAsString();
            Map<String, Object> quoteMap = new LinkedHashMap<>();
            for (JsonElement e : request.getAsJsonArray("secQuoteRequestList")) {
                JsonObject one = e.getAsJsonObject();
                List<String> stockIds = new ArrayList<>();
                for (JsonElement id : one.getAsJsonArray("supplierStockIds")) {
                    stockIds.add(id.getAsString());
                }
                JsonArray quotes = new JsonArray();
                for (JsonElement q : quotes(s, null, invoiceType)) {
                    if (stockIds.contains(q.getAsJsonObject().get("stockId").getAsString())) {
                        quotes.add(q);
                    }
                }
                quoteMap.put(one.get("partsIdentity").getAsString(), quotes);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("quoteMap", quoteMap);
            data.put("promotionMap", seed(s).get("promotions"));
            return StubServer.ok(data);
        });
        // 报价加入购物车 (一个备货), 答购物车 id
        s.route("GET", API + "bs/carts/add2Cart", r -> {
            synchronized (s.db) {
                JsonArray stockIds = JsonParser.parseString(r.param("supplierStockIds")).getAsJsonArray();
                long cartId = 1000;
                for (JsonElement e : s.db.getAsJsonArray("cartItems")) {
                    cartId = Math.max(cartId, e.getAsJsonObject().get("cartId").getAsLong());
                }
                for (JsonElement id : stockIds) {
                    JsonObject item = new JsonObject();
                    item.addProperty("cartId", ++cartId);
                    item.addProperty("account", r.account());
                    item.addProperty("goodsId", Long.parseLong(id.getAsString()));
                    item.addProperty("num", 1);
                    item.addProperty("invoiceType", Integer.parseInt(r.param("invoiceType")));
                    item.addProperty("inquiryNo", "");
                    s.db.getAsJsonArray("cartItems").add(item);
                }
                return StubServer.ok(result(true, cartId));
            }
        });
        s.route("GET", API + "bs/carts/removeFromCart", r -> {
            synchronized (s.db) {
                long cartId = Long.parseLong(r.param("cartId"));
                JsonArray items = s.db.getAsJsonArray("cartItems");
                for (int i = 0; i < items.size(); i++) {
                    JsonObject item = items.get(i).getAsJsonObject();
                    if (item.get("cartId").getAsLong() == cartId && item.get("account").getAsString().equals(r.account())) {
                        items.remove(i);
                        return StubServer.ok(result(true, cartId));
                    }
                }
                return StubServer.ok(result(false, cartId));
            }
        });
        // 发布询价: POST 的请求体是拼好的表单串 (以 JSON 字符串发来), GET 时为参数
        s.route("POST", API + "bs/inquiry/publish", r -> {
            Map<String, String> form = new LinkedHashMap<>();
            for (String pair : JsonParser.parseString(r.body()).getAsString().split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return publish(s, r, form);
        });
        s.route("GET", API + "bs/inquiry/publish", r -> {
            Map<String, String> form = new LinkedHashMap<>();
            for (String key : new String[]{"vinCode", "carTypeDTO", "inquiryDetailDTOs", "invoiceType", "contacts", "phone"}) {
                form.put(key, r.param(key));
            }
            return publish(s, r, form);
        });
    }

    private static Object publish(StubServer s, StubServer.Request r, Map<String, String> form) {
        if (form.get("inquiryDetailDTOs") == null || JsonParser.parseString(form.get("inquiryDetailDTOs")).getAsJsonArray().size() == 0) {
            return StubServer.ok(result(false, null, "请添加配件"));
        }
        JsonArray list = InquiryRoutes.inquiries(s);
        long id;
        synchronized (list) {
            id = 880001 + list.size();
            JsonObject inquiry = new JsonObject();
            inquiry.addProperty("inquiryId", id);
            inquiry.addProperty("account", r.account());
            inquiry.addProperty("status", "未失效");
            inquiry.addProperty("createTime", System.currentTimeMillis());
            inquiry.addProperty("vinCode", form.get("vinCode") == null ? "" : form.get("vinCode"));
            inquiry.addProperty("invoiceType", form.get("invoiceType"));
            inquiry.addProperty("contacts", form.get("contacts"));
            inquiry.addProperty("phone", form.get("phone"));
            inquiry.add("carTypeDTO", JsonParser.parseString(form.get("carTypeDTO")));
            inquiry.add("inquiryDetailDTOs", JsonParser.parseString(form.get("inquiryDetailDTOs")));
            list.add(inquiry);
        }
        HomeShellRoutes.useQuota(s, r.account());
        return StubServer.ok(result(true, id));
    }

    private static JsonObject seed(StubServer s) {
        return s.db.getAsJsonObject("oldInquiry");
    }

    private static JsonArray parts(StubServer s) {
        return seed(s).getAsJsonArray("parts");
    }

    private static JsonObject part(StubServer s, String name) {
        for (JsonElement e : parts(s)) {
            JsonObject part = e.getAsJsonObject();
            if (part.get("partsName").getAsString().equals(name) || part.get("partsCode").getAsString().equalsIgnoreCase(name)) {
                return part;
            }
        }
        return null;
    }

    /** The quotes of these part codes (all when null), priced with the invoice type's tax rate. */
    private static JsonArray quotes(StubServer s, List<String> codes, String invoiceType) {
        JsonElement rate = s.db.getAsJsonObject("invoiceRates").get(invoiceType == null ? "-1" : invoiceType);
        double factor = 1 + (rate == null ? 0 : rate.getAsDouble());
        JsonArray quotes = new JsonArray();
        for (JsonElement e : seed(s).getAsJsonArray("quotes")) {
            JsonObject quote = e.getAsJsonObject();
            if (codes == null || codes.contains(quote.get("partsCode").getAsString())) {
                JsonObject priced = quote.deepCopy();
                priced.addProperty("quotePrice", Math.round(quote.get("quotePrice").getAsDouble() * factor * 100) / 100.0);
                quotes.add(priced);
            }
        }
        return quotes;
    }

    private static Map<String, Object> result(boolean success, Object model) {
        return result(success, model, null);
    }

    private static Map<String, Object> result(boolean success, Object model, String errorMsg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("success", success);
        result.put("model", model);
        result.put("errorMsg", errorMsg);
        return result;
    }
}
