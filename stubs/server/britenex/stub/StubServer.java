/*
 * Replacement for the lottery web service that britenex.Server.JsonDataGetApi and AutoUpdate call.
 * Not the real service: a small working server on this machine's loopback, for the tests and the start.
 * It answers POST /WCFServicePerCall/<Method> with {"<Method>Result": ..., out-values}, the chart address
 * (GetAppCheckUpdate.aspx?n=&t=&s=) and the update files androidVersion.txt, androidTC.txt and app.apk.
 * Each area's methods live in their own class (see AREAS) and keep their state in Store.
 */
package britenex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** A server method: takes the posted JSON and returns the reply's JSON object. */
    public interface Method {
        JsonObject call(JsonObject in);
    }

    /** A chart: takes the lottery code, type and sign of the chart address and the posted JSON. */
    public interface Chart {
        JsonObject call(String lottery, String type, String sign, JsonObject in);
    }

    /** The classes that register each area's methods: a static register(StubServer) each. */
    private static final String[] AREAS = {"AccountMethods", "InfoMethods", "MemberMethods", "NumberMethods",
            "HemaiMethods", "K3Methods", "Syx5Methods", "SportsMethods", "NoticeMethods"};

    private static StubServer instance;

    public final Map<String, Method> methods = new HashMap<>();
    /** Charts by the lottery code (n) of the chart address. */
    public final Map<String, Chart> charts = new HashMap<>();
    private HttpServer http;
    private String base;

    /** Starts the one server of this JVM (once) and points the app at it through the britenex.server property. */
    public static synchronized StubServer start() {
        if (instance == null) {
            instance = new StubServer();
            instance.listen();
        }
        System.setProperty("britenex.server", instance.base);
        return instance;
    }

    public String base() {
        return base;
    }

    private StubServer() {
        for (String area : AREAS) {
            try {
                Class.forName("britenex.stub." + area).getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException e) {
                // this area has no methods yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area, e);
            }
        }
    }

    private void listen() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/WCFServicePerCall/")) {
                Method m = methods.get(path.substring("/WCFServicePerCall/".length()));
                if (m == null) {
                    reply(ex, 404, new byte[0]);
                    return;
                }
                JsonObject in = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject out;
                synchronized (Store.class) {
                    out = m.call(in);
                }
                reply(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/GetAppCheckUpdate.aspx")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                Chart chart = charts.get(q.get("n"));
                if (chart == null) {
                    reply(ex, 404, new byte[0]);
                    return;
                }
                JsonObject in = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject out;
                synchronized (Store.class) {
                    out = chart.call(q.get("n"), q.get("t"), q.get("s"), in);
                }
                reply(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/androidVersion.txt")) {
                reply(ex, 200, Store.versionFile().getBytes(Charset.forName("GB2312")));
            } else if (path.endsWith("/androidTC.txt")) {
                reply(ex, 200, Store.noticeFile().getBytes(Charset.forName("GB2312")));
            } else if (path.endsWith("/app.apk")) {
                reply(ex, 200, Store.apk());
            } else {
                reply(ex, 404, new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, new byte[0]);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static void reply(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Wraps a method's result the way the service does: {"<Method>Result": value}. */
    public static JsonObject result(String method, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(method + "Result", value);
        return o;
    }
}
