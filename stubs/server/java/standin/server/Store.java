// Backend stand-in (test scope): the app server's data, held in memory as JSON rows per table and
// seeded from seed.json. Tests read it through rows()/get()/user() and may mark an order paid.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RND = new Random();
    private static final String[] TIMES = {"create_time", "valid_start", "valid_end", "vip_end", "update_time", "use_time"};
    /** The app's age ranges; it sends and filters by the 1-based index and shows the text. */
    private static final String[] AGES = {"20以下", "15-25", "20-30", "25-35", "30-40", "35-45", "40以上"};

    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final JsonObject texts;
    final String base;
    private long seq = 1000;

    Store(String base) throws IOException {
        this.base = base;
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new String(bytes(in), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        }
        texts = seed.remove("texts").getAsJsonObject();
        long now = now();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject r = el.getAsJsonObject();
                for (String k : TIMES) {
                    if (r.has(k) && r.getAsJsonPrimitive(k).isNumber()) r.addProperty(k, String.valueOf(now + r.get(k).getAsLong()));
                }
                rows(e.getKey()).add(r);
            }
        }
    }

    // ---- JSON helpers ----
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(j(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    public static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean eq(JsonObject o, String k, String v) { return s(o, k).equals(v); }

    static JsonObject copy(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) c.add(e.getKey(), e.getValue());
        return c;
    }

    static Number num(String v) {
        try {
            double d = Double.parseDouble(v);
            return d == Math.rint(d) ? (Number) (long) d : (Number) d;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long lng(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void check(boolean ok, String msg) { if (!ok) throw new Fail(msg); }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String fmt(String seconds) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(lng(seconds) * 1000)); }

    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- tables ----
    public List<JsonObject> rows(String table) { return tables.computeIfAbsent(table, k -> new ArrayList<>()); }

    public JsonObject get(String table, String id) { return id.isEmpty() ? null : first(table, r -> eq(r, "id", id)); }

    public JsonObject user(String phone) { return first("users", u -> eq(u, "phone", phone)); }

    public List<JsonObject> find(String table, Predicate<JsonObject> p) { return rows(table).stream().filter(p).collect(Collectors.toList()); }

    public JsonObject first(String table, Predicate<JsonObject> p) { return rows(table).stream().filter(p).findFirst().orElse(null); }

    String id() { return String.valueOf(++seq); }

    JsonObject insert(String table, JsonObject r) {
        if (!r.has("id")) r.addProperty("id", id());
        if (!r.has("create_time")) r.addProperty("create_time", String.valueOf(now()));
        rows(table).add(r);
        return r;
    }

    // ---- sessions, SMS codes, files ----
    String login(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u == null ? "" : s(u, "id"));
        return t;
    }

    /** A fresh token for the user with this phone (tests use it to act as that user). */
    public synchronized String token(String phone) { return login(user(phone)); }

    JsonObject loginData(JsonObject u) { return o("_t", login(u), "pass", user(u)); }

    void sendCode(String phone, String type) {
        String c = String.format("%06d", RND.nextInt(1000000));
        codes.put(phone, new String[]{c, type, String.valueOf(now()), "0"});
        System.out.println("[standin] SMS to " + phone + ": 验证码 " + c);
    }

    void checkCode(String phone, String code, boolean use) {
        String[] c = codes.get(phone);
        check(c != null, "请先获取验证码");
        check(c[0].equals(code), "验证码错误");
        check(c[3].equals("0"), "验证码已使用，请重新获取");
        check(now() - lng(c[2]) <= 600, "验证码已过期");
        if (use) c[3] = "1";
    }

    public String lastSmsCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    String saveFile(JsonElement image) {
        byte[] b = null;
        if (image != null && image.isJsonArray()) {
            b = new byte[image.getAsJsonArray().size()];
            for (int i = 0; i < b.length; i++) b[i] = image.getAsJsonArray().get(i).getAsByte();
        } else if (image != null && !image.isJsonNull()) {
            b = Base64.getDecoder().decode(image.getAsString());
        }
        check(b != null && b.length > 1, "请选择图片");
        String name = "u" + id() + (b[0] == (byte) 0x89 ? ".png" : b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? ".jpg" : ".bin");
        files.put(name, b);
        return base + "files/" + name;
    }

    public byte[] file(String name) { return files.get(name); }

    String qr(String text) {
        try {
            return base + "qr?t=" + URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- relations: follow, black, shield, dislike, friend, up, down, read ----
    JsonObject rel(String kind, String from, String tt, String to) {
        return first("relations", r -> eq(r, "kind", kind) && eq(r, "from", from) && eq(r, "tt", tt) && eq(r, "to", to));
    }

    boolean has(String kind, String from, String tt, String to) { return rel(kind, from, tt, to) != null; }

    boolean set(String kind, String from, String tt, String to, boolean on) {
        JsonObject r = rel(kind, from, tt, to);
        if (on && r == null) insert("relations", o("kind", kind, "from", from, "tt", tt, "to", to, "seen", "0"));
        else if (!on && r != null) rows("relations").remove(r);
        return on == (r == null);
    }

    List<JsonObject> rels(String kind, String from, String tt) { return find("relations", r -> eq(r, "kind", kind) && eq(r, "from", from) && eq(r, "tt", tt)); }

    List<JsonObject> relsTo(String kind, String tt, String to) { return find("relations", r -> eq(r, "kind", kind) && eq(r, "tt", tt) && eq(r, "to", to)); }

    String relationship(String me, String other) {
        if (me.equals(other)) return "1";
        boolean a = has("follow", me, "user", other), b = has("follow", other, "user", me);
        return a && b ? "2" : a ? "3" : b ? "4" : "0";
    }

    // ---- domain ----
    JsonObject shopOf(JsonObject u) { return u == null ? null : first("shops", sh -> eq(sh, "user_id", s(u, "id"))); }

    static boolean vip(JsonObject r) { return lng(s(r, "vip_end")) > now(); }

    /** A shown post past its display hours, or a coupon past its end, reads as status "2". */
    static String status(JsonObject p) {
        String st = s(p, "status");
        boolean over = eq(p, "type", "4") ? now() > lng(s(p, "valid_end"))
                : now() > lng(s(p, "create_time")) + 3600 * (p.has("show_hours") ? lng(s(p, "show_hours")) : 24);
        return st.equals("0") && over ? "2" : st;
    }

    boolean visible(JsonObject p, JsonObject me) {
        if (!status(p).equals("0") || eq(p, "review", "0") || eq(p, "review", "2")) return false;
        if (me == null) return true;
        String m = s(me, "id"), sh = s(p, "shop_id");
        return !has("shield", m, "label", s(p, "tags_id")) && !has("dislike", m, "post", s(p, "id"))
                && !has("shield", m, "user", s(p, "passid")) && !has("black", m, "user", s(p, "passid"))
                && (sh.isEmpty() || !has("shield", m, "shop", sh) && !has("black", m, "shop", sh));
    }

    int unusedCoupons(String uid) { return find("mycoupons", c -> eq(c, "user", uid) && eq(c, "used", "0") && !expired(c)).size(); }

    boolean expired(JsonObject mycoupon) { return now() > lng(s(get("posts", s(mycoupon, "coupon")), "valid_end")); }

    JsonObject user(JsonObject u) {
        if (u == null) return null;
        String id = s(u, "id");
        return o("id", id, "idX", id, "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "sex", s(u, "sex"),
                "age", age(s(u, "age")), "sign", s(u, "sign"), "phone", s(u, "phone"), "qrcode", qr("1&" + id),
                "iDCard", s(u, "IDCard"), "is_bind", s(u, "wx_uid").isEmpty() ? "0" : "1",
                "is_verified", eq(u, "is_verified", "1") ? "1" : "0", "is_business", eq(u, "is_business", "1") ? "1" : "0",
                "mycoupon", String.valueOf(unusedCoupons(id)), "is_vip", vip(u) ? "1" : "0", "end_time", s(u, "vip_end"),
                "create_time", s(u, "create_time"));
    }

    JsonObject shop(JsonObject sh) {
        if (sh == null) return null;
        JsonObject v = copy(sh);
        String id = s(sh, "id");
        v.addProperty("shop_id", id);
        v.addProperty("nameX", s(sh, "name"));
        v.addProperty("industry_name", s(get("industries", s(sh, "industry")), "name"));
        v.addProperty("cate_name", s(get("categories", s(sh, "cate_id")), "name"));
        v.addProperty("is_vip", vip(sh) ? "1" : "0");
        v.addProperty("end_time", s(sh, "vip_end"));
        v.addProperty("fans", relsTo("follow", "shop", id).size());
        v.addProperty("erweima", qr("2&" + id));
        v.addProperty("url", base + "p/s" + id);
        if (!v.has("license")) v.add("license", o("s", "", "m", "", "b", ""));
        if (!v.has("images")) v.add("images", new JsonArray());
        v.remove("pay_pwd");
        v.remove("balance");
        return v;
    }

    /** Every field any result class reads of a post, a shop ad or a coupon, for the caller me. */
    JsonObject post(JsonObject p, JsonObject me) {
        JsonObject v = copy(p), sh = get("shops", s(p, "shop_id")), tpl = get("templates", s(p, "tpl"));
        String id = s(p, "id"), m = me == null ? "" : s(me, "id");
        v.addProperty("status", status(p));
        v.addProperty("time", fmt(s(p, "create_time")));
        v.addProperty("comment", find("comments", c -> eq(c, "dynamic_id", id)).size());
        v.addProperty("like_up", relsTo("up", "post", id).size());
        v.addProperty("like_down", relsTo("down", "post", id).size());
        v.addProperty("is_likeup", has("up", m, "post", id) ? "1" : "0");
        v.addProperty("is_likedown", has("down", m, "post", id) ? "1" : "0");
        v.addProperty("is_read", has("read", m, "post", id) ? "1" : "0");
        v.addProperty("is_attention", (sh != null ? has("follow", m, "shop", s(sh, "id")) : has("follow", m, "user", s(p, "passid"))) ? "1" : "0");
        v.addProperty("relationship", sh == null ? relationship(m, s(p, "passid")) : eq(sh, "user_id", m) ? "1" : has("follow", m, "shop", s(sh, "id")) ? "3" : "0");
        v.addProperty("url", base + "p/" + id);
        v.add("policy", o("discount", num(s(p, "discount")), "full_price", num(s(p, "full_price")),
                "less_price", num(s(p, "less_price")), "dedu_price", num(s(p, "dedu_price"))));
        v.add("tpl", tpl);
        v.add("shop", shop(sh));
        v.add("pass", user(get("users", s(p, "passid"))));
        if (!v.has("images")) v.add("images", new JsonArray());
        return v;
    }

    List<JsonObject> posts(List<JsonObject> l, JsonObject me) { return l.stream().map(p -> post(p, me)).collect(Collectors.toList()); }

    static double km(String lat1, String lng1, String lat2, String lng2) {
        try {
            double a = Math.toRadians(Double.parseDouble(lat1)), b = Math.toRadians(Double.parseDouble(lat2));
            double dl = Math.toRadians(Double.parseDouble(lng2) - Double.parseDouble(lng1));
            double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dl / 2), 2);
            return 12742 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException | NullPointerException e) {
            return Double.MAX_VALUE;
        }
    }

    static String age(String index) {
        long i = lng(index);
        return i >= 1 && i <= AGES.length ? AGES[(int) i - 1] : index;
    }

    static String distance(double km) { return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km); }

    /** A push the server sends to a topic ("pass_" + user id), through the push stand-in to the app in this JVM. */
    static void push(String topic, JsonObject msg) {
        try {
            standin.push.PushTopics.send(topic, GSON.toJson(msg));
        } catch (LinkageError e) {
            // run alone (Backend.main) without the app's classes: no device to reach
        }
    }

    /** A write-off order as its pushes carry it: type "3" asks the customer to pay, "2" tells the shop it is paid. */
    static JsonObject bill(JsonObject order, String type, String body) {
        return o("type", type, "title", "优惠券核销", "body", body, "order_id", s(order, "order_id"), "total", s(order, "total"),
                "money", s(order, "money"), "dic", s(order, "dic"));
    }

    /** The test-only payment confirmation: what the pay channel's callback would do. */
    public synchronized void markPaid(String orderId) {
        JsonObject order = get("orders", orderId);
        check(order != null && eq(order, "status", "0"), "订单不存在或已处理");
        order.addProperty("status", "1");
        order.addProperty("update_time", String.valueOf(now()));
        if (eq(order, "type", "3")) {
            JsonObject mc = get("mycoupons", s(order, "mycoupon"));
            mc.addProperty("used", "1");
            mc.addProperty("use_time", String.valueOf(now()));
            mc.addProperty("price", s(order, "money"));
            JsonObject sh = get("shops", s(order, "shop"));
            sh.addProperty("balance", String.format("%.2f", Double.parseDouble("0" + s(sh, "balance")) + Double.parseDouble(s(order, "money"))));
            push("pass_" + s(sh, "user_id"), bill(order, "2", "用户已付款" + s(order, "money") + "元"));
        } else {
            JsonObject target = eq(order, "type", "2") ? shopOf(get("users", s(order, "user"))) : get("users", s(order, "user"));
            long from = Math.max(now(), lng(s(target, "vip_end")));
            target.addProperty("vip_end", String.valueOf(from + lng(s(get("meals", s(order, "meal")), "use_time")) * 30 * 86400));
        }
    }
}
