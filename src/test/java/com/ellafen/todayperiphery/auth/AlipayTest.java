package com.ellafen.todayperiphery.auth;

import android.content.Intent;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.VipMealActivity;

import org.junit.Test;

import standin.server.Store;

import static org.junit.Assert.assertEquals;

/** Paying through Alipay: the billing stand-in answers unpaid. */
public class AlipayTest extends AuthTest {
    @Test
    public void unpaidAnswerLeavesOrderOpen() throws Exception {
        signIn(HER);
        VipMealActivity a = start(VipMealActivity.class, new Intent().putExtra("chooseType", "1"));
        click(a, R.id.tv_sure);
        click(popup(), R.id.ll_zhifubao);
        waitFor(() -> "支付失败!".equals(toast()));
        assertEquals("0", Store.s(backend.store().first("orders", o -> Store.s(o, "user").equals("3")), "status"));
    }
}
