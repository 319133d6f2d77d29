/*
 * Stand-in backend (see StubServer): the mine tab (profile, balance and the counts by state, the
 * goal-customer, bank-account and coin-shop flags, the avatar), password change and reset with an
 * SMS code, and the native sign-up: captcha image, sign-up (a new entry of "users"), the old login
 * and the company profile. Seed section "mine" in seed.json: per account flags ("accounts") and the
 * insurance orders with their state names; order counts come from "orders", inquiry and help-me-find
 * counts from their lists (InquiryRoutes, HelpFindRoutes). SMS codes are kept here and not sent: a test reads them with smsCode(tel), the last
 * captcha with lastCaptcha().
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import stubserver.StubServer;

public class MineRoutes {

    private static final String API = "/mobileapi/";

    private static final Random RANDOM = new Random();

    private static StubServer sServer;

    public static void register(StubServer s) {
        sServer = s;

        // 个人中心: user and shop, balance, counts by state name
        s.route("GET", API + "bs/useraccount/find/mfctyinfo_v2", r -> {
            JsonObject user = AccountRoutes.user(s, r.account());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nickName", user.get("name").getAsString());
            data.put("userImageUrl", "http://" + r.header("Host") + "/img/avatar/" + user.get("userId").getAsString() + ".png");
            data.put("orgName", user.get("shopName").getAsString());
            data.put("orgLevel", user.get("level").getAsString());
            data.put("balance", user.get("balance").getAsDouble());
            // the older personal center reads these two lists by position: each listed state first, in this order
            data.put("orderStateCount", counts(s.db.getAsJsonArray("orders"), r.account(), "statusName", "待付款", "待收货", "已完成", "已关闭"));
            data.put("insuranceOrderStateCount", counts(mine(s).getAsJsonArray("insuranceOrders"), r.account(), "stateName"));
            // the inquiries and help-me-find requests of their lists, under the names counted here
            data.put("inquiryStateCount", counts(named(InquiryRoutes.inquiries(s), "status", INQUIRY_NAMES), r.account(),
                    "stateName", "已失效", "询价中", "已报价"));
            data.put("helpMeFindStateCount", counts(named(HelpFindRoutes.requests(s), "state", HELP_FIND_NAMES), r.account(), "stateName"));
            return StubServer.ok(data);
        });
        s.open("GET", "/img/avatar/{userId}.png", r -> png(48, 48, g -> {
            g.setColor(new Color(0x3F7FBF));
            g.fillOval(0, 0, 48, 48);
        }));
        // whether the user took part in the coin shop's activity lately: data {model}
        s.route("GET", API + "bs/btlCoinActivity/everJoinActivity", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("model", flag(s, r.account(), "btlCoinShop"));
            return StubServer.ok(data);
        });
        // a goal customer sees its worry-free amount; others get no value
        s.route("GET", API + "bs/useraccount/isGoalCustomer", r -> {
            JsonObject account = account(s, r.account());
            return StubServer.ok(account != null && account.has("noProblemValue") ? account.get("noProblemValue").getAsString() : null);
        });
        // whether the user has a bank account for the wallet
        s.route("GET", API + "bs/useraccount/isRichPeopleBankAccount", r -> StubServer.ok(flag(s, r.account(), "richPeopleBankAccount")));

        // 修改密码: oldPwd, newPwd
        s.route("GET", API + "bs/cust/edit/pwd", r -> {
            JsonObject user = AccountRoutes.user(s, r.account());
            if (!user.get("pwd").getAsString().equals(r.param("oldPwd"))) {
                return StubServer.fail("原密码错误");
            }
            if (!validPwd(r.param("newPwd"))) {
                return StubServer.fail("密码长度不正确");
            }
            user.addProperty("pwd", r.param("newPwd"));
            return StubServer.ok(null);
        });

        // 忘记密码: the code for telNum is kept, not sent
        s.open("GET", API + "bs/userlg/forgotPassword/sendSms", r -> {
            String tel = r.param("telNum");
            if (tel == null || AccountRoutes.user(s, tel) == null) {
                return StubServer.fail("该手机号未注册");
            }
            synchronized (s.db) {
                if (!mine(s).has("smsCodes")) {
                    mine(s).add("smsCodes", new JsonObject());
                }
                mine(s).getAsJsonObject("smsCodes").addProperty(tel, String.format("%06d", RANDOM.nextInt(1000000)));
            }
            Map<String, Object> result = StubServer.ok(null);
            result.put("msg", "验证码已发送");
            return result;
        });
        // 重置密码: telNum, verifyCode, pwd
        s.open("POST", API + "bs/userlg/resetPassword", r -> {
            String tel = r.param("telNum");
            synchronized (s.db) {
                String code = smsCode(tel);
                if (code == null || !code.equals(r.param("verifyCode"))) {
                    return StubServer.fail("验证码错误");
                }
                if (!validPwd(r.param("pwd"))) {
                    return StubServer.fail("密码长度不正确");
                }
                AccountRoutes.user(s, tel).addProperty("pwd", r.param("pwd"));
                mine(s).getAsJsonObject("smsCodes").remove(tel);
            }
            return StubServer.ok(null);
        });

        // 注册: the captcha image; each code is good for one sign-up
        s.open("GET", API + "bs/userlg/getImgVerifyCode", r -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            synchronized (s.db) {
                if (!mine(s).has("captchas")) {
                    mine(s).add("captchas", new JsonArray());
                }
                mine(s).getAsJsonArray("captchas").add(code);
            }
            return captcha(code);
        });
        // telNum, pwd, verifyCode (the captcha), checkMethod, code (invitation): a new account that
        // still lacks its company profile
        s.open("GET", API + "bs/userlg/sign/add", r -> {
            String tel = r.param("telNum");
            synchronized (s.db) {
                JsonArray captchas = mine(s).has("captchas") ? mine(s).getAsJsonArray("captchas") : new JsonArray();
                if (!captchas.remove(new com.google.gson.JsonPrimitive(String.valueOf(r.param("verifyCode"))))) {
                    return StubServer.fail("图形验证码错误");
                }
                if (tel == null || !tel.matches("1\\d{10}")) {
                    return StubServer.fail("请输入正确的手机号码");
                }
                if (AccountRoutes.user(s, tel) != null) {
                    return StubServer.fail("该手机号已注册");
                }
                if (!validPwd(r.param("pwd"))) {
                    return StubServer.fail("密码长度不正确");
                }
                long userId = 0;
                for (JsonElement e : s.db.getAsJsonArray("users")) {
                    userId = Math.max(userId, e.getAsJsonObject().get("userId").getAsLong());
                }
                JsonObject user = new JsonObject();
                user.addProperty("userId", String.valueOf(userId + 1));
                user.addProperty("account", tel);
                user.addProperty("pwd", r.param("pwd"));
                user.addProperty("name", "");
                user.addProperty("tel", tel);
                user.addProperty("cityId", "");
                user.addProperty("shopName", "");
                user.addProperty("level", "普通会员");
                user.addProperty("balance", 0.0);
                user.addProperty("inquiryTagType", 5);
                user.addProperty("inquiryQuota", 0);
                user.addProperty("xiaoBaUnread", false);
                user.addProperty("loginCode", 10);
                user.addProperty("loginMsg", "您的资料尚未完善，请先完善资料");
                s.db.getAsJsonArray("users").add(user);
            }
            return StubServer.ok(null);
        });
        // the older login: account, pwd; sets the session cookie
        s.open("GET", API + "bs/userlg/login", r -> {
            JsonObject user = AccountRoutes.user(s, String.valueOf(r.param("account")));
            if (user == null || !user.get("pwd").getAsString().equals(r.param("pwd"))) {
                return StubServer.fail("账号或密码错误");
            }
            s.login(r, user.get("account").getAsString());
            return StubServer.ok(null);
        });
        // 完善资料: the company profile of the logged-in account (form fields as query parameters)
        s.route("GET", API + "bs/factory/update", r -> {
            for (String key : new String[]{"orgName", "businessLicenseNo", "businessLicensePic", "businessType", "legalPerson",
                    "contactPerson", "contactMobile", "townId", "address"}) {
                if (r.param(key) == null || r.param(key).isEmpty()) {
                    return StubServer.fail("资料不完整: " + key);
                }
            }
            JsonObject user = AccountRoutes.user(s, r.account());
            user.addProperty("shopName", r.param("orgName"));
            user.addProperty("name", r.param("contactPerson"));
            user.addProperty("cityId", r.param("cityId"));
            user.addProperty("address", r.param("address"));
            user.remove("loginCode");
            user.remove("loginMsg");
            return StubServer.ok(null);
        });
    }

    /** The SMS code last kept for this phone, or null. */
    public static String smsCode(String tel) {
        JsonObject mine = mine(sServer);
        if (!mine.has("smsCodes") || !mine.getAsJsonObject("smsCodes").has(tel)) {
            return null;
        }
        return mine.getAsJsonObject("smsCodes").get(tel).getAsString();
    }

    /** The code of the captcha image given last, or null. */
    public static String lastCaptcha() {
        JsonObject mine = mine(sServer);
        if (!mine.has("captchas") || mine.getAsJsonArray("captchas").size() == 0) {
            return null;
        }
        JsonArray captchas = mine.getAsJsonArray("captchas");
        return captchas.get(captchas.size() - 1).getAsString();
    }

    private static JsonObject mine(StubServer s) {
        return s.db.getAsJsonObject("mine");
    }

    private static JsonObject account(StubServer s, String account) {
        for (JsonElement e : mine(s).getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean flag(StubServer s, String account, String name) {
        JsonObject flags = account(s, account);
        return flags != null && flags.has(name) && flags.get(name).getAsBoolean();
    }

    /** 7 to 15 characters, as the app checks. */
    private static boolean validPwd(String pwd) {
        return pwd != null && pwd.length() > 6 && pwd.length() < 16;
    }

    /** The account's entries counted by state name: [{stateName, count}]. */
    private static final Map<String, String> INQUIRY_NAMES = new LinkedHashMap<>();
    private static final Map<String, String> HELP_FIND_NAMES = new LinkedHashMap<>();

    static {
        INQUIRY_NAMES.put("未失效", "询价中");
        INQUIRY_NAMES.put("报价中", "询价中");
        HELP_FIND_NAMES.put("1", "未报价");
        HELP_FIND_NAMES.put("2", "已报价");
        HELP_FIND_NAMES.put("4", "已失效");
        HELP_FIND_NAMES.put("5", "待补录");
    }

    /** Each item's account and its state under the name given for it (else the state itself). */
    private static JsonArray named(JsonArray items, String stateKey, Map<String, String> names) {
        JsonArray named = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String state = item.get(stateKey).getAsString();
            JsonObject row = new JsonObject();
            row.add("account", item.get("account"));
            row.addProperty("stateName", names.getOrDefault(state, state));
            named.add(row);
        }
        return named;
    }

    private static List<Map<String, Object>> counts(JsonArray items, String account, String stateKey, String... states) {
        Map<String, Integer> byState = new LinkedHashMap<>();
        for (String state : states) {
            byState.put(state, 0);
        }
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("account").getAsString().equals(account)) {
                byState.merge(item.get(stateKey).getAsString(), 1, Integer::sum);
            }
        }
        List<Map<String, Object>> counts = new ArrayList<>();
        for (Map.Entry<String, Integer> state : byState.entrySet()) {
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("stateName", state.getKey());
            count.put("count", state.getValue());
            counts.add(count);
        }
        return counts;
    }

    /** The digits drawn as seven-segment figures on a light ground (no fonts needed). */
    private static byte[] captcha(String code) throws IOException {
        return png(20 * code.length() + 8, 36, g -> {
            g.setColor(new Color(0xEEF2F7));
            g.fillRect(0, 0, 20 * code.length() + 8, 36);
            g.setColor(new Color(0x1F3A93));
            // segments a..g of each digit
            int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
            for (int i = 0; i < code.length(); i++) {
                int m = masks[code.charAt(i) - '0'];
                int x = 6 + 20 * i;
                int y = 4;
                if ((m & 1) != 0) g.fillRect(x + 2, y, 10, 3);
                if ((m & 2) != 0) g.fillRect(x + 12, y + 2, 3, 12);
                if ((m & 4) != 0) g.fillRect(x + 12, y + 15, 3, 12);
                if ((m & 8) != 0) g.fillRect(x + 2, y + 26, 10, 3);
                if ((m & 16) != 0) g.fillRect(x - 1, y + 15, 3, 12);
                if ((m & 32) != 0) g.fillRect(x - 1, y + 2, 3, 12);
                if ((m & 64) != 0) g.fillRect(x + 2, y + 13, 10, 3);
            }
        });
    }

    private interface Painter {
        void paint(Graphics2D g);
    }

    private static byte[] png(int width, int height, Painter painter) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        painter.paint(g);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
