package com.ellafen.todayperiphery.auth;

import android.Manifest;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.UserOtherActivity;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserAuthenticationActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserAuthenticationFailActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserAuthenticationSuccessActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Real-name verification: submit, the result, a failure and retry. */
public class VerificationTest extends AuthTest {
    @Test
    public void submitsRealNameWithIdPhoto() {
        signIn(HER);
        UserOtherActivity other = start(UserOtherActivity.class);
        click(other, R.id.tv_realname_authentication);
        UserAuthenticationActivity a = follow(other, UserAuthenticationActivity.class);
        type(a, R.id.ed_Username, "陈小红");
        type(a, R.id.ed_phoneNumber, HER);
        type(a, R.id.ed_id_number, "11010119950505");
        click(a, R.id.btn_Submit);
        assertEquals("请输入正确的身份证号码", toast());
        type(a, R.id.ed_id_number, "110101199505052345");
        grant(Manifest.permission.CAMERA);
        click(a, R.id.btn_icon_shangchuan3x);
        press(R.id.myutils_sheet_camera);
        snap(a);
        click(a, R.id.btn_Submit);
        assertEquals("提交审核成功", toast());
        assertTrue(a.isFinishing());
        JsonObject rn = backend.store().first("realnames", r -> Store.s(r, "user").equals("3"));
        assertEquals("110101199505052345", rn.get("IDCard").getAsString());
        assertTrue(rn.getAsJsonObject("images").get("b").getAsString().startsWith(backend.url() + "files/"));
    }

    @Test
    public void showsVerifiedDetailsMasked() {
        signIn(ME);
        UserOtherActivity other = start(UserOtherActivity.class);
        assertEquals("已认证", text(other, R.id.tv_user));
        click(other, R.id.tv_realname_authentication);
        UserAuthenticationSuccessActivity a = follow(other, UserAuthenticationSuccessActivity.class);
        assertEquals("王小周", text(a, R.id.tv_username));
        assertEquals("138****0001", text(a, R.id.tv_phoneNumber));
        assertEquals("110***********1234", text(a, R.id.tv_idNumber));
        assertEquals("1", text(a, R.id.tv_Account_number));
    }

    @Test
    public void failureScreenShowsOnceThenTheFormsOpen() {
        backend.store().rows("realnames").add(json("{id:'452',user:'3',name:'陈小红',IDCard:'110101199505052345',phone:'" + HER + "',status:'2'}"));
        backend.store().rows("reviews").add(json("{id:'453',user:'3',name:'小红咖啡',status:'3'}"));
        signIn(HER);
        UserOtherActivity other = start(UserOtherActivity.class);
        click(other, R.id.tv_realname_authentication);
        UserAuthenticationFailActivity fail = follow(other, UserAuthenticationFailActivity.class);
        click(fail, R.id.btn_again);
        assertEquals(UserAuthenticationActivity.class.getName(), nextStarted(fail).getComponent().getClassName());
        click(other, R.id.tv_realname_authentication);
        assertEquals(UserAuthenticationActivity.class.getName(), nextStarted(other).getComponent().getClassName());
        assertEquals("审核失败", text(other, R.id.tv_shop));
        click(other, R.id.tv_shang_authentication);
        fail = follow(other, UserAuthenticationFailActivity.class);
        assertEquals("很遗憾,您的商家认证失败", text(fail, R.id.tv_title));
        click(other, R.id.tv_shang_authentication);
        assertEquals(ShopAuthenticationActivity.class.getName(), nextStarted(other).getComponent().getClassName());
    }
}
