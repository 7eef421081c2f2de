package com.ellafen.todayperiphery.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.chat.ConversationActivity;
import com.ellafen.todayperiphery.views.activitys.coupon.MyMailFriendActivity;
import com.ellafen.todayperiphery.views.activitys.user.UserInfoActivity;

import org.junit.Test;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;

import static org.junit.Assert.assertEquals;

/** The app's own private chat screen: a coupon shared to a friend, and the friend's profile from the chat. */
public class PrivateChatTest extends ChatJob {
    /** The chat that the conversation list's first row opens, as the system would start it. */
    private ConversationActivity openFirstChat() {
        MainActivity a = chatTab();
        ListView list = (ListView) find(a.getSupportFragmentManager().getFragments(), ConversationListFragment.class).getView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return start(ConversationActivity.class, nextStarted(a));
    }

    private static ListView messages(ConversationActivity c) {
        return (ListView) ((ViewGroup) find(c.getSupportFragmentManager().getFragments(), ConversationFragment.class).getView()).getChildAt(0);
    }

    private static View message(ListView list, int i) { return list.getAdapter().getView(i, null, list); }

    @Test
    public void sendsASharedCouponOnce() {
        login("13800000001");
        start(MainActivity.class);
        String url = backend.url() + "p/104";
        MyMailFriendActivity m = start(MyMailFriendActivity.class, new Intent().putExtra("shareUrl", url));
        ((RecyclerView) m.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.content).performClick();
        Intent chat = nextStarted(m);
        ConversationActivity c = start(ConversationActivity.class, chat);
        assertEquals("陈小红", text(c.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(url, text(message(messages(c), 0), android.R.id.text2));
        assertEquals(1, messages(start(ConversationActivity.class, chat)).getCount());

        login("13800000003");
        ListView seen = messages(openFirstChat());
        assertEquals(1, seen.getCount());
        assertEquals(url, text(message(seen, 0), android.R.id.text2));
    }

    @Test
    public void opensTheOtherSidesProfile() {
        textFrom3();
        login("13800000001");
        ConversationActivity c = openFirstChat();
        message(messages(c), 0).findViewById(android.R.id.text1).performClick();
        Intent next = nextStarted(c);
        assertEquals("Conversation", next.getStringExtra("fromActivity"));
        UserInfoActivity profile = start(UserInfoActivity.class, next);
        assertEquals("陈小红", text(profile.getWindow().getDecorView(), R.id.tv_name));
        assertEquals(View.GONE, profile.findViewById(R.id.btn_chat).getVisibility());
    }
}
