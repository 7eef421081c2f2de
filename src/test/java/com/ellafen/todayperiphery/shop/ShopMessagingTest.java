package com.ellafen.todayperiphery.shop;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshListener;
import com.ellafen.myutils.tool.pulltorefresh.PullToRefreshRecyclerView;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.PrivateMsgDetailActivity;
import com.ellafen.todayperiphery.views.activitys.me.ShopGlActivity;
import com.ellafen.todayperiphery.views.activitys.shop.GrabCouponDetailActivity;
import com.ellafen.todayperiphery.views.activitys.shop.GrabCouponUserActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ShopCustomerActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ShopFansActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ShopMsgFragment;
import com.ellafen.todayperiphery.views.activitys.shop.ShopPrivateMsgListActivity;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.List;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShopMessagingTest extends ShopTest {
    /** 一键私信 shows for a VIP shop alone. */
    @Before
    public void shopVip() throws Exception {
        buyVip("13800000002", "714");
    }

    /** Opens one entry of the 消息 tab. */
    <T extends android.app.Activity> T msgEntry(int id, Class<T> cls) {
        ShopGlActivity a = shopTab(ShopGlActivity.TAB_TWO);
        click(fragment(a, ShopMsgFragment.class), id);
        return start(cls, started(a, cls));
    }

    /** 一键私信 on a list screen: a blank text is refused, then the text goes out; returns who got it. */
    String bulkMessage(View v, String body) {
        assertEquals(View.VISIBLE, v.findViewById(R.id.toolbar_title_right).getVisibility());
        click(v, R.id.toolbar_title_right);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_input).getVisibility());
        type(v, R.id.et_input, " ");
        click(v, R.id.btn_send);
        assertEquals("请输入私信内容", toast());
        type(v, R.id.et_input, body);
        click(v, R.id.btn_send);
        assertEquals("发送成功", toast());
        List<JsonObject> m = backend.store().rows("messages");
        JsonObject last = m.get(m.size() - 1);
        assertEquals(body, Store.s(last, "body"));
        assertEquals("2", Store.s(last, "from_role"));
        return Store.s(last, "to");
    }

    static RecyclerView list(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void listsCouponsWithGrabCounts() {
        GrabCouponUserActivity a = msgEntry(R.id.ll_grab_coupon, GrabCouponUserActivity.class);
        View r = row(list(a, R.id.pullToRefreshRecyclerView), 1);
        assertEquals("1人抢购", text(r, R.id.tv_user_num));
        r.findViewById(R.id.ll_item).performClick();
        assertEquals("104", started(a, GrabCouponDetailActivity.class).getStringExtra("couponId"));
    }

    @Test
    public void showsCouponReceiversAndMessagesThem() {
        add("mycoupons", "{id:'402',user:'3',coupon:'104',type:'1',status:'0',used:'1',code:'55550000',price:'80',use_time:'NOW',create_time:'NOW'}");
        signIn("13800000002");
        GrabCouponDetailActivity a = start(GrabCouponDetailActivity.class, new Intent().putExtra("couponId", "104"));
        View v = view(a);
        assertEquals("未使用（1）", text(v, R.id.tv_use_no));
        assertEquals("已使用（1）", text(v, R.id.tv_use_yes));
        assertEquals("王小周", text(row(list(a, R.id.pullToRefreshRecyclerView_left), 1), R.id.tv_name));
        assertEquals("1", bulkMessage(v, "本周满100减30"));
        click(v, R.id.tv_use_yes);
        assertEquals("3", bulkMessage(v, "感谢光临"));
    }

    @Test
    public void listsCustomersAndMessagesThem() {
        ShopCustomerActivity a = msgEntry(R.id.ll_customer, ShopCustomerActivity.class);
        View r = row(list(a, R.id.pullToRefreshRecyclerView), 1);
        assertEquals("王小周", text(r, R.id.tv_username));
        assertEquals("满减券", text(r, R.id.tv_attention));
        assertEquals("1", bulkMessage(view(a), "新品上市"));
    }

    @Test
    public void listsFansAndMessagesThem() {
        ShopFansActivity a = msgEntry(R.id.ll_fans, ShopFansActivity.class);
        assertEquals("王小周", text(row(list(a, R.id.pullToRefreshRecyclerView), 1), R.id.tv_username));
        assertEquals("1", bulkMessage(view(a), "周末营业到十点"));
    }

    /** What the list does when scrolled to its end: asks for the next page. */
    static void loadMore(RecyclerView rv) throws Exception {
        java.lang.reflect.Field f = PullToRefreshRecyclerView.class.getDeclaredField("listener");
        f.setAccessible(true);
        ((PullToRefreshListener) f.get(rv)).onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    @Test
    public void loadsAFailedFansPageAgain() throws Exception {
        for (int i = 0; i < 11; i++) {
            add("relations", "{id:'" + (710 + i) + "',kind:'follow',from:'3',tt:'shop',to:'1',seen:'0',create_time:'NOW'}");
        }
        ShopFansActivity a = msgEntry(R.id.ll_fans, ShopFansActivity.class);
        RecyclerView rv = list(a, R.id.pullToRefreshRecyclerView);
        assertEquals(10 + 2, rows(rv));
        Remember.putString("token_value", "");
        loadMore(rv);
        assertEquals("请先登录", toast());
        signIn("13800000002");
        loadMore(rv);
        assertEquals(12 + 2, rows(rv));
    }

    @Test
    public void listsAndClearsPrivateMessages() {
        add("messages", "{id:'463',from:'3',from_role:'1',to:'1',to_role:'2',body:'请问营业到几点？',read:'0',create_time:'NOW'}");
        ShopPrivateMsgListActivity a = msgEntry(R.id.ll_private_msg, ShopPrivateMsgListActivity.class);
        RecyclerView rv = list(a, R.id.pullToRefreshRecyclerView);
        View r = row(rv, 1);
        assertEquals("陈小红", text(r, R.id.tv_username));
        assertEquals("请问营业到几点？", text(r, R.id.tv_content));
        click(view(a), R.id.toolbar_title_right);
        click(dialog().getWindow().getDecorView(), R.id.btn_update);
        assertEquals("清除成功", toast());
        assertEquals(2, rows(rv));
        assertEquals("1", Store.s(backend.store().get("messages", "463"), "h_2:1"));
    }

    @Test
    public void opensChatWithCorrespondent() {
        add("messages", "{id:'463',from:'3',from_role:'1',to:'1',to_role:'2',body:'请问营业到几点？',read:'0',create_time:'NOW'}");
        ShopPrivateMsgListActivity a = msgEntry(R.id.ll_private_msg, ShopPrivateMsgListActivity.class);
        row(list(a, R.id.pullToRefreshRecyclerView), 1).findViewById(R.id.ll_item).performClick();
        Intent i = started(a, PrivateMsgDetailActivity.class);
        assertEquals("陈小红", i.getStringExtra("userName"));
        assertEquals("3", i.getStringExtra("passid"));
        assertEquals("1", i.getStringExtra("userType"));
        assertEquals("2", i.getStringExtra("meUserType"));
    }
}
