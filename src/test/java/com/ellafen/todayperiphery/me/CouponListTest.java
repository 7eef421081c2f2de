package com.ellafen.todayperiphery.me;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.coupon.CouponTransferActivity;
import com.ellafen.todayperiphery.views.activitys.coupon.CouponTransferSearchFriendActivity;
import com.ellafen.todayperiphery.views.activitys.index.CouponDetailsActivity;
import com.ellafen.todayperiphery.views.activitys.me.CouponListActivity;
import com.ellafen.todayperiphery.views.activitys.me.CouponListFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponListTest extends MeJob {
    private CouponListActivity list(String phone) {
        signIn(phone);
        return start(CouponListActivity.class);
    }

    /** The list of the tab at this position. */
    private static RecyclerView page(CouponListActivity a, int position) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponListFragment && f.getArguments().getInt("position") == position) {
                return (RecyclerView) f.getView().findViewById(R.id.mEasyRecylerView);
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /** Row i of a tab's list (the list's first position is its pull-to-refresh header). */
    private static View row(CouponListActivity a, int position, int i) {
        return page(a, position).findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** 陈小红's own coupon 402: a copy of 401, unshared and an hour older. */
    private void herCoupon() {
        JsonObject c = backend.store().get("mycoupons", "401").deepCopy();
        c.addProperty("id", "402");
        c.addProperty("user", "3");
        c.addProperty("status", "0");
        c.addProperty("create_time", String.valueOf(c.get("create_time").getAsLong() - 3600));
        backend.store().rows("mycoupons").add(c);
    }

    @Test
    public void browsesUnusedCoupons() {
        CouponListActivity a = list("13800000001");
        View tab = (View) page(a, 0).getParent();
        assertEquals("拥有优惠券1张 可领取优惠券1张", text(tab, R.id.ll_yhjnum));
        View r = row(a, 0, 0);
        assertEquals("老北京炸酱面馆", text(r, R.id.tv_title_name));
        assertEquals("满100.0减20.0", text(r, R.id.tv_Discount_rate));
        click(r, R.id.ll_layout);
        Intent next = nextStarted(a);
        assertEquals(CouponDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("104", next.getStringExtra("detail_id"));
    }

    @Test
    public void deletesUsedCoupon() throws Exception {
        JsonObject mc = backend.store().get("mycoupons", "401");
        herCoupon();
        assertEquals(0, call("13800000003", "mycoupon/transfer", "{id:'402',to:'1'}").get("flag").getAsInt());
        mc.addProperty("used", "1");
        mc.addProperty("price", "80.00");
        CouponListActivity a = list("13800000001");
        click(a, R.id.btn_yesplay);
        assertEquals("支付金额：80.00", text(row(a, 1, 0), R.id.tv_price));
        assertEquals(1, page(a, 1).getAdapter().getItemCount() - 2); // her pending gift is on the unused tab only
        click(row(a, 1, 0), R.id.ll_layout); // a used coupon neither opens nor gets chosen
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.tv_submit);
        assertEquals("取消编辑", text(a.getWindow().getDecorView(), R.id.tv_submit));
        View tab = (View) page(a, 1).getParent();
        click(tab, R.id.btn_delete);
        assertEquals("请选择需要删除的优惠券", toast());
        click(row(a, 1, 0), R.id.ll_layout);
        click(tab, R.id.btn_delete);
        assertNull(backend.store().get("mycoupons", "401"));
        assertEquals(0, page(a, 1).getAdapter().getItemCount() - 2);
    }

    @Test
    public void acceptsGift() throws Exception {
        assertEquals(0, call("13800000001", "mycoupon/transfer", "{id:'401',to:'3'}").get("flag").getAsInt());
        herCoupon();
        CouponListActivity a = list("13800000003");
        RecyclerView list = page(a, 0);
        list.scrollBy(0, row(a, 0, 0).getHeight() - list.getHeight() / 2); // her own coupon and the gift below it share the screen
        View r = row(a, 0, 1);
        assertEquals("待接收", text(r, R.id.tv_zhuanzeng));
        assertEquals("王小周赠送", text(r, R.id.tv_Panic_buying_time));
        click(r, R.id.btn_jieshou);
        assertEquals("3", backend.store().get("mycoupons", "401").get("user").getAsString());
        View taken = row(a, 0, 0);
        assertEquals("受赠", text(taken, R.id.tv_zhuanzeng));
        assertTrue(taken.findViewById(R.id.tv_zhuanzeng).isShown());
        assertFalse(taken.findViewById(R.id.btn_jieshou).isShown() || taken.findViewById(R.id.btn_hulue).isShown());
    }

    @Test
    public void givesCouponToFriend() {
        CouponListActivity a = list("13800000001");
        click(row(a, 0, 0), R.id.btn_zhuanzeng);
        CouponTransferActivity t = follow(a, CouponTransferActivity.class);
        assertEquals("401", t.getIntent().getStringExtra("couponId"));
        click(t, R.id.ll_search);
        CouponTransferSearchFriendActivity s = follow(t, CouponTransferSearchFriendActivity.class);
        EditText search = s.findViewById(R.id.ed_inputIDNumber);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", toast());
        search.setText("陈");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        View friend = ((RecyclerView) s.findViewById(R.id.mEasyRecylerView)).getChildAt(0);
        assertEquals("陈小红", text(friend, R.id.tvCity));
        click(friend, R.id.content);
        dialogClick(R.id.btn_update);
        assertEquals("转赠发起，等待对方接受", toast());
        JsonObject gift = backend.store().rows("transfers").get(0);
        assertEquals("3", gift.get("to").getAsString());
        assertEquals("1", backend.store().get("mycoupons", "401").get("status").getAsString());

        CouponListActivity again = start(CouponListActivity.class);
        click(row(again, 0, 0), R.id.btn_zhuanzeng);
        assertEquals("该优惠券正在转赠，不能使用", toast());
    }
}
