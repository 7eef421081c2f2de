package com.ellafen.todayperiphery.auth;

import android.content.Intent;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.ForgetActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.PassWordLoginFragment;
import com.ellafen.todayperiphery.views.activitys.loginregist.VerificationLoginFragment;
import com.tumblr.remember.Remember;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The login screen: password, SMS code, forgotten password. */
public class PasswordLoginTest extends AuthTest {
    @Test
    public void logsInWithStoredPassword() {
        LoginActivity a = start(LoginActivity.class);
        View page = page(a, PassWordLoginFragment.class);
        type(page, R.id.ed_phoneNumber, "1380000");
        type(page, R.id.ed_password, "abc123");
        click(page, R.id.btn_login);
        assertEquals("手机号码不符合规范，请重新输入", toast());
        type(page, R.id.ed_phoneNumber, ME);
        click(page, R.id.btn_login);
        assertEquals("登陆成功", toast());
        Intent next = nextStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Remember.getString("token_value", "").isEmpty());
    }

    @Test
    public void logsInWithSmsCode() {
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.btn_Verification_Login);
        View page = page(a, VerificationLoginFragment.class);
        assertTrue(page.isShown());
        type(page, R.id.ed_phoneNumber, FRESH);
        click(page, R.id.btn_VerificationCode);
        assertEquals("该手机号码未注册", toast());
        type(page, R.id.ed_phoneNumber, HER);
        click(page, R.id.btn_VerificationCode);
        assertEquals("验证码发送成功", toast());
        type(page, R.id.ed_VerificationCode, backend.lastSmsCode(HER));
        click(page, R.id.btn_login);
        assertEquals("登陆成功", toast());
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("3", Remember.getString("userid", ""));
    }

    @Test
    public void resetsForgottenPassword() {
        LoginActivity a = start(LoginActivity.class);
        View page = page(a, PassWordLoginFragment.class);
        type(page, R.id.ed_phoneNumber, ME);
        click(page, R.id.btn_forgetPassWord);
        ForgetActivity f = follow(a, ForgetActivity.class);
        assertEquals("发送至138****0001", text(f, R.id.phoneNumber));
        click(f, R.id.btn_VerificationCode);
        assertEquals("验证码发送成功", toast());
        type(f, R.id.ed_password, "xyz789");
        click(f, R.id.btn_regist);
        assertEquals("请输入验证码", toast());
        type(f, R.id.ed_VerificationCode, backend.lastSmsCode(ME));
        click(f, R.id.btn_regist);
        assertEquals("修改成功", toast());
        assertTrue(f.isFinishing());
        assertEquals("xyz789", backend.store().user(ME).get("password").getAsString());
    }

    @Test
    public void resetsForgottenPasswordOfPhoneTypedWithSpaces() {
        LoginActivity a = start(LoginActivity.class);
        View page = page(a, PassWordLoginFragment.class);
        type(page, R.id.ed_phoneNumber, ME + " ");
        click(page, R.id.btn_forgetPassWord);
        ForgetActivity f = follow(a, ForgetActivity.class);
        click(f, R.id.btn_VerificationCode);
        type(f, R.id.ed_VerificationCode, backend.lastSmsCode(ME));
        type(f, R.id.ed_password, "xyz789");
        click(f, R.id.btn_regist);
        assertEquals("修改成功", toast());
        assertEquals("xyz789", backend.store().user(ME).get("password").getAsString());
    }

    @Test
    public void showsOneLoginFormAfterTurningThePhone() {
        LoginActivity a = turned(LoginActivity.class, new Intent());
        assertEquals(1, fragments(a, PassWordLoginFragment.class));
        click(a, R.id.btn_Verification_Login);
        assertTrue(page(a, VerificationLoginFragment.class).isShown());
        assertFalse(page(a, PassWordLoginFragment.class).isShown());
    }
}
