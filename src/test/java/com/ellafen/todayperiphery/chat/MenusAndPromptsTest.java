package com.ellafen.todayperiphery.chat;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.index.PrivateMsgDetailActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopInfoActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Menus of a profile and a private chat, prompts, and the shop report dialog (ShieldDialog). */
public class MenusAndPromptsTest extends ChatJob {
    private boolean has(String kind, String to) {
        return backend.store().first("relations", r -> kind.equals(Store.s(r, "kind")) && "1".equals(Store.s(r, "from")) && to.equals(Store.s(r, "to"))) != null;
    }

    @Test
    public void deletesAFriendAndBlocksAStrangerFromMenus() {
        login("13800000001");
        UserInfoActivity friend = start(UserInfoActivity.class, new Intent().putExtra("id", "3"));
        friend.findViewById(R.id.iv_More).performClick();
        View menu = popup().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_two).getVisibility());
        menu.findViewById(R.id.tv_three).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertNull(backend.store().first("relations", r -> "friend".equals(Store.s(r, "kind"))));

        PrivateMsgDetailActivity chat = start(PrivateMsgDetailActivity.class, new Intent().putExtra("userName", "李老板").putExtra("passid", "2")
                .putExtra("userType", "1").putExtra("isShop", "0").putExtra("idhash", "0").putExtra("meUserType", "1"));
        chat.findViewById(R.id.click_menu_right).performClick();
        menu = popup().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_one).getVisibility());
        assertEquals("拉黑", text(menu, R.id.tv_two));
        menu.findViewById(R.id.tv_two).performClick();
        settle();
        assertEquals("拉黑成功", toast());
        assertNotNull(backend.store().first("relations", r -> "black".equals(Store.s(r, "kind")) && "2".equals(Store.s(r, "to"))));
    }

    @Test
    public void reportsAShop() {
        login("13800000001");
        ShopInfoActivity a = start(ShopInfoActivity.class, new Intent().putExtra("id", "1"));
        a.findViewById(R.id.toolbar_title_right).performClick();
        popup().getContentView().findViewById(R.id.tv_two).performClick();
        settle();
        DialogFragment report = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ShieldDialog");
        View v = report.getView();
        row((RecyclerView) v.findViewById(R.id.mEasyRecylerView), 4).findViewById(R.id.ll_item).performClick();
        v.findViewById(R.id.btn_report).performClick();
        assertEquals(((EditText) v.findViewById(R.id.ed_content)).getHint().toString(), toast());
        ((EditText) v.findViewById(R.id.ed_content)).setText("门口占道经营");
        settle();
        v.findViewById(R.id.btn_report).performClick();
        settle();
        assertEquals("举报成功", toast());
        assertEquals("门口占道经营", Store.s(backend.store().first("reports", r -> true), "content"));
        assertEquals("4", Store.s(backend.store().first("reports", r -> true), "type"));
    }

    @Test
    public void asksAMerchantWithoutShopToCompleteIt() {
        backend.store().user("13800000003").addProperty("is_business", "1");
        login("13800000003");
        MainActivity a = start(MainActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertEquals(a, ((ContextWrapper) shown.getContext()).getBaseContext());
        assertEquals("请补充商家资料", text(d.getWindow().getDecorView(), R.id.tv_upgrade_text));
        d.findViewById(R.id.btn_update).performClick();
        assertEquals(ShopAuthenticationActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void asksAGuestToLogIn() {
        Remember.putBoolean("youke_login", true);
        MainActivity a = start(MainActivity.class);
        ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(MainActivity.TAB_TWO).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_update).performClick();
        assertEquals(LoginOrRegistActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }
}
