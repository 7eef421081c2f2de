// Backend stand-in (test scope): publishing posts, shop ads and coupons, drafts, coupon templates
// and video upload credentials (ReleaseReposition).
package standin.server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.stream.Collectors;

import static standin.server.Backend.list;
import static standin.server.Backend.msg;
import static standin.server.Store.*;

class Release {
    static String date(String v, boolean end) {
        if (v.matches("\\d{9,}")) return v;
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(v.replace('/', '-').replace('.', '-')).getTime() / 1000 + (end ? 86399 : 0));
        } catch (ParseException e) {
            throw new Fail("请选择有效期");
        }
    }

    /** The body as a coupon: checked, dates as epoch seconds. */
    static JsonObject coupon(Backend.Req r, boolean strict) {
        JsonObject p = copy(r.b);
        p.addProperty("type", "4");
        if (!r.s("valid_start").isEmpty()) p.addProperty("valid_start", date(r.s("valid_start"), false));
        if (!r.s("valid_end").isEmpty()) p.addProperty("valid_end", date(r.s("valid_end"), true));
        if (strict) {
            r.need("title", "请输入标题内容");
            check(lng(r.s("num")) > 0, "请输入优惠券数量");
            String t = r.s("c_type");
            check(num(r.s(t.equals("1") ? "discount" : t.equals("2") ? "less_price" : "dedu_price")).doubleValue() > 0, "请输入优惠政策");
            check(lng(s(p, "valid_end")) > lng(s(p, "valid_start")), "结束日期必须大于开始日期");
            check(r.st.get("templates", r.s("tpl")) != null, "请选择模板");
        }
        return p;
    }

    /** Stores a post; a new one replaces the author's post (or ad) on display. */
    static Object publish(Backend.Req r, JsonObject p) {
        JsonObject me = r.me(), old = r.st.get("posts", s(p, "id"));
        String type = s(p, "type"), draft = s(p, "draft_time");
        JsonObject sh = type.equals("3") || type.equals("4") ? r.shop() : null, author = sh != null ? sh : me;
        check(old == null || eq(old, "passid", s(me, "id")) && (eq(old, "type", type) || Index.personal(old) && Index.personal(p)), "只能编辑自己发布的内容");
        for (String k : new String[]{"_t", "draft_time", "id"}) p.remove(k);
        if (s(p, "lat").isEmpty()) for (String k : new String[]{"lat", "lng", "address", "province", "city", "area"}) p.addProperty(k, s(author, k));
        long hours = vip(author) ? 72 : 24;
        p.addProperty("passid", s(me, "id"));
        p.addProperty("shop_id", s(sh, "id"));
        p.addProperty("show_hours", String.valueOf(hours));
        p.addProperty("status", "0");
        p.addProperty("review", "1");
        p.addProperty("create_time", String.valueOf(now()));
        if (!type.equals("4")) p.addProperty("num", "");
        if (old == null) p.addProperty("browse", "0");
        boolean replaced = false;
        for (JsonObject q : r.st.rows("posts")) {
            boolean same = sh == null ? Index.personal(q) && eq(q, "passid", s(me, "id")) : type.equals("3") && eq(q, "type", "3") && eq(q, "shop_id", s(sh, "id"));
            if (q != old && same && status(q).equals("0")) {
                q.addProperty("status", "2");
                replaced = true;
            }
        }
        if (old != null) for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : p.entrySet()) old.add(e.getKey(), e.getValue());
        else r.st.insert("posts", p);
        if (!draft.isEmpty()) r.st.rows("drafts").removeIf(d -> eq(d, "user", s(me, "id")) && eq(d, "draft_time", draft));
        return o("is_show", replaced ? "1" : "0", "show_time", String.valueOf(hours));
    }

    static Object draft(Backend.Req r, JsonObject d, String kind) {
        String my = r.my(), time = r.s("draft_time").isEmpty() ? String.valueOf(now()) : r.s("draft_time");
        r.st.rows("drafts").removeIf(x -> eq(x, "user", my) && eq(x, "draft_time", time));
        d.remove("_t");
        d.addProperty("post_id", r.s("id"));
        d.remove("id");
        d.addProperty("user", my);
        d.addProperty("kind", kind);
        d.addProperty("draft_time", time);
        r.st.insert("drafts", d);
        return msg("保存成功");
    }

    static Object drafts(Backend.Req r, String kind) {
        List<JsonObject> l = r.st.find("drafts", d -> eq(d, "user", r.my()) && eq(d, "kind", kind));
        l.sort(Index.NEWEST);
        return list(l.stream().map(d -> {
            JsonObject v = r.st.post(d, r.me());
            v.addProperty("id", s(d, "post_id"));
            return v;
        }).collect(Collectors.toList()));
    }

    static Object dropDraft(Backend.Req r, String kind) {
        check(r.st.rows("drafts").removeIf(d -> eq(d, "user", r.my()) && eq(d, "kind", kind) && eq(d, "draft_time", r.s("draft_time"))), "草稿不存在");
        return msg("删除成功");
    }

    static void routes(Backend b) {
        b.on("dynamic/create", r -> {
            String type = r.s("type");
            check(type.matches("[123]"), "发布类型错误");
            check(!type.equals("3") || !r.s("title").trim().isEmpty(), "请输入广告标题");
            r.need("content", "请输入内容");
            return publish(r, copy(r.b));
        });
        b.on("coupon/create", r -> publish(r, coupon(r, true)));
        b.on("draft/dynamic", r -> draft(r, copy(r.b), "post"));
        b.on("draft/coupon", r -> draft(r, coupon(r, false), "coupon"));
        b.on("draft/list", r -> drafts(r, "post"));
        b.on("draft/couponlist", r -> drafts(r, "coupon"));
        b.on("draft/delete", r -> dropDraft(r, "post"));
        b.on("draft/coupondel", r -> dropDraft(r, "coupon"));
        b.on("coupon/tpl", r -> list(r.page(r.st.rows("templates"))));
        b.on("sts/getsts", r -> {
            r.me();
            return o("credentials", o("accessKeyId", "STS." + Long.toHexString(RND.nextLong()), "accessKeySecret", Long.toHexString(RND.nextLong()),
                    "securityToken", Long.toHexString(RND.nextLong())));
        });
        b.on("sts/getvideo", r -> {
            String vod = r.need("vod", "视频不存在").replaceAll("\\.mp4$", "");
            check(r.st.files.containsKey(vod + ".mp4"), "视频转码中");
            return o("videoBase", o("coverURL", r.st.files.containsKey(vod + ".jpg") ? r.st.base + "files/" + vod + ".jpg" : ""),
                    "playInfoList", o("playInfo", java.util.Collections.singletonList(o("format", "mp4", "playURL", r.st.base + "files/" + vod + ".mp4"))));
        });
    }
}
