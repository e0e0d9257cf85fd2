// Part of the stub server standing in for the app's two back ends: PHP index.php/{Client,Public,Illegal}/<action> with {flag,msg,response}, and the "Bk" /phone/... back end with {result,data,code,description}.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP server. The app reaches it as its HTTP proxy, so each request carries the whole URL; it is routed by path:
 * ".../index.php/<action>" to the PHP handlers, "/phone/..." to the Bk handlers, "/stub/<file>" to the data folder.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] AREAS = {"AccountApi", "PersonalApi", "ServicesApi", "MediaApi", "ButlerApi", "UsedCarApi", "HomeApi"};
    private static final Map<String, Handler> PHP = new ConcurrentHashMap<>();
    private static final Map<String, Handler> BK = new ConcurrentHashMap<>();
    private static final Object NOT_FOUND = new Object();
    private static HttpServer server;
    private static ExecutorService pool;

    private StubServer() {
    }

    /** Registers a PHP action such as "Public/login", "Client/myCar", "Illegal/getCitys". */
    public static void php(String action, Handler h) {
        PHP.put(action, h);
    }

    /** Registers a Bk path such as "/phone/toutiao/detail". */
    public static void bk(String path, Handler h) {
        BK.put(path, h);
    }

    public static Map<String, Object> php(Object flag, Object msg, Object response) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", flag);
        m.put("msg", msg);
        m.put("response", response);
        return m;
    }

    public static Map<String, Object> bkOk(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "success");
        m.put("data", data);
        m.put("code", "200");
        m.put("description", "");
        return m;
    }

    public static Map<String, Object> bkFail(String code, String description) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "fail");
        m.put("code", code);
        m.put("description", description);
        return m;
    }

    /** Public URL of a file under the data folder, e.g. url("img/banner1.png"). */
    public static String url(String file) {
        return "http://www.carclub.example/stub/" + file;
    }

    /** A file under the data folder (system property stub.data, default stubs/server/data). */
    static File dataFile(String name) {
        return new File(System.getProperty("stub.data", "stubs/server/data"), name);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with fresh data and all handlers; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        Db.reset();
        PHP.clear();
        BK.clear();
        Lookups.register();
        for (String area : AREAS) {
            try {
                Class.forName("stubserver." + area).getMethod("register").invoke(null);
            } catch (ClassNotFoundException e) {
                // area not written
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(area + ".register failed", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", StubServer::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange ex) {
        String line = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        try {
            Req r = new Req(ex);
            line += " " + r.summary();
            String p = r.path;
            int i = p.indexOf("/index.php/");
            Object out;
            if (i >= 0) {
                String action = p.substring(i + "/index.php/".length());
                Handler h = PHP.get(action);
                if (action.startsWith("Client/") && r.user() == null) {
                    out = php("401", "请先登录", null);
                } else {
                    out = h == null ? NOT_FOUND : h.handle(r);
                }
            } else if (BK.containsKey(p)) {
                out = BK.get(p).handle(r);
            } else if (p.startsWith("/stub/")) {
                out = file(p.substring("/stub/".length()));
            } else {
                out = NOT_FOUND;
            }
            line += " -> " + reply(ex, out);
        } catch (Exception e) {
            e.printStackTrace();
            line += " -> 500 " + e;
            try {
                send(ex, 500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
            System.out.println(line);
        }
    }

    private static Object file(String name) throws IOException {
        File f = dataFile(name);
        File root = dataFile("").getCanonicalFile();
        return f.isFile() && f.getCanonicalPath().startsWith(root.getPath() + File.separator) ? f : NOT_FOUND;
    }

    /** Writes the reply and returns its summary for the log. */
    private static String reply(HttpExchange ex, Object out) throws IOException {
        if (out == NOT_FOUND) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return "404";
        } else if (out == null) {
            send(ex, 200, "text/plain; charset=utf-8", new byte[0]);
            return "empty";
        } else if (out instanceof Page) {
            send(ex, 200, "text/html; charset=utf-8", ((Page) out).html.getBytes(StandardCharsets.UTF_8));
            return "html";
        } else if (out instanceof String) {
            send(ex, 200, "text/plain; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            return "text";
        } else if (out instanceof byte[]) {
            send(ex, 200, "application/octet-stream", (byte[]) out);
            return ((byte[]) out).length + " bytes";
        } else if (out instanceof File) {
            File f = (File) out;
            send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
            return f.getName() + " (" + f.length() + " bytes)";
        }
        JsonElement json = GSON.toJsonTree(out);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        if (json.isJsonObject()) {
            JsonObject o = json.getAsJsonObject();
            if (o.has("flag")) {
                return "flag=" + o.get("flag") + " msg=" + o.get("msg");
            } else if (o.has("result")) {
                return "result=" + o.get("result") + " description=" + o.get("description");
            }
        }
        return "json";
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".html") ? "text/html; charset=utf-8"
                : n.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
