package com.ellafen.todayperiphery.me;

import android.content.Intent;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.loginregist.FindPasswordActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.ellafen.todayperiphery.views.activitys.me.SettingActivity;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.push.PushTopics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingTest extends MeJob {
    private SettingActivity settings() {
        signIn("13800000001");
        return start(SettingActivity.class, new Intent().putExtra("phone", "13800000001").putExtra("is_bind", "0"));
    }

    @Test
    public void clearsCache() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[3072]);
        }
        SettingActivity a = settings();
        assertEquals("3K", text(a.getWindow().getDecorView(), R.id.tv_clearsize));
        click(a, R.id.btn_clear);
        dialogClick(R.id.btn_ok);
        assertEquals("清除成功", toast());
        assertEquals("0K", text(a.getWindow().getDecorView(), R.id.tv_clearsize));
        assertFalse(f.exists());
    }

    @Test
    public void bindingWechatStopsAtTheSignInService() {
        SettingActivity a = settings();
        click(a, R.id.btn_bindwx);
        assertEquals("微信授权失败", toast());
        assertEquals("未绑定", text(a.getWindow().getDecorView(), R.id.tv_bindWchat));
        assertFalse(backend.store().user("13800000001").has("wx_uid"));
    }

    @Test
    public void changesLoginPassword() {
        SettingActivity a = settings();
        click(a, R.id.btn_updatapassword);
        FindPasswordActivity f = follow(a, FindPasswordActivity.class);
        click(f, R.id.btn_VerificationCode);
        assertEquals("验证码已发送", toast());
        type(f.getWindow().getDecorView(), R.id.ed_VerificationCode, backend.lastSmsCode("13800000001"));
        type(f.getWindow().getDecorView(), R.id.ed_password, "abcdef");
        click(f, R.id.btn_regist);
        assertEquals("密码不合规范，请输入6-16位字母加数字组合", toast());
        type(f.getWindow().getDecorView(), R.id.ed_password, "abc456");
        click(f, R.id.btn_regist);
        assertEquals("修改成功", toast());
        assertEquals("abc456", backend.store().user("13800000001").get("password").getAsString());
        assertEquals(LoginOrRegistActivity.class.getName(), nextStarted(f).getComponent().getClassName());
    }

    @Test
    public void logsOut() {
        Remember.putString("userid", "1");
        PushTopics.subscribe(RuntimeEnvironment.getApplication(), "pass_1");
        SettingActivity a = settings();
        click(a, R.id.btn_unlogin);
        dialogClick(R.id.btn_ok);
        assertEquals("退出成功", toast());
        assertEquals("", Remember.getString("token_value", "x"));
        assertFalse(PushTopics.getTopics(RuntimeEnvironment.getApplication()).contains("pass_1"));
        assertEquals(LoginOrRegistActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
