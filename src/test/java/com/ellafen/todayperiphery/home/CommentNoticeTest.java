package com.ellafen.todayperiphery.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.CommentActivity;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelActivity;

import org.junit.Test;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Comment notifications. */
public class CommentNoticeTest extends HomeTest {
    private CommentActivity a;
    private View v;

    private void open() {
        backend.store().rows("comments").add(backend.store().get("comments", "301").deepCopy());
        backend.store().rows("comments").get(1).addProperty("id", "302");
        backend.store().rows("comments").get(1).addProperty("content", "下次带上我");
        signIn("13800000001");
        a = start(CommentActivity.class);
        v = a.getWindow().getDecorView();
    }

    private View row(int i) {
        texts(v);
        RecyclerView rv = find(v, R.id.pullToRefreshRecyclerView);
        return i + 2 < rv.getAdapter().getItemCount() ? rv.findViewHolderForAdapterPosition(i + 1).itemView : null;
    }

    @Test
    public void readsCommentNotifications() {
        open();
        assertEquals("评论通知", text(v, R.id.toolbar_title));
        String r = texts(row(0));
        assertTrue(r, r.contains("拍得真好！") && r.contains("陈小红") && r.contains("天安门广场的早晨，升旗仪式很震撼"));
        row(0).findViewById(R.id.ll_item).performClick();
        Intent next = nextStarted(a);
        assertEquals(DynamicLabelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
    }

    @Test
    public void deletesOneAndClearsAll() {
        open();
        row(0).findViewById(R.id.tv_delete).performClick();
        settle();
        assertEquals("1", Store.s(backend.store().get("comments", "301"), "cleared"));
        assertTrue(texts(row(0)).contains("下次带上我"));
        click(v, R.id.toolbar_title_right);
        View d = dialog().getWindow().getDecorView();
        assertEquals("确定清空全部通知", text(d, R.id.tv_upgrade_text));
        click(d, R.id.btn_update);
        assertEquals(null, row(0));
        assertEquals("1", Store.s(backend.store().get("comments", "302"), "cleared"));
        assertFalse(shown(find(v, R.id.toolbar_title_right)));
    }
}
