package com.ellafen.todayperiphery.home;

import android.content.Intent;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.CouponDetailsActivity;
import com.ellafen.todayperiphery.views.activitys.index.CouponDetailsFragment;
import com.ellafen.todayperiphery.views.activitys.index.SetCommentContentActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A coupon's page, with the comment editor. */
public class CouponTest extends HomeTest {
    private CouponDetailsActivity a;
    private View v;

    private void open() {
        signIn("13800000003");
        a = start(CouponDetailsActivity.class, new Intent().putExtra("detail_id", "104"));
        v = a.getWindow().getDecorView();
    }

    @Test
    public void viewsACoupon() {
        open();
        assertEquals("优惠券", text(v, R.id.toolbar_title));
        assertEquals("满100减20", text(v, R.id.tv_content));
        assertEquals("老北京炸酱...", text(v, R.id.tv_name));
        assertEquals("满100减20", text(v, R.id.tv_Discount_rate));
        assertEquals("一碗面一座城", text(v, R.id.tv_brief));
        assertEquals("剩余数量\n49", text(v, R.id.btn_zhuanzeng));
        assertTrue(text(v, R.id.tv_term).startsWith("有效期:"));
        assertTrue(shown(find(v, R.id.btn_Telephone)) && shown(find(v, R.id.btn_Navigation)));
        assertFalse(shown(find(v, R.id.btn_Customer_Service)));
        click(v, R.id.iv_avatar);
        Intent next = nextStarted(a);
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        click(v, R.id.btn_Navigation);
        assertTrue(nextStarted(a).getDataString().contains("&lat=39.9152&lon=116.4104"));
    }

    @Test
    public void claimsUntilNoneIsLeft() {
        backend.store().get("posts", "104").addProperty("num", "1");
        open();
        click(v, R.id.btn_Use);
        assertEquals("领取成功", toast());
        assertEquals("剩余0张", text(v, R.id.btn_zhuanzeng));
        assertTrue(backend.store().first("mycoupons", c -> Store.s(c, "user").equals("3") && Store.s(c, "coupon").equals("104")) != null);
        click(v, R.id.btn_Use);
        assertEquals("优惠券已被抢光", toast());
    }

    @Test
    public void commentsThroughTheEditor() {
        open();
        click(v, R.id.btn_send);
        assertEquals("请添加评论内容", toast());
        click(v, R.id.btn_comment);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SetCommentContentActivity.class.getName(), req.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(req.intent, 256, new Intent().putExtra("content", "周末能用吗"));
        click(v, R.id.btn_send);
        assertEquals("4", Store.s(backend.store().first("comments", c -> Store.s(c, "content").equals("周末能用吗")), "type"));
        assertTrue(rows(v, R.id.mEasyRecylerView_comment).contains("周末能用吗"));
    }

    @Test
    public void showsTheCouponOnceAfterTurningThePhone() {
        signIn("13800000003");
        CouponDetailsActivity a = turned(CouponDetailsActivity.class, new Intent().putExtra("detail_id", "104"));
        assertEquals(1, fragments(a, CouponDetailsFragment.class));
    }
}
