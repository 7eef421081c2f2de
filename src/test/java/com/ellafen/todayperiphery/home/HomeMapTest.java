package com.ellafen.todayperiphery.home;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.IndexDynamicListActivity;
import com.ellafen.todayperiphery.views.activitys.index.MyDialogFragment;
import com.ellafen.todayperiphery.views.fragments.MainFragment;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 周边 tab: the map of home/index, its list, and its cards. */
public class HomeMapTest extends HomeTest {
    private MainFragment home;
    private MyDialogFragment cards;
    private ViewPager pager;

    private List<Integer> icons() {
        List<Integer> l = new ArrayList<>();
        for (Marker m : markers(home)) l.add(m.icon.resId);
        return l;
    }

    /** Taps post 101's marker as user 3, which opens the cards at page 0. */
    private void openCards() {
        home = openMap("13800000003");
        tapMap(home, 39.9055, 116.3976);
        cards = (MyDialogFragment) home.getChildFragmentManager().findFragmentByTag("MyDialogFragment");
        pager = cards.getDialog().getWindow().getDecorView().findViewById(R.id.mViewPager);
        assertEquals(0, pager.getCurrentItem());
    }

    /** Turns the open cards to page i and returns that card. */
    private View page(int i) {
        pager.setCurrentItem(i);
        settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The card at page i of the cards that post 101's marker opens. */
    private View card(int i) {
        openCards();
        return page(i);
    }

    @Test
    public void showsHomeIndexAndOpensItsList() {
        home = openMap("13800000001");
        assertEquals("5", text(home.getActivity().getWindow().getDecorView(), R.id.tv_newmsg));
        List<Integer> icons = icons();
        assertEquals(5, icons.size());
        assertEquals(R.drawable.map_marker_dynamic, (int) icons.get(0));
        assertEquals(R.drawable.map_marker_shop, (int) icons.get(2));
        assertEquals(R.drawable.map_marker_coupon, (int) icons.get(3));
        assertEquals(R.drawable.map_marker_adv, (int) icons.get(4));
        click(home.getView(), R.id.tv_list);
        Intent list = nextStarted(home.getActivity());
        assertEquals(IndexDynamicListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("39.9087", list.getStringExtra("lat"));
        assertEquals("116.3975", list.getStringExtra("lon"));
    }

    @Test
    public void viewsTheCards() {
        View c = card(0);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("王小周", text(c, R.id.tv_name));
        assertEquals("天安门广场的早晨，升旗仪式很震撼", text(c, R.id.tv_content));
        assertEquals("1小时前", text(c, R.id.tv_time));
        assertTrue(rows(c, R.id.mEasyRecylerView_comment).contains("拍得真好！"));
        assertEquals(R.drawable.map_marker_read, (int) icons().get(0));
        pager.setCurrentItem(2);
        settle();
        assertTrue(texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView()).contains("本周新推出三鲜炸酱面，欢迎品尝"));
        pager.setCurrentItem(3);
        settle();
        assertTrue(texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView()).contains("满100减20"));
        pager.setCurrentItem(4);
        settle();
        assertTrue(texts(((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView()).contains("故宫文创新品展，本月每周末开放"));
        assertEquals("已经是最后一条动态了", toast());
    }

    @Test
    public void likesOnACard() {
        View c = card(0);
        click(c, R.id.btn_Fabulous);
        assertEquals("1", text(c, R.id.tv_Fabulous));
        click(c, R.id.btn_no_Fabulous);
        assertEquals("0", text(c, R.id.tv_Fabulous));
        assertEquals("1", text(c, R.id.tv_no_Fabulous));
        assertTrue(backend.store().first("relations", r -> Store.s(r, "kind").equals("down") && Store.s(r, "to").equals("101")) != null);
    }

    @Test
    public void marksUnreadOnACard() {
        View c = card(0);
        assertEquals(R.drawable.map_marker_read, (int) icons().get(0));
        click(c, R.id.btn_sign);
        assertEquals("标记成功", toast());
        assertEquals(R.drawable.map_marker_dynamic, (int) icons().get(0));
    }

    @Test
    public void followsAShopFromItsCard() {
        View c = card(2);
        assertEquals("关注", text(c, R.id.btn_follow_status));
        click(c, R.id.btn_follow_status);
        assertEquals("关注成功", toast());
        assertEquals("已关注", text(c, R.id.btn_follow_status));
        assertTrue(backend.store().first("relations", r -> Store.s(r, "kind").equals("follow") && Store.s(r, "from").equals("3") && Store.s(r, "tt").equals("shop")) != null);
    }

    @Test
    public void claimsFromACouponCard() {
        backend.store().get("posts", "104").addProperty("num", "1");
        View c = card(3);
        click(c, R.id.btn_Use);
        assertEquals("领取成功", toast());
        assertEquals("剩余0张", text(c, R.id.btn_zhuanzeng));
        click(c, R.id.btn_Use);
        assertEquals("优惠券已被抢光", toast());
    }

    @Test
    public void eachCouponCardActsOnItsOwnCoupon() {
        JsonObject other = backend.store().get("posts", "104").deepCopy();
        other.addProperty("id", "105");
        other.addProperty("title", "满200减50");
        backend.store().rows("posts").add(other);
        View c = card(3);
        assertEquals("满100减20", text(c, R.id.tv_content));
        click(c, R.id.btn_Fabulous);
        assertTrue(backend.store().first("relations", r -> Store.s(r, "kind").equals("up") && Store.s(r, "to").equals("104")) != null);
    }

    @Test
    public void closesLoadingWhenALikeCannotReachServer() {
        View c = card(3);
        backend.stop();
        click(c, R.id.btn_Fabulous);
        settle();
        assertFalse(dialog().isShowing());
    }

    @Test
    public void deletedPostsLeaveShareIdleOnTheirCards() {
        openCards();
        backend.store().get("posts", "103").addProperty("status", "99");
        backend.store().get("posts", "104").addProperty("status", "99");
        for (int i : new int[]{2, 3}) {
            View c = page(i);
            assertEquals("该内容已删除", toast());
            click(c, R.id.btn_shar);
        }
    }

    @Test
    public void closesTheCardsBeforeAnAdLoads() {
        openCards();
        // the server is slow and the user closes the cards before the ad arrives
        synchronized (backend.store()) {
            pager.setCurrentItem(4);
            cards.dismiss();
            ShadowLooper.idleMainLooper();
        }
        settle();
    }

    @Test
    public void chatsCallsAndNavigatesFromACard() {
        View c = card(2);
        click(c, R.id.btn_Customer_Service);
        Intent chat = nextStarted(home.getActivity());
        assertEquals("com.ellafen.todayperiphery.views.activitys.chat.ConversationActivity", chat.getComponent().getClassName());
        assertEquals("2", chat.getData().getQueryParameter("targetId"));
        click(c, R.id.btn_Telephone);
        View d = dialog().getWindow().getDecorView();
        click(d, R.id.btn_ok);
        assertEquals("tel:01065250000", nextStarted(home.getActivity()).getDataString());
        click(c, R.id.btn_Navigation);
        assertTrue(nextStarted(home.getActivity()).getDataString().contains("&lat=39.9149&lon=116.4110"));
    }

    @Test
    public void sharesACard() {
        View c = card(3);
        click(c, R.id.btn_shar);
        popup().getContentView().findViewById(R.id.ll_pengyouquan).performClick();
        settle();
        assertEquals("WEIXIN 分享失败啦", toast());
        Remember.putBoolean("youke_login", true);
        click(c, R.id.btn_shar);
        popup().getContentView().findViewById(R.id.ll_weixin).performClick();
        assertEquals("您需要进行登录才能进行下一步操作", text(dialog().getWindow().getDecorView(), R.id.tv_upgrade_text));
    }
}
