/*
 *    类名：             StubServer
 *    包名：             stub
 *    类描述：           应用REST后台的替身（stand-in）：真实后台在这里无法获得，本类用JDK自带的HttpServer和Gson
 *                     在 http://127.0.0.1:8080/（Constant.URL.BASE）上实现 network/IApiService 的每个接口。
 *                     数据保存在内存中，启动时从同目录的 seed.json 载入；每条“发送”的短信验证码打印到标准输出，
 *                     代替短信网关。返回格式 {"code":200,"msg":"...","data":...}，失败时 code 为 400/401/404/500，
 *                     msg 为应用弹窗显示的中文提示。以 _ 开头的字段只留在服务器端，不会返回给应用。
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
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
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class StubServer {

    /** 监听地址，与 Constant.URL.BASE 一致 */
    private static final String HOST = "127.0.0.1";
    private static final int PORT = 8080;
    /** 与 Constant.MatchRule 相同的规则 */
    private static final String PASSWORD_RULE = "^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^(0-9a-zA-Z)]).{6,20}$";
    private static final String PHONE_RULE = "^1([38][0-9]|4[579]|5[0-35-9]|6[6]|7[0135678]|9[89])\\d{8}$";
    private static final String ID_NO_RULE = "(^\\d{15})|(^\\d{17}(x|X|\\d))";
    /** 不需要登录（Authorization: Bearer <token>）的接口，/file/ 另外处理 */
    private static final Set<String> OPEN = Set.of("user/login", "user/signUp", "user/resetPasswd", "user/sendSms");
    /** 飞行速度（公里/小时），用于计算航程时长和价格 */
    private static final double SPEED = 800;
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer sServer;

    // 内存中的数据。请求都在HttpServer的单个分发线程上处理，因此无需加锁。
    private static final Map<String, JsonObject> CITIES = new LinkedHashMap<>(), AIRPORTS = new LinkedHashMap<>(),
            PLANES = new LinkedHashMap<>(), FLIGHTS = new LinkedHashMap<>(), HEADS = new LinkedHashMap<>();
    private static final List<JsonObject> USERS = new ArrayList<>(), PASSENGERS = new ArrayList<>(),
            INVOICES = new ArrayList<>(), ORDERS = new ArrayList<>();
    /** token -> 用户 */
    private static final Map<String, JsonObject> TOKENS = new HashMap<>();
    /** 手机号#短信类型 -> 验证码 */
    private static final Map<String, String> SMS_CODES = new HashMap<>();
    private static JsonArray sFlightTypes;
    private static JsonObject sDicts;
    private static int sNextId = 100;

    /** 抛出后返回 {"code":code,"msg":msg} */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** README 中的服务器命令运行此方法 */
    public static void main(String[] args) {
        startOnce();
        if (sServer != null) {
            System.out.println("StubServer (REST backend stand-in) listening on http://" + HOST + ":" + PORT + "/");
        }
    }

    /** 供测试在进程内启动，每个JVM只启动一次；端口已被占用时认为服务器已在运行。 */
    public static synchronized void startOnce() {
        if (sServer != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        try {
            load();
            HttpServer server = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            sServer = server;
        } catch (BindException e) {
            System.out.println("StubServer: " + HOST + ":" + PORT + " is in use, assuming the server already runs there");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 短信网关记录：最近发给该手机号、该类型且尚未用掉的验证码（测试里充当用户的手机），没有时为null */
    public static String lastSmsCode(String mobile, int type) {
        return SMS_CODES.get(mobile + "#" + type);
    }

    // ------------------------------------------------------------------ seed

    private static void load() throws IOException {
        JsonObject seed;
        try (Reader reader = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        index(CITIES, seed.getAsJsonArray("cities"));
        index(AIRPORTS, seed.getAsJsonArray("airports"));
        index(PLANES, seed.getAsJsonArray("planes"));
        index(FLIGHTS, seed.getAsJsonArray("flights"));
        index(HEADS, seed.getAsJsonArray("heads"));
        seed.getAsJsonArray("users").forEach(e -> USERS.add(e.getAsJsonObject()));
        seed.getAsJsonArray("passengers").forEach(e -> PASSENGERS.add(e.getAsJsonObject()));
        seed.getAsJsonArray("orders").forEach(e -> ORDERS.add(e.getAsJsonObject()));
        sFlightTypes = seed.getAsJsonArray("flightTypes");
        sDicts = seed.getAsJsonObject("dicts");
        for (JsonObject airport : AIRPORTS.values()) {
            airport.addProperty("city", str(CITIES.get(str(airport, "cityId")), "name"));
        }
        // 航班的城市、机场名称、机型、座位和价格由所引用的机场和飞机算出。fromCity/toCity 为城市id，
        // fromCityName/toCityName 为城市名称。
        for (JsonObject flight : FLIGHTS.values()) {
            JsonObject plane = PLANES.get(str(flight, "planeId"));
            JsonObject from = AIRPORTS.get(str(flight, "fromAirport"));
            JsonObject to = AIRPORTS.get(str(flight, "toAirport"));
            flight.addProperty("fromCity", str(from, "cityId"));
            flight.addProperty("fromCityName", str(from, "city"));
            flight.addProperty("fromAirportName", str(from, "name"));
            flight.addProperty("toCity", str(to, "cityId"));
            flight.addProperty("toCityName", str(to, "city"));
            flight.addProperty("toAirportName", str(to, "name"));
            flight.addProperty("flyModel", str(plane, "name"));
            flight.addProperty("planeTypeName", str(plane, "typeName"));
            flight.addProperty("seat", plane.get("seat").getAsInt());
            int price = legPrice(plane, km(from, to)).intValue();
            double discount = flight.has("_discount") ? flight.get("_discount").getAsDouble() : 1;
            int salePrice = (int) Math.round(price * discount / 100) * 100;
            flight.addProperty("price", price);
            flight.addProperty("salePrice", salePrice);
            BigDecimal orderPrice = BigDecimal.valueOf(flight.get("isSale").getAsInt() == 1 ? salePrice : price);
            flight.addProperty("orderPrice", orderPrice);
            flight.addProperty("downPayment", deposit(orderPrice));
            flight.addProperty("departureDate",
                    LocalDate.now().plusDays(flight.get("_day").getAsInt()) + " " + str(flight, "_time"));
        }
    }

    private static void index(Map<String, JsonObject> map, JsonArray array) {
        array.forEach(e -> map.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
    }

    // ------------------------------------------------------------------ HTTP

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("file/")) {
            sendFile(ex, path.substring("file/".length()));
            return;
        }
        int code = 200;
        String msg = "操作成功";
        JsonElement data = null;
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = new JsonObject();
            if (type != null && type.contains("json")) {
                body = text.isBlank() ? body : JsonParser.parseString(text).getAsJsonObject();
            } else {
                parseForm(text, params);
            }
            String token = OPEN.contains(path) ? null : token(ex);
            data = route(path, params, body, token == null ? null : TOKENS.get(token), token);
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            code = 400;
            msg = "请求参数错误";
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            msg = "服务器内部错误";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        send(ex, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** 取出 Authorization: Bearer <token>，无效时失败 */
    private static String token(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String token = header == null ? "" : header.replaceFirst("^Bearer", "").trim();
        if (!TOKENS.containsKey(token)) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return token;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET /file/<name>：头像图片，按头像颜色在内存中生成的纯色PNG */
    private static void sendFile(HttpExchange ex, String name) throws IOException {
        JsonObject head = HEADS.values().stream().filter(h -> str(h, "url").equals(name)).findFirst().orElse(null);
        if (head == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(str(head, "_color").substring(1), 16);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(ex, "image/png", out.toByteArray());
    }

    // ------------------------------------------------------------------ calls

    private static JsonElement route(String path, Map<String, String> p, JsonObject b, JsonObject user, String token) {
        if (path.startsWith("passenger/")) {
            if (path.endsWith("/create") || path.endsWith("/update")) {
                need(!blank(b, "name"), "请填写乘机人姓名");
                need(str(b, "mobile").matches(PHONE_RULE), "手机号格式不正确");
                need(str(b, "idNo").matches(ID_NO_RULE), "身份证号格式不正确");
            }
            return records(path.substring("passenger/".length()), PASSENGERS, user, p, b, "乘机人不存在",
                    "name", "mobile", "idNo");
        }
        if (path.startsWith("invoice/")) {
            if (path.endsWith("/create") || path.endsWith("/update")) {
                need(dictValues("head_type").contains(str(b, "headingType")), "请选择抬头类型");
                need(dictValues("invoice_type").contains(str(b, "type")), "请选择发票类型");
                need(!blank(b, "name"), "请填写发票抬头");
            }
            return records(path.substring("invoice/".length()), INVOICES, user, p, b, "发票不存在",
                    "headingType", "type", "name", "no", "bankName", "bankNo", "address", "mobile");
        }
        switch (path) {
            case "user/login": {
                JsonObject account = account(p.get("userName"));
                need(str(account, "_password").equals(p.get("password")), "密码错误");
                String newToken = randomHex(16);
                TOKENS.put(newToken, account);
                JsonObject data = new JsonObject();
                data.addProperty("token", newToken);
                return data;
            }
            case "user/sendSms": {
                String mobile = p.getOrDefault("mobile", "");
                need(mobile.matches(PHONE_RULE), "手机号格式不正确");
                need(p.getOrDefault("type", "").matches("[0-2]"), "验证码类型错误");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                SMS_CODES.put(mobile + "#" + p.get("type"), code);
                System.out.println("StubServer SMS to " + mobile + " (type " + p.get("type") + "): " + code);
                return null;
            }
            case "user/signUp": {
                String mobile = p.getOrDefault("mobile", "");
                need(mobile.matches(PHONE_RULE), "手机号格式不正确");
                need(findUser(mobile) == null, "该手机号已注册");
                need(p.getOrDefault("passwd", "").matches(PASSWORD_RULE), "密码格式不正确");
                useSmsCode(mobile, 0, p.get("smsCode"));
                JsonObject account = new JsonObject();
                account.addProperty("id", nextId());
                account.addProperty("mobile", mobile);
                account.addProperty("_password", p.get("passwd"));
                account.addProperty("nickName", "用户" + mobile.substring(mobile.length() - 4));
                account.addProperty("signature", "");
                account.addProperty("hurl", HEADS.keySet().iterator().next());
                USERS.add(account);
                return null;
            }
            case "user/resetPasswd": {
                JsonObject account = account(p.get("mobile"));
                need(p.getOrDefault("passwd", "").matches(PASSWORD_RULE), "密码格式不正确");
                useSmsCode(str(account, "mobile"), 2, p.get("smsCode"));
                account.addProperty("_password", p.get("passwd"));
                TOKENS.values().removeIf(u -> u == account);
                return null;
            }
            case "user/unsubscribe":
                TOKENS.remove(token);
                return null;
            case "user/getUser": {
                JsonObject data = pub(user);
                data.addProperty("hurlLink", str(HEADS.get(str(user, "hurl")), "url"));
                return data;
            }
            case "user/update": {
                String mobile = blank(b, "mobile") ? str(user, "mobile") : str(b, "mobile");
                need(mobile.matches(PHONE_RULE), "手机号格式不正确");
                JsonObject other = findUser(mobile);
                need(other == null || other == user, "该手机号已注册");
                if (!blank(b, "hurl")) {
                    user.addProperty("hurl", str(find(HEADS, str(b, "hurl"), "头像不存在"), "id"));
                }
                copy(b, user, "realName", "idNo", "mobile", "nickName", "signature");
                return null;
            }
            case "user/updateHead":
                user.addProperty("hurl", str(find(HEADS, p.get("hid"), "头像不存在"), "id"));
                return null;
            case "user/heads":
                return list(HEADS.values());
            case "user/updatePasswd":
                need(str(user, "_password").equals(p.get("oldPasswd")), "原密码错误");
                need(p.getOrDefault("newPasswd", "").matches(PASSWORD_RULE), "新密码格式不正确");
                user.addProperty("_password", p.get("newPasswd"));
                return null;
            case "flight/typeList": {
                JsonObject data = new JsonObject();
                data.add("list", sFlightTypes.deepCopy());
                return data;
            }
            case "flight/list":
                return page(filter(FLIGHTS.values(), f -> same(f, p, "type") && same(f, p, "isRecommend")), p);
            case "flight/preferentialList":
                return page(filter(FLIGHTS.values(), f -> str(f, "_list").equals("preferential")), p);
            case "flight/commerceList":
                return page(filter(FLIGHTS.values(), f -> str(f, "_list").equals("commerce")), p);
            case "flight/detail":
                return pub(find(FLIGHTS, p.get("id"), "航班不存在"));
            case "dict/list":
                need(sDicts.has(p.getOrDefault("dictType", "")), "字典类型不存在");
                return sDicts.get(p.get("dictType")).deepCopy();
            case "airport/findList": {
                String keywords = p.getOrDefault("keywords", "").trim().toLowerCase();
                return list(filter(AIRPORTS.values(), a -> Stream.of("city", "name", "iataCode")
                        .anyMatch(k -> str(a, k).toLowerCase().contains(keywords))));
            }
            case "plane/list": {
                JsonArray trips = arr(b, "tripDTOS");
                int seats = 0;
                for (JsonElement trip : trips) {
                    seats = Math.max(seats, num(trip.getAsJsonObject(), "seat"));
                }
                List<JsonObject> planes = new ArrayList<>();
                for (JsonObject plane : PLANES.values()) {
                    if (str(plane, "_size").equals(str(b, "type")) && plane.get("seat").getAsInt() >= seats) {
                        JsonObject priced = pub(plane);
                        BigDecimal price = tripsPrice(plane, trips);
                        priced.addProperty("orderPrice", price);
                        priced.addProperty("downPayment", deposit(price));
                        planes.add(priced);
                    }
                }
                return page(planes, b.has("page") ? b.get("page").getAsInt() : 1,
                        b.has("pageSize") ? b.get("pageSize").getAsInt() : 10);
            }
            case "order/create":
                return createOrder(user, b);
            case "order/list":
                return page(filter(mine(ORDERS, user), o -> same(o, p, "status")), p);
            case "order/detail":
                return pub(own(ORDERS, user, p.get("id"), "订单不存在"));
            case "order/pay":
                return payOrder(user, b);
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    /** 乘机人和发票：当前用户自己的记录的 list/detail/create/update/delete */
    private static JsonElement records(String action, List<JsonObject> store, JsonObject user, Map<String, String> p,
                                       JsonObject b, String unknown, String... fields) {
        switch (action) {
            case "list": {
                JsonObject data = new JsonObject();
                data.add("list", list(mine(store, user)));
                return data;
            }
            case "detail":
                return pub(own(store, user, p.get("id"), unknown));
            case "delete":
                store.remove(own(store, user, p.get("id"), unknown));
                return null;
            case "create": {
                JsonObject record = new JsonObject();
                record.addProperty("_userId", str(user, "id"));
                record.addProperty("id", nextId());
                copy(b, record, fields);
                store.add(record);
                return null;
            }
            case "update":
                copy(b, own(store, user, str(b, "id"), unknown), fields);
                return null;
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private static JsonElement createOrder(JsonObject user, JsonObject b) {
        JsonArray trips = arr(b, "orderTripDTOS");
        need(trips.size() > 0, "请添加行程");
        JsonObject contact = obj(b, "passengerDTO");
        if (!blank(contact, "id")) {
            contact = own(PASSENGERS, user, str(contact, "id"), "乘机人不存在");
        }
        need(!blank(contact, "name") && !blank(contact, "mobile"), "请选择联系人");
        JsonObject flight = blank(b, "flightId") ? null : find(FLIGHTS, str(b, "flightId"), "航班不存在");
        JsonObject plane = find(PLANES, flight != null ? str(flight, "planeId") : str(obj(b, "planeDTO"), "id"), "飞机不存在");
        String id = nextId();
        JsonArray orderTrips = new JsonArray();
        for (JsonElement element : trips) {
            JsonObject trip = element.getAsJsonObject();
            JsonObject from = find(AIRPORTS, str(trip, "fromAirport"), "机场不存在");
            JsonObject to = find(AIRPORTS, str(trip, "toAirport"), "机场不存在");
            need(!blank(trip, "departureDate"), "请选择出发时间");
            need(num(trip, "seat") <= num(plane, "seat"), "乘机人数超过飞机座位数");
            double km = km(from, to);
            long minutes = Math.round(km / SPEED * 60);
            JsonObject orderTrip = new JsonObject();
            orderTrip.addProperty("id", nextId());
            orderTrip.addProperty("orderId", id);
            orderTrip.addProperty("fromCity", str(from, "city"));
            orderTrip.addProperty("toCity", str(to, "city"));
            orderTrip.addProperty("toCityId", str(to, "cityId"));
            orderTrip.addProperty("fromAirport", str(from, "name"));
            orderTrip.addProperty("fromAirportId", str(from, "id"));
            orderTrip.addProperty("toAirport", str(to, "name"));
            orderTrip.addProperty("toAirportId", str(to, "id"));
            orderTrip.addProperty("seat", num(trip, "seat"));
            orderTrip.addProperty("departureDate", str(trip, "departureDate"));
            orderTrip.addProperty("mileage", Math.round(km));
            orderTrip.addProperty("flyTime", minutes / 60 + "小时" + minutes % 60 + "分钟");
            orderTrips.add(orderTrip);
        }
        BigDecimal price = flight != null ? flight.get("orderPrice").getAsBigDecimal() : tripsPrice(plane, trips);
        JsonObject order = new JsonObject();
        order.addProperty("_userId", str(user, "id"));
        order.addProperty("id", id);
        order.addProperty("orderNo", "FP" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", RANDOM.nextInt(10000)));
        order.addProperty("status", 0);
        order.addProperty("flyMode", str(plane, "name"));
        order.addProperty("seat", plane.get("seat").getAsInt());
        order.addProperty("contactUser", str(contact, "name"));
        order.addProperty("contactMobile", str(contact, "mobile"));
        order.addProperty("realPrice", price);
        order.addProperty("downPayment", flight != null ? flight.get("downPayment").getAsBigDecimal() : deposit(price));
        order.addProperty("createDate", LocalDateTime.now().format(DATE_TIME));
        order.add("orderTripDTOS", orderTrips);
        JsonObject pay = new JsonObject();
        pay.addProperty("id", nextId());
        order.add("flyOrderPay", pay);
        ORDERS.add(0, order);
        return new JsonPrimitive(id);
    }

    /** 生成支付宝SDK用的订单串，金额为定金 */
    private static JsonElement payOrder(JsonObject user, JsonObject b) {
        JsonObject order = filter(mine(ORDERS, user), o -> str(obj(o, "flyOrderPay"), "id").equals(str(b, "orderPayId")))
                .stream().findFirst().orElseThrow(() -> new Fail(404, "支付单不存在"));
        need(str(b, "type").equals("0"), "暂不支持该支付方式");
        need(str(order, "status").equals("0"), "订单已支付");
        String amount = order.get("downPayment").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString();
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", str(order, "orderNo"));
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", "包机订单定金");
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        // The order string has no sign or sign_type parameter and its app_id is fixed, unlike
        // Alipay's app payment, which expects a string signed with the merchant's key.
        return new JsonPrimitive("app_id=2021000000000000&biz_content=" + encode(GSON.toJson(biz))
                + "&charset=utf-8&method=alipay.trade.app.pay&out_trade_no=" + str(order, "orderNo")
                + "&timestamp=" + encode(LocalDateTime.now().format(DATE_TIME)) + "&total_amount=" + amount + "&version=1.0");
    }

    // ------------------------------------------------------------------ helpers

    private static void need(boolean condition, String msg) {
        if (!condition) {
            throw new Fail(400, msg);
        }
    }

    private static JsonObject findUser(String mobile) {
        return USERS.stream().filter(u -> str(u, "mobile").equals(mobile)).findFirst().orElse(null);
    }

    private static JsonObject account(String mobile) {
        JsonObject account = findUser(mobile);
        if (account == null) {
            throw new Fail(404, "账号不存在");
        }
        return account;
    }

    /** 校验并用掉该手机号该类型的验证码 */
    private static void useSmsCode(String mobile, int type, String code) {
        need(code != null && !code.isBlank(), "请输入验证码");
        String sent = SMS_CODES.get(mobile + "#" + type);
        need(sent != null, "请先获取验证码");
        need(sent.equals(code.trim()), "验证码错误");
        SMS_CODES.remove(mobile + "#" + type);
    }

    private static JsonObject find(Map<String, JsonObject> map, String id, String unknown) {
        JsonObject found = map.get(id);
        if (found == null) {
            throw new Fail(404, unknown);
        }
        return found;
    }

    private static List<JsonObject> mine(List<JsonObject> store, JsonObject user) {
        return filter(store, r -> str(r, "_userId").equals(str(user, "id")));
    }

    private static JsonObject own(List<JsonObject> store, JsonObject user, String id, String unknown) {
        return mine(store, user).stream().filter(r -> str(r, "id").equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, unknown));
    }

    private static List<JsonObject> filter(Collection<JsonObject> items, Predicate<JsonObject> predicate) {
        return items.stream().filter(predicate).collect(Collectors.toList());
    }

    /** 参数里没有 key 时不过滤 */
    private static boolean same(JsonObject item, Map<String, String> p, String key) {
        return !p.containsKey(key) || str(item, key).equals(p.get(key));
    }

    private static JsonObject page(List<JsonObject> items, Map<String, String> p) {
        return page(items, Integer.parseInt(p.getOrDefault("page", "1")), Integer.parseInt(p.getOrDefault("pageSize", "10")));
    }

    /** 第 page 页（从1开始），每页 size 条，total 为总条数 */
    private static JsonObject page(List<JsonObject> items, int page, int size) {
        int from = (Math.max(page, 1) - 1) * Math.max(size, 1);
        JsonObject data = new JsonObject();
        data.add("list", list(items.subList(Math.min(from, items.size()), Math.min(from + Math.max(size, 1), items.size()))));
        data.addProperty("total", items.size());
        return data;
    }

    private static JsonArray list(Collection<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(item -> array.add(pub(item)));
        return array;
    }

    /** 去掉只属于服务器的 _ 字段后的副本 */
    private static JsonObject pub(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.keySet().removeIf(k -> k.startsWith("_"));
        return copy;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            if (from.has(field) && !from.get(field).isJsonNull()) {
                to.add(field, from.get(field).deepCopy());
            }
        }
    }

    private static List<String> dictValues(String type) {
        List<String> values = new ArrayList<>();
        sDicts.getAsJsonArray(type).forEach(e -> values.add(str(e.getAsJsonObject(), "dictValue")));
        return values;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        return blank(o, key) ? 0 : o.get(key).getAsInt();
    }

    private static boolean blank(JsonObject o, String key) {
        return str(o, key).isBlank();
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** 两个机场之间的大圆距离（公里） */
    private static double km(JsonObject from, JsonObject to) {
        if (from == null || to == null) {
            return 0;
        }
        double lat1 = Math.toRadians(from.get("_lat").getAsDouble()), lat2 = Math.toRadians(to.get("_lat").getAsDouble());
        double dLat = lat2 - lat1, dLon = Math.toRadians(to.get("_lon").getAsDouble() - from.get("_lon").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** 一段航程的价格：飞机每小时费率 × 飞行小时（至少1小时），取整到百元 */
    private static BigDecimal legPrice(JsonObject plane, double km) {
        double hours = Math.max(1, km / SPEED);
        return BigDecimal.valueOf(Math.round(plane.get("_rate").getAsDouble() * hours / 100) * 100);
    }

    /** 各段航程价格之和，行程中的机场为机场id */
    private static BigDecimal tripsPrice(JsonObject plane, JsonArray trips) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : trips) {
            JsonObject trip = e.getAsJsonObject();
            sum = sum.add(legPrice(plane, km(AIRPORTS.get(str(trip, "fromAirport")), AIRPORTS.get(str(trip, "toAirport")))));
        }
        return sum;
    }

    /** 定金：总价的30% */
    private static BigDecimal deposit(BigDecimal price) {
        return price.multiply(new BigDecimal("0.3")).setScale(2, RoundingMode.HALF_UP);
    }

    private static String nextId() {
        return String.valueOf(++sNextId);
    }

    private static String randomHex(int bytes) {
        byte[] raw = new byte[bytes];
        RANDOM.nextBytes(raw);
        StringBuilder hex = new StringBuilder();
        for (byte x : raw) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
