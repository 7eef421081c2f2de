package com.ellafen.todayperiphery.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.chat.MailListFragment;
import com.ellafen.todayperiphery.views.activitys.chat.SettingRemarksActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;
import com.ellafen.todayperiphery.views.fragments.ChatFragment;
import com.ellafen.todayperiphery.views.fragments.MainFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The friend list (通讯录 page of the 对话 tab). */
public class FriendListTest extends ChatJob {
    private MainActivity a;

    private RecyclerView friends() {
        login("13800000001");
        a = chatTab();
        find(a.getSupportFragmentManager().getFragments(), ChatFragment.class).getView().findViewById(R.id.btn_mail).performClick();
        settle();
        return (RecyclerView) find(a.getSupportFragmentManager().getFragments(), MailListFragment.class).getView().findViewById(R.id.rv);
    }

    private View more(RecyclerView rv, int id) {
        row(rv, 0).findViewById(R.id.iv_More).performClick();
        return popup().getContentView().findViewById(id);
    }

    @Test
    public void listsFriendsAndOpensOne() {
        RecyclerView rv = friends();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("陈小红", text(row(rv, 0), R.id.tvCity));
        row(rv, 0).findViewById(R.id.content).performClick();
        Intent next = nextStarted(a);
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
    }

    @Test
    public void listsEachFriendOnceAfterQuickTaps() {
        login("13800000001");
        a = start(MainActivity.class);
        ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(MainActivity.TAB_TWO).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        find(a.getSupportFragmentManager().getFragments(), ChatFragment.class).getView().findViewById(R.id.btn_mail).performClick();
        settle();
        RecyclerView rv = find(a.getSupportFragmentManager().getFragments(), MailListFragment.class).getView().findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void setsARemarkName() {
        RecyclerView rv = friends();
        more(rv, R.id.ll_Remarks).performClick();
        Intent next = shadowOf(a).peekNextStartedActivity();
        assertEquals("3", next.getStringExtra("id"));
        SettingRemarksActivity s = start(SettingRemarksActivity.class, next);
        ((EditText) s.findViewById(R.id.et_shop_brief)).setText("红红");
        s.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("设置成功", toast());
        assertEquals("红红", backend.store().first("relations", r -> "friend".equals(standin.server.Store.s(r, "kind"))
                && "1".equals(standin.server.Store.s(r, "from"))).get("brief").getAsString());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        settle();
        assertEquals("红红", text(row(rv, 0), R.id.tvCity));
    }

    @Test
    public void deletesAFriend() {
        RecyclerView rv = friends();
        View map = find(a.getSupportFragmentManager().getFragments(), MainFragment.class).getView().findViewById(R.id.map);
        View delete = more(rv, R.id.ll_deletefriend);
        assertEquals(View.INVISIBLE, map.getVisibility());
        delete.performClick();
        settle();
        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals("删除成功", toast());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertNull(backend.store().first("relations", r -> "friend".equals(standin.server.Store.s(r, "kind"))));
    }
}
