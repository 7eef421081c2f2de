// Backend stand-in (test scope): accounts, SMS codes, WeChat binding and uploads (LoginReposition).
package standin.server;

import com.google.gson.JsonObject;

import static standin.server.Backend.msg;
import static standin.server.Store.*;

class Login {
    static void routes(Backend b) {
        b.on("passport/login", r -> {
            JsonObject u = r.st.user(r.need("phone", "请输入手机号码"));
            check(u != null, "该手机号码未注册");
            check(eq(u, "password", r.s("password")), "密码错误");
            return r.st.loginData(u);
        });
        b.on("tourists/login", r -> o("_t", r.st.login(null)));
        b.on("phone/exist", r -> o("is_register", r.st.user(r.need("phone", "请输入手机号码")) == null ? 0 : 1));
        b.on("phone/code", r -> {
            String phone = r.need("phone", "请输入手机号码"), type = r.s("type");
            boolean known = r.st.user(phone) != null;
            check(!known || !type.equals("1"), "该手机号码已注册");
            check(known || !type.equals("3"), "该手机号码未注册");
            r.st.sendCode(phone, type);
            return msg("验证码已发送");
        });
        b.on("phone/verif", r -> {
            r.st.checkCode(r.s("phone"), r.need("code", "请输入验证码"), false);
            return null;
        });
        b.on("passport/register", r -> {
            String phone = r.need("phone", "请输入手机号码");
            check(r.st.user(phone) == null, "该手机号码已注册");
            r.need("password", "请输入密码");
            r.st.checkCode(phone, r.s("code"), true);
            JsonObject u = r.st.insert("users", o("phone", phone, "password", r.s("password"), "nickname", r.need("nickname", "请输入昵称"),
                    "avatar", r.s("avatar"), "province", r.s("province"), "city", r.s("city"), "area", r.s("area"), "sex", "0", "age", ""));
            r.st.insert("notices", o("user", s(u, "id"), "text", "欢迎加入今日周边"));
            return r.st.loginData(u);
        });
        b.on("passport/logincode", r -> {
            JsonObject u = r.st.user(r.need("phone", "请输入手机号码"));
            check(u != null, "该手机号码未注册");
            r.st.checkCode(r.s("phone"), r.need("code", "请输入验证码"), true);
            return r.st.loginData(u);
        });
        b.on("passport/editpasswordcode", r -> {
            JsonObject u = r.st.user(r.need("phone", "请输入手机号码"));
            check(u != null, "该手机号码未注册");
            r.need("password", "请输入新密码");
            r.st.checkCode(r.s("phone"), r.need("code", "请输入验证码"), true);
            u.addProperty("password", r.s("password"));
            return msg("修改成功");
        });
        b.on("passport/registera", r -> {
            JsonObject u = r.me();
            for (String k : new String[]{"age", "sex", "is_business"}) if (!r.s(k).isEmpty()) u.addProperty(k, r.s(k));
            return null;
        });
        b.on("passport/wechat", r -> {
            String phone = r.need("phone", "请输入手机号码"), uid = r.need("uid", "微信授权失败");
            check(r.st.first("users", x -> eq(x, "wx_uid", uid)) == null, "该微信已绑定其他账号");
            r.st.checkCode(phone, r.s("code"), true);
            JsonObject u = r.st.user(phone);
            if (u != null) {
                u.addProperty("wx_uid", uid);
                return o("id", s(u, "id"), "is_succ", "3");
            }
            u = r.st.insert("users", o("phone", phone, "password", r.need("password", "请输入密码"), "nickname", r.s("nickname"),
                    "avatar", r.s("avatar"), "wx_uid", uid, "sex", "0", "age", ""));
            return o("id", s(u, "id"), "is_succ", "1");
        });
        b.on("passport/signin", r -> {
            JsonObject u = r.st.first("users", x -> eq(x, "wx_uid", r.s("uid")) && !r.s("uid").isEmpty());
            check(u != null, "该微信未绑定账号，请先绑定手机号");
            return r.st.loginData(u);
        });
        b.on("passport/changepassword", r -> {
            JsonObject u = r.row("users", "id");
            check(!s(u, "wx_uid").isEmpty(), "该账号未绑定微信");
            u.addProperty("password", r.need("password", "请输入密码"));
            return msg("修改成功");
        });
        b.on("passport/bind", r -> {
            String uid = r.need("uid", "微信授权失败");
            JsonObject other = r.st.first("users", x -> eq(x, "wx_uid", uid));
            check(other == null || other == r.me(), "该微信已绑定其他账号");
            r.me().addProperty("wx_uid", uid);
            return msg("绑定成功");
        });
        b.on("phone/changea", r -> {
            check(eq(r.me(), "phone", r.s("phone")), "手机号码与当前绑定不符");
            r.st.checkCode(r.s("phone"), r.need("code", "请输入验证码"), true);
            r.me().addProperty("change_ok", String.valueOf(now()));
            return null;
        });
        b.on("phone/changeb", r -> {
            String phone = r.need("phone", "请输入手机号码");
            check(now() - lng(s(r.me(), "change_ok")) <= 600, "请先验证原手机号");
            check(r.st.user(phone) == null, "该手机号码已注册");
            r.st.checkCode(phone, r.need("code", "请输入验证码"), true);
            r.me().addProperty("phone", phone);
            r.me().remove("change_ok");
            return msg("更换绑定手机成功");
        });
        b.on("shop/paypwd", r -> {
            JsonObject sh = r.shop();
            r.st.checkCode(r.s("phone"), r.need("code", "请输入验证码"), true);
            sh.addProperty("pay_pwd", r.need("pay_pwd", "请输入交易密码"));
            return msg("修改成功");
        });
        b.on("upload/image", r -> {
            r.me();
            String url = r.st.saveFile(r.e("image"));
            return o("images", o("s", url, "m", url, "b", url));
        });
        b.on("upload/avatar", r -> o("images", r.st.saveFile(r.e("image"))));
        b.on("passport/editavatar", r -> {
            r.me().addProperty("avatar", r.st.saveFile(r.e("image")));
            return msg("修改成功");
        });
        b.on("index/refresh", r -> o("v", r.st.texts.get("version")));
        b.on("information/register", r -> o("list", s(r.st.texts, "agreement")));
        b.on("information/balance", r -> o("list", s(r.st.texts, "balance")));
        b.on("information/withdraw", r -> o("list", s(r.st.texts, "withdraw")));
    }
}
