package com.ellafen.todayperiphery.places;

import android.content.Intent;
import android.view.View;

import com.ellafen.todayperiphery.views.activitys.index.AttentionActivity;
import com.ellafen.todayperiphery.views.activitys.index.AttentionFragment;
import com.ellafen.todayperiphery.views.activitys.index.FansFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Whom I follow, my fans (users and shops), following back and messaging a fan. */
public class AttentionTest extends PlacesTest {
    @Test
    public void listsFollowedUsersAndShops() {
        relate("follow", "1", "user", "3");
        signIn("13800000001");
        AttentionActivity a = start(AttentionActivity.class);
        View page = view(a, AttentionFragment.class);
        tap(page, "陈小红");
        Intent user = nextStarted(a);
        assertEquals("UserInfoActivity", user.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("3", user.getStringExtra("id"));
        tap(page, "商家");
        tap(page, "老北京炸酱面馆");
        Intent shop = nextStarted(a);
        assertEquals("ShopInfoActivity", shop.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("1", shop.getStringExtra("id"));
    }

    @Test
    public void followsBackMessagesAndSeesShopFans() {
        relate("follow", "2", "user", "1");
        signIn("13800000001");
        AttentionActivity a = start(AttentionActivity.class, new Intent().putExtra("toFragment", "2"));
        View page = view(a, FansFragment.class);
        assertTrue(texts(page).containsAll(java.util.Arrays.asList("陈小红", "李老板")));
        tap(row(page, "陈小红"), "关注");
        assertEquals("关注成功", toast());
        assertTrue(related("follow", "1", "user", "3"));
        tap(row(page, "陈小红"), "相互关注");
        assertEquals("取消关注成功", toast());
        assertFalse(related("follow", "1", "user", "3"));
        relate("follow", "1", "user", "2");
        tap(row(page, "李老板"), "关注");
        assertEquals("您已关注", toast());
        tap(row(page, "陈小红"), "私信消息");
        Intent chat = nextStarted(a);
        assertEquals("陈小红", chat.getStringExtra("userName"));
        assertEquals("3", chat.getStringExtra("passid"));
        assertEquals("1", chat.getStringExtra("userType"));

        tap(page, "商家");
        tap(row(page, "老北京炸酱面馆"), "相互关注");
        assertEquals("取消关注成功", toast());
        assertFalse(related("follow", "1", "shop", "1"));
        assertEquals("关注", ((android.widget.TextView) row(page, "老北京炸酱面馆").findViewById(com.ellafen.todayperiphery.R.id.tv_attention)).getText().toString());
    }

    @Test
    public void showsOneListAfterTurningThePhone() {
        relate("follow", "1", "user", "3");
        relate("follow", "3", "user", "1");
        signIn("13800000001");
        AttentionActivity a = turned(AttentionActivity.class, new Intent());
        View follows = view(a, AttentionFragment.class);
        tap(follows, "商家");
        assertNull(find(follows, "陈小红"));
        row(follows, "老北京炸酱面馆");
        View fans = view(a, FansFragment.class);
        tap(fans, "商家");
        assertNull(find(fans, "陈小红"));
    }
}
