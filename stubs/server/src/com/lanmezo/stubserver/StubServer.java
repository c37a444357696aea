// Replacement of the app's REST backend for local runs and tests (not the real server).
package com.lanmezo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP side of the stub backend: listens on 127.0.0.1 only, turns each request (query string, JSON body,
 * url-encoded form or multipart) into a {@link Backend.Req}, and writes the JSON envelope back with HTTP 200.
 * GET /static/..., /uploads/... serve files. Start it in-process with {@link #start(int)} or from the shell with
 * {@code bash stubs/server/run [port]}.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)");
    static volatile boolean verbose;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;

    private StubServer(HttpServer http, ExecutorService pool, Backend backend) {
        this.http = http;
        this.pool = pool;
        this.backend = backend;
    }

    /** Binds 127.0.0.1:port (0 = any free port), loads fresh seed data and starts serving. */
    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        Backend backend;
        try {
            backend = new Backend(base, seedPath());
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
        ExecutorService pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        StubServer server = new StubServer(http, pool, backend);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** The seed file: system property stubserver.data, else stubs/server/seed.json under the working directory. */
    static Path seedPath() {
        String p = System.getProperty("stubserver.data");
        return Path.of(p != null && !p.isBlank() ? p : "stubs/server/seed.json");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:&lt;port&gt;/": the app's host URL; every api path is relative to it. */
    public String baseUrl() {
        return backend.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last issued for a phone and not yet used, or null. */
    public String lastCode(String phone) {
        return backend.lastCode(phone);
    }

    /**
     * Back-office review, which the app cannot do itself. kind: "task" (SUBMIT_APPLY → OVER crediting the wallet, or back to
     * PROGRESS), "apply" (investigator application by surveyId or phone → NORMAL with role SURVEY, or REJECTION), "taskApply"
     * (extra money/time, chargeback, withdrawal → PASS or REJECT), "companyApply" (→ PASS or REJECT).
     * Returns the answer envelope as JSON text; code 200 on success.
     */
    public String audit(String kind, String id, boolean pass, String reason) {
        return GSON.toJson(backend.audit(kind, id, pass, reason));
    }

    public static void main(String[] args) throws IOException {
        String setting = args.length > 0 ? args[0] : System.getenv("STUB_SERVER_PORT");
        int port = setting == null || setting.isBlank() ? 8089 : Integer.parseInt(setting.trim());
        verbose = true;
        StubServer s = start(port);
        System.out.println("[stub-server] listening on " + s.baseUrl() + " (data " + seedPath().toAbsolutePath() + ")");
        System.out.println("[stub-server] demo investigator: " + s.backend.demoLogin());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    private void handle(HttpExchange ex) {
        try (ex) {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (method.equals("GET") || method.equals("HEAD")) {
                Backend.StoredFile f = backend.file(path);
                if (f != null) {
                    send(ex, 200, f.contentType(), method.equals("HEAD") ? new byte[0] : f.data());
                    return;
                }
            }
            JsonElement out;
            try {
                Backend.Req r = new Backend.Req(method, path, ex.getRequestHeaders().getFirst("Authorization"));
                parseForm(ex.getRequestURI().getRawQuery(), r.params);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                ct = ct == null ? "" : ct;
                if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                    parseMultipart(body, boundary(ct), r);
                } else if (ct.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), r.params);
                } else if (body.length > 0 && !new String(body, StandardCharsets.UTF_8).isBlank()) {
                    JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                            JsonElement v = e.getValue();
                            if (!v.isJsonNull()) r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                }
                out = backend.dispatch(r);
            } catch (JsonParseException e) {
                out = Backend.env(400, "请求体不是合法的JSON");
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = Backend.env(500, "服务器内部错误: " + e);
            }
            int code = out.getAsJsonObject().get("code").getAsInt();
            if (verbose) System.out.println("[stub-server] " + method + " " + path + " -> " + code);
            send(ex, code == 404 ? 404 : 200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            if (verbose) System.out.println("[stub-server] I/O error: " + e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) throw new Backend.ApiError(400, "multipart请求缺少boundary");
        return m.group(1).trim();
    }

    /** Splits a multipart body: parts with a filename become files, the others plain parameters. */
    private static void parseMultipart(byte[] body, String boundary, Backend.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headSep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            while (start < body.length && (body[start] == '\r' || body[start] == '\n')) start++;
            int headEnd = indexOf(body, headSep, start);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = Math.max(headEnd + 4, next - 2);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head), t = PART_TYPE.matcher(head);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) {
                r.files.add(new Backend.Part(name, decode(f.group(1)), t.find() ? t.group(1).trim() : null, data));
            } else {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

}
