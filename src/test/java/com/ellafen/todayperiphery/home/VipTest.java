package com.ellafen.todayperiphery.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.OpenVipRecordActivity;
import com.ellafen.todayperiphery.views.activitys.index.UserOtherActivity;
import com.ellafen.todayperiphery.views.activitys.index.VipMealActivity;
import com.ellafen.todayperiphery.views.activitys.index.VipPrivilegeActivity;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserAuthenticationSuccessActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "other" screen, VIP status, buying a VIP package and its records. */
public class VipTest extends HomeTest {
    @After
    public void unpaid() {
        PayTask.paid = false;
    }

    private static String next(android.app.Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void otherScreenRoutesByVerification() {
        signIn("13800000001");
        UserOtherActivity a = start(UserOtherActivity.class);
        View v = a.getWindow().getDecorView();
        assertEquals("已认证", text(v, R.id.tv_user));
        assertEquals("未认证", text(v, R.id.tv_shop));
        click(v, R.id.tv_realname_authentication);
        Intent ok = nextStarted(a);
        assertEquals(UserAuthenticationSuccessActivity.class.getName(), ok.getComponent().getClassName());
        assertEquals("王小周", ok.getStringExtra("name"));
        click(v, R.id.tv_shang_authentication);
        assertEquals(ShopAuthenticationActivity.class.getName(), next(a));
        click(v, R.id.tv_vip_privilege);
        assertEquals(VipPrivilegeActivity.class.getName(), next(a));
        backend.store().get("realnames", "451").addProperty("status", "0");
        a = start(UserOtherActivity.class);
        v = a.getWindow().getDecorView();
        assertEquals("已提交", text(v, R.id.tv_user));
        click(v, R.id.tv_realname_authentication);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("信息正在审核中，请耐心等待"));
    }

    @Test
    public void showsVipStatusPerAccount() throws Exception {
        signIn("13800000002");
        VipPrivilegeActivity a = start(VipPrivilegeActivity.class);
        View v = a.getWindow().getDecorView();
        assertEquals("当前未开通", text(v, R.id.tv_open_status));
        buyVip("13800000002", "704");
        buyVip("13800000002", "714");
        a = start(VipPrivilegeActivity.class);
        v = a.getWindow().getDecorView();
        assertEquals("李老板", text(v, R.id.tv_username));
        assertTrue(text(v, R.id.tv_open_status).endsWith("到期"));
        assertEquals("立即续费", text(v, R.id.tv_sure));
        click(v, R.id.tv_shang_privilege);
        assertEquals("老北京炸酱面馆", text(v, R.id.tv_username));
        assertEquals("立即续费", text(v, R.id.tv_sure));
        click(v, R.id.tv_sure);
        Intent meal = nextStarted(a);
        assertEquals(VipMealActivity.class.getName(), meal.getComponent().getClassName());
        assertEquals("2", meal.getStringExtra("chooseType"));
        signIn("13800000001");
        a = start(VipPrivilegeActivity.class);
        v = a.getWindow().getDecorView();
        assertEquals("当前未开通", text(v, R.id.tv_open_status));
        assertEquals("立即开通", text(v, R.id.tv_sure));
        assertFalse(shown(find(v, R.id.tv_shang_privilege)));
        click(v, R.id.toolbar_title_right);
        assertEquals(OpenVipRecordActivity.class.getName(), next(a));
    }

    @Test
    public void buysAPackageThroughTheBillingStandIn() {
        signIn("13800000001");
        VipMealActivity a = start(VipMealActivity.class, new Intent().putExtra("chooseType", "1"));
        View v = a.getWindow().getDecorView();
        assertEquals("王小周", text(v, R.id.tv_username));
        String meals = rows(v, R.id.mEasyRecylerView);
        assertTrue(meals, meals.contains("包年\n仅需98.00元") && meals.contains("包月\n仅需12.00元"));
        RecyclerView list = find(v, R.id.mEasyRecylerView);
        list.scrollToPosition(3);
        texts(v);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_item).performClick();
        click(v, R.id.tv_sure);
        JsonObject order = backend.store().first("orders", o -> Store.s(o, "user").equals("1"));
        assertEquals("704", Store.s(order, "meal"));
        View pay = popup().getContentView();
        pay.findViewById(R.id.ll_weixin).performClick();
        assertEquals("此设备没有安装微信！", toast());
        pay.findViewById(R.id.ll_zhifubao).performClick();
        settle();
        waitFor(() -> "支付失败!".equals(toast()));
        assertFalse(a.isFinishing());
        assertEquals("0", Store.s(order, "status"));
        PayTask.paid = true;
        click(v, R.id.tv_sure);
        popup().getContentView().findViewById(R.id.ll_zhifubao).performClick();
        settle();
        waitFor(a::isFinishing);
        assertEquals("支付成功", toast());
    }

    @Test
    public void listsPaidPurchases() {
        signIn("13800000001");
        VipMealActivity meal = start(VipMealActivity.class, new Intent().putExtra("chooseType", "1"));
        click(meal.getWindow().getDecorView(), R.id.tv_sure);
        JsonObject order = backend.store().first("orders", o -> Store.s(o, "user").equals("1"));
        backend.store().markPaid(Store.s(order, "id"));
        OpenVipRecordActivity a = start(OpenVipRecordActivity.class);
        View v = a.getWindow().getDecorView();
        assertEquals("开通记录", text(v, R.id.toolbar_title));
        texts(v);
        String r = texts(((RecyclerView) find(v, R.id.pullToRefreshRecyclerView)).findViewHolderForAdapterPosition(1).itemView);
        assertTrue(r, r.contains("个人VIP 12个月") && r.contains("交易编号" + Store.s(order, "order_id")));
        VipPrivilegeActivity p = start(VipPrivilegeActivity.class);
        assertEquals("立即续费", text(p.getWindow().getDecorView(), R.id.tv_sure));
    }
}
