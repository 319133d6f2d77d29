/*
 * Stand-in backend (see StubServer): logging in.
 */
package stubserver.routes;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

public class AccountRoutes {

    public static void register(StubServer s) {
        // login of the login screen: JSON body {account, pwd, deviceToken}; answers code 0 with the user
        s.open("POST", "/mobileapi/bs/userlg/v1/login", r -> {
            JsonObject body = r.json();
            JsonObject user = user(s, body.has("account") ? body.get("account").getAsString() : "");
            if (user == null || !user.get("pwd").getAsString().equals(body.has("pwd") ? body.get("pwd").getAsString() : "")) {
                return StubServer.fail("账号或密码错误");
            }
            s.login(r, user.get("account").getAsString());
            if (user.has("loginCode")) {
                // 10 / 12: the account's company profile is not complete yet
                Map<String, Object> result = StubServer.fail(user.get("loginMsg").getAsString());
                result.put("code", user.get("loginCode").getAsInt());
                return result;
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("userId", user.get("userId").getAsString());
            model.put("name", user.get("name").getAsString());
            model.put("tel", user.get("tel").getAsString());
            model.put("cityId", user.get("cityId").getAsString());
            return StubServer.ok(model);
        });
    }

    /** The seeded user with this account or phone, or null. */
    public static JsonObject user(StubServer s, String account) {
        for (com.google.gson.JsonElement e : s.db.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("account").getAsString().equals(account) || user.get("tel").getAsString().equals(account)) {
                return user;
            }
        }
        return null;
    }
}
