/*
 * Stand-in backend (see StubServer): the web pages the app opens (old pages under /webpage/, the new
 * H5 app at / and /appdist/index.html) as plain pages that name the logged-in user, the image upload
 * of pages and forms, which keeps each file and answers its address, and the share prize activation.
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer;

public class WebRoutes {

    /** uploaded files by name */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    public static void register(StubServer s) {
        s.open("GET", "/", r -> page(s, r, "汽配商城"));
        s.open("GET", "/appdist/index.html", r -> page(s, r, "汽配商城"));
        s.open("GET", "/webpage/{page}", r -> page(s, r, r.path(1)));

        // image upload (QpApiService.uploadImage and the older forms): multipart, files under "photos"
        s.route("POST", "/mobileapi/bs/file/upload/{type}/{n}", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (byte[][] file : files(r)) {
                String name = UUID.randomUUID().toString().replace("-", "") + suffix(new String(file[0], StandardCharsets.UTF_8));
                FILES.put(name, file[1]);
                String url = "http://" + r.header("Host") + "/upload/" + name;
                JsonObject upload = new JsonObject();
                upload.addProperty("name", name);
                upload.addProperty("account", r.account());
                upload.addProperty("size", file[1].length);
                upload.addProperty("url", url);
                uploads(s).add(upload);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("filepath", url);
                data.add(item);
            }
            if (data.isEmpty()) {
                return StubServer.fail("请选择图片");
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("data", data);
            Map<String, Object> answer = StubServer.ok(result);
            answer.put("url", data.get(0).get("filepath"));
            answer.put("result", result);
            return answer;
        });
        // 2017 Christmas share: the prize is activated once per account before sharing
        s.route("POST", "/mobileapi/bs/activity/activatePrizeOf20171225", r -> {
            synchronized (s.db) {
                if (!s.db.has("prizes20171225")) {
                    s.db.add("prizes20171225", new JsonArray());
                }
                JsonArray activated = s.db.getAsJsonArray("prizes20171225");
                if (!activated.contains(new com.google.gson.JsonPrimitive(r.account()))) {
                    activated.add(r.account());
                }
            }
            return StubServer.ok(null);
        });
        s.open("GET", "/upload/{name}", r -> {
            byte[] file = FILES.get(r.path(1));
            return file == null ? StubServer.fail("文件不存在") : file;
        });
    }

    private static StubServer.Html page(StubServer s, StubServer.Request r, String title) {
        JsonObject user = r.account() == null ? null : AccountRoutes.user(s, r.account());
        return new StubServer.Html(title, user == null ? "<p>未登录</p>" : "<p>" + user.get("name").getAsString() + "</p>");
    }

    private static synchronized JsonArray uploads(StubServer s) {
        if (!s.db.has("uploads")) {
            s.db.add("uploads", new JsonArray());
        }
        return s.db.getAsJsonArray("uploads");
    }

    private static String suffix(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? ".jpg" : fileName.substring(dot);
    }

    /** The files of a multipart body: {file name, content} each. */
    private static List<byte[][]> files(StubServer.Request r) throws java.io.IOException {
        List<byte[][]> files = new ArrayList<>();
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return files;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so the parts can be cut out as text and turned back into bytes
        String body = new String(r.bytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            int name = headers.indexOf("filename=\"");
            if (name < 0) {
                continue;
            }
            String fileName = headers.substring(name + 10, headers.indexOf('"', name + 10));
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            files.add(new byte[][]{fileName.getBytes(StandardCharsets.ISO_8859_1), content.getBytes(StandardCharsets.ISO_8859_1)});
        }
        return files;
    }
}
