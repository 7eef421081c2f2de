package com.ellafen.todayperiphery.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.me.BalanceInfoActivity;
import com.ellafen.todayperiphery.views.activitys.me.MyWalletActivity;
import com.ellafen.todayperiphery.views.activitys.me.ShopWithdrawalsActivity;
import com.ellafen.todayperiphery.views.activitys.me.WithdrawInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletTest extends MeJob {
    private MyWalletActivity wallet() {
        signIn("13800000002");
        MyWalletActivity w = start(MyWalletActivity.class);
        assertEquals("128.50", text(w.getWindow().getDecorView(), R.id.iv_price));
        return w;
    }

    @Test
    public void showsBalanceAndItsTerms() {
        MyWalletActivity w = wallet();
        click(w, R.id.tv_balance_info);
        BalanceInfoActivity b = follow(w, BalanceInfoActivity.class);
        assertEquals("<p>余额来自用户使用优惠券时的付款，扣除优惠后计入店铺余额。</p>", text(b.getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void leavesTheTermsBeforeTheyLoad() {
        signIn("13800000002");
        // the server is slow and the user leaves the terms before they arrive
        synchronized (backend.store()) {
            Robolectric.buildActivity(BalanceInfoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), BalanceInfoActivity.class)).setup().pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void requestsWithdrawal() {
        MyWalletActivity w = wallet();
        click(w, R.id.btn_tixian);
        ShopWithdrawalsActivity s = follow(w, ShopWithdrawalsActivity.class);
        View v = s.getWindow().getDecorView();
        click(s, R.id.btn_tixian);
        assertEquals("请输入提现金额", toast());
        type(v, R.id.input_price, "200");
        click(s, R.id.btn_tixian);
        assertEquals("您最大的提现金额为128.50", text(dialog(), R.id.tv_upgrade_text));
        type(v, R.id.input_price, "5");
        click(s, R.id.btn_tixian);
        assertEquals("最小提现金额为10元", text(dialog(), R.id.tv_upgrade_text));
        click(s, R.id.toolbar_title_right);
        WithdrawInfoActivity info = follow(s, WithdrawInfoActivity.class);
        assertEquals("<p>单笔提现最低10元，提现申请提交后1-3个工作日到账。</p>", text(info.getWindow().getDecorView(), R.id.tv_content));

        type(v, R.id.input_price, "100.255");
        assertEquals("100.25", text(v, R.id.input_price));
        click(s, R.id.btn_tixian);
        assertEquals("提现申请已提交", toast());
        assertTrue(s.isFinishing());
        assertEquals("28.25", backend.store().get("shops", "1").get("balance").getAsString());
        JsonObject w1 = backend.store().rows("withdraws").get(0);
        assertEquals("100.25", w1.get("money").getAsString());

        ShopWithdrawalsActivity again = start(ShopWithdrawalsActivity.class, new Intent().putExtra("balance", "28.25"));
        View row = ((RecyclerView) again.findViewById(R.id.mEasyRecylerView)).getChildAt(0);
        assertEquals("审核中", text(row, R.id.tv_status));
        assertEquals("100.25", text(row, R.id.tv_price));
    }
}
