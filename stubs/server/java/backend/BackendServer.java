// Stand-in for the app's backend server (which can't be had): a small HTTP server on a loopback
// port that answers the app's JSON API from state kept in memory, seeded from the stubs/server/seed*.json files.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** One request as a handler sees it. */
    public static class Call {
        public String method, path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> params = new HashMap<>();
        /** The body parsed as JSON whatever its Content-Type; an empty object when there is none. */
        public JsonObject body = new JsonObject();
        /** The user of the session token, null on public routes called without one. */
        public JsonObject user;
        public String token;
        public byte[] bytes;
        public String contentType;
        /** The exchange itself, for a handler that answers on its own and returns SENT. */
        public HttpExchange exchange;

        public String str(String key) {
            JsonElement e = body.has(key) ? body.get(key) : null;
            if (e == null || e.isJsonNull()) return query.containsKey(key) ? query.get(key) : params.get(key);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int num(String key, int fallback) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? fallback : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public int userId() {
            return id(user);
        }
    }

    /** Answers a route; the returned value becomes the envelope's data. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A refusal with a non-zero envelope code and a message the app toasts. */
    public static class ApiException extends RuntimeException {
        final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Route {
        String method;
        String[] parts;
        boolean isPublic;
        Handler handler;
    }

    /** Returned by a handler that has sent its answer itself. */
    public static final Object SENT = new Object();

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final List<Route> routes = new ArrayList<>();
    /** The whole state: one JSON object whose arrays are the collections. */
    public final JsonObject db;
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    /** Seeds the state from the folder's seed*.json files; collections of the same name are joined, objects merged key by key. */
    public BackendServer(Path seedDir) throws IOException {
        db = new JsonObject();
        try (java.util.stream.Stream<Path> seeds = Files.list(seedDir)) {
            for (Path seed : (Iterable<Path>) seeds.filter(p -> p.getFileName().toString().matches("seed.*\\.json")).sorted()::iterator) {
                JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                    if (db.has(e.getKey()) && e.getValue().isJsonArray()) db.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                    else if (db.has(e.getKey()) && e.getValue().isJsonObject()) e.getValue().getAsJsonObject().entrySet().forEach(f -> db.getAsJsonObject(e.getKey()).add(f.getKey(), f.getValue()));
                    else db.add(e.getKey(), e.getValue());
                }
            }
        }
        AccountApi.register(this);
        AlarmApi.register(this);
        ServeApi.register(this);
        MessageApi.register(this);
        VideoApi.register(this);
        ChxOrderApi.register(this);
        AssessmentApi.register(this);
        ServiceApi.register(this);
    }

    /** Listens on 127.0.0.1 at the given port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // A thread per connection, so an open order socket does not hold up the other requests;
        // the handlers still run one at a time.
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last login code issued for a phone (also printed in the log). */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public void on(String method, String path, Handler handler) {
        route(method, path, false, handler);
    }

    /** A route that answers without a session. */
    public void onPublic(String method, String path, Handler handler) {
        route(method, path, true, handler);
    }

    private void route(String method, String path, boolean isPublic, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.parts = path.split("/");
        r.isPublic = isPublic;
        r.handler = handler;
        routes.add(r);
    }

    public String issueCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("[backend] login code for " + phone + ": " + code);
        return code;
    }

    public boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.remove(phone));
    }

    public String openSession(JsonObject user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sid = new StringBuilder();
        for (byte x : b) sid.append(String.format("%02x", x));
        sessions.put(sid.toString(), user);
        return sid.toString();
    }

    /** What the login endpoint does: checks the phone's code and opens a session; returns its token. */
    public String login(String phone, String code) {
        JsonObject user = null;
        for (JsonElement e : list("users")) {
            if (e.getAsJsonObject().getAsJsonObject("userInfo").get("phone").getAsString().equals(phone)) user = e.getAsJsonObject();
        }
        if (!checkCode(phone, code)) throw new ApiException(1, "验证码错误");
        if (user == null) throw new ApiException(1, "用户不存在");
        return openSession(user);
    }

    public void closeSession(String token) {
        sessions.remove(token);
    }

    /** The user of a session token, null when it is unknown or removed. */
    public JsonObject sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    public JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The first element of a collection whose key equals the value, or null. */
    public JsonObject find(String name, String key, Object value) {
        for (JsonElement e : list(name)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user (the users element, with its userInfo) of an id, or null. */
    public JsonObject user(int id) {
        for (JsonElement e : list("users")) if (id(e.getAsJsonObject()) == id) return e.getAsJsonObject();
        return null;
    }

    /** The id of a user (a users element or a session's user). */
    public static int id(JsonObject user) {
        return user.getAsJsonObject("userInfo").get("id").getAsInt();
    }

    /** One more than the largest id of a collection. */
    public int nextId(String name) {
        int max = 0;
        for (JsonElement e : list(name)) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null && id.isJsonPrimitive()) max = Math.max(max, id.getAsInt());
        }
        return max + 1;
    }

    /** Keeps an uploaded file and returns the URL that serves it. */
    public String keepFile(String name, byte[] content) {
        String key = files.size() + 1 + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, content);
        return baseUrl() + "files/" + key;
    }

    /** Serves a fixed HTML page at a path (the app's own H5 pages). */
    public void page(String path, String html) {
        files.put(path, html.getBytes(StandardCharsets.UTF_8));
    }

    /** The content of a kept file, by the URL keepFile returned; null when there is none. */
    public byte[] file(String url) {
        return url == null ? null : files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    public static JsonElement json(Object o) {
        return o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
    }

    /** One page of a list as page_index (from 1) and page_size (20 when absent) ask. */
    public static <T> List<T> page(List<T> all, Call call) {
        int size = call.num("page_size", 20), from = (call.num("page_index", 1) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static boolean in(int value, int... set) {
        for (int v : set) if (v == value) return true;
        return false;
    }

    /** A key of an object read leniently: an absent or mistyped one reads as an empty object, array, string or 0. */
    public static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    public static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    public static int num(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : 0;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object response;
        try {
            Call call = new Call();
            call.exchange = ex;
            call.method = ex.getRequestMethod();
            call.path = ex.getRequestURI().getRawPath();
            parseQuery(ex.getRequestURI().getRawQuery(), call.query);
            call.bytes = readAll(ex.getRequestBody());
            call.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (call.path.startsWith("/files/")) {
                byte[] content = files.get(call.path.substring(7));
                send(ex, content == null ? 404 : 200, content == null ? new byte[0] : content, "application/octet-stream");
                return;
            }
            if (files.containsKey(call.path)) {
                send(ex, 200, files.get(call.path), "text/html; charset=utf-8");
                return;
            }
            if (call.contentType == null || !call.contentType.startsWith("multipart/")) parseBody(call);
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("token")) call.token = kv[1];
                }
            }
            Route route = match(call);
            if (route == null) {
                send(ex, 404, ("no route " + call.method + " " + call.path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            call.user = sessionUser(call.token);
            if (call.user == null && !route.isPublic) {
                send(ex, 420, "login invalid".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Object data;
            // One request at a time changes or reads the state; a reader outside (a test) locks db too.
            synchronized (db) {
                data = route.handler.handle(call);
            }
            if (data == SENT) return;
            response = envelope(0, "", data);
        } catch (ApiException e) {
            response = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            response = envelope(500, String.valueOf(e), null);
        }
        send(ex, status, GSON.toJson(response).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data == null ? null : json(data));
        return m;
    }

    private Route match(Call call) {
        String[] parts = call.path.split("/");
        for (Route r : routes) {
            if (!r.method.equals(call.method) || r.parts.length != parts.length) continue;
            Map<String, String> params = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (r.parts[i].startsWith("{")) params.put(r.parts[i].substring(1, r.parts[i].length() - 1), decode(parts[i]));
                else ok = r.parts[i].equals(parts[i]);
            }
            if (ok) {
                call.params.putAll(params);
                return r;
            }
        }
        return null;
    }

    private static void parseBody(Call call) {
        String text = new String(call.bytes, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return;
        if (text.startsWith("{") || text.startsWith("[")) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) call.body = json.getAsJsonObject();
        } else {
            Map<String, String> form = new HashMap<>();
            parseQuery(text, form);
            form.forEach(call.body::addProperty);
        }
    }

    /** The files of a multipart/form-data body, by part name, with their file names. */
    public static Map<String, Map.Entry<String, byte[]>> multipart(Call call) {
        Map<String, Map.Entry<String, byte[]>> parts = new HashMap<>();
        String boundary = "--" + call.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(call.bytes, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            String fileName = headers.contains("filename=") ? decode(headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")) : null;
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            parts.put(name, Map.entry(fileName == null ? "" : fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            String[] p = kv.split("=", 2);
            into.put(decode(p[0]), p.length > 1 ? decode(p[1]) : "");
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Runs the stand-in on its own: java ... backend.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(Paths.get("stubs/server"));
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        new AlarmSocketServer(server).start(5990);
        System.out.println("[backend] listening on " + server.baseUrl() + " (port " + port + ")");
    }
}
