package com.ellafen.todayperiphery.auth;

import android.Manifest;
import android.content.pm.PackageManager;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The entry screen: guest login and WeChat sign-in. */
public class EntryTest extends AuthTest {
    @Test
    public void guestLoginAsksForPhoneStateThenOpensLockedMainScreen() {
        LoginOrRegistActivity a = start(LoginOrRegistActivity.class);
        click(a, R.id.btn_touristlogin);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请至权限中心打开本应用的电话权限", toast());
        grant(Manifest.permission.READ_PHONE_STATE);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertTrue(Remember.getBoolean("youke_login", false));
        MainActivity main = follow(a, MainActivity.class);
        tab(main, MainActivity.TAB_ME);
        assertEquals("您需要进行登录才能进行下一步操作", said(R.id.tv_upgrade_text));
        press(R.id.btn_update);
        assertEquals(LoginOrRegistActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("", Remember.getString("token_value", ""));
    }

    @Test
    public void weChatSignInShowsTheServiceAnswer() {
        LoginOrRegistActivity a = start(LoginOrRegistActivity.class);
        click(a, R.id.btn_wchatLogin);
        assertEquals("微信授权失败", toast());
        assertNull(nextStarted(a));
    }
}
