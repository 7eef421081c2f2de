package com.ellafen.todayperiphery.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelActivity;
import com.ellafen.todayperiphery.views.activitys.index.DynamicListActivity;
import com.ellafen.todayperiphery.views.activitys.index.DynamicListNFragment;
import com.ellafen.todayperiphery.views.activitys.index.DynamicListYFragment;
import com.ellafen.todayperiphery.views.activitys.release.UserReleaseActivity;
import com.ellafen.todayperiphery.views.fragments.MainFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 我的动态, its two tabs and their row buttons. */
public class MyPostsTest extends HomeTest {
    private DynamicListActivity a;

    private View tab(Class<? extends Fragment> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f.getView();
        throw new AssertionError(c.getName());
    }

    /** Row i of the tab's list as laid out on screen (the list adds a refresh header and a load-more footer). */
    private static View row(View tab, int i) {
        texts(tab);
        RecyclerView rv = find(tab, R.id.mEasyRecylerView);
        return i + 2 < rv.getAdapter().getItemCount() ? rv.findViewHolderForAdapterPosition(i + 1).itemView : null;
    }

    private void rejectPost102() {
        JsonObject p = backend.store().get("posts", "102");
        p.addProperty("passid", "1");
        p.addProperty("review", "2");
        p.addProperty("reason", "图片不清晰");
    }

    @Test
    public void browsesMyPosts() {
        rejectPost102();
        signIn("13800000001");
        a = start(DynamicListActivity.class);
        View shown = row(tab(DynamicListYFragment.class), 0);
        assertTrue(texts(shown).contains("展示中（"));
        assertTrue(texts(shown).contains("旅行"));
        assertNull(row(tab(DynamicListYFragment.class), 1));
        click(a.getWindow().getDecorView(), R.id.btn_mail);
        String review = texts(row(tab(DynamicListNFragment.class), 0));
        assertTrue(review, review.contains("审核未通过") && review.contains("原因描述 图片不清晰"));
        shown.findViewById(R.id.ll_item).performClick();
        Intent next = nextStarted(a);
        assertEquals(DynamicLabelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
    }

    @Test
    public void withdrawsAndDeletesFromTheList() {
        rejectPost102();
        MainFragment home = openMap("13800000001");
        assertEquals(4, markers(home).size());
        a = start(DynamicListActivity.class);
        View t = tab(DynamicListYFragment.class);
        row(t, 0).findViewById(R.id.tv_chehui).performClick();
        settle();
        assertTrue(texts(row(t, 0)).contains("已撤回"));
        assertEquals("1", Store.s(backend.store().get("posts", "101"), "status"));
        assertEquals(3, markers(home).size());
        row(t, 0).findViewById(R.id.tv_delete).performClick();
        settle();
        assertNull(row(t, 0));
        assertEquals("99", Store.s(backend.store().get("posts", "101"), "status"));
        View n = tab(DynamicListNFragment.class);
        row(n, 0).findViewById(R.id.tv_delete).performClick();
        settle();
        assertNull(row(n, 0));
        assertEquals("99", Store.s(backend.store().get("posts", "102"), "status"));
    }

    @Test
    public void reEditsARejectedPost() {
        rejectPost102();
        signIn("13800000001");
        a = start(DynamicListActivity.class);
        click(a.getWindow().getDecorView(), R.id.btn_mail);
        View r = row(tab(DynamicListNFragment.class), 0);
        assertEquals("重新编辑", ((android.widget.TextView) r.findViewById(R.id.tv_chehui)).getText().toString());
        r.findViewById(R.id.tv_chehui).performClick();
        Intent next = nextStarted(a);
        assertEquals(UserReleaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("releasetype"));
        assertEquals("", next.getStringExtra("draft_time"));
        assertTrue(next.getSerializableExtra("databean") != null);
    }
}
