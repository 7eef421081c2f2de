package com.ellafen.todayperiphery.shop;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.event.ShopDTMsg;
import com.ellafen.todayperiphery.views.activitys.me.ShopGlActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ShopCommentActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ShopDTFragment;
import com.ellafen.todayperiphery.views.activitys.shop.ShopDTNFragment;
import com.ellafen.todayperiphery.views.activitys.shop.ShopDTYFragment;
import com.tumblr.remember.Remember;

import org.junit.Test;

import de.greenrobot.event.EventBus;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopDynamicsTest extends ShopTest {
    @Test
    public void listsPublishedPostsAndClaimsCoupon() {
        backend.store().get("posts", "104").addProperty("num", "1");
        ShopGlActivity a = shopTab(ShopGlActivity.TAB_MAININDEX);
        RecyclerView rv = fragment(a, ShopDTYFragment.class).findViewById(R.id.mEasyRecylerView);
        assertEquals(2 + 2, rows(rv));
        assertTrue(text(row(rv, 1), R.id.tv_zhanshistatus).startsWith("展示中"));
        View coupon = row(rv, 2);
        assertEquals("满100减20", text(coupon, R.id.tv_content2));
        click(coupon, R.id.btn_Use);
        assertEquals("剩余数量\n0", text(row(rv, 2), R.id.btn_zhuanzeng));
        assertEquals("2", Store.s(backend.store().rows("mycoupons").get(1), "user"));
        click(row(rv, 2), R.id.btn_Use);
        assertEquals("优惠券已被抢光", toast());
    }

    @Test
    public void listsPostsUnderReview() {
        add("posts", "{id:'105',type:'4',passid:'2',shop_id:'1',c_type:'3',title:'立减10元',num:'20',dedu_price:'10',tpl:'2',"
                + "valid_start:'NOW',valid_end:'9999999999',status:'0',review:'0',privilege:[],create_time:'NOW'}");
        ShopGlActivity a = shopTab(ShopGlActivity.TAB_MAININDEX);
        View v = fragment(a, ShopDTFragment.class);
        click(v, R.id.btn_mail);
        RecyclerView rv = fragment(a, ShopDTNFragment.class).findViewById(R.id.mEasyRecylerView);
        View coupon = row(rv, 1);
        assertEquals("立减10元", text(coupon, R.id.tv_content2));
        assertEquals("审核中", text(coupon, R.id.tv_zhanshistatus));
        click(coupon, R.id.btn_Use);
        assertEquals("该优惠券审核中", toast());
    }

    @Test
    public void keepsTheBadgeWorkingAfterItsViewIsRebuilt() {
        ShopGlActivity a = shopTab(ShopGlActivity.TAB_MAININDEX);
        Fragment f = find(a.getSupportFragmentManager().getFragments(), ShopDTFragment.class);
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        Remember.putInt("view_new_msg_ce", 3);
        EventBus.getDefault().post(new ShopDTMsg());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.view_new_msg_ce).getVisibility());
    }

    @Test
    public void readsDeletesAndClearsCommentNotices() {
        for (String id : new String[]{"311", "312", "313"}) {
            add("comments", "{id:'" + id + "',dynamic_id:'103',type:'1',from:'1',c_reply:'1',reply_to:'',content:'评论" + id
                    + "',owner:'2',shop:'1',cleared:'0',seen:'0',create_time:'NOW'}");
        }
        Remember.putInt("view_new_msg_ce", 3);
        ShopGlActivity a = shopTab(ShopGlActivity.TAB_MAININDEX);
        View v = fragment(a, ShopDTFragment.class);
        EventBus.getDefault().post(new ShopDTMsg());
        assertEquals(View.VISIBLE, v.findViewById(R.id.view_new_msg_ce).getVisibility());
        click(v, R.id.toolbar_title_right);
        assertEquals(View.GONE, v.findViewById(R.id.view_new_msg_ce).getVisibility());
        ShopCommentActivity c = start(ShopCommentActivity.class, started(a, ShopCommentActivity.class));
        RecyclerView rv = c.findViewById(R.id.pullToRefreshRecyclerView);
        assertEquals(3 + 2, rows(rv));
        assertEquals("王小周", text(row(rv, 1), R.id.tv_username));
        click(row(rv, 1), R.id.tv_delete);
        assertEquals(2 + 2, rows(rv));
        assertEquals("1", Store.s(backend.store().get("comments", "311"), "cleared"));
        click(view(c), R.id.toolbar_title_right);
        click(dialog().getWindow().getDecorView(), R.id.btn_update);
        assertEquals(0 + 2, rows(rv));
        assertEquals("1", Store.s(backend.store().get("comments", "313"), "cleared"));
    }
}
