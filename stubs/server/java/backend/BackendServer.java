// Stands in for the app's backend server (which cannot be had here), for the tests and the start command.
// Keeps everything in memory; data comes from /backend/*.json on the classpath.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {
    /** The area list and the by-area query answer from this type only; other types are listed by type. */
    private static final String DOMESTIC = "国内景区";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> config = new ConcurrentHashMap<>();
    private static final List<String> freeCities = new ArrayList<>();
    private static final JsonObject login;
    private static final JsonArray streets = load("streets.json").getAsJsonArray();
    private static final JsonArray products = load("products.json").getAsJsonArray();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, User> users = new ConcurrentHashMap<>();
    private static final Map<String, User> tokens = new ConcurrentHashMap<>();
    private static final Map<Long, Order> orders = new ConcurrentHashMap<>();
    private static final AtomicLong orderSeq = new AtomicLong(1000);
    private static String base;
    private static volatile boolean down;

    static {
        JsonObject s = load("settings.json").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("config").entrySet()) {
            config.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement c : s.getAsJsonArray("freeCities")) freeCities.add(c.getAsString());
        login = s.getAsJsonObject("login");
    }

    private static class User {
        final String username, password;
        long expireTime;
        User(String username, String password) { this.username = username; this.password = password; }
    }

    private static class Order {
        final long id;
        final User user;
        final JsonObject product;
        volatile int status = 1;
        Order(long id, User user, JsonObject product) { this.id = id; this.user = user; this.product = product; }
    }

    private static class Refused extends Exception {
        final int http;
        Refused(String message) { this(200, message); }
        Refused(int http, String message) { super(message); this.http = http; }
    }

    private BackendServer() {}

    public static synchronized String start() {
        if (base == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", BackendServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException("backend server failed to start", e);
            }
        }
        System.setProperty("travel.base_url", base);
        return base;
    }

    public static String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void setOrderStatus(long orderId, int status) {
        Order order = orders.get(orderId);
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        synchronized (order.user) {
            if (status == 2 && order.status != 2) {
                long days = order.product.get("days").getAsLong();
                order.user.expireTime = Math.max(System.currentTimeMillis(), order.user.expireTime) + days * 86400000L;
            }
            order.status = status;
        }
    }

    /** While down, every API call answers 503, as a backend that is out of service does. */
    public static void setDown(boolean isDown) {
        down = isDown;
    }

    public static void setSetting(String key, String value) {
        synchronized (login) {
            if (login.has(key)) {
                boolean number = login.get(key).getAsJsonPrimitive().isNumber() && value != null && value.matches("-?\\d+");
                login.add(key, number ? new JsonPrimitive(Integer.parseInt(value)) : new JsonPrimitive(String.valueOf(value)));
            }
            if (config.containsKey(key) || !login.has(key)) {
                if (value == null) config.remove(key);
                else config.put(key, value);
            }
        }
    }

    private static JsonElement load(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource /backend/" + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int http = 200;
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/scene/") || path.startsWith("/live/")) {
                serveMedia(ex, path);
                return;
            }
            if (down) throw new Refused(503, "服务不可用");
            Object data = api(ex, path);
            env.put("success", true);
            env.put("message", "ok");
            env.put("data", data);
        } catch (Refused r) {
            http = r.http;
            env.put("success", false);
            env.put("message", r.getMessage());
        } catch (RuntimeException e) {
            http = 500;
            env.put("success", false);
            env.put("message", "服务器错误: " + e);
        }
        send(ex, http, "application/json;charset=utf-8", GSON.toJson(env));
    }

    private static void send(HttpExchange ex, int http, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(http, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void serveMedia(HttpExchange ex, String path) throws IOException {
        for (JsonElement e : streets) {
            JsonObject item = e.getAsJsonObject();
            if (!path.equals(item.get("broadcastUrl").getAsString())) continue;
            String name = item.get("name").getAsString(), area = item.get("area").getAsString();
            if (path.startsWith("/scene/")) {
                send(ex, 200, "text/html;charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + name
                        + "</title></head><body><h1>" + name + "</h1><p>" + area + "</p></body></html>");
            } else {
                send(ex, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n# " + name + " (" + area + ")\n"
                        + "#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-ENDLIST\n");
            }
            return;
        }
        send(ex, 404, "text/plain;charset=utf-8", "not found");
    }

    private static Object api(HttpExchange ex, String path) throws Refused, IOException {
        JsonObject body = readBody(ex);
        Map<String, Object> data = new LinkedHashMap<>();
        switch (path) {
            case "/webapi/config/findConfig":
                data.put("resultMap", new TreeMap<>(config));
                return data;
            case "/webapi/config/findConfigAddress":
                data.put("free", freeCities.contains(str(body, "city")));
                return data;
            case "/webapi/user/sendMessageCode": {
                String phone = str(body, "phone");
                if (phone.isEmpty()) throw new Refused("手机号不能为空");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[sms] " + phone + " code " + code);
                return data;
            }
            case "/webapi/user/register":
                return register(body);
            case "/webapi/user/login":
                return login(body);
            case "/webapi/user/logoutUser":
                if (tokens.remove(token(ex)) == null) throw new Refused("未登录");
                return data;
            case "/webapi/streetScap/queryStreetScapCity": {
                List<Map<String, String>> list = new ArrayList<>();
                List<String> seen = new ArrayList<>();
                seen.add("全部");
                for (JsonElement e : streets) {
                    if (!DOMESTIC.equals(e.getAsJsonObject().get("type").getAsString())) continue;
                    String area = e.getAsJsonObject().get("area").getAsString();
                    if (!seen.contains(area)) seen.add(area);
                }
                for (String area : seen) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("area", area);
                    list.add(m);
                }
                data.put("list", list);
                return data;
            }
            case "/webapi/streetScap/queryStreetScap":
                return queryStreets(body);
            case "/webapi/product/queryProduct":
                data.put("list", products);
                return data;
            case "/webapi/order/createOrder":
                return createOrder(ex, body);
            case "/webapi/order/orderStatus": {
                Order order = null;
                try {
                    order = orders.get(Long.parseLong(query(ex, "orderId")));
                } catch (NumberFormatException ignored) {
                }
                if (order == null) throw new Refused("订单不存在");
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", String.valueOf(order.id));
                o.put("status", order.status);
                data.put("order", o);
                return data;
            }
            default:
                throw new Refused(404, "接口不存在: " + path);
        }
    }

    private static Object register(JsonObject body) throws Refused {
        String username = str(body, "username"), password = str(body, "password");
        if (username.isEmpty() || password.isEmpty()) throw new Refused("用户名和密码不能为空");
        if (users.containsKey(username)) throw new Refused("该用户名已被注册");
        if ("1".equals(str(body, "isVerification"))) {
            String code = str(body, "verifyCode");
            if (code.isEmpty()) throw new Refused("请输入验证码");
            if (!code.equals(codes.get(username))) throw new Refused("验证码错误");
        }
        if (users.putIfAbsent(username, new User(username, password)) != null) throw new Refused("该用户名已被注册");
        codes.remove(username);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("username", username);
        return data;
    }

    private static Object login(JsonObject body) throws Refused {
        User user = users.get(str(body, "username"));
        if (user == null || !user.password.equals(str(body, "password"))) throw new Refused("用户名或密码错误");
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject cfg = new JsonObject(), map = new JsonObject(), feature = new JsonObject(), vo = new JsonObject();
        synchronized (login) {
            for (Map.Entry<String, JsonElement> e : login.entrySet()) {
                if (e.getKey().equals("isPayPrompt")) map.add(e.getKey(), e.getValue());
                else cfg.add(e.getKey(), e.getValue());
            }
        }
        synchronized (user) {
            feature.addProperty("expireTime", user.expireTime);
        }
        vo.addProperty("token", token);
        vo.addProperty("username", user.username);
        vo.add("config", cfg);
        vo.add("map", map);
        vo.add("productFeature", feature);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userVo", vo);
        return data;
    }

    private static Object queryStreets(JsonObject body) throws Refused {
        int page, rows;
        try {
            page = body.has("page") ? body.get("page").getAsInt() : 0;
            rows = body.has("rows") ? body.get("rows").getAsInt() : 0;
        } catch (RuntimeException e) {
            throw new Refused("分页参数错误");
        }
        if (page <= 0 || rows <= 0) throw new Refused("分页参数错误");
        String area = str(body, "area"), type = str(body, "type");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : streets) {
            JsonObject item = e.getAsJsonObject();
            String itemType = item.get("type").getAsString();
            boolean match = !area.isEmpty()
                    ? DOMESTIC.equals(itemType) && (area.equals("全部") || area.equals(item.get("area").getAsString()))
                    : type.isEmpty() || type.equals(itemType);
            if (match) {
                JsonObject copy = item.deepCopy();
                copy.addProperty("broadcastUrl", base + item.get("broadcastUrl").getAsString());
                all.add(copy);
            }
        }
        long from = (long) (page - 1) * rows;
        List<JsonObject> list = from < all.size() ? all.subList((int) from, (int) Math.min(from + rows, all.size())) : new ArrayList<>();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("list", list);
        info.put("hasNextPage", from + rows < all.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageInfo", info);
        return data;
    }

    private static Object createOrder(HttpExchange ex, JsonObject body) throws Refused {
        User user = tokens.get(token(ex));
        if (user == null) throw new Refused("请先登录");
        String sku = str(body, "skuId");
        JsonObject product = null;
        for (JsonElement e : products) {
            if (e.getAsJsonObject().get("id").getAsString().equals(sku)) product = e.getAsJsonObject();
        }
        if (product == null) throw new Refused("商品不存在");
        Order order = new Order(orderSeq.incrementAndGet(), user, product);
        orders.put(order.id, order);
        String id = String.valueOf(order.id), payment;
        if ("1".equals(str(body, "payType"))) {
            Map<String, String> wx = new LinkedHashMap<>();
            synchronized (login) {
                wx.put("appid", login.get("wxAppid").getAsString());
            }
            wx.put("partnerid", "1900000109");
            wx.put("prepayid", "wx" + id);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is a bare SHA-256 hex digest of the JSON of the fields gathered so far.
            // WeChat Pay instead signs the sorted key=value pairs of the fields, using the
            // merchant's API key.
            wx.put("sign", sha256(GSON.toJson(wx)));
            payment = GSON.toJson(wx);
        } else {
            Map<String, String> biz = new LinkedHashMap<>();
            biz.put("out_trade_no", id);
            biz.put("total_amount", product.get("price").getAsString());
            biz.put("subject", product.get("productName").getAsString());
            String rest = "app_id=2021000000000000&biz_content=" + GSON.toJson(biz)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0";
            // The sign is a bare SHA-256 hex digest of the string. The RSA2 that sign_type names
            // is instead an RSA signature over SHA-256, made with the merchant's private key and
            // sent Base64-encoded.
            payment = rest + "&sign=" + sha256(rest);
        }
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("id", id);
        vo.put("status", order.status);
        vo.put("paymentData", payment);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderVo", vo);
        return data;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException, Refused {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Refused("请求格式错误");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static String token(HttpExchange ex) {
        String t = ex.getRequestHeaders().getFirst("authentication");
        return t == null ? "" : t.trim();
    }

    private static String query(HttpExchange ex, String key) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(key)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
