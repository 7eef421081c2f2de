package com.ellafen.todayperiphery.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.IndexDynamicListActivity;
import com.ellafen.todayperiphery.views.activitys.index.IntelligentRecommendationActivity;
import com.ellafen.todayperiphery.views.activitys.index.MoreShopListActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopDynamicActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nearby feed with its filters, and a shop's list of posts. */
public class FeedTest extends HomeTest {
    private IndexDynamicListActivity a;
    private View v;

    private void open() {
        signIn("13800000001");
        a = start(IndexDynamicListActivity.class, new Intent().putExtra("lat", "39.9087").putExtra("lon", "116.3975").putExtra("distance", "")
                .putExtra("distance_position", -1).putExtra("look", "").putExtra("poiName", "天安门"));
        v = a.getWindow().getDecorView();
    }

    /** The rows the list shows, one string each (the list adds a refresh header and a load-more footer). */
    private static String[] rows(View v) {
        texts(v);
        RecyclerView rv = find(v, R.id.pullToRefreshRecyclerView);
        String[] r = new String[rv.getAdapter().getItemCount() - 2];
        for (int i = 0; i < r.length; i++) {
            rv.scrollToPosition(i + 1);
            texts(v);
            r[i] = texts(rv.findViewHolderForAdapterPosition(i + 1).itemView);
        }
        return r;
    }

    private static View row(View v, int i) {
        RecyclerView rv = find(v, R.id.pullToRefreshRecyclerView);
        rv.scrollToPosition(i + 1);
        texts(v);
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    @Test
    public void browsesTheFeedByDistanceAndShields() {
        open();
        assertEquals("天安门", text(v, R.id.tv_location));
        String[] r = rows(v);
        assertEquals(4, r.length);
        assertTrue(r[0], r[0].contains("炸酱面新品上市") && r[0].contains("老北京炸酱面馆"));
        assertTrue(r[1], r[1].contains("王小周") && r[1].contains("12阅读") && r[1].contains("1评论") && r[1].contains("1小时前"));
        assertTrue(r[2], r[2].contains("满100减20") && r[2].contains("剩余数量\n49"));
        row(v, 2).findViewById(R.id.btn_Use).performClick();
        settle();
        assertTrue(texts(row(v, 2)).contains("剩余数量\n48"));
        row(v, 3).findViewById(R.id.pingbi).performClick();
        View d = dialog().getWindow().getDecorView();
        assertEquals("屏蔽作者：陈小红", text(d, R.id.tv_name));
        click(d, R.id.tv_name);
        click(d, R.id.btn_cancle);
        assertEquals("屏蔽成功", toast());
        assertEquals(3, rows(v).length);
        click(v, R.id.ll_choose_distance);
        View range = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ChooseLocationRangeDiaLogUtils")).getDialog().getWindow().getDecorView();
        click(range, R.id.tv_sure);
        assertEquals("请选择距离", toast());
        texts(range);
        ((RecyclerView) find(range, R.id.easyRecyclerView)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
        click(range, R.id.tv_sure);
        assertEquals("400m", text(v, R.id.tv_distance));
        r = rows(v);
        assertEquals(1, r.length);
        assertTrue(r[0].contains("天安门广场的早晨，升旗仪式很震撼"));
        click(v, R.id.back);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("39.9087", shadowOf(a).getResultIntent().getStringExtra("lat"));
    }

    @Test
    public void handsBackAPlaceChosenHere() {
        open();
        click(v, R.id.ll_search);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("天安门", req.intent.getStringExtra("poiName"));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("lat", "39.9163").putExtra("lon", "116.3975")
                .putExtra("provinceCode", "110000").putExtra("cityCode", "110100").putExtra("areaCode", "110101").putExtra("poiName", "故宫博物院"));
        settle();
        assertEquals("故宫博物院", text(v, R.id.tv_location));
        click(v, R.id.back);
        assertEquals("39.9163", shadowOf(a).getResultIntent().getStringExtra("lat"));
        assertEquals("故宫博物院", shadowOf(a).getResultIntent().getStringExtra("poiName"));
    }

    @Test
    public void shieldsLabelsAndSeesOnlyUsers() {
        open();
        click(v, R.id.ll_intelligent_recommendation);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        IntelligentRecommendationActivity labels = start(IntelligentRecommendationActivity.class, req.intent);
        View lv = labels.getWindow().getDecorView();
        texts(lv);
        View food = ((RecyclerView) find(lv, R.id.easyRecyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("美食\n", texts(food));
        food.findViewById(R.id.ll_item).performClick();
        settle();
        assertNotNull(backend.store().first("relations", x -> Store.s(x, "kind").equals("shield") && Store.s(x, "tt").equals("label") && Store.s(x, "to").equals("1")));
        click(lv, R.id.tv_only_see_user);
        shadowOf(a).receiveResult(req.intent, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        settle();
        String[] r = rows(v);
        assertEquals(1, r.length);
        assertTrue(r[0].contains("王小周"));
    }

    @Test
    public void listsAShopsPosts() {
        signIn("13800000001");
        ShopInfoActivity shop = start(ShopInfoActivity.class, new Intent().putExtra("id", "1"));
        click(shop.getWindow().getDecorView(), R.id.tv_more);
        Intent more = nextStarted(shop);
        assertEquals(MoreShopListActivity.class.getName(), more.getComponent().getClassName());
        MoreShopListActivity m = start(MoreShopListActivity.class, more);
        View mv = m.getWindow().getDecorView();
        assertEquals("本店动态", text(mv, R.id.toolbar_title));
        RecyclerView rv = find(mv, R.id.mPullableRecyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.scrollToPosition(1);
        texts(mv);
        View coupon = rv.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(coupon), texts(coupon).contains("满100减20"));
        coupon.findViewById(R.id.btn_Use).performClick();
        settle();
        assertTrue(texts(rv.findViewHolderForAdapterPosition(1).itemView).contains("48"));
        rv.scrollToPosition(0);
        texts(mv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_dongtai).performClick();
        Intent next = nextStarted(m);
        assertEquals(ShopDynamicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("detail_id"));
    }
}
