// Backend replacement (stand-in for the app's own server, which cannot be had here): a small HTTP server on
// the JDK's com.sun.net.httpserver and Gson that keeps the app's request and answer contract, rules included,
// with its state in memory, seeded from backend/seed.json. It routes by path only, so every host name the app
// uses works.
// Start alone: java -cp <classes>:stubs/backend/resources:<gson> backend.Backend <port>   (0 = a free port)
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long DAY = 24L * 3600 * 1000;

    private final HttpServer server;
    private final String base;
    private final Random random = new Random();
    private final JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Bargain> bargains = new LinkedHashMap<>();
    private final Map<String, Part> parts = new HashMap<>();
    private final Map<Integer, Draw> draws = new LinkedHashMap<>();
    private final Set<String> usedCards = new HashSet<>();
    private final Set<String> codes = new HashSet<>();
    private final Map<String, byte[]> images = new HashMap<>();
    final List<Map<String, Object>> adRecords = new ArrayList<>();
    private int partIds;

    static class User {
        String wxId, name, img, telephone = "";
        double integral;
    }

    static class Help {
        String wxId, name, helpImg;
        double helpCount;
        int type;
    }

    static class DrawHelp {
        String helpImg, helpName;
        transient User helper;
    }

    static class Bargain {
        String shareCode, activityName, activityImg, downloadUrl;
        int activityId, type;
        double target, jd, balance;
        long createTime;
        List<Help> helpList = new ArrayList<>();
        transient User owner;
    }

    static class Draw {
        int id, type, firstPrizeCount, secondPrizeCount, countLimit;
        String img, smallImg, firstPrize, secondPrize, tip, firstName, firstImg, lotteryTimeStr;
        double secondPrizeScore;
        transient List<Part> parts = new ArrayList<>();
    }

    static class Part {
        int id, drawId, prize, exchange;
        String shareCode;
        transient User user;
        transient List<DrawHelp> helps = new ArrayList<>();
    }

    /** A business failure: answered as resultCode and resultMsg with this code (-1 = token) and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    /** One request's parameters: the query string and the flat JSON body, plus the token header. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final String token;

        Req(HttpExchange ex) throws IOException {
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    int e = kv.indexOf('=');
                    if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), UTF_8), URLDecoder.decode(kv.substring(e + 1), UTF_8));
                }
            }
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : GSON.fromJson(body, JsonObject.class).entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
            token = ex.getRequestHeaders().getFirst("token");
        }

        String s(String k) {
            return p.get(k);
        }

        String s(String k, String def) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String k, int def) {
            return Integer.parseInt(s(k, String.valueOf(def)));
        }
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Backend.class.getResourceAsStream("seed.json").readAllBytes(), UTF_8);
        seed = GSON.fromJson(text.replace("{base}", base), JsonObject.class);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = GSON.fromJson(e, User.class);
            users.put(u.wxId, u);
        }
        for (JsonElement e : seed.getAsJsonArray("draws")) {
            Draw d = GSON.fromJson(e, Draw.class);
            draws.put(d.id, d);
            if (e.getAsJsonObject().has("joined")) {
                for (JsonElement w : e.getAsJsonObject().getAsJsonArray("joined")) join(d, users.get(w.getAsString()));
            }
        }
        server.createContext("/", this::serve);
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on http://127.0.0.1:" + b.port());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out = new byte[0];
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/static/") && path.endsWith(".png")) {
            out = images.computeIfAbsent(path, Backend::png);
            type = "image/png";
        } else {
            Object r = answer(path.substring(path.lastIndexOf('/', path.lastIndexOf('/') - 1) + 1), ex);
            if (r != null) out = GSON.toJson(r).getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out.length == 0 ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The response object for a route ("app/appLogin", "news/get_types", "video/findspflby"), null if unknown. */
    private Object answer(String route, HttpExchange ex) throws IOException {
        try {
            Req q = new Req(ex);
            switch (route) {
                case "app/getApps": return m("code", 1, "data", seed.get("apps"));
                case "video/findspflall": return m("code", 1, "data", seed.get("videoTypes"));
                case "video/findspflby": return m("code", 1, "data", filter("videos", o -> is(o, "fid", q.s("fid"))));
                default:
            }
            Object body;
            switch (route) {
                case "app/appLogin" -> body = login(q);
                case "news/cacheConfig" -> body = seed.get("config");
                case "app/getMiniShareInfo" -> body = m("list", seed.get("miniShare"));
                case "app/getProxyUserStatus", "app/getProxyUserInfo" -> {
                    JsonObject p = find("proxies", "id", q.s("proxyId"));
                    need(p != null, "渠道不存在");
                    body = route.endsWith("Status") ? m("status", p.get("status")) : m("name", p.get("name"));
                }
                case "app/updateTelephone" -> body = bindPhone(q);
                case "app/addAdRecord", "app/addSuccessAdRecord" -> {
                    User u = tokens.get(String.valueOf(q.token));
                    adRecords.add(m("user", u == null ? null : u.wxId, "type", q.s("type"),
                            "kind", route.endsWith("addAdRecord") ? "impression" : "success"));
                    body = null;
                }
                case "app/getIntegralType" -> body = m("list", seed.get("integralTypes"));
                case "app/getIntegralSecondType" -> body = m("list", filter("integralSecondTypes", o -> is(o, "parentId", q.s("typeId"))));
                case "app/getIntegralActivities" -> body = page(q, filter("products", o -> is(o, "typeId", q.s("id"))
                        && (q.s("secondId", "").isEmpty() || is(o, "secondId", q.s("secondId")))));
                case "app/exchangeCardNum" -> body = exchangeCard(q);
                case "app/getCusSers" -> body = m("list", seed.get("cusSers"));
                case "app/getBanners" -> body = m("list", seed.get("banners"));
                case "news/get_types" -> body = m("list", seed.get("newsTypes"));
                case "news/get_type_detail" -> body = m("news", filter("news", o -> is(o, "fid", q.s("fid"))));
                case "news/add_read_count" -> {
                    JsonObject n = find("news", "id", q.s("id"));
                    need(n != null, "内容不存在");
                    n.addProperty("count", n.get("count").getAsInt() + 1);
                    body = m("count", n.get("count"));
                }
                case "app/getFirstActivity" -> body = m("info", m("id", seed.get("firstActivity")));
                case "app/getShareCode" -> body = bargain(user(q), q.s("activityId"));
                case "app/help" -> body = help(q);
                case "app/getShareInfo" -> {
                    user(q);
                    body = bargains.get(q.s("shareCode", ""));
                    need(body != null, "分享码不存在");
                }
                case "app/getSharePeoples" -> {
                    List<User> l = new ArrayList<>(users.values());
                    Collections.reverse(l);
                    body = m("users", l.stream().limit(20).map(u -> m("name", u.name, "img", u.img)).collect(Collectors.toList()));
                }
                case "app/getActivities" -> body = activities(tokens.get(String.valueOf(q.token)));
                case "app/getDrawType" -> body = m("list", seed.get("drawTypes"));
                case "app/getDrawInfoList", "app/getDrawInfoListByType" -> {
                    String t = route.endsWith("Type") ? q.s("typeId") : null;
                    body = page(q, draws.values().stream().filter(d -> d.lotteryTimeStr == null
                            && (t == null || t.equals(String.valueOf(d.type)))).collect(Collectors.toList()));
                }
                case "app/getDrawUsers" -> body = m("list", people(draw(q.i("drawId", 0)).parts, p -> true));
                case "app/getDrawInfo" -> body = drawView(draw(q.i("id", 0)), user(q));
                case "app/takeDraw" -> body = takeDraw(q);
                case "app/takeDrawHelp" -> body = drawHelp(q);
                case "app/getOutDrawInfo" -> {
                    User u = user(q);
                    Draw d = draw(q.i("drawId", 0));
                    Part p = partOf(d, u);
                    body = m("drawInfo", d, "partake", p != null, "userDrawInfo", p,
                            "winList", people(d.parts, x -> x.prize == 2));
                }
                case "app/getWinListByDrawId" -> {
                    user(q);
                    body = m("list", people(draw(q.i("drawId", 0)).parts, x -> x.prize == 2));
                }
                case "app/new_exchange" -> body = exchangePrize(q);
                case "app/getDrawedList" -> {
                    user(q);
                    List<Object> l = new ArrayList<>();
                    for (Draw d : draws.values()) if (d.lotteryTimeStr != null) l.add(0, item(d, null));
                    body = page(q, l);
                }
                case "app/getPartakeList", "app/getWinList" -> {
                    User u = user(q);
                    boolean won = route.endsWith("WinList");
                    List<Object> l = new ArrayList<>();
                    for (Draw d : draws.values()) {
                        for (Part p : d.parts) if (p.user == u && (!won || p.prize > 0)) l.add(0, item(d, p));
                    }
                    body = page(q, l);
                }
                default -> {
                    return null;
                }
            }
            return m("resultCode", 1, "resultMsg", "success", "resultBody", body);
        } catch (Fail f) {
            return m("resultCode", f.code, "resultMsg", f.getMessage());
        } catch (RuntimeException e) {
            return m("resultCode", 0, "resultMsg", "请求参数有误：" + e.getMessage());
        }
    }

    // ---- users, points, phone

    private Object login(Req q) {
        String wxId = q.s("wxId", "");
        need(!wxId.isEmpty(), "缺少用户标识");
        User u = users.get(wxId);
        if (u == null) {
            u = new User();
            u.wxId = wxId;
            u.name = q.s("name");
            users.put(wxId, u);
        } else if (!"3".equals(q.s("type")) && q.s("name") != null) {
            u.name = q.s("name"); // a tourist keeps the first of its random names
        }
        String img = q.s("imgUrl");
        if (img != null) u.img = img.contains("/static/") ? base + img.substring(img.indexOf("/static/")) : img; // our own avatars
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return m("token", token, "telephone", u.telephone, "integral", u.integral);
    }

    private User user(Req q) {
        User u = tokens.get(String.valueOf(q.token));
        if (u == null) throw new Fail(-1, "token无效或已过期，请重新登录");
        return u;
    }

    private Object bindPhone(Req q) {
        User u = user(q);
        String t = q.s("telephone", "");
        need(!t.isEmpty(), "请输入手机号");
        need(u.telephone.isEmpty(), "您已绑定过手机号");
        need(users.values().stream().noneMatch(x -> t.equals(x.telephone)), "该手机号已被其他用户绑定");
        u.telephone = t;
        return null;
    }

    private Object exchangeCard(Req q) {
        User u = user(q);
        String c = q.s("cardNum", "").trim();
        JsonObject card = find("cards", "cardNum", c);
        need(card != null, "卡密不存在，请检查后再试");
        need(usedCards.add(c), "该卡密已被使用");
        double v = card.get("integral").getAsDouble();
        u.integral += v;
        return m("integral", u.integral, "getIntegral", v);
    }

    // ---- chop / bargain

    private Object activities(User u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            for (Bargain b : bargains.values()) {
                if (u != null && b.owner == u && is(a, "id", String.valueOf(b.activityId))) {
                    a.addProperty("shareCode", b.shareCode);
                    a.addProperty("jd", b.jd);
                    a.addProperty("balance", b.balance);
                }
            }
            l.add(a);
        }
        return m("activities", l);
    }

    /** The user's running bargain for the activity (the latest one when no activity is given), or a new one. */
    private Bargain bargain(User u, String activityId) {
        Bargain last = null;
        for (Bargain b : bargains.values()) {
            if (b.owner == u && (activityId == null || activityId.equals(String.valueOf(b.activityId)))) last = b;
        }
        if (last != null && System.currentTimeMillis() - last.createTime < DAY) return last;
        if (activityId == null) activityId = last != null ? String.valueOf(last.activityId) : seed.get("firstActivity").getAsString();
        JsonObject a = find("activities", "id", activityId);
        need(a != null, "活动不存在");
        Bargain b = new Bargain();
        b.owner = u;
        b.activityId = a.get("id").getAsInt();
        b.activityName = a.get("name").getAsString();
        b.activityImg = a.get("img").getAsString();
        b.type = a.get("type").getAsInt();
        b.target = b.balance = a.get("price").getAsDouble();
        b.createTime = System.currentTimeMillis();
        b.downloadUrl = seed.getAsJsonObject("config").get("share").getAsString();
        b.shareCode = code();
        bargains.put(b.shareCode, b);
        return b;
    }

    private Object help(Req q) {
        User u = user(q);
        Bargain b = bargains.get(q.s("shareCode", ""));
        need(b != null, "分享码不存在");
        need(System.currentTimeMillis() - b.createTime < DAY, "该砍价已过期");
        need(b.balance > 0, "该砍价已完成");
        long done = b.helpList.stream().filter(h -> h.wxId.equals(u.wxId)).count();
        need(done < (b.owner == u ? 2 : 1), b.owner == u ? "您已经砍过两刀了，快邀请好友帮忙吧" : "您已经帮TA砍过了");
        double f = b.type == 1 ? 100 : 1; // cash in cents, coins whole
        double cut = Math.min(b.balance, Math.max(1, Math.floor(b.balance * f * (0.1 + random.nextDouble() * 0.4))) / f);
        b.balance = Math.round((b.balance - cut) * f) / f;
        b.jd = Math.round((b.target - b.balance) * f) / f;
        Help h = new Help();
        h.wxId = u.wxId;
        h.name = u.name;
        h.helpImg = u.img;
        h.helpCount = cut;
        h.type = b.type;
        b.helpList.add(h);
        return b;
    }

    // ---- luck draws

    private Draw draw(int id) {
        Draw d = draws.get(id);
        need(d != null, "抽奖不存在");
        return d;
    }

    private Part partOf(Draw d, User u) {
        return d.parts.stream().filter(p -> p.user == u).findFirst().orElse(null);
    }

    private Object drawView(Draw d, User u) {
        Part p = partOf(d, u);
        return m("drawInfo", d, "count", d.parts.size(), "isDraw", p != null, "info", p == null ? null : m("shareCode", p.shareCode),
                "helps", p == null ? List.of() : p.helps, "takeUsers", people(d.parts, x -> true),
                "downloadUrl", seed.getAsJsonObject("config").get("share"));
    }

    private Object takeDraw(Req q) {
        User u = user(q);
        Draw d = draw(q.i("id", 0));
        need(d.lotteryTimeStr == null, "该抽奖已开奖");
        need(partOf(d, u) == null, "您已参与过该抽奖");
        join(d, u);
        return drawView(d, u);
    }

    /** Adds the user to the draw; at its head count the draw opens: first, then second prizes at random. */
    private void join(Draw d, User u) {
        Part p = new Part();
        p.id = ++partIds;
        p.drawId = d.id;
        p.user = u;
        p.shareCode = code();
        d.parts.add(p);
        parts.put(p.shareCode, p);
        if (d.parts.size() < d.countLimit) return;
        List<Part> l = new ArrayList<>(d.parts);
        Collections.shuffle(l, random);
        for (int i = 0; i < l.size() && i < d.firstPrizeCount + d.secondPrizeCount; i++) l.get(i).prize = i < d.firstPrizeCount ? 1 : 2;
        if (d.firstPrizeCount > 0) {
            d.firstName = l.get(0).user.name;
            d.firstImg = l.get(0).user.img;
        }
        d.lotteryTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private Object drawHelp(Req q) {
        User u = user(q);
        Part p = parts.get(q.s("shareCode", ""));
        need(p != null, "助力码不存在");
        need(p.user != u, "不能为自己助力哦");
        need(draws.get(p.drawId).lotteryTimeStr == null, "该抽奖已开奖");
        need(p.helps.stream().noneMatch(h -> h.helper == u), "您已经为TA助力过了");
        DrawHelp h = new DrawHelp();
        h.helper = u;
        h.helpImg = u.img;
        h.helpName = u.name;
        p.helps.add(h);
        return m("helpList", p.helps.stream().map(x -> m("name", x.helpName, "helpImg", x.helpImg)).collect(Collectors.toList()));
    }

    private Object exchangePrize(Req q) {
        User u = user(q);
        int id = q.i("id", 0);
        Part p = null;
        for (Draw d : draws.values()) for (Part x : d.parts) if (x.id == id && x.user == u) p = x;
        need(p != null, "中奖记录不存在");
        need(p.prize == 2, "未中奖，无法兑换");
        need(p.exchange != 1, "您已兑换过积分了");
        p.exchange = 1;
        double add = draws.get(p.drawId).secondPrizeScore;
        u.integral += add;
        return m("allScore", u.integral, "rewardScore", add);
    }

    private List<Object> people(List<Part> l, Predicate<Part> which) {
        return l.stream().filter(which).map(p -> m("userImg", p.user.img, "userName", p.user.name))
                .collect(Collectors.toList());
    }

    /** A MyLuckDrawInfoBean row: the participation when given (id = participation), else the draw itself. */
    private Object item(Draw d, Part p) {
        return m("id", p == null ? d.id : p.id, "drawId", d.id, "itemType", d.lotteryTimeStr != null ? 1 : 2,
                "lotteryTimeStr", d.lotteryTimeStr, "img", d.img, "firstPrize", d.firstPrize, "firstPrizeCount", d.firstPrizeCount,
                "secondPrize", d.secondPrize, "secondPrizeCount", d.secondPrizeCount, "countLimit", d.countLimit, "tip", d.tip);
    }

    // ---- helpers

    private String code() {
        String c;
        do {
            c = Long.toString(100000000L + random.nextInt(900000000), 36).toUpperCase();
        } while (!codes.add(c));
        return c;
    }

    private static void need(boolean ok, String msg) {
        if (!ok) throw new Fail(0, msg);
    }

    private static boolean is(JsonObject o, String key, String value) {
        return o.has(key) && o.get(key).getAsString().equals(value);
    }

    private List<JsonObject> filter(String list, Predicate<JsonObject> which) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(list)) if (which.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String list, String key, String value) {
        List<JsonObject> l = filter(list, o -> is(o, key, value));
        return l.isEmpty() ? null : l.get(0);
    }

    private static Object page(Req q, List<?> all) {
        int size = q.i("pageSize", 20), from = Math.min(all.size(), (q.i("page", 1) - 1) * size);
        return m("list", all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A 64x64 placeholder PNG: one solid shape (circle, square or diamond) whose colour and kind follow the path. */
    private static byte[] png(String path) {
        int n = 64, h = path.hashCode() & 0x7fffffff, shape = h % 3, rgb = 0x303030 | (h & 0xcfcfcf);
        byte[] raw = new byte[n * (1 + n * 3)];
        for (int y = 0, k = 0; y < n; y++) {
            raw[k++] = 0;
            for (int x = 0; x < n; x++) {
                int dx = Math.abs(x - 32), dy = Math.abs(y - 32);
                boolean in = shape == 0 ? dx * dx + dy * dy < 576 : shape == 1 ? dx < 22 && dy < 22 : dx + dy < 28;
                int c = in ? rgb : 0xf2f2f2;
                raw[k++] = (byte) (c >> 16);
                raw[k++] = (byte) (c >> 8);
                raw[k++] = (byte) c;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int len = d.deflate(z);
        ByteBuffer b = ByteBuffer.allocate(8 + 25 + 12 + len + 12);
        b.put(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(b, "IHDR", ByteBuffer.allocate(13).putInt(n).putInt(n).put((byte) 8).put((byte) 2).array());
        chunk(b, "IDAT", Arrays.copyOf(z, len));
        chunk(b, "IEND", new byte[0]);
        return b.array();
    }

    private static void chunk(ByteBuffer b, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        b.putInt(data.length).put(type.getBytes(UTF_8)).put(data).putInt((int) crc.getValue());
    }
}
