/*
 * Stand-in backend (see StubServer): publishing a parts inquiry. Brands, car systems and car types
 * found by VIN, the configuration questions of a VIN, duplicate inquiries, hot parts, part-name
 * checks and search, insurers (a tree), invoice types, and the inquiries stored on submit. Seed
 * data: "inquiry" in seed.json; submitted inquiries go to its "inquiries" list.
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

public class InquiryRoutes {

    private static final String API = "/mobileapi/";

    /** The server these paths were last registered on (one per class loader). */
    private static StubServer sServer;

    public static void register(StubServer s) {
        sServer = s;
        // 通过 VIN 查车型: 配置问题、品牌选择、车辆照片, 候选车型
        s.route("GET", API + "web/vinQuery/findCarSystemByVincodeV2", r -> {
            JsonObject vin = vin(s, r.param("vinCode"));
            if (vin == null) {
                return StubServer.fail(vinCodeOk(r.param("vinCode")) ? "未查询到该VIN码对应的车型" : "VIN码格式错误");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            JsonArray questions = vin.has("questions") ? vin.getAsJsonArray("questions") : null;
            data.put("needAnswerQuestion", questions != null);
            data.put("needSelectCarBrandName", false);
            data.put("needUploadImg", brand(s, vin.get("brandId").getAsInt()).get("photos").getAsBoolean());
            data.put("carTypeSelectDTOs", questions);
            data.put("carTypeDTOs", carTypes(s, vin));
            data.put("inquirySelectCarTypeDTOList", new JsonArray());
            return StubServer.ok(data);
        });
        // 旧接口: 只有候选车型
        s.route("GET", API + "web/vinQuery/findCarSystemByVincode", r -> {
            JsonObject vin = vin(s, r.param("vinCode"));
            return vin == null ? StubServer.fail("未查询到该VIN码对应的车型") : StubServer.ok(carTypes(s, vin));
        });
        // 全部品牌和全部车系 (手动选车型)
        s.route("GET", API + "web/brand/findAllBrand", r -> {
            JsonArray brands = new JsonArray();
            JsonArray systems = new JsonArray();
            for (JsonElement e : seed(s).getAsJsonArray("brands")) {
                brands.add(brandItem(e.getAsJsonObject()));
                systems.addAll(carSystems(s, e.getAsJsonObject().get("brandID").getAsInt()));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("brandDataList", brands);
            data.put("carSystemDataList", systems);
            return StubServer.ok(data);
        });
        s.route("GET", API + "web/brand/findBrandByCarTypeId/{carTypeId}", r -> {
            JsonObject carType = carType(s, Integer.parseInt(r.path(1)));
            if (carType == null) {
                return StubServer.fail("车型不存在");
            }
            JsonObject brand = brand(s, carType.get("brandId").getAsInt());
            Map<String, Object> data = new LinkedHashMap<>();
            JsonArray brands = new JsonArray();
            brands.add(brandItem(brand));
            data.put("brandDataList", brands);
            data.put("carSystemDataList", carSystems(s, brand.get("brandID").getAsInt()));
            return StubServer.ok(data);
        });
        s.route("GET", API + "web/carType/findCarTypeDTO/{carTypeId}", r -> {
            JsonObject carType = carType(s, Integer.parseInt(r.path(1)));
            return carType == null ? StubServer.fail("车型不存在") : StubServer.ok(carType);
        });
        // 品牌是否开通询价服务
        s.route("GET", API + "bs/helpSearch/brandTips", r -> {
            JsonObject brand = brand(s, Integer.parseInt(r.param("brandId")));
            if (brand == null) {
                return StubServer.fail("品牌不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("brandId", brand.get("brandID").getAsInt());
            data.put("inService", brand.get("inService").getAsBoolean());
            data.put("tips", brand.get("inService").getAsBoolean() ? "" : "抱歉!暂时未提供该品牌的服务");
            return StubServer.ok(data);
        });
        // 品牌需补充的车辆照片
        s.route("GET", API + "bs/brand/filterParams/{brandId}", r -> {
            JsonObject brand = brand(s, Integer.parseInt(r.path(1)));
            JsonArray params = new JsonArray();
            if (brand != null && brand.get("photos").getAsBoolean()) {
                params = s.db.getAsJsonObject("inquiry").getAsJsonArray("photoParams");
            }
            return StubServer.ok(params);
        });
        // 特殊报价车系: 不能在此询价, errorMsg 为提示
        s.route("GET", API + "bs/inquiry/isSpecialQuoteOrg/{carSystemId}", r -> {
            JsonObject system = carSystem(s, Long.parseLong(r.path(1)));
            boolean special = system != null && system.has("specialQuote") && system.get("specialQuote").getAsBoolean();
            Map<String, Object> result = StubServer.ok(special);
            result.put("errorMsg", special ? "该车系由专属报价部门报价，请联系客服询价" : "");
            return result;
        });
        // 品牌的指定供应商: 没有指定供应商的品牌答 success false, 走普通询价
        s.route("GET", API + "bs/inquiry/guideBrand", r -> {
            JsonObject brand = brandByName(s, r.param("brandName"));
            if (brand == null || !brand.has("guideSuppliers")) {
                return StubServer.fail("该品牌无指定供应商");
            }
            return StubServer.ok(brand.getAsJsonArray("guideSuppliers"));
        });
        s.route("GET", API + "bs/inquiry/oldPartSupplier", r ->
                StubServer.ok(s.db.getAsJsonObject("inquiry").getAsJsonArray("oldPartSuppliers")));
        // 同一 VIN 未失效的询价单
        s.route("GET", API + "bs/inquiry/checkDuplicate", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("inquiryId", 0);
            for (JsonElement e : inquiries(s)) {
                JsonObject inquiry = e.getAsJsonObject();
                if (inquiry.get("account").getAsString().equals(r.account())
                        && inquiry.get("vinCode").getAsString().equalsIgnoreCase(String.valueOf(r.param("vinCode")))
                        && inquiry.get("status").getAsString().equals("未失效")) {
                    data.put("inquiryId", inquiry.get("inquiryId").getAsLong());
                    data.put("status", inquiry.get("status").getAsString());
                }
            }
            return StubServer.ok(data);
        });
        // 热门配件
        s.route("GET", API + "bs/parts/hotSale", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : parts(s)) {
                if (e.getAsJsonObject().get("hot").getAsBoolean()) {
                    list.add(e);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("model", list);
            return StubServer.ok(data);
        });
        // 配件名搜索: 联想 (整词包含) 和分词 (任一字包含)
        s.route("POST", API + "bs/parts/searchWithPosition", r -> searchParts(s, r.json(), false));
        s.route("POST", API + "bs/parts/searchWithWordSegmentation", r -> searchParts(s, r.json(), true));
        // 配件是否免备注: model true 为无需备注
        s.route("POST", API + "bs/parts/isNeedNote", r -> {
            JsonObject body = r.json();
            String name = body.has("partsName") ? body.get("partsName").getAsString() : "";
            JsonObject part = part(s, name);
            return StubServer.ok(part != null && !part.get("needNote").getAsBoolean());
        });
        // 配件名是否为标准名: 每个名字匹配到的标准配件数
        s.route("POST", API + "bs/parts/checkPartsNames", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonElement e : com.google.gson.JsonParser.parseString(r.body()).getAsJsonArray()) {
                counts.put(e.getAsString(), part(s, e.getAsString()) == null ? 0 : 1);
            }
            return StubServer.ok(counts);
        });
        s.route("GET", API + "bs/inquiry/invoiceTypeControl", r ->
                StubServer.ok(s.db.getAsJsonObject("inquiry").getAsJsonObject("invoice")));
        // 保险公司: 每项 {bizId, nextBiz} 查 bizId 下一级 (bizId 0 为第一级)
        s.route("POST", API + "bs/insurance/queryInsuranceInfo", r -> {
            List<Object> result = new ArrayList<>();
            for (JsonElement e : com.google.gson.JsonParser.parseString(r.body()).getAsJsonArray()) {
                int bizId = e.getAsJsonObject().get("bizId").getAsInt();
                JsonArray children = bizId == 0 ? s.db.getAsJsonObject("inquiry").getAsJsonArray("insurers") : insurerChildren(s, bizId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("bizId", bizId);
                JsonArray dtos = new JsonArray();
                for (JsonElement c : children == null ? new JsonArray() : children) {
                    JsonObject dto = new JsonObject();
                    dto.add("bizId", c.getAsJsonObject().get("bizId"));
                    dto.add("bizName", c.getAsJsonObject().get("bizName"));
                    dtos.add(dto);
                }
                item.put("insuranceInfoDTOs", dtos);
                result.add(item);
            }
            return StubServer.ok(result);
        });
        // 由图片识别 VIN: 服务端没有识别能力
        s.route("POST", API + "bs/vinQuery/vinByPic", r -> StubServer.fail("VIN图片解析失败，请输入VIN码"));
        // 提交询价单: 保存, 答询价单号 (msg 为空表示成功)
        s.route("POST", API + "bs/inquiry/submit", r -> {
            JsonObject form = r.json();
            if (!form.has("carTypeDTO") || form.get("carTypeDTO").isJsonNull()) {
                return StubServer.fail("请选择车型");
            }
            if (!form.has("inquiryDetailDTOs") || form.getAsJsonArray("inquiryDetailDTOs").size() == 0) {
                return StubServer.fail("请选择配件");
            }
            JsonArray list = inquiries(s);
            long id;
            synchronized (list) {
                id = 880001 + list.size();
                form.addProperty("inquiryId", id);
                form.addProperty("account", r.account());
                form.addProperty("status", "未失效");
                form.addProperty("createTime", System.currentTimeMillis());
                if (!form.has("vinCode") || form.get("vinCode").isJsonNull()) {
                    form.addProperty("vinCode", "");
                }
                list.add(form);
            }
            HomeShellRoutes.useQuota(s, r.account());
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("model", id);
            model.put("success", true);
            Map<String, Object> result = StubServer.ok(model);
            result.put("msg", "");
            return result;
        });
    }

    // ---- seed look-ups

    private static JsonObject seed(StubServer s) {
        return s.db.getAsJsonObject("inquiry");
    }

    static JsonArray inquiries(StubServer s) {
        return seed(s).getAsJsonArray("inquiries");
    }

    /** The inquiries submitted so far, as stored (tests read what the app sent). */
    public static JsonArray submitted() {
        return inquiries(sServer);
    }

    private static JsonArray parts(StubServer s) {
        return seed(s).getAsJsonArray("parts");
    }

    private static boolean vinCodeOk(String vin) {
        return vin != null && vin.matches("[A-Za-z0-9]{17}");
    }

    private static JsonObject vin(StubServer s, String code) {
        if (!vinCodeOk(code)) {
            return null;
        }
        return find(seed(s).getAsJsonArray("vins"), "vin", code.toUpperCase());
    }

    private static JsonObject brand(StubServer s, int id) {
        return find(seed(s).getAsJsonArray("brands"), "brandID", String.valueOf(id));
    }

    private static JsonObject brandByName(StubServer s, String name) {
        return find(seed(s).getAsJsonArray("brands"), "brandName", name);
    }

    private static JsonObject carType(StubServer s, int id) {
        return find(seed(s).getAsJsonArray("carTypes"), "carTypeId", String.valueOf(id));
    }

    private static JsonObject carSystem(StubServer s, long id) {
        return find(seed(s).getAsJsonArray("carSystems"), "carSystemId", String.valueOf(id));
    }

    private static JsonObject part(StubServer s, String name) {
        return find(parts(s), "partsName", name);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The car types of a VIN, with their brand's and car system's names. */
    private static JsonArray carTypes(StubServer s, JsonObject vin) {
        JsonArray list = new JsonArray();
        for (JsonElement id : vin.getAsJsonArray("carTypeIds")) {
            JsonObject carType = carType(s, id.getAsInt()).deepCopy();
            JsonObject brand = brand(s, carType.get("brandId").getAsInt());
            JsonObject system = carSystem(s, carType.get("carSystemId").getAsLong());
            carType.addProperty("brandName", brand.get("brandName").getAsString());
            carType.addProperty("subBrandName", system.get("subBrand").getAsString());
            carType.addProperty("carSystem", system.get("carSystemName").getAsString());
            list.add(carType);
        }
        return list;
    }

    static JsonArray carSystems(StubServer s, int brandId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed(s).getAsJsonArray("carSystems")) {
            JsonObject system = e.getAsJsonObject();
            if (system.get("brandId").getAsInt() == brandId) {
                JsonObject item = new JsonObject();
                item.add("carSystemId", system.get("carSystemId"));
                item.add("carSystemName", system.get("carSystemName"));
                item.add("BTRSubBrand", system.get("subBrand"));
                list.add(item);
            }
        }
        return list;
    }

    static JsonObject brandItem(JsonObject brand) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"brandID", "brandName", "py", "carLogo2"}) {
            item.add(key, brand.get(key));
        }
        return item;
    }

    private static JsonArray insurerChildren(StubServer s, int bizId) {
        List<JsonArray> level = new ArrayList<>();
        level.add(seed(s).getAsJsonArray("insurers"));
        while (!level.isEmpty()) {
            JsonArray nodes = level.remove(0);
            for (JsonElement e : nodes) {
                JsonObject node = e.getAsJsonObject();
                JsonArray children = node.has("children") ? node.getAsJsonArray("children") : new JsonArray();
                if (node.get("bizId").getAsInt() == bizId) {
                    return children;
                }
                level.add(children);
            }
        }
        return null;
    }

    private static Map<String, Object> searchParts(StubServer s, JsonObject body, boolean anyChar) {
        String keyword = body.has("keyword") ? body.get("keyword").getAsString().trim() : "";
        int size = body.has("size") ? body.get("size").getAsInt() : 10;
        JsonArray list = new JsonArray();
        for (JsonElement e : parts(s)) {
            JsonObject part = e.getAsJsonObject();
            String name = part.get("partsName").getAsString();
            boolean match = !keyword.isEmpty() && name.contains(keyword);
            for (int i = 0; anyChar && !match && i < keyword.length(); i++) {
                match = name.indexOf(keyword.charAt(i)) >= 0;
            }
            if (match && list.size() < size) {
                JsonObject item = new JsonObject();
                item.add("partsName", part.get("partsName"));
                item.add("partsAlias", part.get("partsAlias"));
                list.add(item);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("success", true);
        result.put("model", list);
        return result;
    }
}
