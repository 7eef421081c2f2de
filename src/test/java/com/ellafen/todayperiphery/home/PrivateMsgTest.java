package com.ellafen.todayperiphery.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.PrivateMsgActivity;
import com.ellafen.todayperiphery.views.activitys.index.PrivateMsgDetailActivity;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.junit.Test;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Private messages between two users. */
public class PrivateMsgTest extends HomeTest {
    private PrivateMsgDetailActivity a;
    private View v;

    private void signInAs1() {
        signIn("13800000001");
        Remember.putString("userid", "1");
    }

    private void openChatWith3() {
        signInAs1();
        a = start(PrivateMsgDetailActivity.class, new Intent().putExtra("passid", "3").putExtra("userName", "陈小红")
                .putExtra("isShop", "0").putExtra("userType", "1"));
        v = a.getWindow().getDecorView();
    }

    private String bubbles() {
        texts(v);
        RecyclerView rv = find(v, R.id.pullToRefreshRecyclerView);
        StringBuilder b = new StringBuilder();
        for (int i = 1; i < rv.getAdapter().getItemCount() - 1; i++) b.append(texts(rv.findViewHolderForAdapterPosition(i).itemView));
        return b.toString();
    }

    @Test
    public void listsConversations() {
        signInAs1();
        PrivateMsgActivity list = start(PrivateMsgActivity.class);
        View lv = list.getWindow().getDecorView();
        assertEquals("私信", text(lv, R.id.toolbar_title));
        texts(lv);
        View row = ((RecyclerView) find(lv, R.id.pullToRefreshRecyclerView)).findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(row).contains("陈小红") && texts(row).contains("周末一起去故宫吗？"));
        row.findViewById(R.id.ll_item).performClick();
        Intent next = nextStarted(list);
        assertEquals(PrivateMsgDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("passid"));
        assertEquals("陈小红", next.getStringExtra("userName"));
        assertEquals("1", next.getStringExtra("userType"));
    }

    @Test
    public void readsAndSends() {
        JsonObject f = backend.store().get("relations", "201").deepCopy();
        f.addProperty("from", "1");
        f.addProperty("to", "3");
        backend.store().rows("relations").add(f);
        openChatWith3();
        assertEquals("陈小红", text(v, R.id.toolbar_title));
        assertTrue(bubbles().contains("周末一起去故宫吗？"));
        assertEquals("1", Store.s(backend.store().get("messages", "461"), "read"));
        assertTrue(shown(find(v, R.id.ll_send_msg)));
        click(v, R.id.tv_send);
        assertEquals("请输入内容", toast());
        type(v, R.id.et_input, new String(new char[201]).replace('\0', '好'));
        click(v, R.id.tv_send);
        assertEquals("最多输入200个汉字", toast());
        type(v, R.id.et_input, "好啊，上午去");
        click(v, R.id.tv_send);
        assertEquals("", text(v, R.id.et_input));
        assertTrue(bubbles().contains("好啊，上午去"));
        RecyclerView rv = find(v, R.id.pullToRefreshRecyclerView);
        View theirs = rv.findViewHolderForAdapterPosition(1).itemView, mine = rv.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(shown(theirs.findViewById(R.id.ori_shop_avatar)) && !shown(theirs.findViewById(R.id.ori_consumer_header_right)));
        assertTrue(shown(mine.findViewById(R.id.ori_consumer_header_right)) && !shown(mine.findViewById(R.id.ori_shop_avatar)));
        int[] left = new int[2], right = new int[2];
        theirs.findViewById(R.id.tv_chat_msg_text_left).getLocationOnScreen(left);
        mine.findViewById(R.id.tv_consumer_text_right).getLocationOnScreen(right);
        assertTrue(right[0] > left[0] + mine.getWidth() / 2);
        assertNotNull(backend.store().first("messages", m -> Store.s(m, "body").equals("好啊，上午去") && Store.s(m, "to").equals("3")));
    }

    @Test
    public void opensAtTheNewestMessage() {
        for (int i = 1; i <= 30; i++) {
            JsonObject m = backend.store().get("messages", "461").deepCopy();
            m.addProperty("id", String.valueOf(461 + i));
            m.addProperty("body", "第" + i + "条");
            backend.store().rows("messages").add(m);
        }
        openChatWith3();
        RecyclerView rv = find(v, R.id.pullToRefreshRecyclerView);
        String seen = texts(rv);
        assertTrue(seen.contains("第30条"));
        assertFalse(seen.contains("周末一起去故宫吗？"));
    }

    @Test
    public void followsFromTheChat() {
        openChatWith3();
        assertTrue(shown(find(v, R.id.ll_add_attention)));
        assertFalse(shown(find(v, R.id.ll_send_msg)));
        click(v, R.id.tv_attention);
        assertEquals("关注成功", toast());
        assertTrue(shown(find(v, R.id.ll_send_msg)));
        assertFalse(shown(find(v, R.id.ll_add_attention)));
    }

    @Test
    public void blocksThePartner() {
        openChatWith3();
        click(v, R.id.click_menu_right);
        popup().getContentView().findViewById(R.id.tv_two).performClick();
        settle();
        assertEquals("拉黑成功", toast());
        assertNotNull(backend.store().first("relations", r -> Store.s(r, "kind").equals("black") && Store.s(r, "from").equals("1") && Store.s(r, "to").equals("3")));
    }
}
