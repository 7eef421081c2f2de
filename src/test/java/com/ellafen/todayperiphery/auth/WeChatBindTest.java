package com.ellafen.todayperiphery.auth;

import android.content.Intent;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.WechatRegistParams;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.WChatLoginActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.WChatLoginTwoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Binding a phone to a WeChat account, with the profile the sign-in would hand over. */
public class WeChatBindTest extends AuthTest {
    @Test
    public void bindsExistingPhoneAndSignsIn() {
        WechatRegistParams params = new WechatRegistParams();
        params.setUid("wx-openid-7");
        params.setNickname("微信昵称");
        params.setAvatar("");
        WChatLoginActivity one = start(WChatLoginActivity.class, new Intent().putExtra("params", params));
        type(one, R.id.ed_phoneNumber, "12345");
        click(one, R.id.btn_next);
        assertEquals("手机号码不符合规范，请重新输入", toast());
        type(one, R.id.ed_phoneNumber, HER);
        click(one, R.id.btn_next);
        WChatLoginTwoActivity two = follow(one, WChatLoginTwoActivity.class);
        click(two, R.id.btn_VerificationCode);
        assertEquals("验证码发送成功", toast());
        type(two, R.id.ed_VerificationCode, backend.lastSmsCode(HER));
        type(two, R.id.ed_password, "new1");
        click(two, R.id.btn_regist);
        assertEquals("密码不合规范，请输入6-16位小写字母加数字组合", toast());
        type(two, R.id.ed_password, "new123");
        click(two, R.id.btn_regist);
        assertEquals("手机号已注册，输入的密码将设置为新密码，确认绑定？", said(R.id.title));
        press(R.id.btn_update);
        assertEquals("注册成功", toast());
        JsonObject user = backend.store().user(HER);
        assertEquals("wx-openid-7", user.get("wx_uid").getAsString());
        assertEquals("new123", user.get("password").getAsString());
        assertEquals(MainActivity.class.getName(), nextStarted(two).getComponent().getClassName());
    }
}
