// Backend stand-in (test scope): follow, fans, blacklist, shield, friends, private messages and
// notices (ChatReposition and the relation paths of IndexReposition).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static standin.server.Backend.list;
import static standin.server.Backend.msg;
import static standin.server.Store.*;

class Chat {
    static String tt(String type, String... names) { return names[Math.max(0, Math.min(names.length - 1, (int) lng(type) - 1))]; }

    static JsonObject target(Backend.Req r, String tt, String key) {
        JsonObject t = r.row(tt.equals("shop") ? "shops" : "users", key);
        check(!(tt.equals("user") ? eq(t, "id", r.my()) : eq(t, "user_id", r.my())), "不能对自己操作");
        return t;
    }

    /** Other side -> last message, for the conversations of one party ("1:<user>" or "2:<shop>"). */
    static Object conversations(Backend.Req r, String role, String id) {
        String me = role + ":" + id;
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject m : r.st.rows("messages")) {
            String from = s(m, "from_role") + ":" + s(m, "from"), to = s(m, "to_role") + ":" + s(m, "to");
            if ((from.equals(me) || to.equals(me)) && !m.has("h_" + me)) last.put(from.equals(me) ? to : from, m);
        }
        return list(last.entrySet().stream().sorted(Comparator.comparing((Map.Entry<String, JsonObject> e) -> lng(s(e.getValue(), "id"))).reversed()).map(e -> {
            String[] k = e.getKey().split(":");
            JsonObject o = r.st.get(k[0].equals("2") ? "shops" : "users", k[1]);
            return o("from", k[1], "from_role", k[0], "idhash", e.getKey().replace(':', '_'), "last_time", s(e.getValue(), "create_time"),
                    "last_message", s(e.getValue(), "body"), "u", k[0].equals("1") ? r.st.user(o) : null, "s", k[0].equals("2") ? r.st.shop(o) : null);
        }).collect(Collectors.toList()));
    }

    static void send(Backend.Req r, String fromRole, String from, String toRole, String to, String body) {
        JsonObject t = r.st.get(toRole.equals("2") ? "shops" : "users", to);
        check(t != null, "对方不存在");
        check(!r.st.has("black", toRole.equals("2") ? s(t, "user_id") : to, fromRole.equals("2") ? "shop" : "user", from), "对方已将你拉黑");
        check(body.length() <= 200, "最多输入200个汉字");
        r.st.insert("messages", o("from", from, "from_role", fromRole, "to", to, "to_role", toRole, "body", body, "read", "0"));
    }

    static void read(Backend.Req r, boolean shopOnly) {
        JsonObject sh = r.st.shopOf(r.me());
        for (JsonObject m : r.st.find("messages", m -> eq(m, "from", r.s("from")) && eq(m, "from_role", r.s("from_role").equals("2") ? "2" : "1"))) {
            if (!shopOnly && eq(m, "to_role", "1") && eq(m, "to", r.my()) || sh != null && eq(m, "to_role", "2") && eq(m, "to", s(sh, "id"))) m.addProperty("read", "1");
        }
    }

    static void routes(Backend b) {
        b.on("attention/attention", r -> {
            String tt = tt(r.s("type"), "user", "shop"), id = s(target(r, tt, tt.equals("user") ? "passid" : "shop_id"), "id");
            check(r.st.set("follow", r.my(), tt, id, true), "您已关注");
            return msg("关注成功");
        });
        b.on("attention/cancel", r -> {
            String tt = tt(r.s("type"), "user", "shop");
            check(r.st.set("follow", r.my(), tt, r.s(tt.equals("user") ? "passid" : "shop_id"), false), "您还未关注");
            return msg("取消关注成功");
        });
        b.on("attention/pass", r -> list(r.st.rels("follow", r.my(), "user").stream()
                .map(x -> o("create_time", s(x, "create_time"), "pass", r.st.user(r.st.get("users", s(x, "to"))))).collect(Collectors.toList())));
        b.on("attention/shop", r -> list(r.st.rels("follow", r.my(), "shop").stream()
                .map(x -> o("shop_id", s(x, "to"), "create_time", s(x, "create_time"), "shop", r.st.shop(r.st.get("shops", s(x, "to"))))).collect(Collectors.toList())));
        b.on("fans/pass", r -> {
            List<JsonObject> l = r.st.relsTo("follow", "user", r.my());
            l.forEach(x -> x.addProperty("seen", "1"));
            return list(l.stream().map(x -> o("user_id", s(x, "from"), "is_attention", r.st.has("follow", r.my(), "user", s(x, "from")) ? 1 : 0,
                    "create_time", s(x, "create_time"), "pass", r.st.user(r.st.get("users", s(x, "from"))))).collect(Collectors.toList()));
        });
        b.on("fans/shop", r -> list(r.st.relsTo("follow", "user", r.my()).stream().map(x -> r.st.shopOf(r.st.get("users", s(x, "from"))))
                .filter(sh -> sh != null).map(sh -> o("shop_id", s(sh, "id"), "create_time", s(sh, "create_time"),
                        "is_attention", r.st.has("follow", r.my(), "shop", s(sh, "id")) ? 1 : 0, "shop", r.st.shop(sh))).collect(Collectors.toList())));
        for (String kind : new String[]{"black", "shield"}) {
            String path = kind.equals("black") ? "blacklist/" : "shield/";
            b.on(path + (kind.equals("black") ? "blacklist" : "shield"), r -> {
                String tt = kind.equals("black") ? tt(r.s("type"), "user", "shop") : tt(r.s("type"), "label", "user", "shop");
                String id = tt.equals("label") ? s(r.row("labels", "id"), "id") : s(target(r, tt, "id"), "id");
                check(r.st.set(kind, r.my(), tt, id, true), kind.equals("black") ? "已在黑名单中" : "已屏蔽");
                return msg(kind.equals("black") ? "拉黑成功" : "屏蔽成功");
            });
            b.on(path + "cancel", r -> {
                String tt = kind.equals("black") ? tt(r.s("type"), "user", "shop") : tt(r.s("type"), "label", "user", "shop");
                check(r.st.set(kind, r.my(), tt, r.s("id"), false), "记录不存在");
                return msg("移除成功");
            });
            b.on(path + "pass", r -> list(r.st.rels(kind, r.my(), "user").stream().map(x -> r.st.user(r.st.get("users", s(x, "to")))).collect(Collectors.toList())));
            b.on(path + "shop", r -> list(r.st.rels(kind, r.my(), "shop").stream().map(x -> r.st.shop(r.st.get("shops", s(x, "to")))).collect(Collectors.toList())));
        }
        b.on("friends/frequest", r -> {
            String to = s(target(r, "user", "to"), "id"), my = r.my();
            check(!r.st.has("friend", my, "user", to), "对方已是您的好友");
            JsonObject req = r.st.first("friendreqs", q -> eq(q, "from", my) && eq(q, "to", to) && eq(q, "status", "0"));
            if (req == null) r.st.insert("friendreqs", o("from", my, "to", to, "content", r.s("content"), "status", "0"));
            else req.addProperty("content", r.s("content"));
            push("pass_" + to, o("type", "7", "title", "好友申请", "body", s(r.me(), "nickname") + "请求添加您为好友"));
            return msg("发送成功");
        });
        b.on("friends/new", r -> {
            List<JsonObject> l = r.st.find("friendreqs", q -> eq(q, "to", r.my()) && !eq(q, "status", "2"));
            l.sort(Index.NEWEST);
            return list(r.page(l).stream().map(q -> o("id", s(q, "id"), "status", s(q, "status"), "content", s(q, "content"),
                    "pass", r.st.user(r.st.get("users", s(q, "from"))))).collect(Collectors.toList()));
        });
        b.on("friends/accept", r -> {
            JsonObject q = r.row("friendreqs", "id");
            check(eq(q, "to", r.my()) && eq(q, "status", "0"), "该申请已处理");
            boolean ok = r.s("status").equals("1");
            q.addProperty("status", ok ? "1" : "2");
            if (ok) {
                r.st.set("friend", s(q, "from"), "user", s(q, "to"), true);
                r.st.set("friend", s(q, "to"), "user", s(q, "from"), true);
            }
            return msg(ok ? "已添加" : "已忽略");
        });
        b.on("friends/brief", r -> {
            JsonObject f = r.st.rel("friend", r.my(), "user", r.s("id"));
            check(f != null, "对方不是您的好友");
            f.addProperty("brief", r.s("brief"));
            return msg("设置成功");
        });
        b.on("friends/delete", r -> {
            check(r.st.set("friend", r.my(), "user", r.s("id"), false), "对方不是您的好友");
            r.st.set("friend", r.s("id"), "user", r.my(), false);
            return msg("删除成功");
        });
        b.on("friends/list", r -> {
            JsonArray friends = new JsonArray();
            for (JsonObject f : r.st.rels("friend", r.my(), "user")) {
                JsonObject u = r.st.get("users", s(f, "to")), v = r.st.user(u);
                if (!s(f, "brief").isEmpty()) v.addProperty("nickname", s(f, "brief"));
                friends.add(o("shop_name", s(r.st.shopOf(u), "name"), "pass", v));
            }
            return list(java.util.Collections.singletonList(o("friends", friends)));
        });
        b.on("friends/search", r -> {
            String my = r.my(), q = r.s("name").trim();
            if (q.isEmpty()) return java.util.Collections.emptyList();
            return r.st.find("users", u -> !eq(u, "id", my) && (s(u, "nickname").contains(q) || eq(u, "phone", q) || eq(u, "id", q))
                    && (!r.s("type").equals("3") || r.st.has("friend", my, "user", s(u, "id")))).stream()
                    .map(u -> o("id", s(u, "id"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "is_friend", r.st.has("friend", my, "user", s(u, "id")) ? 1 : 0))
                    .collect(Collectors.toList());
        });
        b.on("friends/contacts", r -> {
            String my = r.my();
            JsonArray su = new JsonArray(), unsu = new JsonArray();
            if (r.e("info") != null && r.e("info").isJsonArray()) {
                for (com.google.gson.JsonElement e : r.e("info").getAsJsonArray()) {
                    String name = e.getAsJsonArray().get(0).getAsString(), phone = e.getAsJsonArray().get(1).getAsString().replaceAll("[^0-9]", "");
                    JsonObject u = r.st.user(phone);
                    if (u == null) {
                        unsu.add(o("name", name, "phone", phone, "is_send", r.st.first("invites", i -> eq(i, "from", my) && eq(i, "phone", phone)) == null ? 0 : 1));
                    } else if (!eq(u, "id", my)) {
                        String id = s(u, "id");
                        su.add(o("id", id, "nickname", s(u, "nickname"), "avatar", s(u, "avatar"), "status", r.st.has("friend", my, "user", id) ? 3
                                : r.st.first("friendreqs", q -> eq(q, "from", my) && eq(q, "to", id) && eq(q, "status", "0")) != null ? 2 : 1));
                    }
                }
            }
            return o("su", su, "unsu", unsu);
        });
        b.on("friends/invite", r -> {
            String phone = r.need("phone", "请输入手机号码");
            r.st.insert("invites", o("from", r.my(), "phone", phone));
            System.out.println("[standin] SMS to " + phone + ": " + s(r.me(), "nickname") + " 邀请您加入今日周边");
            return msg("短信邀请成功");
        });
        b.on("passport/rong", r -> o("rt", "rt_" + Integer.toHexString(r.s("_t").hashCode()) + ":" + r.my()));
        b.on("notice/system", r -> {
            List<JsonObject> l = r.st.find("notices", n -> eq(n, "user", r.my()));
            l.sort(Index.NEWEST);
            return list(l.stream().map(n -> o("create_time", s(n, "create_time"), "content", o("text", s(n, "text")))).collect(Collectors.toList()));
        });
        b.on("notice/total", r -> {
            String my = r.my(), sh = s(r.st.shopOf(r.me()), "id");
            return o("chat", r.st.find("messages", m -> eq(m, "to_role", "1") && eq(m, "to", my) && eq(m, "read", "0")).size(),
                    "fans", r.st.find("relations", x -> eq(x, "kind", "follow") && eq(x, "tt", "user") && eq(x, "to", my) && eq(x, "seen", "0")).size(),
                    "comment", r.st.find("comments", c -> eq(c, "owner", my) && s(c, "shop").isEmpty() && !eq(c, "from", my) && eq(c, "seen", "0")).size(),
                    "shop_comment", sh.isEmpty() ? 0 : r.st.find("comments", c -> eq(c, "shop", sh) && !eq(c, "from", my) && eq(c, "seen", "0")).size());
        });
        Backend.Route send = r -> {
            boolean asShop = r.s("from_role").equals("2");
            send(r, asShop ? "2" : "1", asShop ? s(r.shop(), "id") : r.my(), r.s("to_role").equals("2") ? "2" : "1", r.need("to", "对方不存在"), r.need("body", "请输入内容"));
            return msg("发送成功");
        };
        b.on("chat/send", send);
        b.on("shopchat/send", send);
        b.on("chat/list", r -> conversations(r, "1", r.my()));
        b.on("shopchat/list", r -> conversations(r, "2", s(r.shop(), "id")));
        b.on("chat/read", r -> {
            read(r, false);
            return null;
        });
        b.on("shopchat/read", r -> {
            r.shop();
            read(r, true);
            return null;
        });
        b.on("shopchat/clear", r -> {
            String me = "2:" + s(r.shop(), "id");
            for (JsonObject m : r.st.rows("messages")) {
                if (me.equals(s(m, "from_role") + ":" + s(m, "from")) || me.equals(s(m, "to_role") + ":" + s(m, "to"))) m.addProperty("h_" + me, "1");
            }
            return msg("清除成功");
        });
        b.on("chat/body", r -> {
            String fr = r.s("from_role").equals("2") ? "2" : "1", tr = r.s("to_role").equals("2") ? "2" : "1";
            check(r.s("from").equals(fr.equals("2") ? s(r.shop(), "id") : r.my()), "无权查看");
            String a = fr + ":" + r.s("from"), z = tr + ":" + r.s("to");
            long last = lng(r.s("lastid"));
            return list(r.st.find("messages", m -> {
                String f = s(m, "from_role") + ":" + s(m, "from"), t = s(m, "to_role") + ":" + s(m, "to");
                long id = lng(s(m, "id"));
                return (f.equals(a) && t.equals(z) || f.equals(z) && t.equals(a)) && !m.has("h_" + a)
                        && (last == 0 || (r.s("history").equals("1") ? id < last : id > last));
            }).stream().map(m -> {
                JsonObject u = eq(m, "from_role", "1") ? r.st.get("users", s(m, "from")) : null, sh = u == null ? r.st.get("shops", s(m, "from")) : null;
                return o("id", s(m, "id"), "from", s(m, "from"), "avatar", s(u, "avatar"), "logo", s(sh, "logo"), "body", s(m, "body"), "create_time", s(m, "create_time"));
            }).collect(Collectors.toList()));
        });
    }
}
