package com.ellafen.todayperiphery.me;

import android.content.Intent;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.me.ReplaceBindTel2Activity;
import com.ellafen.todayperiphery.views.activitys.me.ReplaceBindTelActivity;
import com.ellafen.todayperiphery.views.activitys.me.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ReplaceBindTelTest extends MeJob {
    @Test
    public void changesBoundPhoneInTwoSteps() {
        signIn("13800000001");
        SettingActivity s = start(SettingActivity.class, new Intent().putExtra("phone", "13800000001").putExtra("is_bind", "0"));
        click(s, R.id.btn_bindtel);
        ReplaceBindTelActivity one = follow(s, ReplaceBindTelActivity.class);
        assertEquals("发送至" + "138****0001", text(one.getWindow().getDecorView(), R.id.phoneNumber));
        click(one, R.id.btn_next);
        assertEquals("请输入验证码", toast());
        click(one, R.id.btn_VerificationCode);
        assertEquals("验证码已发送", toast());
        type(one.getWindow().getDecorView(), R.id.ed_VerificationCode, backend.lastSmsCode("13800000001"));
        click(one, R.id.btn_next);

        ReplaceBindTel2Activity two = follow(one, ReplaceBindTel2Activity.class);
        click(two, R.id.btn_VerificationCode);
        assertEquals("请输入手机号码", toast());
        type(two.getWindow().getDecorView(), R.id.ed_phoneNumber, "13800000009");
        click(two, R.id.btn_VerificationCode);
        type(two.getWindow().getDecorView(), R.id.ed_VerificationCode, backend.lastSmsCode("13800000009"));
        click(two, R.id.btn_submit);
        assertEquals("更换绑定手机成功", toast());
        assertNotNull(backend.store().user("13800000009"));
        assertTrue(two.isFinishing());
    }
}
