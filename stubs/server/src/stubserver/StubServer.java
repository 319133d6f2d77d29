/*
 * Stand-in for the app's backend (the API host, its CMS and web pages), which can't be had: a small
 * in-memory server on the JDK's HTTP server, seeded from stubs/server/seed.json. It answers the paths
 * the app calls, keeps real state (a login sets a session cookie, changes are kept) and answers
 * "未登录" (not logged in) to a request without a valid session. Each area registers its paths in a
 * class of stubserver.routes, listed in ROUTES below.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every HTTP request through one handler, which checks the registered routes in
 * registration order and takes the first whose pattern matches the whole path and whose method
 * matches. It then refuses the request if the route needs a session and there is none, and
 * otherwise turns the handler's result into a response according to its type. Each route class is
 * found by name and handed the server through its static register method before the port is bound,
 * so every path exists before the first request. Sessions are a synchronized map from a random
 * cookie id to an account, while all handlers share and change the one seed object db.
 */
public class StubServer {

    /**
     * Default port; ensureStarted falls back to a system-chosen port when binding to this one
     * fails.
     */
    public static final int PORT = 8400;

    /** The classes that register the paths of each area. */
    private static final String[] ROUTES = {
            "stubserver.routes.AccountRoutes",
            "stubserver.routes.AppRoutes",
            "stubserver.routes.CartRoutes",
            "stubserver.routes.EweiRoutes",
            "stubserver.routes.HelpFindRoutes",
            "stubserver.routes.HomeRoutes",
            "stubserver.routes.HomeShellRoutes",
            "stubserver.routes.ImRoutes",
            "stubserver.routes.InquiryRoutes",
            "stubserver.routes.MaintainRoutes",
            "stubserver.routes.MineRoutes",
            "stubserver.routes.OldInquiryRoutes",
            "stubserver.routes.OlderRoutes",
            "stubserver.routes.OrderRoutes",
            "stubserver.routes.PayRoutes",
            "stubserver.routes.WebRoutes",
    };

    /**
     * serializeNulls keeps null entries in the JSON instead of dropping them, so ok(null) still
     * sends "data": null and "model": null.
     */
    public final Gson gson = new GsonBuilder().serializeNulls().create();

    /** The seed data, changed in place by the handlers. */
    public final JsonObject db;

    /** session id -> account */
    private final Map<String, String> sessions = new HashMap<>();

    /**
     * Because handle takes the first match, a route registered earlier wins over a later one that
     * matches the same path and method.
     */
    private final List<Route> routes = new ArrayList<>();

    /**
     * The port actually bound, read back from the HTTP server so it holds the real number when 0
     * was asked for.
     */
    private int port;

    /**
     * The seed is kept as given, so the handlers' changes to db land in this same object.
     */
    public StubServer(JsonObject seed) {
        db = seed;
    }

    public static void main(String[] args) throws Exception {
        // An optional first argument replaces PORT; a non-numeric one throws NumberFormatException
        // before anything starts.
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT).port;
        System.out.println("stub server on http://localhost:" + port + "/");
    }

    /**
     * Zero until the first successful start; it is read and written only under the class lock of
     * ensureStarted, so racing callers start one server between them.
     */
    private static int sPort;

    /**
     * Starts the server once per class loader and returns its port: PORT, or a free port when PORT
     * is taken (by another test JVM on this machine).
     */
    public static synchronized int ensureStarted() {
        // If both attempts fail, sPort stays 0 and the next call tries again from the start.
        if (sPort == 0) {
            try {
                try {
                    sPort = start(PORT).port;
                } catch (BindException e) {
                    // Port 0 lets the system pick a free port; start loads the seed and registers
                    // the routes again for this new server.
                    sPort = start(0).port;
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sPort;
    }

    /**
     * Each call reads the seed afresh, so two servers in one JVM do not share data; a route class
     * that cannot be loaded fails with IllegalStateException before the port is bound.
     */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(loadSeed());
        for (String routes : ROUTES) {
            try {
                // The target is null because register must be static and public and take a
                // StubServer. An exception thrown inside register arrives as
                // InvocationTargetException, which is a ReflectiveOperationException, so it is
                // also rethrown with the class name.
                Class.forName(routes).getMethod("register", StubServer.class).invoke(null, server);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(routes, e);
            }
        }
        // create binds at once, so a taken port throws BindException here; "localhost" accepts
        // connections only on the loopback address, and a backlog of 0 leaves the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", server::handle);
        // Four threads can run handlers at the same time; being daemons, they do not keep the JVM
        // alive once main or the tests end.
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        // Differs from the argument when it was 0.
        server.port = http.getAddress().getPort();
        return server;
    }

    /**
     * Paths resolve against the working directory: first stubs/server/seed.json, else the file
     * named by the system property stub.seed, defaulting to seed.json. A missing file throws from
     * newInputStream, and a top-level value that is not an object throws IllegalStateException.
     */
    private static JsonObject loadSeed() throws IOException {
        Path file = Paths.get("stubs/server/seed.json");
        if (!Files.exists(file)) {
            file = Paths.get(System.getProperty("stub.seed", "seed.json"));
        }
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    // ---- routes

    public interface Handler {
        /**
         * The result's type picks the answer: byte[] as octet-stream, Html as a page, a String
         * sent as is as JSON, and anything else serialized by gson (null gives "null").
         */
        Object handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final boolean login;
        final Handler handler;

        Route(String method, String path, boolean login, Handler handler) {
            this.method = method;
            // {name} matches one path segment
            this.path = Pattern.compile(path.replaceAll("\\{[^/]+?}", "([^/]+)"));
            this.login = login;
            this.handler = handler;
        }
    }

    /** A path that needs a logged-in session. Method "*" takes any method. */
    public void route(String method, String path, Handler handler) {
        // Appended last, so it loses to any earlier route that matches the same path and method.
        routes.add(new Route(method, path, true, handler));
    }

    /** A path that answers without a session. */
    public void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, false, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Collapses runs of slashes, e.g. "/api//user///info" becomes "/api/user/info", so a
            // base URL ending in "/" joined to a path starting with "/" still matches.
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                // matches() must cover the whole path, so "/user/1" does not match "/user"; the
                // method is compared case-sensitively.
                if (!m.matches() || !(route.method.equals("*") || route.method.equals(exchange.getRequestMethod()))) {
                    continue;
                }
                // Built before the login check, so a refused form request still has its body read.
                Request request = new Request(this, exchange, m);
                // A session route without a valid SESSION cookie gets status 200 with state -1
                // instead of an HTTP error, and its handler never runs.
                if (route.login && request.account() == null) {
                    send(exchange, 200, "application/json", gson.toJson(notLoggedIn()));
                    return;
                }
                Object result = route.handler.handle(request);
                if (result instanceof byte[]) {
                    send(exchange, 200, "application/octet-stream", (byte[]) result);
                } else if (result instanceof Html) {
                    send(exchange, 200, "text/html; charset=utf-8", ((Html) result).text);
                } else {
                    send(exchange, 200, "application/json", result instanceof String ? (String) result : gson.toJson(result));
                }
                return;
            }
            // A path that exists only for another method also ends here with 404.
            send(exchange, 404, "text/plain", "no such path: " + path);
        } catch (Exception e) {
            // Any failure, such as a bad percent escape or malformed JSON in the body, becomes a
            // 500 carrying the exception's text.
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            // The exchange is closed on every path, including after a failed send.
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of 0 means chunked encoding in this API; for an empty body, closing the stream
        // with nothing written then ends it empty.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- sessions

    /** Logs the account in: the session cookie goes with the answer. */
    public synchronized void login(Request request, String account) {
        // A random UUID without dashes gives 32 hex characters; Path=/ makes the client send the
        // cookie back on every path.
        String id = UUID.randomUUID().toString().replace("-", "");
        // Earlier sessions of the same account stay valid, so each login adds a session.
        sessions.put(id, account);
        // The cookie is sent only when the handler calls this before handle sends the response
        // headers.
        request.exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + id + "; Path=/");
    }

    public synchronized void logout(Request request) {
        // No clearing cookie is sent: the client keeps the id, which then maps to nothing. Without
        // a cookie this is remove(null), which changes nothing.
        sessions.remove(request.cookie("SESSION"));
    }

    synchronized String accountOf(String session) {
        // An unknown or logged-out id yields null, the same as having no cookie.
        return session == null ? null : sessions.get(session);
    }

    // ---- answers in the shapes the app reads

    /** The app's common result: state 0 and the data under both "data" and "model". */
    public static Map<String, Object> ok(Object data) {
        // LinkedHashMap keeps this key order in the JSON; createTime is the current time in
        // milliseconds.
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("state", 0);
        result.put("code", 0);
        result.put("success", true);
        result.put("msg", "成功");
        result.put("data", data);
        result.put("model", data);
        result.put("createTime", System.currentTimeMillis());
        return result;
    }

    /**
     * Has no data or model key, unlike ok.
     */
    public static Map<String, Object> fail(String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("state", 1);
        result.put("code", 1);
        result.put("success", false);
        result.put("msg", msg);
        return result;
    }

    public static Map<String, Object> notLoggedIn() {
        // Keeps success false and the message from fail, and replaces state and code with -1.
        Map<String, Object> result = fail("未登录");
        result.put("state", -1);
        result.put("code", -1);
        return result;
    }

    /** A web page of the web host: its title and text. */
    public static final class Html {
        final String text;

        public Html(String title, String body) {
            // Title and body are inserted as given, so both may carry markup; the title appears
            // both in the tab and as the heading.
            text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1>" + body + "</body></html>";
        }
    }

    /** One request: its path parameters, query, form or JSON body, cookie and account. */
    public static final class Request {
        final StubServer server;
        final HttpExchange exchange;
        private final Matcher pathMatch;
        private final Map<String, String> params = new LinkedHashMap<>();
        private byte[] bytes;
        private String body;

        Request(StubServer server, HttpExchange exchange, Matcher pathMatch) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.pathMatch = pathMatch;
            // The raw query keeps percent escapes, so an encoded "&" or "=" inside a value does
            // not split pairs; parse decodes only after splitting.
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // startsWith also accepts "application/x-www-form-urlencoded; charset=UTF-8". Form
            // fields go into the same map after the query, so a form field replaces a query
            // parameter of the same name, while JSON bodies stay unread until body() or json().
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body());
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            // "a=1&b&a=2" gives a = "2" and b = "": a repeated key keeps its last value, a pair
            // without "=" gets "", and URLDecoder turns "+" into a space.
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** The n-th {segment} of the path, from 1. */
        public String path(int n) {
            // Group 0 is the whole path; n above the number of {name} segments throws
            // IndexOutOfBoundsException.
            return pathMatch.group(n);
        }

        /** A query or form parameter, or null. */
        public String param(String name) {
            return params.get(name);
        }

        /**
         * Cached, so the stream is read only once; always decoded as UTF-8, whatever charset the
         * request declares.
         */
        public synchronized String body() throws IOException {
            if (body == null) {
                body = new String(bytes(), StandardCharsets.UTF_8);
            }
            return body;
        }

        /** The body as sent (a file upload). */
        public synchronized byte[] bytes() throws IOException {
            if (bytes == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    // With a non-empty buffer, read returns 0 never and -1 at the end, so the loop
                    // stops only at the end of the body.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    bytes = out.toByteArray();
                }
            }
            return bytes;
        }

        /** The JSON body, or an empty object. */
        public JsonObject json() throws IOException {
            String text = body();
            // A whitespace-only body, a JSON array or a primitive all give an empty object;
            // malformed JSON throws JsonSyntaxException, which handle answers with 500.
            if (text.trim().isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String cookie(String name) {
            // Every Cookie header is scanned and the first match wins. Splitting with limit 2
            // keeps any "=" in the value, so "a=1; SESSION=x=y" gives "x=y".
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            if (headers == null) {
                return null;
            }
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
            return null;
        }

        /** The logged-in account, or null. */
        public String account() {
            return server.accountOf(cookie("SESSION"));
        }
    }
}
