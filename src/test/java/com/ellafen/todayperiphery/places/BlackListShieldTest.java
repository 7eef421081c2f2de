package com.ellafen.todayperiphery.places;

import android.view.View;

import com.ellafen.todayperiphery.views.activitys.index.MyBlackListActivity;
import com.ellafen.todayperiphery.views.activitys.index.MyBlackListShangFragment;
import com.ellafen.todayperiphery.views.activitys.index.MyBlackListUserFragment;
import com.ellafen.todayperiphery.views.activitys.index.MyShieldActivity;
import com.ellafen.todayperiphery.views.activitys.index.MyShieldShangFragment;
import com.ellafen.todayperiphery.views.activitys.index.MyShieldUserFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** J5, J6: my blacklist and my shield list, removing users and shops from them. */
public class BlackListShieldTest extends PlacesTest {
    @Test
    public void removesUserAndShopFromBlacklist() {
        relate("black", "1", "user", "3");
        relate("black", "1", "user", "2");
        relate("black", "1", "shop", "1");
        signIn("13800000001");
        MyBlackListActivity a = start(MyBlackListActivity.class);
        View users = view(a, MyBlackListUserFragment.class);
        tap(row(users, "陈小红"), "移除黑名单");
        assertEquals("移除成功", toast());
        assertNull(find(users, "陈小红"));
        assertFalse(related("black", "1", "user", "3"));
        unrelate("black", "1", "user", "2");
        tap(row(users, "李老板"), "移除黑名单");
        assertEquals("记录不存在", toast());

        tap(root(a), "商家");
        View shops = view(a, MyBlackListShangFragment.class);
        tap(row(shops, "老北京炸酱面馆"), "移除黑名单");
        assertEquals("移除成功", toast());
        assertNull(find(shops, "老北京炸酱面馆"));
        assertFalse(related("black", "1", "shop", "1"));
    }

    @Test
    public void unshieldsUserAndShop() {
        relate("shield", "1", "user", "3");
        relate("shield", "1", "user", "2");
        relate("shield", "1", "shop", "1");
        signIn("13800000001");
        MyShieldActivity a = start(MyShieldActivity.class);
        View users = view(a, MyShieldUserFragment.class);
        tap(row(users, "陈小红"), "移除");
        assertNull(find(users, "陈小红"));
        assertFalse(related("shield", "1", "user", "3"));
        unrelate("shield", "1", "user", "2");
        tap(row(users, "李老板"), "移除");
        assertEquals("记录不存在", toast());

        tap(root(a), "商家");
        View shops = view(a, MyShieldShangFragment.class);
        tap(row(shops, "老北京炸酱面馆"), "移除");
        assertNull(find(shops, "老北京炸酱面馆"));
        assertFalse(related("shield", "1", "shop", "1"));
    }
}
