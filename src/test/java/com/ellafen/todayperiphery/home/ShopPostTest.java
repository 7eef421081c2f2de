package com.ellafen.todayperiphery.home;

import android.content.Intent;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.SetCommentContentActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopDynamicActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopInfoActivity;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import com.ellafen.todayperiphery.views.activitys.chat.ConversationActivity;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop's post, with the comment editor: every button of its page. */
public class ShopPostTest extends HomeTest {
    private ShopDynamicActivity a;
    private View v;

    private void open() {
        signIn("13800000001");
        a = start(ShopDynamicActivity.class, new Intent().putExtra("detail_id", "103"));
        v = a.getWindow().getDecorView();
    }

    @Test
    public void viewsAShopPost() {
        open();
        assertEquals("美食", text(v, R.id.toolbar_title));
        assertEquals("炸酱面新品上市", text(v, R.id.tv_titile));
        assertEquals("本周新推出三鲜炸酱面，欢迎品尝", text(v, R.id.tv_content));
        assertEquals("老北京炸酱面馆", text(v, R.id.tv_name));
        assertEquals("已关注", text(v, R.id.btn_follow_status));
        assertEquals("30分钟前", text(v, R.id.tv_time));
        assertEquals("31阅读", text(v, R.id.tv_readnum));
        assertTrue(rows(v, R.id.mEasyRecylerView_Recommend).contains("天安门广场的早晨，升旗仪式很震撼"));
        click(v, R.id.iv_avatar);
        Intent next = nextStarted(a);
        assertEquals(ShopInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        click(v, R.id.btn_follow_status);
        assertEquals("取消关注成功", toast());
        assertEquals("关注", text(v, R.id.btn_follow_status));
        click(v, R.id.back);
        assertTrue(a.isFinishing());
    }

    /** A post deleted meanwhile: the page says so, and share waits for a post. */
    @Test
    public void aDeletedPostLeavesShareIdle() {
        backend.store().get("posts", "103").addProperty("status", "99");
        open();
        assertEquals("该内容已删除", toast());
        click(v, R.id.btn_shar);
        assertNull(popup());
        assertFalse(a.isFinishing());
    }

    @Test
    public void likeChangesOnlyWhatTheServerTook() {
        open();
        String token = Remember.getString("token_value", "");
        Remember.putString("token_value", "expired");
        click(v, R.id.btn_Fabulous);
        assertEquals("请先登录", toast());
        assertEquals("0", text(v, R.id.tv_Fabulous));
        Remember.putString("token_value", token);
        click(v, R.id.btn_Fabulous);
        assertEquals("1", text(v, R.id.tv_Fabulous));
        click(v, R.id.btn_no_Fabulous);
        assertEquals("0", text(v, R.id.tv_Fabulous));
        assertEquals("1", text(v, R.id.tv_no_Fabulous));
        click(v, R.id.btn_no_Fabulous);
        assertEquals("0", text(v, R.id.tv_no_Fabulous));
        click(v, R.id.btn_sign);
        assertEquals("标记成功", toast());
    }

    @Test
    public void commentsThroughTheEditor() {
        open();
        click(v, R.id.btn_comment);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(256, req.requestCode);
        SetCommentContentActivity ed = start(SetCommentContentActivity.class, req.intent);
        View e = ed.getWindow().getDecorView();
        click(e, R.id.tv_ok);
        assertEquals("请输入内容", toast());
        type(e, R.id.mEditText, "周末去尝尝");
        click(e, R.id.tv_ok);
        assertTrue(ed.isFinishing());
        shadowOf(a).receiveResult(req.intent, shadowOf(ed).getResultCode(), shadowOf(ed).getResultIntent());
        click(v, R.id.btn_send);
        assertEquals("3", Store.s(backend.store().first("comments", c -> Store.s(c, "content").equals("周末去尝尝")), "type"));
        assertTrue(rows(v, R.id.mEasyRecylerView_comment).contains("周末去尝尝"));
    }

    @Test
    public void chatsCallsAndNavigates() {
        open();
        click(v, R.id.btn_Customer_Service);
        Intent chat = nextStarted(a);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("李老板", chat.getData().getQueryParameter("title"));
        assertEquals("2", Remember.getString("rongtoid", ""));
        click(v, R.id.btn_Telephone);
        View d = dialog().getWindow().getDecorView();
        assertEquals("01065250000", text(d, R.id.tv_subtitle));
        click(d, R.id.btn_ok);
        Intent call = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:01065250000", call.getDataString());
        click(v, R.id.btn_Navigation);
        String nav = nextStarted(a).getDataString();
        assertTrue(nav, nav.startsWith("androidamap://viewMap") && nav.contains("&lat=39.9149&lon=116.4110"));
    }

    @Test
    public void sharesThePost() {
        open();
        waitFor(() -> { v.findViewById(R.id.btn_shar).performClick(); return popup() != null; });
        popup().getContentView().findViewById(R.id.ll_pengyouquan).performClick();
        settle();
        assertEquals("WEIXIN 分享失败啦", toast());
    }
}
