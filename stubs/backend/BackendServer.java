// Stand-in for the app's backend hosts (the old ".do" host, the new signed host, the Retrofit host, the version host and
// the image upload). One loopback HTTP server routed by path only, so every host of the app can point at it. State is
// in memory (Store), seeded from seed.json; the endpoints are in Endpoints.
//   in-process:  BackendServer server = BackendServer.start(0); server.url(); ... server.stop();
//   standalone:  java backend.BackendServer PORT   (prints the URL, logs each request and each SMS code it "sends")
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.lansaza.rxhttp.utils.encrypt.DESCoder;

public class BackendServer {

    /** One endpoint: gets the request, returns the reply (see Reply) or throws Fail. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /**
     * How a path is reached. OLD: POST of a JSON body of strings, bare JSON reply, errors as {errorcode, errormsg}.
     * NEW: the EncryProtocol signing (sig/k/sign in the query or a form body; also the version host and the upload),
     * replies {code, message, timestamp, data:[...]}. RF: the Retrofit interceptor's signing (its own key), POST values
     * form-encoded inside sig, same replies as NEW. PAGE: an H5 page, GET with a plain query, the handler's String is sent
     * as text/html. LIVE: the live room server (LiveEndpoints), a body of one TLV frame (or the json alone) whose json
     * values are the parameters, with the query's; replies {code:0, message, data} with the handler's data as it is.
     */
    public enum Api { OLD, NEW, RF, PAGE, LIVE }

    /** A request as the server read it and the body it answered, kept for tests and the log. */
    public static class Received {
        public String method;
        public String path;
        public Api api;
        /** The request's own parameters: the JSON body (OLD) or what sig carried (NEW, RF). */
        public Map<String, String> params = new LinkedHashMap<>();
        /** Text parts of a multipart body. */
        public Map<String, String> form = new LinkedHashMap<>();
        /** URLs of the files stored from this request. */
        public List<String> files = new ArrayList<>();
        public int status;
        public String reply;

        @Override
        public String toString() {
            return method + " /" + path + " " + params + (form.isEmpty() ? "" : " form" + form)
                    + (files.isEmpty() ? "" : " files" + files) + " -> " + status + " " + reply;
        }
    }

    private static final class Route {
        final String path;
        final String[] segments;
        final Api api;
        final Handler handler;

        Route(String path, Api api, Handler handler) {
            this.path = path;
            this.segments = path.split("/");
            this.api = api;
            this.handler = handler;
        }

        /** The path parameters when the path matches ("ad/banner/{type}" with "ad/banner/3"), else null. */
        Map<String, String> match(String path) {
            String[] parts = path.split("/");
            if (parts.length != segments.length) {
                return null;
            }
            Map<String, String> values = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    values.put(s.substring(1, s.length() - 1), parts[i]);
                } else if (!s.equals(parts[i])) {
                    return null;
                }
            }
            return values;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final String url;
    private final Store store;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Received> received = new ArrayList<>();
    /** closed by stop(): the live room server's push socket */
    private final List<java.io.Closeable> closeOnStop = new ArrayList<>();
    private final String newKey = positiveKey(tv.buka.theclass.utils.encode.SignUtil.class);
    private final String rfKey = positiveKey(com.lansaza.rxhttp.utils.encrypt.SignUtil.class);

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(url);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        Endpoints.register(this);
    }

    /** Starts on 127.0.0.1 at the port (0 = a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.store.log = true;
        System.out.println("backend stand-in at " + server.url());
        Thread.currentThread().join();
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        for (java.io.Closeable c : closeOnStop) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    void closeOnStop(java.io.Closeable c) {
        closeOnStop.add(c);
    }

    public Store store() {
        return store;
    }

    /** Logs each request and each SMS code to stdout (on in main). */
    public void setLog(boolean log) {
        store.log = log;
    }

    /** The last code "sent" by SMS to the phone, or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    // ---- registering endpoints: a path relative to the host, "{name}" for a path parameter ----

    public void old(String path, Handler handler) {
        route(path, Api.OLD, handler);
    }

    public void api(String path, Handler handler) {
        route(path, Api.NEW, handler);
    }

    public void rf(String path, Handler handler) {
        route(path, Api.RF, handler);
    }

    public void page(String path, Handler handler) {
        route(path, Api.PAGE, handler);
    }

    public void live(String path, Handler handler) {
        route(path, Api.LIVE, handler);
    }

    private synchronized void route(String path, Api api, Handler handler) {
        routes.put(path, new Route(path, api, handler));
    }

    // ---- what was received ----

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** The last request to the path (as received, e.g. "ad/banner/3"), or null. */
    public synchronized Received last(String path) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).path.equals(path)) {
                return received.get(i);
            }
        }
        return null;
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        Received r = new Received();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if ("GET".equals(r.method) && r.path.startsWith(Store.FILES)) {
                Store.StoredFile file = store.file(r.path.substring(Store.FILES.length()));
                if (file == null) {
                    send(exchange, r, 404, "text/plain", "no such file");
                } else {
                    r.status = 200;
                    r.reply = file.contentType + ", " + file.data.length + " bytes";
                    record(r); // before the reply, so that a client that has it finds it recorded
                    exchange.getResponseHeaders().set("Content-Type", file.contentType);
                    exchange.sendResponseHeaders(200, file.data.length);
                    exchange.getResponseBody().write(file.data);
                    exchange.close();
                }
                return;
            }
            Route route;
            Map<String, String> pathParams = new LinkedHashMap<>();
            synchronized (this) {
                // an exact path first, then the "{name}" ones
                route = routes.get(r.path);
                if (route == null) {
                    for (Route candidate : routes.values()) {
                        Map<String, String> values = candidate.match(r.path);
                        if (values != null) {
                            route = candidate;
                            pathParams = values;
                            break;
                        }
                    }
                }
            }
            if (route == null) {
                send(exchange, r, 404, "text/plain", "no endpoint " + r.path);
                return;
            }
            r.api = route.api;
            if (route.api == Api.PAGE) {
                Call call = read(exchange, r, body, pathParams);
                Object html;
                try {
                    synchronized (store) {
                        html = route.handler.handle(call);
                    }
                } catch (Fail f) {
                    html = "<html><body>" + f.getMessage() + "</body></html>";
                }
                send(exchange, r, 200, "text/html; charset=utf-8", String.valueOf(html));
                return;
            }
            String reply;
            try {
                Call call = read(exchange, r, body, pathParams);
                Object result;
                synchronized (store) {
                    result = route.handler.handle(call);
                }
                if (result instanceof Store.StoredFile) {
                    // raw bytes (an image drawn for the request, e.g. the captcha)
                    Store.StoredFile file = (Store.StoredFile) result;
                    r.status = 200;
                    r.reply = file.contentType + ", " + file.data.length + " bytes";
                    record(r); // before the reply, so that a client that has it finds it recorded
                    exchange.getResponseHeaders().set("Content-Type", file.contentType);
                    exchange.sendResponseHeaders(200, file.data.length);
                    exchange.getResponseBody().write(file.data);
                    exchange.close();
                    return;
                }
                reply = route.api == Api.OLD ? oldReply(result)
                        : route.api == Api.LIVE ? liveReply(0, "成功", result) : newReply(result);
            } catch (Fail f) {
                reply = route.api == Api.OLD ? oldError(f.code, f.getMessage())
                        : route.api == Api.LIVE ? liveReply(f.code, f.getMessage(), null)
                        : newReply(Reply.fail(f.code, f.getMessage()));
            } catch (Exception e) {
                e.printStackTrace();
                reply = route.api == Api.OLD ? oldError(Fail.SERVER_ERROR, "服务器异常")
                        : route.api == Api.LIVE ? liveReply(Fail.SERVER_ERROR, "服务器异常", null)
                        : newReply(Reply.fail(Fail.SERVER_ERROR, "服务器异常"));
            }
            send(exchange, r, 200, "application/json; charset=utf-8", reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, r, 500, "text/plain", String.valueOf(e));
        }
    }

    private void send(HttpExchange exchange, Received r, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        r.status = status;
        r.reply = text;
        record(r); // before the reply, so that a client that has it finds it recorded
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private void record(Received r) {
        synchronized (this) {
            received.add(r);
        }
        if (store.log) {
            System.out.println("[backend] " + r);
        }
    }

    /** Reads the request's parameters the way its transport carries them. */
    private Call read(HttpExchange exchange, Received r, byte[] body, Map<String, String> pathParams) throws Exception {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = contentType == null ? "" : contentType;
        List<Multipart.Part> files = new ArrayList<>();
        if (r.api == Api.OLD) {
            String json = new String(body, StandardCharsets.UTF_8).trim();
            if (!json.isEmpty()) {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                    r.params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
            }
            return new Call(store, r, pathParams, files, r.params.get("token"));
        }
        if (r.api == Api.LIVE) {
            r.params.putAll(parseQuery(exchange.getRequestURI().getRawQuery(), false));
            if (body.length > 0) {
                // a TLV frame: type, 4 bytes of length, the json; live/connect sends the json alone
                boolean tlv = body[0] != '{';
                if (tlv) {
                    r.params.put("tlv_type", String.valueOf(body[0]));
                }
                String json = tlv ? new String(body, 5, body.length - 5, StandardCharsets.UTF_8)
                        : new String(body, StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
            return new Call(store, r, pathParams, files, null);
        }
        if (r.api == Api.PAGE) {
            r.params.putAll(parseQuery(exchange.getRequestURI().getRawQuery(), false));
            return new Call(store, r, pathParams, files, r.params.get("accessToken"));
        }
        // sig, k and sign: from the raw query (GET, upload) or the form body (POST)
        Map<String, String> signed = parseQuery(exchange.getRequestURI().getRawQuery(), false);
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            signed.putAll(parseQuery(new String(body, StandardCharsets.UTF_8), true));
        } else if (contentType.startsWith("multipart/form-data")) {
            for (Multipart.Part part : Multipart.parse(contentType, body)) {
                if (part.filename == null) {
                    r.form.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                } else {
                    files.add(part);
                }
            }
        }
        String clear = unsign(signed, r.api == Api.RF ? rfKey : newKey);
        int q = clear.indexOf('?');
        if (q >= 0) {
            for (String pair : clear.substring(q + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                if (r.api == Api.RF && "POST".equals(r.method)) {
                    // the interceptor signs the form's encoded names and values
                    name = URLDecoder.decode(name, "UTF-8");
                    value = URLDecoder.decode(value, "UTF-8");
                }
                r.params.put(name, value);
            }
        }
        return new Call(store, r, pathParams, files, r.params.get("accessToken"));
    }

    /**
     * The clear URL inside sig, read with the client's own DESCoder: k = DES(appKey, positiveKey), sig = DES(clear,
     * positiveKey + getReallyAppKey(appKey)), each Base64'd once more. (The two DESCoder copies, in utils.encode and in
     * rxhttp, are the same scheme; the rxhttp one is used because the other's Base64 decoding logs through
     * android.util.Log, which works only under Robolectric.)
     */
    private static String unsign(Map<String, String> signed, String positiveKey) throws Exception {
        String sig = signed.get("sig");
        String k = signed.get("k");
        if (sig == null || k == null) {
            throw new Fail(Fail.SERVER_ERROR, "缺少签名");
        }
        String appKey = DESCoder.decrypt(base64Text(k), positiveKey);
        String realKey = positiveKey + DESCoder.getReallyAppKey(appKey);
        return DESCoder.decrypt(base64Text(sig), realKey);
    }

    private static String base64Text(String value) throws Exception {
        // a form decoder may have turned the Base64 '+' into ' '
        return new String(DESCoder.decryptBASE64(value.replace(' ', '+')), StandardCharsets.UTF_8);
    }

    private static String positiveKey(Class<?> signUtil) {
        try {
            Field field = signUtil.getDeclaredField("DES_POSITIVE_KEY");
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** name=value pairs; a raw query keeps '+' as it is, a form body reads it as ' '. */
    private static Map<String, String> parseQuery(String query, boolean form) throws Exception {
        Map<String, String> values = new LinkedHashMap<>();
        if (query == null) {
            return values;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!form) {
                name = name.replace("+", "%2B");
                value = value.replace("+", "%2B");
            }
            values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    private static String oldReply(Object result) {
        if (result instanceof Reply) {
            result = ((Reply) result).data;
        }
        return GSON.toJson(result);
    }

    private static String liveReply(int code, String message, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(json);
    }

    private static String oldError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorcode", code);
        error.addProperty("errormsg", message);
        return GSON.toJson(error);
    }

    private static String newReply(Object result) {
        Reply reply = result instanceof Reply ? (Reply) result : Reply.ok(result);
        JsonObject json = new JsonObject();
        json.addProperty("code", reply.code);
        json.addProperty("message", reply.message);
        json.addProperty("timestamp", System.currentTimeMillis());
        // a JsonPrimitive is sent as it is (replies whose data the app reads as a string)
        json.add("data", reply.data instanceof JsonElement && ((JsonElement) reply.data).isJsonPrimitive()
                ? (JsonElement) reply.data : asArray(reply.data));
        if (reply.pageParam != null) {
            json.add("pageParam", GSON.toJsonTree(reply.pageParam));
        }
        return GSON.toJson(json);
    }

    /** data is always an array: null is [], a list stays a list, anything else is [it]. */
    private static JsonArray asArray(Object data) {
        if (data == null) {
            return new JsonArray();
        }
        JsonElement tree = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        if (tree.isJsonArray()) {
            return tree.getAsJsonArray();
        }
        JsonArray array = new JsonArray();
        if (!tree.isJsonNull()) {
            array.add(tree);
        }
        return array;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
