package com.ellafen.todayperiphery.auth;

import android.content.Intent;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.loginregist.FindPasswordActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.tumblr.remember.Remember;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the login password and setting the shop's pay password. */
public class PasswordChangeTest extends AuthTest {
    @Test
    public void changesLoginPasswordAndLogsOut() {
        signIn(ME);
        FindPasswordActivity a = start(FindPasswordActivity.class, new Intent().putExtra("type", "").putExtra("phone", ME));
        assertEquals("修改密码", text(a, R.id.toolbar_title));
        click(a, R.id.btn_VerificationCode);
        assertEquals("验证码已发送", toast());
        type(a, R.id.ed_VerificationCode, backend.lastSmsCode(ME));
        type(a, R.id.ed_password, "abcdef");
        click(a, R.id.btn_regist);
        assertEquals("密码不合规范，请输入6-16位字母加数字组合", toast());
        type(a, R.id.ed_password, "abc789");
        click(a, R.id.btn_regist);
        assertEquals("修改成功", toast());
        assertEquals("abc789", backend.store().user(ME).get("password").getAsString());
        assertEquals("", Remember.getString("token_value", "x"));
        assertEquals(LoginOrRegistActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void setsShopPayPassword() {
        signIn(BOSS);
        FindPasswordActivity a = start(FindPasswordActivity.class, new Intent().putExtra("phone", BOSS).putExtra("type", "pay"));
        assertEquals("设置支付密码", text(a, R.id.toolbar_title));
        click(a, R.id.btn_VerificationCode);
        type(a, R.id.ed_VerificationCode, backend.lastSmsCode(BOSS));
        click(a, R.id.btn_regist);
        assertEquals("请输入6位支付密码", toast());
        type(a, R.id.ed_password, "135790");
        click(a, R.id.btn_regist);
        assertEquals("修改成功", toast());
        assertTrue(a.isFinishing());
        assertEquals("135790", backend.store().get("shops", "1").get("pay_pwd").getAsString());
    }
}
