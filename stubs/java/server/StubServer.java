// Stand-in for the app's two servers (data-service and app-service), for local runs and tests.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * One HTTP server for both hosts. Paths may carry the data-service prefix "/app-api/api/v1.0";
 * it is stripped and the rest is routed, so every endpoint answers on either form.
 * <p>
 * Every API answer is {"code":0,"msg":"ok","body":...} with HTTP 200; business errors keep HTTP
 * 200 with a non-zero code (400 bad input, 401 token, 404 unknown item). An unknown path gets
 * HTTP 404 (and the same envelope with code 404), a wrong method HTTP 405.
 * Raw responses: GET /files/&lt;name&gt; (files from &lt;data&gt;/files and uploaded avatars under
 * files/avatars/), GET /news/&lt;id&gt;.html (article page of a news item).
 */
public class StubServer {

    static final String PREFIX = "/app-api/api/v1.0";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final File filesDir;
    final Catalog catalog;
    final Accounts accounts;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = new StubServer(port, defaultDataDir());
        System.out.println("StubServer listening on http://127.0.0.1:" + server.getPort());
        // The HttpServer dispatcher thread is not a daemon, so the process keeps serving.
    }

    /** Starts an in-process server on 127.0.0.1 (port 0 = any free port), data from huigujia.data. */
    public static StubServer start(int port) {
        return start(port, defaultDataDir());
    }

    public static StubServer start(int port, File dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static File defaultDataDir() {
        return new File(System.getProperty("huigujia.data", "stubs/data"));
    }

    private StubServer(int port, File dataDir) throws IOException {
        JsonObject data = JsonParser.parseString(new String(
                Files.readAllBytes(new File(dataDir, "data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        filesDir = new File(dataDir, "files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        catalog = new Catalog(data, this);
        accounts = new Accounts(data, this);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Absolute URL prefix of this server, used for file, image and avatar links. */
    String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Last SMS code sent to this mobile (any type), or null. */
    public String lastSmsCode(String mobile) {
        return accounts.lastSmsCode(mobile);
    }

    /** Text drawn in the image code with this key, or null when unknown/used up. */
    public String imageCodeText(String key) {
        return accounts.imageCodeText(key);
    }

    /** How many times open-api/youjia/information/click was called for this news id. */
    public int clickCount(String id) {
        return catalog.clickCount(id);
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange ex) throws IOException {
        Req r = null;
        try {
            r = new Req(ex);
            if (r.path.startsWith("files/")) {
                need(r, "GET");
                serveFile(ex, r.path.substring("files/".length()));
                return;
            }
            if (r.path.startsWith("news/") && r.path.endsWith(".html")) {
                need(r, "GET");
                String id = r.path.substring(5, r.path.length() - 5);
                send(ex, 200, "text/html; charset=utf-8", catalog.newsPage(id).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object body = route(r);
            envelope(ex, 200, 0, "ok", body);
        } catch (ApiError e) {
            envelope(ex, e.http, e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            envelope(ex, 500, 500, "服务器内部错误", null);
        } finally {
            ex.close();
        }
    }

    private Object route(Req r) throws IOException {
        String p = r.path;
        String[] s = p.split("/");
        switch (p) {
            case "region/provinces": need(r, "GET"); return items(catalog.provinces());
            case "region/cities": need(r, "GET"); return items(catalog.cities(r.q("province"), r.q("name")));
            case "region/districts": need(r, "GET"); return items(catalog.districts(r.q("city")));
            case "communities": need(r, "GET"); return items(catalog.communities(r));
            case "communities/peripheral-facilities-list":
                need(r, "GET");
                accounts.checkTokenIfPresent(r);
                return items(catalog.facilitiesNear(r.q("number"), r.dbl("radius", 2000), r.q("types")));
            case "map/region": need(r, "GET"); return items(catalog.searchCommunities(r.q("name"), r.q("city"), r.q("district")));
            case "search/hot/search": need(r, "GET"); return items(catalog.hotSearch(r.q("city")));
            case "evaluation/section/list": need(r, "GET"); return items(catalog.poiTabs());
            case "api/admin/dict/house-dict": need(r, "GET"); return items(list(catalog.houseDict()));
            case "community-building/search-community-buildings": need(r, "GET"); return items(catalog.buildings(r.q("community")));
            case "community-building/search-building-houses": need(r, "GET"); return items(catalog.rooms(r.q("building")));
            case "app/personal/enquiry": need(r, "POST"); return items(list(catalog.enquiry(r.json())));
            case "open-api/youjia/information/category": need(r, "GET"); return catalog.newsSections();
            case "open-api/youjia/information/news":
                need(r, "GET");
                return catalog.news(r.q("code"), (int) r.dbl("page", 1), (int) r.dbl("size", 20));
            case "open-api/youjia/information/click": need(r, "GET"); return catalog.click(r.q("id"));
            case "app/personal/get-img-code": need(r, "GET"); return items(list(accounts.newImageCode()));
            case "app/personal/send-code-digest": need(r, "POST"); accounts.sendCodeWithImage(r.json()); return items(list());
            case "app/personal/send/sms-code":
                need(r, "GET");
                accounts.sendCode(r.q("mobile"), (int) r.dbl("type", 1));
                return items(list());
            case "app/personal/registered": need(r, "POST"); accounts.register(r.json()); return items(list());
            case "app/personal/login": need(r, "POST"); return items(list(accounts.login(r.json())));
            case "app/personal/forget/password": need(r, "POST"); accounts.forgetPassword(r.json()); return items(list());
            case "app/personal/reset/password": need(r, "POST"); accounts.resetPassword(r, r.json()); return null;
            case "app/personal/modify/avatar": need(r, "POST"); return items(list(accounts.modifyAvatar(r)));
            default: break;
        }
        if (s.length >= 2 && s[0].equals("communities")) {
            need(r, "GET");
            if (s.length == 2) {
                return items(list(catalog.communityDetail(s[1], r)));
            }
            if (s.length == 3 && s[2].equals("peripheral-communities")) {
                accounts.checkTokenIfPresent(r);
                return items(catalog.nearbyCommunities(s[1], r.dbl("radius", 1000)));
            }
            if (s.length == 3 && s[2].equals("peripheral-facilities")) {
                return items(catalog.facilitiesNear(s[1], r.dbl("radius", 3000), r.q("type")));
            }
            if (s.length == 3 && s[2].equals("community-images")) {
                return items(catalog.images(s[1]));
            }
        }
        if (s.length == 4 && p.startsWith("statistics/residential/report/")) {
            need(r, "GET");
            return items(catalog.statistics(s[3], r.q("community")));
        }
        throw new ApiError(404, 404, "接口不存在: /" + p);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = null;
        if (name.startsWith("avatars/")) {
            bytes = accounts.avatar(name.substring("avatars/".length()));
        } else if (!name.isEmpty() && !name.contains("..") && !name.contains("\\")) {
            File f = new File(filesDir, name);
            if (f.isFile()) {
                bytes = Files.readAllBytes(f.toPath());
            }
        }
        if (bytes == null) {
            throw new ApiError(404, 404, "文件不存在");
        }
        send(ex, 200, contentType(name), bytes);
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }

    private static void need(Req r, String method) {
        if (!r.method.equals(method)) {
            throw new ApiError(405, 405, "请求方法不支持: " + r.method);
        }
    }

    static Map<String, Object> items(List<?> list) {
        return map("items", list);
    }

    private static void envelope(HttpExchange ex, int http, int code, String msg, Object body) throws IOException {
        Map<String, Object> m = map("code", code, "msg", msg, "body", body);
        send(ex, http, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            try {
                out.write(bytes);
                out.close();
            } catch (IOException e) {
                // the client hung up (the app dropped a request it no longer needs): nothing to answer
            }
        }
    }

    /** Ordered map from alternating keys and values. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A mutable list (Gson 2.8.6 on JDK 17 cannot serialize Collections.emptyList and friends). */
    static List<Object> list(Object... values) {
        List<Object> out = new ArrayList<>();
        Collections.addAll(out, values);
        return out;
    }

    // ------------------------------------------------------------------ request / errors

    /** A business error: sent as the envelope {code, msg, body:null} with the given HTTP status. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int http;
        final int code;

        ApiError(int http, int code, String msg) {
            super(msg);
            this.http = http;
            this.code = code;
        }

        ApiError(int code, String msg) {
            this(200, code, msg);
        }
    }

    /** Parsed request: path without prefix and slashes at the ends, decoded query, raw body. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Headers headers;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().equals("HEAD") ? "GET" : ex.getRequestMethod();
            String p = ex.getRequestURI().getPath();
            if (p.startsWith(PREFIX + "/") || p.equals(PREFIX)) {
                p = p.substring(PREFIX.length());
            }
            while (p.startsWith("/")) p = p.substring(1);
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            path = p;
            parseForm(ex.getRequestURI().getRawQuery(), query);
            headers = ex.getRequestHeaders();
            body = readAll(ex.getRequestBody());
            String type = headers.getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), query);
            }
        }

        /** Query parameter, null when missing or blank. */
        String q(String name) {
            String v = query.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        double dbl(String name, double def) {
            String v = q(name);
            if (v == null) return def;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数格式错误: " + name);
            }
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // falls through to the error below
            }
            throw new ApiError(400, "请求数据格式错误");
        }

        /** The first file part of a multipart/form-data body named {@code field}: {filename, bytes}. */
        Object[] filePart(String field) {
            String type = headers.getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) throw new ApiError(400, "请上传文件");
            String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, sep, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd > 0 && headEnd < next) {
                    String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                    String name = attr(head, "name");
                    String filename = attr(head, "filename");
                    if (field.equals(name) && filename != null) {
                        int end = next - 2; // CRLF before the boundary
                        byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
                        System.arraycopy(body, headEnd + 4, data, 0, data.length);
                        return new Object[]{filename, data};
                    }
                }
                pos = next;
            }
            throw new ApiError(400, "请上传文件");
        }

        private static String attr(String head, String key) {
            for (String piece : head.split("[;\r\n]")) {
                String t = piece.trim();
                if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
            }
            return null;
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (IOException | IllegalArgumentException e) {
                throw new ApiError(400, "参数格式错误");
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
