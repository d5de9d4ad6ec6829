package shopserver;

// Stand-in for the shop's web server: a small HTTP server on 127.0.0.1 that answers the app's API
// calls from in-memory data loaded from shop-data.json.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    /** Answers one request; the returned value is written as the JSON body. */
    public interface Route {
        Object handle(Call call) throws IOException;
    }

    /** Answers for the customer whose token the request carries. */
    interface CustomerRoute {
        Object handle(JsonObject customer);
    }

    private static final int PAGE = 10;

    /**
     * The shop's state, from shop-data.json; strings starting with "/img/" are made absolute
     * URLs on this server. Customers are objects in "customers" keyed by "customer_id".
     */
    public final JsonObject data;
    /** Access token to customer id. */
    public final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();

    /** Port 0 takes a free port. */
    public ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::dispatch);
        try (Reader in = new InputStreamReader(ShopServer.class.getResourceAsStream("/shop-data.json"), UTF_8)) {
            data = withHost(new JsonParser().parse(in)).getAsJsonObject();
        }
        SettingsRoutes.register(this);
        AuthRoutes.register(this);
        StoreRoutes.register(this);
        CatalogRoutes.register(this);
        CartRoutes.register(this);
        AccountRoutes.register(this);
        CheckoutRoutes.register(this);
        OrderRoutes.register(this);
        ListRoutes.register(this);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        server.start();
        System.out.println(server.url());
    }

    public void start() {
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Test hook: the route on a path, to put back after a test has replaced it. */
    public Route route(String path) {
        return routes.get(path);
    }

    /** Test hook: sets one admin setting, e.g. ("config_maintenance", "1"). */
    public synchronized void setSetting(String key, String value) {
        data.getAsJsonObject("settings").addProperty(key, value);
    }

    /** Test hook: a notice shown with the store list and store home; null text removes it. */
    public synchronized void setNotice(String text, boolean force) {
        if (text == null) {
            data.remove("notice");
            return;
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("notice_id", "1");
        notice.addProperty("notice", text);
        notice.addProperty("image", url() + "/img/notice.png");
        notice.addProperty("notice_force", force ? 1 : 0);
        data.add("notice", notice);
    }

    public synchronized String issueToken(String customerId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, customerId);
        return token;
    }

    /** The customer whose token the request carries, or null. */
    public JsonObject customer(Call call) {
        return find("customers", "customer_id", tokens.get(call.bearer()));
    }

    /** Runs the route for the call's customer; without a known token the session has expired. */
    static Object signedIn(ShopServer s, Call c, CustomerRoute route) {
        JsonObject customer = s.customer(c);
        return customer == null ? message(10022, "Session expired") : route.handle(customer);
    }

    /** Page n (from 1; a missing, bad or lower number gives page 1) of the list, 10 to a page. */
    static <T> List<T> page(List<T> all, String n) {
        long page;
        try {
            page = Math.max(1, Integer.parseInt(n));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = (int) Math.min(all.size(), (page - 1) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    /** The first object in the list data[list] whose key has the given value, or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {"status": status, "message": [{"type": text, "body": text}, ...]}: callers show either field. */
    public static JsonObject message(int status, String... texts) {
        JsonArray messages = new JsonArray();
        for (String text : texts) {
            JsonObject m = new JsonObject();
            m.addProperty("type", text);
            m.addProperty("body", text);
            messages.add(m);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("message", messages);
        return o;
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject o = message(200, "Success");
        o.add("data", data);
        return o;
    }

    private synchronized void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            Route route = routes.get(path);
            Object answer;
            int code = 200;
            try {
                answer = route == null ? message(404, "Not found") : route.handle(new Call(ex));
                code = route == null ? 404 : 200;
            } catch (RuntimeException e) {
                answer = message(500, String.valueOf(e));
                code = 500;
            }
            send(ex, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small solid-colour PNG; the colour follows the path. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0x7f7f7f | 0x808080;
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonElement withHost(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(withHost(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, withHost(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/img/")) {
            return new JsonPrimitive(url() + e.getAsString());
        }
        return e;
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return map;
    }

    /** One request: its method, query parameters, body (form fields or JSON) and bearer token. */
    public static class Call {
        public final String method;
        private final HttpExchange exchange;
        private final String body;
        private final Map<String, String> query;

        Call(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            query = parse(ex.getRequestURI().getRawQuery());
        }

        public String query(String name) {
            return query.get(name);
        }

        /** A field of an application/x-www-form-urlencoded body, whatever the method. */
        public String form(String name) {
            return parse(body).get(name);
        }

        /** A query parameter, or else a form field. */
        String param(String name) {
            return query(name) != null ? query(name) : form(name);
        }

        /** The token of an "Authorization: Bearer X" header, or null. */
        public String bearer() {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
                return null;
            }
            return auth.substring(7).trim();
        }
    }
}
