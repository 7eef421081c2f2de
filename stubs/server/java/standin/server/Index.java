// Backend stand-in (test scope): the map, post lists and details, likes, comments, labels, places
// and other users' pages (most of IndexReposition).
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static standin.server.Backend.list;
import static standin.server.Backend.msg;
import static standin.server.Store.*;

class Index {
    static final Comparator<JsonObject> NEWEST = Comparator.comparingLong((JsonObject x) -> lng(s(x, "create_time"))).reversed();

    static boolean personal(JsonObject p) { return eq(p, "type", "1") || eq(p, "type", "2"); }

    /** What the map shows within 10 km: posts (type 1), shop ads (2), coupons (3) and adverts (4). */
    static List<JsonObject> map(Backend.Req r) {
        JsonObject me = r.user();
        String lat = r.s("lat"), lng = r.s("lng"), my = s(me, "id");
        if (me != null && !lat.isEmpty()) {
            me.addProperty("lat", lat);
            me.addProperty("lng", lng);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.st.rows("posts")) {
            if (r.st.visible(p, me) && km(lat, lng, s(p, "lat"), s(p, "lng")) <= 10) {
                out.add(o("id", s(p, "id"), "type", personal(p) ? "1" : eq(p, "type", "3") ? "2" : "3", "lat", s(p, "lat"), "lng", s(p, "lng"),
                        "is_read", r.st.has("read", my, "post", s(p, "id")) ? "1" : "0"));
            }
        }
        for (JsonObject a : r.st.rows("advs")) {
            if (km(lat, lng, s(a, "lat"), s(a, "lng")) <= 10) out.add(o("id", s(a, "id"), "type", "4", "lat", s(a, "lat"), "lng", s(a, "lng"), "is_read", "0"));
        }
        return out;
    }

    /** The feed and a shop's lists read coupon amounts in fen (分), the other screens in yuan. */
    static List<JsonObject> fen(List<JsonObject> l) {
        for (JsonObject x : l) {
            JsonObject p = x.getAsJsonObject("policy");
            for (String k : new String[]{"discount", "full_price", "less_price", "dedu_price"}) p.addProperty(k, num(String.valueOf(p.get(k).getAsDouble() * 100)));
        }
        return l;
    }

    static List<JsonObject> mine(Backend.Req r, boolean shop, boolean review) {
        String key = shop ? s(r.shop(), "id") : r.my();
        List<JsonObject> l = r.st.find("posts", p -> eq(p, shop ? "shop_id" : "passid", key) && (shop || personal(p))
                && !eq(p, "status", "99") && review == (eq(p, "review", "0") || eq(p, "review", "2")));
        l.sort(NEWEST);
        List<JsonObject> out = r.st.posts(r.page(l), r.me());
        if (review) out.forEach(v -> v.addProperty("status", eq(v, "review", "2") ? "2" : "0")); // 审核中 / 审核未通过
        return out;
    }

    static JsonObject own(Backend.Req r) {
        JsonObject p = r.row("posts", "id"), sh = r.st.shopOf(r.me());
        check(eq(p, "passid", r.my()) || sh != null && eq(p, "shop_id", s(sh, "id")), "只能操作自己发布的内容");
        return p;
    }

    static List<JsonObject> notices(Backend.Req r, boolean shop) {
        String my = r.my(), key = shop ? s(r.shop(), "id") : my;
        List<JsonObject> l = r.st.find("comments", c -> eq(c, shop ? "shop" : "owner", key) && (shop || s(c, "shop").isEmpty())
                && !eq(c, "from", my) && eq(c, "cleared", "0"));
        l.sort(NEWEST);
        l.forEach(c -> c.addProperty("seen", "1"));
        return r.page(l).stream().map(c -> o("id", s(c, "id"), "comment", o("content", s(c, "content"), "from", r.st.user(r.st.get("users", s(c, "from")))),
                "dynamic", r.st.post(r.st.get("posts", s(c, "dynamic_id")), r.me()))).collect(Collectors.toList());
    }

    static Object clear(Backend.Req r, boolean shop, boolean all) {
        String key = shop ? s(r.shop(), "id") : r.my();
        List<JsonObject> l = r.st.find("comments", c -> eq(c, shop ? "shop" : "owner", key) && (all || eq(c, "id", r.s("id"))));
        check(all || !l.isEmpty(), "通知不存在");
        l.forEach(c -> c.addProperty("cleared", "1"));
        return msg("删除成功");
    }

    static void routes(Backend b) {
        b.on("home/index", r -> list(map(r)));
        b.on("home/count", r -> o("count", (int) map(r).stream().filter(x -> eq(x, "is_read", "0")).count()));
        b.on("dynamic/list", r -> {
            JsonObject me = r.user();
            double d = r.s("distance").isEmpty() ? Double.POSITIVE_INFINITY : Double.parseDouble(r.s("distance"));
            String look = r.s("look");
            List<JsonObject> l = r.st.find("posts", p -> r.st.visible(p, me) && km(r.s("lat"), r.s("lng"), s(p, "lat"), s(p, "lng")) <= d
                    && (!look.equals("1") || personal(p)) && (!look.equals("2") || !personal(p)));
            l.sort(NEWEST);
            return list(fen(r.st.posts(r.page(l), me)));
        });
        b.on("nearby/list", r -> {
            JsonObject me = r.me();
            String my = s(me, "id"), lat = r.s("lat"), lng = r.s("lng"), age = r.s("age"), sex = r.s("sex");
            if (!lat.isEmpty()) {
                me.addProperty("lat", lat);
                me.addProperty("lng", lng);
            }
            List<JsonObject> l = r.st.find("users", u -> !eq(u, "id", my) && !s(u, "lat").isEmpty() && (age.matches("0?") || eq(u, "age", age))
                    && (sex.matches("0?") || eq(u, "sex", sex)) && !r.st.has("black", my, "user", s(u, "id")) && !r.st.has("black", s(u, "id"), "user", my));
            l.sort(Comparator.comparingDouble(u -> km(lat, lng, s(u, "lat"), s(u, "lng"))));
            return list(l.stream().map(u -> o("passid", s(u, "id"), "brief", s(r.st.rel("friend", my, "user", s(u, "id")), "brief"),
                    "distance", distance(km(lat, lng, s(u, "lat"), s(u, "lng"))), "sex", s(u, "sex"), "pass", r.st.user(u))).collect(Collectors.toList()));
        });
        b.on("nearby/shop", r -> {
            String my = r.my(), lat = r.s("lat"), lng = r.s("lng"), ind = r.s("industry");
            List<JsonObject> l = r.st.find("shops", sh -> (ind.isEmpty() || eq(sh, "cate_id", ind) || eq(sh, "industry", ind)) && !r.st.has("black", my, "shop", s(sh, "id")));
            l.sort(Comparator.comparingDouble(sh -> km(lat, lng, s(sh, "lat"), s(sh, "lng"))));
            return list(l.stream().map(sh -> o("shop_id", s(sh, "id"), "distance", distance(km(lat, lng, s(sh, "lat"), s(sh, "lng"))), "shop", r.st.shop(sh)))
                    .collect(Collectors.toList()));
        });
        for (String k : new String[]{"likeup", "likedown", "clikeup", "clikedown"}) {
            b.on("dynamic/" + k, r -> {
                String my = r.my(), id = s(r.row("posts", "id"), "id"), kind = k.endsWith("up") ? "up" : "down";
                r.st.set(kind, my, "post", id, !k.startsWith("c"));
                if (!k.startsWith("c")) r.st.set(kind.equals("up") ? "down" : "up", my, "post", id, false);
                return null;
            });
        }
        b.on("dynamic/read", r -> {
            r.st.set("read", r.my(), "post", s(r.row("posts", "id"), "id"), true);
            return null;
        });
        b.on("dynamic/unread", r -> {
            r.st.set("read", r.my(), "post", s(r.row("posts", "id"), "id"), false);
            return msg("标记成功");
        });
        b.on("dynamic/dislike", r -> {
            r.st.set("dislike", r.my(), "post", s(r.row("posts", "dynamic_id"), "id"), true);
            return msg("设置成功");
        });
        Backend.Route detail = r -> {
            JsonObject me = r.user(), p = r.row("posts", "id");
            check(!eq(p, "status", "99"), "该内容已删除");
            p.addProperty("browse", String.valueOf(lng(s(p, "browse")) + 1));
            List<JsonObject> rec = r.st.find("posts", x -> x != p && r.st.visible(x, me));
            rec.sort(Comparator.comparingDouble(x -> km(s(p, "lat"), s(p, "lng"), s(x, "lat"), s(x, "lng"))));
            List<JsonObject> out = r.st.posts(rec.subList(0, Math.min(6, rec.size())), me);
            for (JsonObject x : out) {
                if (eq(x, "type", "4")) { // a coupon shows as its template's picture
                    x.addProperty("url_type", "1");
                    x.add("images", j(java.util.Collections.singletonList(x.getAsJsonObject("tpl").get("images"))));
                }
            }
            return o("list", r.st.post(p, me), "recommend", out);
        };
        b.on("dynamic/detail", detail);
        b.on("shopdynamic/detail", detail);
        b.on("coupon/detail", detail);
        b.on("comment/create", r -> {
            JsonObject me = r.me(), p = r.row("posts", "dynamic_id");
            String reply = r.s("c_reply").equals("2") ? "2" : "1";
            r.st.insert("comments", o("dynamic_id", s(p, "id"), "type", r.s("type"), "from", s(me, "id"), "c_reply", reply,
                    "reply_to", reply.equals("2") ? r.s("from_id") : "", "content", r.need("content", "请添加评论内容"),
                    "owner", s(p, "passid"), "shop", s(p, "shop_id"), "cleared", "0", "seen", "0"));
            return msg("评论成功");
        });
        b.on("comment/list", r -> r.st.find("comments", c -> eq(c, "dynamic_id", r.s("dynamic_id"))).stream()
                .map(c -> { // a reply row reads as "<reply> 回复<from>": from is the user replied to
                    boolean re = eq(c, "c_reply", "2");
                    return o("id", s(c, "id"), "content", s(c, "content"), "time", fmt(s(c, "create_time")), "c_reply", s(c, "c_reply"),
                        "from", r.st.user(r.st.get("users", s(c, re ? "reply_to" : "from"))), "reply", r.st.user(r.st.get("users", s(c, re ? "from" : "reply_to"))));
                })
                .collect(Collectors.toList()));
        b.on("comment/notice", r -> list(notices(r, false)));
        b.on("comment/clear", r -> clear(r, false, false));
        b.on("comment/oneclear", r -> clear(r, false, true));
        b.on("passport/mydynamic", r -> list(mine(r, false, false)));
        b.on("passport/mydynamicreview", r -> list(mine(r, false, true)));
        b.on("dynamic/edit", r -> {
            JsonObject p = own(r);
            String st = r.s("status");
            check(st.equals("1") || st.equals("99"), "状态错误");
            check(st.equals("99") || status(p).equals("0"), "只能撤回展示中的内容");
            p.addProperty("status", st);
            return msg(st.equals("1") ? "已撤回" : "已删除");
        });
        b.on("passport/deldynamicreview", r -> {
            own(r).addProperty("status", "99");
            return msg("已删除");
        });
        b.on("passport/dynamic", r -> {
            JsonObject me = r.me();
            List<JsonObject> l = r.st.find("posts", p -> eq(p, "passid", r.s("id")) && personal(p) && r.st.visible(p, me));
            l.sort(NEWEST);
            return list(r.st.posts(r.page(l), me));
        });
        b.on("passport/index", r -> {
            String my = r.my();
            JsonObject u = r.row("users", "id"), v = r.st.user(u);
            String id = s(u, "id");
            v.addProperty("brief", s(r.st.rel("friend", my, "user", id), "brief"));
            v.addProperty("is_attention", r.st.has("follow", my, "user", id) ? "1" : "0");
            v.addProperty("is_n", r.st.rows("posts").stream().anyMatch(p -> eq(p, "passid", id) && personal(p) && r.st.visible(p, r.me())
                    && !r.st.has("read", my, "post", s(p, "id"))) ? "1" : "0");
            v.addProperty("is_friend", r.st.has("friend", my, "user", id) ? 1 : 0);
            v.add("shop", r.st.shop(r.st.shopOf(u)));
            return v;
        });
        b.on("passport/relationship", r -> o("relationship", Integer.parseInt(r.st.relationship(r.my(), s(r.row("users", "passid"), "id")))));
        b.on("tags/list", r -> {
            String my = r.my();
            return o("list", r.st.find("labels", l -> s(l, "owner").isEmpty()).stream().map(l -> o("id", s(l, "id"), "name", s(l, "name"), "status", "0"))
                    .collect(Collectors.toList()), "customize", r.st.find("labels", l -> eq(l, "owner", my)));
        });
        b.on("tags/recommend", r -> list(r.st.find("labels", l -> s(l, "owner").isEmpty()).stream()
                .map(l -> o("id", s(l, "id"), "name", s(l, "name"), "is_shield", r.st.has("shield", r.my(), "label", s(l, "id")) ? "1" : "0"))
                .collect(Collectors.toList())));
        b.on("tags/customize", r -> {
            String my = r.my(), name = r.need("name", "请输入标签名称");
            check(r.st.first("labels", l -> eq(l, "name", name) && (s(l, "owner").isEmpty() || eq(l, "owner", my))) == null, "标签已存在");
            r.st.insert("labels", o("name", name, "owner", my));
            return msg("添加成功");
        });
        b.on("category/list", r -> list(r.st.rows("categories")));
        b.on("industry/list", r -> list(r.st.find("industries", i -> r.s("cate_id").isEmpty() || eq(i, "cate_id", r.s("cate_id")))));
        for (String level : new String[]{"1", "2", "3"}) {
            b.on(level.equals("1") ? "area/getprovince" : level.equals("2") ? "area/getcity" : "area/getarea", r -> {
                String p = r.s("code").isEmpty() ? r.s("id") : r.s("code");
                return list(r.st.find("areas", a -> eq(a, "level", level) && (p.isEmpty() || eq(a, "parent", p))));
            });
        }
        b.on("area/isfound", r -> o("isfound", r.st.first("areas", a -> eq(a, "open", "1") && (eq(a, "code", r.s("city")) || eq(a, "name", r.s("city")))) == null ? "0" : "1"));
        b.on("area/getfound", r -> list(r.st.find("areas", a -> eq(a, "open", "1"))));
        b.on("area/cityall", r -> list(r.st.find("areas", a -> eq(a, "level", "1")).stream()
                .map(p -> o("name", s(p, "name"), "adcode", s(p, "code"), "city", r.st.find("areas", c -> eq(c, "level", "2") && eq(c, "parent", s(p, "code"))).stream()
                        .map(c -> o("name", s(c, "name"), "adcode", s(c, "code"), "parent_code", s(p, "code"))).collect(Collectors.toList())))
                .collect(Collectors.toList())));
        b.on("location/create", r -> {
            JsonObject p = copy(r.b);
            p.remove("_t");
            p.addProperty("user", r.my());
            p.addProperty("name", r.need("name", "请选择位置"));
            r.st.insert("positions", p);
            return msg("添加成功");
        });
        b.on("location/list", r -> list(r.st.find("positions", p -> eq(p, "user", r.my()))));
        b.on("location/edit", r -> {
            JsonObject p = r.row("positions", "id");
            check(eq(p, "user", r.my()), "数据不存在");
            p.addProperty("brief", r.need("brief", "请输入备注"));
            return msg("设置成功");
        });
        b.on("location/delete", r -> {
            JsonObject p = r.row("positions", "id");
            check(eq(p, "user", r.my()), "数据不存在");
            r.st.rows("positions").remove(p);
            return msg("删除成功");
        });
        b.on("banner/list", r -> list(r.st.rows("banners")));
        b.on("adv/detail", r -> r.row("advs", "id"));
        b.on("report/create", r -> {
            r.st.insert("reports", o("user", r.my(), "shop_id", s(r.row("shops", "shop_id"), "id"), "type", r.s("type"), "content", r.s("content")));
            return msg("举报成功");
        });
        b.on("shop/index", r -> {
            List<JsonObject> l = r.st.find("posts", p -> eq(p, "shop_id", r.s("id")) && eq(p, "type", "4") && r.st.visible(p, r.user()));
            l.sort(NEWEST);
            return list(fen(r.st.posts(l, r.user())));
        });
        b.on("shop/list", r -> {
            List<JsonObject> l = r.st.find("posts", p -> eq(p, "shop_id", r.s("id")) && r.st.visible(p, r.user()));
            l.sort(NEWEST);
            return list(fen(r.st.posts(r.page(l), r.user())));
        });
        b.on("shop/review", r -> {
            JsonObject sh = r.row("shops", "id"), v = r.st.shop(sh);
            v.addProperty("is_attention", r.st.has("follow", s(r.user(), "id"), "shop", s(sh, "id")) ? "1" : "0");
            return o("shop", v, "pass", r.st.user(r.st.get("users", s(sh, "user_id"))));
        });
    }
}
