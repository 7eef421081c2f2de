package com.ellafen.todayperiphery.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.chat.AddFriendsApplyActivity;
import com.ellafen.todayperiphery.views.activitys.chat.MailListFragment;
import com.ellafen.todayperiphery.views.activitys.index.PrivateMsgActivity;
import com.ellafen.todayperiphery.views.activitys.me.CouponListActivity;
import com.ellafen.todayperiphery.views.activitys.me.SettingActivity;
import com.ellafen.todayperiphery.views.activitys.me.ShopGlActivity;
import com.ellafen.todayperiphery.views.activitys.release.CouponReleaseActivity;
import com.ellafen.todayperiphery.views.activitys.release.UserReleaseActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserAuthenticationActivity;
import com.ellafen.todayperiphery.views.fragments.ChatFragment;
import com.ellafen.todayperiphery.views.fragments.MainFragment;
import com.ellafen.todayperiphery.views.fragments.MeFragment;
import com.ellafen.todayperiphery.utils.qrcode.activity.CaptureActivity;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;


import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs and drawer, release chooser, scan, chats/contacts, 我, update prompt. */
public class MainScreenTest extends AuthTest {
    @Test
    public void opensWithMapBadgeDrawerAndTabs() {
        locate(39.9087, 116.3975);
        MainActivity main = login(ME);
        assertTrue(Remember.getString("rongtoken", "").startsWith("rt_"));
        View badge = main.findViewById(R.id.tv_newmsg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(text(badge, R.id.tv_newmsg).matches("[1-9]|9\\+"));
        click(page(main, MainFragment.class), R.id.iv_avatar);
        DrawerLayout drawer = main.findViewById(R.id.activity_na);
        for (int frame = 0; frame < 60; frame++) { // the frames that slide the drawer in (Robolectric draws none)
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.nav)));
        assertEquals("王小周", text(drawer, R.id.tv_ce_username));
        click(drawer, R.id.ll_private_msg);
        assertEquals(PrivateMsgActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tab(main, MainActivity.TAB_TWO);
        assertTrue(page(main, ChatFragment.class).isShown());
        assertFalse(page(main, MainFragment.class).isShown());
    }

    @Test
    public void releaseChooserFollowsVerificationAndShop() {
        MainActivity main = login(HER);
        click(page(main, MainFragment.class), R.id.btn_release);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_Mask).getVisibility());
        assertEquals("高级发布（需审核）", text(main, R.id.tv_title2));
        click(main, R.id.ll_senior);
        press(R.id.btn_update);
        assertEquals(UserAuthenticationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(page(main, MainFragment.class), R.id.btn_release);
        click(main, R.id.ll_ordinary);
        Intent release = nextStarted(main);
        assertEquals(UserReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("1", release.getStringExtra("releasetype"));

        main = login(BOSS);
        click(page(main, MainFragment.class), R.id.btn_release);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_release).getVisibility());
        click(main, R.id.ll_shopinfo);
        assertEquals("优惠券", text(main, R.id.tv_title2));
        click(main, R.id.ll_senior);
        assertEquals(CouponReleaseActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void scansFriendCode() {
        MainActivity main = login(ME);
        tab(main, MainActivity.TAB_TWO);
        click(page(main, ChatFragment.class), R.id.btn_add);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_Plus).getVisibility());
        click(main, R.id.btn_Scan);
        assertEquals("为了您能获得更好的体验，本软件需要开启相机权限后使用", said(R.id.title));
        grant(Manifest.permission.CAMERA);
        click(page(main, ChatFragment.class), R.id.btn_add);
        click(main, R.id.btn_Scan);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "1&3"));
        Intent apply = nextStarted(main);
        assertEquals(AddFriendsApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("3", apply.getStringExtra("userId"));
    }

    @Test
    public void switchesBetweenChatsAndContacts() {
        MainActivity main = login(ME);
        tab(main, MainActivity.TAB_TWO);
        View chat = page(main, ChatFragment.class);
        click(chat, R.id.btn_mail);
        assertEquals(1, ((ViewPager) chat.findViewById(R.id.mViewPage)).getCurrentItem());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.line_mail).getVisibility());
        assertTrue(shows(page(main, MailListFragment.class), "陈小红"));
        click(chat, R.id.btn_chat);
        assertEquals(0, ((ViewPager) chat.findViewById(R.id.mViewPage)).getCurrentItem());
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.line_mail).getVisibility());
    }

    @Test
    public void meTabShowsProfileAndShop() {
        MainActivity main = login(BOSS);
        tab(main, MainActivity.TAB_ME);
        View me = page(main, MeFragment.class);
        assertEquals("李老板", text(me, R.id.tv_username));
        assertEquals("未实名", text(me, R.id.tv_Real_name));
        assertEquals("已认证", text(me, R.id.tv_status));
        assertEquals("老北京炸酱面馆", text(me, R.id.tv_shopname));
        click(me, R.id.ll_shops);
        assertEquals(ShopGlActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(me, R.id.btn_setting);
        Intent setting = nextStarted(main);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(BOSS, setting.getStringExtra("phone"));
        click(me, R.id.ll_Coupon);
        assertEquals(CouponListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void offersUpdateWhenServerHasNewerVersion() {
        Remember.putInt("service_code", 2);
        Remember.putString("", backend.url() + "files/update.apk");
        MainActivity main = login(ME);
        assertEquals(1, Remember.getInt("package_code", 0));
        assertEquals("发现新版本", said(R.id.title));
    }

    @Test
    public void showsOneMapAfterTurningThePhone() {
        locate(39.9087, 116.3975);
        login(ME);
        MainActivity main = turned(MainActivity.class, new Intent());
        assertEquals(1, fragments(main, MainFragment.class));
        tab(main, MainActivity.TAB_TWO);
        assertTrue(page(main, ChatFragment.class).isShown());
        assertFalse(page(main, MainFragment.class).isShown());
    }
}
