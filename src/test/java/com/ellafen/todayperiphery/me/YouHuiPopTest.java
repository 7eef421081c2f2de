package com.ellafen.todayperiphery.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.chat.ConversationActivity;
import com.ellafen.todayperiphery.views.activitys.coupon.MyMailFriendActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopInfoActivity;
import com.ellafen.todayperiphery.views.activitys.me.CouponListActivity;
import com.ellafen.todayperiphery.views.activitys.me.CouponListFragment;
import com.ellafen.todayperiphery.views.activitys.me.YouHuiPopActivity;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class YouHuiPopTest extends MeJob {
    private View useButton(CouponListActivity a) {
        RecyclerView rv = fragment(a, CouponListFragment.class, 0).getView().findViewById(R.id.mEasyRecylerView);
        return rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_Use);
    }

    private YouHuiPopActivity coupon() {
        signIn("13800000001");
        return start(YouHuiPopActivity.class, new Intent().putExtra("id", "401"));
    }

    @Test
    public void presentsCoupon() {
        signIn("13800000001");
        JsonObject mc = backend.store().get("mycoupons", "401");
        mc.addProperty("status", "1");
        useButton(start(CouponListActivity.class)).performClick();
        assertEquals("该优惠券正在转赠，不能使用", toast());
        mc.addProperty("status", "0");
        CouponListActivity list = start(CouponListActivity.class);
        useButton(list).performClick();
        YouHuiPopActivity a = follow(list, YouHuiPopActivity.class);
        View v = a.getWindow().getDecorView();
        assertEquals("满100减20元", text(v, R.id.youhuijuan_name));
        assertEquals("73914025", text(v, R.id.youhuijuan_code));
    }

    @Test
    public void unfollowsAndFollowsShop() {
        YouHuiPopActivity a = coupon();
        assertEquals("已关注", text(a.getWindow().getDecorView(), R.id.btn_follow));
        click(a, R.id.btn_follow);
        assertEquals("取消关注成功", toast());
        assertEquals("关注", text(a.getWindow().getDecorView(), R.id.btn_follow));
        assertTrue(backend.store().find("relations", r -> r.get("kind").getAsString().equals("follow") && r.get("to").getAsString().equals("1")
                && r.get("tt").getAsString().equals("shop")).isEmpty());
        click(a, R.id.btn_follow);
        assertEquals("关注成功", toast());
        assertEquals("已关注", text(a.getWindow().getDecorView(), R.id.btn_follow));
    }

    @Test
    public void reachesTheShop() {
        YouHuiPopActivity a = coupon();
        click(a, R.id.iv_avatar);
        Intent shop = nextStarted(a);
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("id"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.play_dianhua).getVisibility());
        click(a, R.id.play_dianhua);
        dialogClick(R.id.btn_ok);
        assertEquals("tel:13800000002", nextStarted(a).getDataString());
        click(a, R.id.daohang);
        Intent map = nextStarted(a);
        assertTrue(map.getDataString(), map.getDataString().startsWith("androidamap://viewMap?"));
        assertEquals("王府井大街88号", map.getData().getQueryParameter("poiname"));
    }

    @Test
    public void sharesCouponToFriendByChat() {
        YouHuiPopActivity a = coupon();
        click(a, R.id.fenxiang);
        click(popup(), R.id.ll_weixin);
        MyMailFriendActivity m = follow(a, MyMailFriendActivity.class);
        String url = m.getIntent().getStringExtra("shareUrl");
        assertTrue(url, url.endsWith("/p/104"));
        View friend = ((RecyclerView) m.findViewById(R.id.rv)).getChildAt(0);
        assertEquals("陈小红", text(friend, R.id.tvCity));
        click(friend, R.id.content);
        Intent chat = nextStarted(m);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("3", Remember.getString("rongtoid", ""));
        assertEquals(url, Remember.getString("share_url", ""));
    }
}
