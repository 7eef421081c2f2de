package com.ellafen.todayperiphery.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.LastRegistParams;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.AgeActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.RegistThreeActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.RegisterActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.RegisterTwoActivity;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationActivity;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Registration in three screens and the profile completion that follows it. */
public class RegisterTest extends AuthTest {
    @Test
    public void registersAcrossThreeScreens() {
        RegisterActivity one = start(RegisterActivity.class);
        type(one, R.id.ed_phoneNumber, ME);
        click(one, R.id.btn_next);
        assertEquals("该手机号码已注册", toast());
        type(one, R.id.ed_phoneNumber, FRESH);
        click(one, R.id.btn_next);
        RegisterTwoActivity two = follow(one, RegisterTwoActivity.class);
        click(two, R.id.btn_VerificationCode);
        assertEquals("验证码发送成功", toast());
        type(two, R.id.ed_VerificationCode, backend.lastSmsCode(FRESH));
        type(two, R.id.ed_password, "abcdef");
        click(two, R.id.btn_next);
        assertEquals("密码不合规范，请输入6-16位字母加数字组合", toast());
        type(two, R.id.ed_password, "abc123");
        click(two, R.id.btn_next);
        RegistThreeActivity three = follow(two, RegistThreeActivity.class);
        type(three, R.id.ed_Username, "周边 新人");
        click(three, R.id.btn_regist);
        assertEquals("昵称不合规范，请输入8个字符以内的中英文或数字", toast());
        type(three, R.id.ed_Username, "周边新人");
        click(three, R.id.btn_regist);
        Intent age = nextStarted(three);
        assertEquals(AgeActivity.class.getName(), age.getComponent().getClassName());
        JsonObject user = backend.store().user(FRESH);
        assertEquals("周边新人", user.get("nickname").getAsString());
        assertEquals("abc123", user.get("password").getAsString());
        assertEquals(Remember.getString("token_value", ""), ((LastRegistParams) age.getSerializableExtra("params")).get_t());
    }

    @Test
    public void registersPhoneTypedWithSpaces() {
        RegisterActivity one = start(RegisterActivity.class);
        type(one, R.id.ed_phoneNumber, " " + FRESH + " ");
        click(one, R.id.btn_next);
        RegisterTwoActivity two = follow(one, RegisterTwoActivity.class);
        click(two, R.id.btn_VerificationCode);
        type(two, R.id.ed_VerificationCode, backend.lastSmsCode(FRESH));
        type(two, R.id.ed_password, "abc123");
        click(two, R.id.btn_next);
        RegistThreeActivity three = follow(two, RegistThreeActivity.class);
        type(three, R.id.ed_Username, "周边新人");
        click(three, R.id.btn_regist);
        assertEquals(AgeActivity.class.getName(), nextStarted(three).getComponent().getClassName());
        assertEquals("周边新人", backend.store().user(FRESH).get("nickname").getAsString());
    }

    @Test
    public void completesProfileAsMerchantAndIsAskedForShopDetails() {
        LastRegistParams params = new LastRegistParams();
        params.set_t(backend.store().token(HER));
        signIn(HER);
        AgeActivity a = start(AgeActivity.class, new Intent().putExtra("params", params));
        click(a, R.id.btn_regist);
        assertEquals("请选择年龄区间", toast());
        click(a, R.id.ed_Username);
        row(dialog().findViewById(R.id.easyRecyclerView), 2).findViewById(R.id.ll_item).performClick();
        press(R.id.tv_sure);
        assertEquals("20-30", text(a, R.id.ed_Username));
        click(a, R.id.btn_regist);
        press(R.id.iv_two);
        press(R.id.btn_complete);
        press(R.id.iv_one);
        press(R.id.btn_complete);
        JsonObject user = backend.store().user(HER);
        assertEquals("3", user.get("age").getAsString());
        assertEquals("2", user.get("sex").getAsString());
        assertEquals("1", user.get("is_business").getAsString());
        MainActivity main = follow(a, MainActivity.class);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context shownIn = d.getContext();
            while (shownIn instanceof ContextWrapper && !(shownIn instanceof Activity)) shownIn = ((ContextWrapper) shownIn).getBaseContext();
            assertTrue(shownIn instanceof Activity);
        }
        assertEquals("请补充商家资料", said(R.id.tv_upgrade_text));
        press(R.id.btn_update);
        assertEquals(ShopAuthenticationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
