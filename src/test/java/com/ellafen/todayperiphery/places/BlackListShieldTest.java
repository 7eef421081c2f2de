package com.ellafen.todayperiphery.places;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.views.activitys.index.MyBlackListActivity;
import com.ellafen.todayperiphery.views.activitys.index.MyBlackListShangFragment;
import com.ellafen.todayperiphery.views.activitys.index.MyBlackListUserFragment;
import com.ellafen.todayperiphery.views.activitys.index.MyShieldActivity;
import com.ellafen.todayperiphery.views.activitys.index.MyShieldShangFragment;
import com.ellafen.todayperiphery.views.activitys.index.MyShieldUserFragment;

import org.junit.Test;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** My blacklist and my shield list, removing users and shops from them. */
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

    @Test
    public void removesTwoUsersFromBlacklistInARow() {
        removesBothInARow("black", MyBlackListActivity.class, MyBlackListUserFragment.class, "移除黑名单");
    }

    @Test
    public void unshieldsTwoUsersInARow() {
        removesBothInARow("shield", MyShieldActivity.class, MyShieldUserFragment.class, "移除");
    }

    /** Both users on the list are removed with quick taps: both rows go and both relations are gone. */
    private void removesBothInARow(String kind, Class<? extends FragmentActivity> screen, Class<? extends Fragment> list, String button) {
        relate(kind, "1", "user", "3");
        relate(kind, "1", "user", "2");
        signIn("13800000001");
        View users = view(start(screen), list);
        tapBoth(users, button);
        assertNull(find(users, "陈小红"));
        assertNull(find(users, "李老板"));
        assertFalse(related(kind, "1", "user", "3"));
        assertFalse(related(kind, "1", "user", "2"));
    }

    /** Taps text in the first row, then in the second, both before the list is redrawn, as quick taps do. */
    private static void tapBoth(View list, String text) {
        View first = row(list, "陈小红"), second = row(list, "李老板");
        ViewGroup rows = (ViewGroup) first.getParent();
        if (rows.indexOfChild(first) > rows.indexOfChild(second)) {
            View t = first;
            first = second;
            second = t;
        }
        press(first, text);
        press(second, text);
        settle();
    }

    /** Clicks text and waits until the server has answered; the answer waits on the main thread. */
    private static void press(View row, String text) {
        View v = find(row, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Dispatcher d = ((OkHttpClient) RetrofitManger.initRetrofit().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 15000;
        while (d.runningCallsCount() + d.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
