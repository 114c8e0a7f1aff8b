// Stand-in back end for the app's school server (not the real server): it does the real work on in-memory data.
// This file runs the HTTP server (JDK HttpServer on 127.0.0.1), keeps the operation table and dispatches each request:
// by "<handler>#<t>" (numeric operation codes belong to a handler), then by "<t>" (ParameterUtil operation names),
// then by the handler name alone. Unknown operations answer {"code":"404","message":"unknown operation"} and are logged.
// A GET of "/upload/..." answers the bytes of the file kept under "../upload/..." (ComposeOps.keep), if one was uploaded.
// It answers on 127.0.0.1:80 too, where the test JVM's hosts file (src/test/resources/hosts, named by the surefire
// argLine) points the fixed address the circle's "+" posts to (http://school.example/...).
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class BackEnd {

    /** One operation: answers a request with a String (sent as is) or a JsonElement (sent as JSON text). */
    public interface Op {
        Object run(Request r, Store store);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static BackEnd instance;
    private static volatile boolean paid;
    private static volatile boolean emergency;

    private final Map<String, Op> ops = new HashMap<>();
    private Store store;
    private HttpServer server;
    private HttpServer server80;
    private ExecutorService executor;
    private int port;

    private BackEnd() {
        // One line per group of operations; a module's operations go in a class of their own (see StartOps).
        StartOps.register(this);
        NoticeOps.register(this);
        ListOps.register(this);
        LeaveOps.register(this);
        FoodOps.register(this);
        ClassWorkOps.register(this);
        HealthOps.register(this);
        GrowthOps.register(this);
        OfficeOps.register(this);
        AccountOps.register(this);
        MeOps.register(this);
        HomeOps.register(this);
        ClassCircleOps.register(this);
        ComposeOps.register(this);
        AttendanceOps.register(this);
        WorkOps.register(this);
        GroupOps.register(this);
        HomeWorkOps.register(this);
    }

    // ---- public static API ----

    /** The singleton (created on first use, not started). */
    public static synchronized BackEnd get() {
        if (instance == null) {
            instance = new BackEnd();
        }
        return instance;
    }

    /**
     * Starts serving on 127.0.0.1:port (0 = any free port) with fresh seed data. If it already runs on that port it
     * is left as it is; on another port it is restarted. Returns the singleton.
     */
    public static synchronized BackEnd start(int port) {
        BackEnd b = get();
        if (b.server != null) {
            if (port == 0 || port == b.port) {
                return b;
            }
            stop();
        }
        // Every app started (one a test) keeps its own client's idle connections open; past the JDK server's default of
        // 200 idle connections the server closes each connection after its reply, and the app's OkHttp 3.8 then fails
        // the next request it sends on that pooled connection (NoSuchElementException). Read once, on the first start.
        if (System.getProperty("sun.net.httpserver.maxIdleConnections") == null) {
            System.setProperty("sun.net.httpserver.maxIdleConnections", "100000");
        }
        try {
            b.store = Store.load();
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            b.executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-back-end");
                t.setDaemon(true);
                return t;
            });
            b.server.setExecutor(b.executor);
            b.server.createContext("/", b::handle);
            b.server.start();
            b.port = b.server.getAddress().getPort();
        } catch (IOException e) {
            b.server = null;
            throw new IllegalStateException("stand-in back end: cannot listen on 127.0.0.1:" + port, e);
        }
        try {
            b.server80 = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            b.server80.setExecutor(b.executor);
            b.server80.createContext("/", b::handle);
            b.server80.start();
        } catch (IOException e) {
            b.server80 = null;
            System.err.println("stand-in back end: cannot listen on 127.0.0.1:80 (needs root): " + e);
        }
        return b;
    }

    public static synchronized void stop() {
        BackEnd b = instance;
        if (b != null && b.server != null) {
            b.server.stop(0);
            if (b.server80 != null) {
                b.server80.stop(0);
                b.server80 = null;
            }
            b.executor.shutdownNow();
            b.server = null;
        }
    }

    /** The port it listens on (useful after start(0)). */
    public static int port() {
        return get().port;
    }

    /** "http://127.0.0.1:PORT" (no trailing slash). */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Back to the seed data, unpaid and no emergency. */
    public static synchronized void reset() {
        BackEnd b = get();
        b.store = Store.load();
        paid = false;
        emergency = false;
    }

    /** IsPayMent.ashx answers paid ("1") when true, expired ("0") otherwise (the default). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static boolean isPaid() {
        return paid;
    }

    /** The emergency check answers status "1" when true, "0" otherwise (the default). */
    public static void setEmergency(boolean value) {
        emergency = value;
    }

    public static boolean isEmergency() {
        return emergency;
    }

    /** The in-memory data (loaded on first use if the server was not started). */
    public static synchronized Store store() {
        BackEnd b = get();
        if (b.store == null) {
            b.store = Store.load();
        }
        return b.store;
    }

    /** Answers a request without HTTP (same dispatch as the server); the reply text. */
    public static String call(Request r) {
        return get().answer(r);
    }

    // ---- operation table ----

    /** Registers an operation under "Handler.ashx#t", "operationName" or "Handler.ashx". */
    public void register(String key, Op op) {
        if (ops.put(key, op) != null) {
            throw new IllegalStateException("stand-in back end: operation registered twice: " + key);
        }
    }

    // ---- reply helpers for the operations ----

    /** {"code":"200","result":result} (result a JsonElement or a String). */
    public static JsonObject ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        if (result instanceof JsonElement) {
            o.add("result", (JsonElement) result);
        } else {
            o.addProperty("result", String.valueOf(result));
        }
        return o;
    }

    /** {"code":code,"message":message}. */
    public static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    public static String json(Object o) {
        return GSON.toJson(o);
    }

    // ---- dispatch ----

    private Op find(Request r) {
        String t = r.operation();
        Op op = null;
        if (t != null && !t.isEmpty()) {
            op = ops.get(r.handler + "#" + t);
            if (op == null) {
                op = ops.get(t);
            }
        }
        return op != null ? op : ops.get(r.handler);
    }

    private String answer(Request r) {
        Op op = find(r);
        if (op == null) {
            System.err.println("stand-in back end: unknown operation: " + r);
            return json(fail("404", "unknown operation"));
        }
        Object out;
        synchronized (this) {
            out = op.run(r, store());
        }
        return out instanceof String ? (String) out : json(out);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String reply;
        JsonObject kept = null;
        try {
            Request r = Request.read(ex);
            if (r.path.startsWith("/upload/")) {
                synchronized (this) {
                    kept = ComposeOps.upload(store(), ".." + r.path);
                }
            }
            if (kept != null) {
                reply = "";
            } else if (!r.handler.toLowerCase().endsWith(".ashx")) {
                System.err.println("stand-in back end: not served: " + ex.getRequestMethod() + " " + ex.getRequestURI());
                status = 404;
                reply = "not found";
            } else {
                reply = answer(r);
            }
        } catch (RuntimeException e) {
            System.err.println("stand-in back end: error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            status = 500;
            reply = json(fail("500", String.valueOf(e)));
        }
        byte[] bytes = kept != null ? Base64.getDecoder().decode(kept.get("data").getAsString())
                : reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", kept != null ? "application/octet-stream" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }
}
