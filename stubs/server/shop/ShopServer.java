// Stand-in for the shop server: the HTTP server the app talks to (JDK HttpServer, fastjson replies).
package shop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shop server: POST|GET /api/TYPE goes to the handler registered for TYPE;
 * POST /mobile/uploadImg and /mobile/uploadface take a multipart picture (part "Filedata");
 * GET /img/NAME.png serves a picture; GET /page/notice/ID and /goods/detail/ID are plain web pages
 * of a notice and of a product (the links that ads and shares carry); GET /download/app.apk is the
 * current version's package.
 */
public class ShopServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final ShopState state;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = new ShopState();
        state.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        Accounts.register(this);
        Catalogue.register(this);
        Content.register(this);
        BuyModule.register(this);
        Sports.register(this);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
    }

    /** Starts a server on the port (0 = a free port). */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("shop server: cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public void register(String type, Handler h) {
        handlers.put(type, h);
    }

    public ShopState state() {
        return state;
    }

    public static void main(String[] args) {
        String p = System.getProperty("shop.server.port");
        if (p == null && args.length > 0) {
            p = args[0];
        }
        ShopServer s = start(p == null ? 8765 : Integer.parseInt(p));
        System.out.println("Shop server stand-in listening on " + s.url());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.equals("/mobile/uploadImg") || path.equals("/mobile/uploadface")) {
                upload(ex, path.endsWith("uploadface"));
            } else if (path.startsWith("/img/")) {
                image(ex, path.substring(5));
            } else if (path.equals("/" + state.version().getString("url"))) {
                // the current version's package (VERSION names it); no app build is served here,
                // so its bytes only say which version it is
                log("GET " + path);
                send(ex, 200, "application/vnd.android.package-archive",
                        ("app " + state.version().getString("ver")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/") || path.startsWith("/goods/detail/")) {
                String html = Content.page(state, path);
                log("GET " + path + (html == null ? " -> 404" : ""));
                if (html == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "no page".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            } else {
                log(ex.getRequestMethod() + " " + path + " -> 404");
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String type) throws IOException {
        Map<String, String> params = Req.parseForm(ex.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            params.putAll(Req.parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        }
        // the app says which version it is in the header "version"
        String appVersion = ex.getRequestHeaders().getFirst("version");
        if (appVersion != null) {
            params.putIfAbsent("version", appVersion);
        }
        Req req = new Req(type, params, ex.getRequestHeaders().getFirst("userssion"), state);
        log(ex.getRequestMethod() + " /api/" + type + " " + params + (req.session == null ? "" : " session=" + req.session));
        Object result;
        try {
            Handler h = handlers.get(type);
            if (h == null) {
                throw new ShopError(4, "未知的请求类型 " + type);
            }
            result = h.handle(req);
        } catch (ShopError e) {
            log("  -> error " + e.code + " " + e.getMessage());
            result = error(e);
        }
        sendJson(ex, result);
    }

    /** The error reply shape. */
    public static JSONObject error(ShopError e) {
        JSONObject err = new JSONObject(true);
        err.put("code", e.code);
        err.put("message", e.getMessage());
        JSONObject o = new JSONObject(true);
        o.put("response", "error");
        o.put("error", err);
        return o;
    }

    private void upload(HttpExchange ex, boolean face) throws IOException {
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        String session = ex.getRequestHeaders().getFirst("userssion");
        log("POST " + ex.getRequestURI().getPath() + " " + body.length + " bytes" + (session == null ? "" : " session=" + session));
        Object result;
        try {
            User user = null;
            if (face) {
                user = session == null ? null : state.bySession(session);
                if (user == null) {
                    throw ShopError.login();
                }
            }
            byte[] file = Multipart.part(ctype, body, "Filedata");
            if (file == null || file.length == 0) {
                throw new ShopError(5, "缺少文件 Filedata");
            }
            String url = state.keepUpload(file);
            JSONObject o = new JSONObject(true);
            o.put("response", "ok");
            if (face) {
                synchronized (user) {
                    user.face = url;
                }
                o.put("userfaceurl", url);
            } else {
                o.put("uploadImg", url);
            }
            result = o;
        } catch (ShopError e) {
            log("  -> error " + e.code + " " + e.getMessage());
            result = error(e);
        }
        sendJson(ex, result);
    }

    private void image(HttpExchange ex, String file) throws IOException {
        byte[] data = state.picture(file);
        log("GET /img/" + file + (data == null ? " -> 404" : ""));
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no picture".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, file.endsWith(".jpg") ? "image/jpeg" : "image/png", data);
        }
    }

    private void sendJson(HttpExchange ex, Object result) throws IOException {
        String body = result instanceof String ? (String) result
                : JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect,
                        SerializerFeature.WriteMapNullValue);
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String ctype, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", ctype);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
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

    static void log(String line) {
        System.out.println("[shop] " + line);
    }
}
