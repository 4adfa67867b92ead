package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server (not the real backend): a small HTTP server on 127.0.0.1 that
 * the app reaches as its HTTP proxy. It answers absolute-form request targets
 * ({@code POST http://203.0.113.10:9001/app/lexiang/... HTTP/1.1}) and origin-form ones, and treats
 * every host the app names as itself. All app endpoints are POST and are answered from in-memory
 * state seeded from {@code /stub-seed.json}; GET serves uploaded and seeded files and the coach web
 * page.
 */
public class StubServer {

    /** The hosts the app's code names; all of them are this server. */
    static final Set<String> HOSTS = new HashSet<>(Arrays.asList(
            "203.0.113.10:9001", "203.0.113.75:9001", "203.0.113.1:9001", "203.0.113.11:8087"));

    /** One app request: its parameters (query, url-encoded or multipart fields) and file parts. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Upload> uploads = new ArrayList<>();
        String cookie = "";
        String setCookie;

        /** The parameter, or "" when it was not sent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        boolean has(String name) {
            return params.containsKey(name);
        }
    }

    /** A multipart part that carried a file name. */
    static class Upload {
        final String name;
        final String fileName;
        final byte[] data;

        Upload(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    interface Handler {
        JSONObject handle(Req r);
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> handlers = new HashMap<>();
    private Store store;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        reset();
        http.start();
    }

    /** Starts a server on the port (0 = a free one) with fresh state from the seed. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Throws all state away and builds it again from the seed. */
    public synchronized void reset() {
        store = new Store();
        handlers.clear();
        new CoachEndpoints(store).register(handlers);
        new CommunityEndpoints(store).register(handlers);
    }

    /** The last SMS code issued for the phone (the app shows it nowhere), or null. */
    public synchronized String lastSmsCode(String phone) {
        return store.issuedCodes.get(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        StubServer server = start(port);
        System.out.println("stub server on 127.0.0.1:" + server.getPort() + " (use it as the HTTP proxy)");
        Thread.currentThread().join();
    }

    static JSONObject ok(String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("flg", 1);
        o.put("msg", msg);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("flg", 0);
        o.put("msg", msg);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null
                    ? uri.getHost() + ":" + (uri.getPort() < 0 ? 80 : uri.getPort())
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            String hostName = host.contains(":") ? host.substring(0, host.lastIndexOf(':')) : host;
            // A real HTTP proxy would forward requests for other hosts to them; this one answers
            // them itself with 502, so every host the app uses must be in HOSTS or be the loopback
            // name.
            if (!HOSTS.contains(host) && !hostName.equals("127.0.0.1") && !hostName.equals("localhost")) {
                send(ex, 502, "text/plain;charset=UTF-8", ("unknown host " + host).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath().replaceAll("/{2,}", "/");
            Req r = new Req();
            parseQuery(uri.getRawQuery(), r.params);
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    if (c.trim().startsWith("JSESSIONID=")) {
                        r.cookie = c.trim().substring("JSESSIONID=".length());
                    }
                }
            }
            String method = ex.getRequestMethod();
            if (method.equals("GET") || method.equals("HEAD")) {
                serveGet(ex, path, r);
                return;
            }
            // CONNECT also lands here and gets 405, so no HTTPS tunnel is opened the way an
            // ordinary HTTP proxy would; only plain-HTTP requests reach the handlers.
            if (!method.equals("POST")) {
                send(ex, 405, "text/plain", new byte[0], null);
                return;
            }
            parseBody(ex, r);
            String name = path.substring(path.lastIndexOf('/') + 1);
            JSONObject reply;
            synchronized (this) {
                Handler h = handlers.get(name);
                reply = h == null ? null : h.handle(r);
            }
            if (reply == null) {
                send(ex, 404, "application/json;charset=UTF-8", fail("接口不存在: " + path).toJSONString().getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8), r.setCookie);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", fail("服务器错误").toJSONString().getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private void serveGet(HttpExchange ex, String path, Req r) throws IOException {
        byte[] body;
        String type;
        synchronized (this) {
            if ((path.equals("/") || path.isEmpty()) && r.has("coachId")) {
                String page = Media.coachPage(store.coachById(r.p("coachId")), r.p("coachId"));
                body = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=UTF-8";
            } else {
                String file = path.startsWith("/") ? path.substring(1) : path;
                body = store.file(file);
                type = Media.contentType(file);
            }
        }
        if (body == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
        } else {
            send(ex, 200, type, ex.getRequestMethod().equals("HEAD") ? null : body, null);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, String setCookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", setCookie);
        }
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (lower.startsWith("multipart/")) {
            int b = lower.indexOf("boundary=");
            if (b >= 0) {
                String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
                parseMultipart(body, boundary, r);
            }
        }
    }

    /** Splits a multipart body: named fields become parameters, parts with a file name uploads. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (fileName != null) {
                r.uploads.add(new Upload(name, fileName, content));
            } else if (name != null) {
                r.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    return part.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
