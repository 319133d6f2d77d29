/*
 * Stand-in backend (see StubServer): the maintenance-goods search. The goods are the home's hot-sale
 * maintenance goods ("home"/"hotSaleGoods") and the rest of the catalogue, seed section
 * "maintain"/"goods"; a keyword finds the goods whose name or category holds it. The filter options
 * are the goods' categories under their parent categories. Hot keywords and name completion are in
 * HomeRoutes.
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

public class MaintainRoutes {

    public static void register(StubServer s) {
        // goods whose name or category holds the keyword
        s.route("GET", "/mobileapi/bs/maintain/search", r -> {
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
            JsonArray goods = new JsonArray();
            for (JsonObject good : goods(s)) {
                if (!keyword.isEmpty() && (good.get("productName").getAsString().contains(keyword)
                        || category(good).contains(keyword))) {
                    goods.add(good);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("totalCount", goods.size());
            result.put("goods", goods);
            return StubServer.ok(absolute(s, r, s.gson.toJsonTree(result)));
        });

        // filter options: "查询全部", then each parent category with "全部" and its categories
        s.route("GET", "/mobileapi/bs/maintain/filterOptions", r -> {
            Map<String, Set<String>> parents = new LinkedHashMap<>();
            for (JsonObject good : goods(s)) {
                JsonElement category = good.get("skuCategoryDTO");
                if (category == null || category.isJsonNull()) {
                    continue;
                }
                String parent = category.getAsJsonObject().getAsJsonObject("parentCategoryDTO").get("categoryName").getAsString();
                parents.computeIfAbsent(parent, k -> new LinkedHashSet<>()).add(category(good));
            }
            List<Map<String, Object>> options = new ArrayList<>();
            options.add(option("查询全部", null));
            for (Map.Entry<String, Set<String>> parent : parents.entrySet()) {
                List<String> children = new ArrayList<>();
                children.add("全部");
                children.addAll(parent.getValue());
                options.add(option(parent.getKey(), children));
            }
            Map<String, Object> filter = new LinkedHashMap<>();
            filter.put("name", "品类");
            filter.put("options", options);
            return StubServer.ok(filter);
        });
    }

    /** The data with its addresses ("/..." in the seed) on this server's host. */
    private static JsonElement absolute(StubServer s, StubServer.Request r, JsonElement data) {
        return JsonParser.parseString(s.gson.toJson(data).replace("\"/", "\"http://" + r.header("Host") + "/"));
    }

    private static Map<String, Object> option(String name, List<String> children) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("name", name);
        option.put("children", children);
        return option;
    }

    /** The hot-sale goods and the rest of the catalogue. */
    private static List<JsonObject> goods(StubServer s) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonObject("home").getAsJsonArray("hotSaleGoods")) {
            goods.add(e.getAsJsonObject());
        }
        for (JsonElement e : s.db.getAsJsonObject("maintain").getAsJsonArray("goods")) {
            goods.add(e.getAsJsonObject());
        }
        return goods;
    }

    private static String category(JsonObject good) {
        JsonElement category = good.get("skuCategoryDTO");
        return category == null || category.isJsonNull() ? "" : category.getAsJsonObject().get("categoryName").getAsString();
    }
}
