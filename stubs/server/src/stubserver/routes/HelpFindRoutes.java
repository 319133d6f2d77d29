/*
 * Stand-in backend (see StubServer): "help me find" requests (stored on publish, listed by state),
 * the help-find VIN check for requests still in process, and the inquiry list by state (the
 * inquiries InquiryRoutes stores on submit). Seed data: "helpFind" in seed.json.
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class HelpFindRoutes {

    private static final String API = "/mobileapi/";

    /** Rows per page: help-find list, inquiry list. */
    static final int HELP_FIND_PAGE_SIZE = 10;
    static final int INQUIRY_PAGE_SIZE = 20;

    /** help-find states: 1 报价中, 2 已报价, 5 待补录, 4 已失效 (0 in the list path means all) */
    private static final Map<Integer, String> HELP_FIND_STATES = new LinkedHashMap<>();

    /** inquiry states: 1 报价中, 0 已报价, -3 待补录, 4 已失效 (8 in the list path means all) */
    private static final Map<String, Integer> INQUIRY_STATES = new LinkedHashMap<>();

    static {
        HELP_FIND_STATES.put(1, "报价中");
        HELP_FIND_STATES.put(2, "已报价");
        HELP_FIND_STATES.put(5, "待补录");
        HELP_FIND_STATES.put(4, "已失效");
        INQUIRY_STATES.put("未失效", 1);
        INQUIRY_STATES.put("报价中", 1);
        INQUIRY_STATES.put("已报价", 0);
        INQUIRY_STATES.put("待补录", -3);
        INQUIRY_STATES.put("已失效", 4);
    }

    public static void register(StubServer s) {
        // 发布帮我找: 需有车型 (品牌或 VIN), 以及需求描述或图片. 旧版页面 (HelpMeFindActivity) 发的是
        // 表单 (flag, helpContent, imgurl 以 "|" 分隔, cactTel, cactMan, invoiceType), 没有车型
        s.route("POST", API + "bs/helpSearch/insert", r -> {
            boolean older = r.param("helpContent") != null;
            JsonObject form = older ? olderForm(r) : r.json();
            boolean hasBrand = form.has("brandId") && !form.get("brandId").isJsonNull()
                    && parseInt(form.get("brandId").getAsString()) > 0;
            if (!older && !hasBrand && text(form, "vinCode").isEmpty()) {
                return StubServer.fail("请确认车型");
            }
            JsonArray paths = form.has("multimediaPaths") && form.get("multimediaPaths").isJsonArray()
                    ? form.getAsJsonArray("multimediaPaths") : new JsonArray();
            if (text(form, "content").isEmpty() && paths.size() == 0) {
                return StubServer.fail("请填写采购需求或上传图片");
            }
            JsonArray list = requests(s);
            long id;
            synchronized (list) {
                id = 660001 + list.size();
                JsonObject request = new JsonObject();
                request.addProperty("id", id);
                request.addProperty("no", "HF" + id);
                request.addProperty("account", r.account());
                request.addProperty("state", 1);
                request.addProperty("contacts", text(form, "contacts"));
                request.addProperty("phone", text(form, "phone"));
                request.addProperty("content", text(form, "content"));
                request.addProperty("vinCode", text(form, "vinCode"));
                request.addProperty("brandId", hasBrand ? parseInt(form.get("brandId").getAsString()) : 0);
                request.addProperty("invoiceType", text(form, "invoiceType"));
                request.add("multimediaPaths", paths);
                request.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                list.add(request);
            }
            HomeShellRoutes.useQuota(s, r.account());
            return StubServer.ok(id);
        });
        // 帮我找列表: state 0 为全部, 新的在前
        s.route("GET", API + "bs/helpSearch/list/{state}/{page}", r -> {
            int state = Integer.parseInt(r.path(1));
            List<Object> rows = new ArrayList<>();
            JsonArray list = requests(s);
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject request = list.get(i).getAsJsonObject();
                int st = request.get("state").getAsInt();
                if (request.get("account").getAsString().equals(r.account()) && (state == 0 || st == state)) {
                    JsonObject row = request.deepCopy();
                    row.remove("account");
                    row.addProperty("stateName", HELP_FIND_STATES.get(st));
                    rows.add(row);
                }
            }
            return StubServer.ok(page(rows, Integer.parseInt(r.path(2)), HELP_FIND_PAGE_SIZE));
        });
        // 帮我找输入的 VIN 是否已有进行中的帮我找单或未失效的询价单; 没有时 data 为 null
        s.route("GET", API + "bs/helpSearch/duplicatedVin", r -> {
            String vin = String.valueOf(r.param("vinCode"));
            for (JsonElement e : requests(s)) {
                JsonObject request = e.getAsJsonObject();
                int st = request.get("state").getAsInt();
                if (request.get("account").getAsString().equals(r.account()) && (st == 1 || st == 5)
                        && request.get("vinCode").getAsString().equalsIgnoreCase(vin)) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("helpMeFindId", request.get("id").getAsLong());
                    data.put("inquiryId", 0);
                    data.put("vinCode", vin);
                    return StubServer.ok(data);
                }
            }
            for (JsonElement e : InquiryRoutes.inquiries(s)) {
                JsonObject inquiry = e.getAsJsonObject();
                if (inquiry.get("account").getAsString().equals(r.account())
                        && inquiry.get("vinCode").getAsString().equalsIgnoreCase(vin)
                        && inquiry.get("status").getAsString().equals("未失效")) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("helpMeFindId", 0);
                    data.put("inquiryId", inquiry.get("inquiryId").getAsLong());
                    data.put("vinCode", vin);
                    return StubServer.ok(data);
                }
            }
            return StubServer.ok(null);
        });
        // 询价单列表 (询价时保存的询价单): type 8 为全部, 新的在前
        s.route("GET", API + "bs/inquiry/list/{type}/{page}", r -> {
            int type = Integer.parseInt(r.path(1));
            List<Object> rows = new ArrayList<>();
            JsonArray list = InquiryRoutes.inquiries(s);
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject inquiry = list.get(i).getAsJsonObject();
                Integer status = INQUIRY_STATES.get(inquiry.get("status").getAsString());
                if (inquiry.get("account").getAsString().equals(r.account()) && status != null
                        && (type == 8 || status == type)) {
                    rows.add(inquiryRow(inquiry, status));
                }
            }
            return StubServer.ok(page(rows, Integer.parseInt(r.path(2)), INQUIRY_PAGE_SIZE));
        });
    }

    private static JsonObject olderForm(StubServer.Request r) {
        JsonObject form = new JsonObject();
        form.addProperty("content", r.param("helpContent"));
        form.addProperty("contacts", r.param("cactMan"));
        form.addProperty("phone", r.param("cactTel"));
        form.addProperty("invoiceType", r.param("invoiceType"));
        JsonArray paths = new JsonArray();
        String images = r.param("imgurl");
        for (String path : (images == null ? "" : images).split("\\|")) {
            if (!path.isEmpty()) {
                paths.add(path);
            }
        }
        form.add("multimediaPaths", paths);
        return form;
    }

    static JsonArray requests(StubServer s) {
        return s.db.getAsJsonObject("helpFind").getAsJsonArray("requests");
    }

    private static Map<String, Object> inquiryRow(JsonObject inquiry, int status) {
        Map<String, Object> row = new LinkedHashMap<>();
        long id = inquiry.get("inquiryId").getAsLong();
        row.put("inquiryId", id);
        row.put("inquiryNo", String.valueOf(id));
        row.put("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(inquiry.get("createTime").getAsLong())));
        JsonObject carType = inquiry.has("carTypeDTO") && inquiry.get("carTypeDTO").isJsonObject()
                ? inquiry.getAsJsonObject("carTypeDTO") : new JsonObject();
        String displayName = text(carType, "displayName");
        row.put("displayName", displayName.isEmpty() ? text(carType, "brandName") : displayName);
        row.put("carTypeId", inquiry.has("carTypeId") ? inquiry.get("carTypeId").getAsLong() : 0);
        List<String> parts = new ArrayList<>();
        if (inquiry.has("inquiryDetailDTOs") && inquiry.get("inquiryDetailDTOs").isJsonArray()) {
            for (JsonElement e : inquiry.getAsJsonArray("inquiryDetailDTOs")) {
                parts.add(text(e.getAsJsonObject(), "partsName"));
            }
        }
        row.put("enquiryName", String.join("、", parts));
        row.put("vinCode", text(inquiry, "vinCode"));
        row.put("contactUserName", text(inquiry, "contacts"));
        row.put("status", status);
        row.put("stateName", status == 1 ? "报价中" : inquiry.get("status").getAsString());
        row.put("reInquiry", false);
        row.put("failReason", text(inquiry, "failReason"));
        return row;
    }

    private static List<Object> page(List<Object> rows, int page, int size) {
        int from = Math.min(page * size, rows.size());
        return rows.subList(from, Math.min(from + size, rows.size()));
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
