package com.ellafen.todayperiphery.chat;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.tumblr.remember.Remember;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.views.activitys.chat.ChatListFragment;
import com.ellafen.todayperiphery.views.activitys.chat.SystemMsgActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.ellafen.todayperiphery.views.activitys.chat.ConversationActivity;
import io.rong.imkit.fragment.ConversationListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The conversation list on the 对话 tab. */
public class ConversationsTest extends ChatJob {
    @Test
    public void opensAConversation() {
        textFrom3();
        login("13800000001");
        MainActivity a = chatTab();
        ListView list = (ListView) find(a.getSupportFragmentManager().getFragments(), ConversationListFragment.class).getView();
        assertEquals(1, list.getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("周末去爬山吗", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        list.performItemClick(row, 0, 0);
        assertEquals("3", Remember.getString("rongtoid", ""));
        Intent next = nextStarted(a);
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mutesThenDeletesAConversation() {
        textFrom3();
        login("13800000001");
        MainActivity a = chatTab();
        ListView list = (ListView) find(a.getSupportFragmentManager().getFragments(), ConversationListFragment.class).getView();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        TextView toggle = ShadowDialog.getLatestDialog().findViewById(R.id.nomsg);
        assertEquals("免打扰", toggle.getText().toString());
        toggle.performClick();
        settle();
        assertEquals("设置成功", toast());
        assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString().endsWith("[免打扰]"));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("取消免打扰", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.nomsg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertEquals(0, list.getCount());
    }

    @Test
    public void readsSystemMessages() {
        login("13800000001");
        Remember.putInt("chatlistview_new_msg_ce", 1);
        MainActivity a = chatTab();
        ChatListFragment page = find(a.getSupportFragmentManager().getFragments(), ChatListFragment.class);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.view_new_msg_ce).getVisibility());
        page.getView().findViewById(R.id.ll_system_msg).performClick();
        assertEquals(View.GONE, page.getView().findViewById(R.id.view_new_msg_ce).getVisibility());
        SystemMsgActivity s = start(SystemMsgActivity.class, nextStarted(a));
        View msg = row((RecyclerView) s.findViewById(R.id.pullToRefreshRecyclerView), 1);
        assertEquals("欢迎加入今日周边", text(msg, R.id.tv_content));
    }
}
