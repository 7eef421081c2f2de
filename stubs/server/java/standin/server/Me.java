// Backend stand-in (test scope): my profile, my coupons (claim, gift, use), VIP orders and help
// (MeReposition and the coupon/VIP paths of IndexReposition). Orders stay unpaid until
// Store.markPaid.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static standin.server.Backend.list;
import static standin.server.Backend.msg;
import static standin.server.Store.*;

class Me {
    static JsonObject mine(Backend.Req r, String key) {
        JsonObject mc = r.row("mycoupons", key);
        check(eq(mc, "user", r.my()), "优惠券不存在");
        return mc;
    }

    static JsonObject view(Backend.Req r, JsonObject mc) {
        return o("id", s(mc, "id"), "type", s(mc, "type"), "status", s(mc, "status"), "create_time", s(mc, "create_time"), "coupon_id", s(mc, "coupon"),
                "price", s(mc, "price"), "use_time", s(mc, "use_time"), "coupon", r.st.post(r.st.get("posts", s(mc, "coupon")), r.me()),
                "pass", r.st.user(r.st.get("users", s(mc, "giver"))));
    }

    /** My coupons that pass p; pending gifts to me come only with the unused tab (gifts). */
    static Object coupons(Backend.Req r, Predicate<JsonObject> p, boolean gifts) {
        List<JsonObject> l = r.st.find("mycoupons", mc -> eq(mc, "user", r.my()) && p.test(mc));
        l.sort(Index.NEWEST);
        String my = r.my();
        return o("count", String.valueOf(r.st.unusedCoupons(my)),
                "rema", String.valueOf(r.st.find("posts", c -> eq(c, "type", "4") && lng(s(c, "num")) > 0 && r.st.visible(c, r.me())).size()),
                "list", r.page(l).stream().map(mc -> view(r, mc)).collect(Collectors.toList()),
                "transfer", r.st.find("transfers", t -> gifts && eq(t, "to", my) && eq(t, "status", "0")).stream().map(t -> {
                    JsonObject from = r.st.user(r.st.get("users", s(t, "from")));
                    return o("id", s(t, "id"), "status", s(t, "status"), "create_time", s(t, "create_time"), "passBean", from, "pass", from,
                            "coupon", r.st.post(r.st.get("posts", s(r.st.get("mycoupons", s(t, "mycoupon")), "coupon")), r.me()));
                }).collect(Collectors.toList()));
    }

    static JsonObject transfer(Backend.Req r) {
        JsonObject t = r.row("transfers", "transfer_id");
        check(eq(t, "to", r.my()) && eq(t, "status", "0"), "该转赠已处理");
        return t;
    }

    /** My order by its id or its order number (a write-off order reaches the payer by its number). */
    static JsonObject order(Backend.Req r) {
        JsonObject order = r.st.first("orders", x -> eq(x, "id", r.s("id")) || eq(x, "order_id", r.s("id")));
        check(order != null && eq(order, "user", r.my()), "订单不存在");
        return order;
    }

    static void routes(Backend b) {
        b.on("passport/info", r -> {
            JsonObject sh = r.st.shop(r.st.shopOf(r.me()));
            // the opening month, kept as the shop form sends it ("2015-06"), goes out in seconds
            if (s(sh, "start_time").matches("\\d{4}-\\d{2}")) sh.addProperty("start_time", String.valueOf(
                    java.time.YearMonth.parse(s(sh, "start_time")).atDay(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond()));
            return o("pass", r.st.user(r.me()), "shop", sh);
        });
        b.on("passport/edit", r -> {
            for (String k : new String[]{"nickname", "sign", "age", "sex"}) if (r.e(k) != null) r.me().addProperty(k, r.s(k));
            return msg("修改成功");
        });
        b.on("question/list", r -> list(r.st.rows("help")));
        b.on("contact/create", r -> {
            JsonElement images = r.e("images");
            check(!r.s("content").trim().isEmpty() || !r.s("phone").isEmpty() || images != null && images.isJsonArray() && images.getAsJsonArray().size() > 0, "请输入反馈内容");
            JsonObject f = copy(r.b);
            f.remove("_t");
            f.addProperty("user", r.my());
            r.st.insert("feedback", f);
            return msg("提交成功");
        });
        b.on("coupon/get", r -> {
            JsonObject me = r.me(), c = r.row("posts", "id");
            check(eq(c, "type", "4") && r.st.visible(c, me), "优惠券不存在");
            check(lng(s(c, "num")) > 0, "优惠券已被抢光");
            c.addProperty("num", String.valueOf(lng(s(c, "num")) - 1));
            r.st.insert("mycoupons", o("user", s(me, "id"), "coupon", s(c, "id"), "type", "1", "status", "0", "used", "0",
                    "code", String.format("%08d", RND.nextInt(100000000)), "price", "", "use_time", ""));
            return msg("领取成功");
        });
        b.on("mycoupon/unused", r -> coupons(r, mc -> eq(mc, "used", "0") && !r.st.expired(mc), true));
        b.on("mycoupon/used", r -> coupons(r, mc -> eq(mc, "used", "1"), false));
        b.on("mycoupon/expired", r -> coupons(r, mc -> eq(mc, "used", "0") && r.st.expired(mc), false));
        b.on("mycoupon/detail", r -> {
            JsonObject mc = mine(r, "mycoupon_id"), c = r.st.post(r.st.get("posts", s(mc, "coupon")), r.me());
            return o("list", o("coupon_id", s(mc, "code"), "url", s(c, "url"), "qrcode", r.st.qr("3&" + s(mc, "code")),
                    "is_attention", s(c, "is_attention"), "coupon", c));
        });
        b.on("mycoupon/transfer", r -> {
            JsonObject mc = mine(r, "id");
            check(eq(mc, "status", "0"), "该优惠券正在转赠，不能使用");
            check(eq(mc, "used", "0") && !r.st.expired(mc), "该优惠券已使用或已过期");
            String to = s(Chat.target(r, "user", "to"), "id");
            r.st.insert("transfers", o("mycoupon", s(mc, "id"), "from", r.my(), "to", to, "status", "0"));
            mc.addProperty("status", "1");
            return msg("转赠发起，等待对方接受");
        });
        b.on("mycoupon/accept", r -> {
            JsonObject t = transfer(r), mc = r.st.get("mycoupons", s(t, "mycoupon"));
            t.addProperty("status", "1");
            for (String[] kv : new String[][]{{"user", r.my()}, {"giver", s(t, "from")}, {"type", "2"}, {"status", "0"}}) mc.addProperty(kv[0], kv[1]);
            return msg("已接收");
        });
        b.on("mycoupon/refuse", r -> {
            JsonObject t = transfer(r);
            t.addProperty("status", "2");
            r.st.get("mycoupons", s(t, "mycoupon")).addProperty("status", "0");
            return msg("已拒绝");
        });
        b.on("mycoupon/delete", r -> {
            check(r.e("ids") != null && r.e("ids").isJsonArray() && r.e("ids").getAsJsonArray().size() > 0, "请选择需要删除的优惠券");
            for (JsonElement id : r.e("ids").getAsJsonArray()) {
                JsonObject mc = r.st.get("mycoupons", id.getAsString());
                check(mc != null && eq(mc, "user", r.my()), "优惠券不存在");
                check(!eq(mc, "status", "1"), "转赠中的优惠券不能删除");
                r.st.rows("mycoupons").remove(mc);
            }
            return msg("删除成功");
        });
        b.on("vip/pass", r -> list(r.st.find("meals", m -> eq(m, "type", "1"))));
        b.on("vip/shop", r -> list(r.st.find("meals", m -> eq(m, "type", "2"))));
        b.on("order/create", r -> {
            JsonObject meal = r.row("meals", "id");
            if (eq(meal, "type", "2")) r.shop();
            String title = (eq(meal, "type", "2") ? "商家" : "个人") + "VIP " + s(meal, "use_time") + "个月";
            JsonObject order = r.st.insert("orders", o("user", r.my(), "meal", s(meal, "id"), "type", s(meal, "type"), "title", title,
                    "total", s(meal, "price"), "money", s(meal, "price"), "dic", "0", "status", "0"));
            order.addProperty("order_id", "V" + now() + s(order, "id"));
            return o("order", o("id", s(order, "id"), "order_id", s(order, "order_id"), "type", s(order, "type"), "total", s(order, "total"), "money", s(order, "money")));
        });
        Backend.Route pay = r -> {
            JsonObject order = order(r);
            check(eq(order, "status", "0"), "订单已支付或已取消");
            order.addProperty("pay", r.s("pay"));
            String nonce = Long.toHexString(RND.nextLong()), time = String.valueOf(now()), prepay = "wx" + s(order, "order_id");
            String alipay = "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + s(order, "order_id") + "&total_amount=" + s(order, "money")
                    + "&subject=" + s(order, "title") + "&timestamp=" + time;
            return o("weixin", o("appid", "standin", "partnerid", "standin", "prepayid", prepay, "noncestr", nonce, "timestamp", time, "package", "Sign=WXPay",
                    "sign", Integer.toHexString((prepay + nonce + time).hashCode())), "alipay", alipay + "&sign=" + Integer.toHexString(alipay.hashCode()));
        };
        b.on("order/pay", pay);
        b.on("pay/cancel", r -> {
            JsonObject order = order(r);
            check(eq(order, "status", "0"), "订单不存在或已处理");
            order.addProperty("status", "2");
            if (eq(order, "type", "3")) push("pass_" + s(r.st.get("shops", s(order, "shop")), "user_id"), o("type", "6", "title", "优惠券核销",
                    "body", "用户取消了支付", "order_id", s(order, "order_id")));
            return msg("已取消");
        });
        b.on("record/vip", r -> {
            List<JsonObject> l = r.st.find("orders", x -> eq(x, "user", r.my()) && !eq(x, "type", "3") && eq(x, "status", "1"));
            l.sort(Index.NEWEST);
            return list(l);
        });
        b.on("shop/mydynamic", r -> list(Index.mine(r, true, false)));
        b.on("shop/mydynamicreview", r -> list(Index.mine(r, true, true)));
    }
}
