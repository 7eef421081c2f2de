// Backend stand-in (test scope): real-name and shop verification, shop management, coupon
// write-off, customers, fans and wallet (ShopReposition, AuthenticationReposition and the review
// and write-off paths of IndexReposition). Verification passes when it is submitted.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import static standin.server.Backend.list;
import static standin.server.Backend.msg;
import static standin.server.Store.*;

class Shop {
    static final String[] REVIEW = {"id", "name", "tel", "brief", "slogan", "principal", "phone", "industry", "cate_id", "start_time",
            "business_time", "province", "city", "area", "lat", "lng", "address", "position", "logo"};

    static void put(JsonObject row, Backend.Req r, String... keys) {
        for (String k : keys) if (r.e(k) != null && !r.e(k).isJsonNull()) row.add(k, r.e(k));
    }

    static JsonObject review(Backend.Req r) {
        JsonObject rv = r.row("reviews", "id");
        check(eq(rv, "user", r.my()), "数据不存在");
        return rv;
    }

    /** A coupon code the caller's shop may write off. */
    static JsonObject code(Backend.Req r) {
        JsonObject sh = r.shop(), mc = r.st.first("mycoupons", x -> eq(x, "code", r.s("mycoupon_id").trim()));
        check(mc != null, "优惠券不存在");
        check(eq(r.st.get("posts", s(mc, "coupon")), "shop_id", s(sh, "id")), "用户提供的优惠券是其他商家发布的，请提醒用户核实");
        check(eq(mc, "used", "0"), "该优惠券已使用");
        check(!r.st.expired(mc), "该优惠券已过期");
        check(eq(mc, "status", "0"), "该优惠券正在转赠，不能使用");
        return mc;
    }

    static List<JsonObject> claims(Backend.Req r, String coupon, String used) {
        String sh = s(r.shop(), "id");
        List<JsonObject> l = r.st.find("mycoupons", mc -> (coupon == null ? eq(r.st.get("posts", s(mc, "coupon")), "shop_id", sh) : eq(mc, "coupon", coupon))
                && (used == null || eq(mc, "used", used)));
        l.sort(Index.NEWEST);
        return l;
    }

    static void routes(Backend b) {
        b.on("reviewed/reviewed", r -> {
            JsonObject me = r.me();
            String name = r.need("name", "请输入姓名"), id = r.need("IDCard", "请输入身份证号");
            check(id.length() == 18, "身份证号格式错误");
            r.st.rows("realnames").removeIf(x -> eq(x, "user", s(me, "id")));
            r.st.insert("realnames", o("user", s(me, "id"), "name", name, "IDCard", id, "phone", r.s("phone"), "images", r.e("images"), "status", "1"));
            me.addProperty("is_verified", "1");
            me.addProperty("IDCard", id);
            r.st.insert("notices", o("user", s(me, "id"), "text", "您的实名认证已通过"));
            return msg("提交审核成功");
        });
        b.on("reviewed/record", r -> {
            String my = r.my();
            JsonObject rv = r.st.first("reviews", x -> eq(x, "user", my)), rn = r.st.first("realnames", x -> eq(x, "user", my)), sh = r.st.shopOf(r.me());
            if (rv == null && sh != null) {
                rv = copy(sh);
                rv.addProperty("status", "2");
                rv.remove("pay_pwd");
            }
            JsonObject v = o("license", o("s", "", "m", "", "b", ""), "images", new JsonArray());
            for (String k : REVIEW) v.addProperty(k, "");
            if (rv != null) for (java.util.Map.Entry<String, JsonElement> e : rv.entrySet()) v.add(e.getKey(), e.getValue());
            v.addProperty("industry_str", s(r.st.get("industries", s(v, "industry")), "name") + s(r.st.get("industries", s(v, "cate_id")), "name"));
            JsonObject n = o("id", my, "name", s(rn, "name"), "phone", s(rn, "phone"), "status", rn == null ? null : s(rn, "status"),
                    "images", rn != null && rn.get("images") != null && rn.get("images").isJsonObject() ? rn.get("images") : o("b", ""));
            return o("shop_review", v, "reviewed", n);
        });
        b.on("shop/reviewa", r -> {
            JsonObject rv = r.st.first("reviews", x -> eq(x, "user", r.my()));
            if (rv == null) rv = r.st.insert("reviews", o("user", r.my(), "status", "0"));
            check(!eq(rv, "status", "2"), "您已通过商家认证");
            r.need("name", "请输入店铺名称");
            put(rv, r, "name", "brief", "slogan", "tel", "principal", "phone");
            return o("id", s(rv, "id"));
        });
        b.on("shop/reviewb", r -> {
            put(review(r), r, "start_time", "business_time", "cate_id", "industry");
            return null;
        });
        b.on("shop/reviewc", r -> {
            put(review(r), r, "position", "address", "province", "city", "area", "lat", "lng");
            return null;
        });
        b.on("shop/reviewd", r -> {
            JsonObject rv = review(r), me = r.me();
            put(rv, r, "logo", "images");
            JsonElement lic = r.e("license");
            rv.add("license", lic != null && lic.isJsonObject() ? lic : o("s", "", "m", "", "b", ""));
            check(!s(rv, "name").isEmpty() && !s(rv, "address").isEmpty(), "请完善店铺信息");
            rv.addProperty("status", "2");
            JsonObject sh = r.st.shopOf(me);
            if (sh == null) sh = r.st.insert("shops", o("user_id", s(me, "id"), "balance", "0.00"));
            for (java.util.Map.Entry<String, JsonElement> e : rv.entrySet()) {
                if (!e.getKey().matches("id|user|status|create_time")) sh.add(e.getKey(), e.getValue());
            }
            me.addProperty("is_business", "1");
            r.st.insert("notices", o("user", s(me, "id"), "text", "您的商家认证已通过"));
            return msg("提交成功");
        });
        b.on("shop/center", r -> {
            JsonObject sh = r.shop(), v = r.st.shop(sh);
            v.addProperty("license", s(v.getAsJsonObject("license"), "b"));
            v.addProperty("balance", s(sh, "balance"));
            return o("shop", v, "rev_address", o("status", "0"), "rev_industry", o("status", "0"), "rev_principal", o("status", "0"));
        });
        b.on("shop/edit", r -> {
            if (r.st.shopOf(r.me()) == null) { // an applicant: step 1 of verification keeps these for the application
                JsonObject rv = r.st.first("reviews", x -> eq(x, "user", r.my()));
                put(rv != null ? rv : r.st.insert("reviews", o("user", r.my(), "status", "0")), r, "brief", "slogan");
                return msg("修改成功");
            }
            put(r.shop(), r, "name", "brief", "slogan", "tel", "logo", "images");
            return msg("修改成功");
        });
        b.on("shop/revindustry", r -> {
            put(r.shop(), r, "cate_id", "industry");
            return msg("修改成功");
        });
        b.on("shop/revaddress", r -> {
            r.need("address", "请输入具体位置");
            put(r.shop(), r, "address", "province", "city", "area", "lat", "lng");
            return msg("修改成功");
        });
        b.on("shop/revprincipal", r -> {
            r.need("principal", "请输入负责人姓名");
            put(r.shop(), r, "principal", "phone");
            return msg("修改成功");
        });
        b.on("shop/logout", r -> {
            JsonObject sh = r.shop();
            r.st.rows("shops").remove(sh);
            r.st.rows("reviews").removeIf(x -> eq(x, "user", r.my()));
            r.st.find("posts", p -> eq(p, "shop_id", s(sh, "id"))).forEach(p -> p.addProperty("status", "99"));
            return msg("注销成功");
        });
        b.on("shop/getbalance", r -> o("balance", s(r.shop(), "balance")));
        b.on("withdraw/create", r -> {
            JsonObject sh = r.shop();
            double money = Double.parseDouble("0" + r.s("money").replaceAll("[^0-9.]", "")), balance = Double.parseDouble("0" + s(sh, "balance"));
            check(money > 0, "请输入提现金额");
            check(money <= balance, "余额不足");
            sh.addProperty("balance", String.format("%.2f", balance - money));
            r.st.insert("withdraws", o("shop", s(sh, "id"), "money", String.format("%.2f", money), "status", "0", "update_time", String.valueOf(now())));
            return msg("提现申请已提交");
        });
        b.on("withdraw/list", r -> {
            List<JsonObject> l = r.st.find("withdraws", w -> eq(w, "shop", s(r.shop(), "id")));
            l.sort(Index.NEWEST);
            return l;
        });
        b.on("shopcomment/notice", r -> list(Index.notices(r, true)));
        b.on("shopcomment/clear", r -> Index.clear(r, true, false));
        b.on("shopcomment/oneclear", r -> Index.clear(r, true, true));
        b.on("shopcoupon/list", r -> {
            List<JsonObject> l = r.st.find("posts", p -> eq(p, "shop_id", s(r.shop(), "id")) && eq(p, "type", "4") && !eq(p, "status", "99"));
            l.sort(Index.NEWEST);
            return list(r.page(l).stream().map(p -> {
                JsonObject v = r.st.post(p, r.me());
                v.addProperty("receive_num", String.valueOf(r.st.find("mycoupons", mc -> eq(mc, "coupon", s(p, "id"))).size()));
                return v;
            }).collect(Collectors.toList()));
        });
        b.on("shop/clients", r -> list(r.page(claims(r, null, null)).stream().map(mc -> o("type", s(r.st.get("posts", s(mc, "coupon")), "c_type"),
                "create_time", s(mc, "create_time"), "pass", r.st.user(r.st.get("users", s(mc, "user"))))).collect(Collectors.toList())));
        b.on("shop/fans", r -> list(r.page(r.st.relsTo("follow", "shop", s(r.shop(), "id"))).stream().map(x -> o("user_id", s(x, "from"),
                "create_time", s(x, "create_time"), "user", r.st.user(r.st.get("users", s(x, "from"))))).collect(Collectors.toList())));
        for (String used : new String[]{"0", "1"}) {
            b.on(used.equals("0") ? "shopcoupon/unused" : "shopcoupon/used", r -> {
                JsonObject c = r.row("posts", "coupon_id");
                check(eq(c, "shop_id", s(r.shop(), "id")), "优惠券不存在");
                return list(r.page(claims(r, s(c, "id"), used)).stream().map(mc -> o("use_time", s(mc, "use_time"), "update_time", s(mc, "create_time"),
                        "pass", r.st.user(r.st.get("users", s(mc, "user"))))).collect(Collectors.toList()));
            });
        }
        b.on("shopchat/msend", r -> {
            String sh = s(r.shop(), "id"), type = r.s("type"), body = r.need("body", "请输入私信内容");
            List<String> to = (type.equals("2") ? r.st.relsTo("follow", "shop", sh).stream().map(x -> s(x, "from"))
                    : claims(r, type.equals("1") ? null : r.s("coupon_id"), type.equals("3") ? "0" : type.equals("4") ? "1" : null).stream().map(mc -> s(mc, "user")))
                    .distinct().collect(Collectors.toList());
            check(!to.isEmpty(), "没有可发送的用户");
            for (String u : to) Chat.send(r, "2", sh, "1", u, body);
            return msg("发送成功");
        });
        Backend.Route verif = r -> {
            JsonObject mc = code(r), v = r.st.post(r.st.get("posts", s(mc, "coupon")), r.me());
            v.addProperty("mycoupon_id", s(mc, "code"));
            return o("list", v);
        };
        b.on("writeoff/verif", verif);
        b.on("writeoff/write", r -> {
            JsonObject mc = code(r), c = r.st.get("posts", s(mc, "coupon"));
            double price = Double.parseDouble("0" + r.s("price").replaceAll("[^0-9.]", "")), dic;
            check(price > 0, "请输入金额");
            String t = s(c, "c_type");
            double d = num(s(c, "discount")).doubleValue(), full = num(s(c, "full_price")).doubleValue();
            dic = t.equals("1") ? price * (10 - d) / 10 : t.equals("2") ? (price >= full ? num(s(c, "less_price")).doubleValue() : 0) : num(s(c, "dedu_price")).doubleValue();
            dic = Math.min(price, dic);
            JsonObject order = r.st.insert("orders", o("user", s(mc, "user"), "shop", s(c, "shop_id"), "mycoupon", s(mc, "id"), "type", "3", "title", s(c, "title"),
                    "total", String.format("%.2f", price), "dic", String.format("%.2f", dic), "money", String.format("%.2f", price - dic), "status", "0"));
            order.addProperty("order_id", "W" + now() + s(order, "id"));
            push("pass_" + s(mc, "user"), bill(order, "3", "请支付" + s(order, "money") + "元"));
            return msg("等待用户付款");
        });
        b.on("writeoff/order", r -> {
            JsonObject order = r.st.first("orders", x -> eq(x, "order_id", r.s("order_id")) || eq(x, "id", r.s("order_id")));
            check(order != null && eq(order, "shop", s(r.shop(), "id")), "订单不存在");
            check(eq(order, "status", "1"), "用户尚未付款");
            return msg("核销成功");
        });
    }
}
