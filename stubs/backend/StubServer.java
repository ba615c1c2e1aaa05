// Stand-in for the app's backend (its servers can't be had): one small HTTP server on the JDK's
// com.sun.net.httpserver, answering the app's endpoints from in-memory state (State, seeded from
// stubs/backend/seed.json) and the request's parameters. The app reaches it through
// ConstantURL's base URL (system property xdy.baseUrl, default http://127.0.0.1:8080/).
//
// Alone:      java -cp <fastjson jar>:<compiled stubs> backend.StubServer 8080
// In a test:  StubServer server = StubServer.start(0);
//             System.setProperty("xdy.baseUrl", server.baseUrl());  // before ConstantURL loads
//             ... StubServer.state() ...  server.stop();
//
// Endpoints are one dispatch table: path (as in ConstantURL, without the base) -> Handler.
// AccountHandlers and OrderHandlers fill it; add more with route(path, handler).
package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** Answers one request: a JSON-able object (usually from Answers), an Answers.Raw, or null for 404. */
    public interface Handler {
        Object handle(Request request, State state) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<String, Handler>();
    private static volatile State state;

    static {
        AccountHandlers.register();
        OrderHandlers.register();
        CouponHandlers.register();
        LibHandlers.register();
        WeChatHandlers.register();
        PayHandlers.register();
        CertificationHandlers.register();
        HomeHandlers.register();
        MineHandlers.register();
        MyOrderHandlers.register();
        // 上传的文件、种子里的图片等
        route("files", new Handler() {
            @Override
            public Object handle(Request request, State st) {
                return file(request, st);
            }
        });
    }

    /** Adds or replaces the handler of a path such as "app/user/login.json". */
    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** The server's state (seeded on first use and at every start). */
    public static State state() {
        State st = state;
        if (st == null) {
            synchronized (StubServer.class) {
                if (state == null) {
                    state = State.seeded();
                }
                st = state;
            }
        }
        return st;
    }

    /** Replaces the state by a fresh copy of the seed. */
    public static State reset() {
        state = State.seeded();
        return state;
    }

    static void log(String message) {
        // Long values (uploaded photos as base64) are cut so the log stays readable.
        System.out.println("[backend] " + message.replaceAll("([^,{}=\\s]{120})[^,{}\\s]+", "$1..."));
    }

    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Seeds the state and starts listening on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        reset();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        StubServer s = new StubServer(http);
        log("listening on " + s.baseUrl());
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's xdy.baseUrl property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
            }
            Request request = new Request(exchange.getRequestMethod(), path, "http://" + host + "/");
            request.parseQuery(exchange.getRequestURI().getRawQuery());
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
            }
            request.parseBody(exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));

            Handler handler = find(path);
            Object answer;
            if (handler == null) {
                answer = null;
            } else {
                State st = state();
                synchronized (st) {
                    try {
                        answer = handler.handle(request, st);
                    } catch (NumberFormatException e) {
                        answer = Answers.fail("参数错误");
                    }
                }
            }
            log(request.method + " " + path + " " + request.params
                    + (request.files.isEmpty() ? "" : " files=" + request.files.keySet())
                    + " -> " + (answer == null ? "404" : answer instanceof Answers.Raw ? "file" : JSON.toJSONString(answer)));
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=UTF-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Answers.Raw) {
                Answers.Raw raw = (Answers.Raw) answer;
                if (raw.contentRange != null) {
                    exchange.getResponseHeaders().set("Content-Range", raw.contentRange);
                }
                send(exchange, raw.status, raw.contentType, raw.bytes);
            } else {
                send(exchange, 200, "application/json; charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log("error: " + e);
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The handler of a path; a base URL with its own prefix (http://host/api/) also matches. */
    private static Handler find(String path) {
        String p = path;
        while (true) {
            Handler h = ROUTES.get(p);
            if (h != null) {
                return h;
            }
            if (p.startsWith("files/")) {
                return ROUTES.get("files");
            }
            int slash = p.indexOf('/');
            if (slash < 0) {
                return null;
            }
            p = p.substring(slash + 1);
        }
    }

    /** GET files/<name>: a file from State.files (uploads, or what a test put there); Range honoured. */
    private static Answers.Raw file(Request request, State st) {
        String name = request.path.substring(request.path.indexOf("files/") + "files/".length());
        byte[] bytes = st.files.get(name);
        if (bytes == null) {
            return null;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".html") ? "text/html; charset=UTF-8"
                : "application/octet-stream";
        return LibHandlers.ranged(request, st, name, type, bytes);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
