/*
 * Stand-in backend (see StubServer): the app's own files and reports. The installation packages the
 * update check points at (the version itself is "home"/"appUpdate", served by HomeRoutes): seed
 * section "app"/"downloads", file name -> content, whose MD5 the version carries. The remote log
 * (LogRemote): each entry is kept in "app"/"logs" with the account that sent it and the time.
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

public class AppRoutes {

    private static StubServer sServer;

    public static void register(StubServer s) {
        sServer = s;

        // an installation package
        s.open("GET", "/download/{file}", r -> {
            JsonElement file = app(s).getAsJsonObject("downloads").get(r.path(1));
            if (file == null) {
                return StubServer.fail("没有该文件");
            }
            return file.getAsString().getBytes(StandardCharsets.UTF_8);
        });

        // the remote log: function code and content as the app sends them
        s.open("POST", "/mobileapi/bs/app/log", r -> {
            JsonObject entry = r.json();
            entry.addProperty("account", r.account());
            entry.addProperty("time", System.currentTimeMillis());
            synchronized (s.db) {
                app(s).getAsJsonArray("logs").add(entry);
            }
            return StubServer.ok(null);
        });
    }

    /** The log entries received so far. */
    public static JsonArray logs() {
        synchronized (sServer.db) {
            return app(sServer).getAsJsonArray("logs").deepCopy();
        }
    }

    private static JsonObject app(StubServer s) {
        return s.db.getAsJsonObject("app");
    }
}
