package com.ellafen.todayperiphery.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.DynamicLabelActivity;
import com.ellafen.todayperiphery.views.activitys.index.HisDynamicsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Another user's posts. */
public class HisPostsTest extends HomeTest {
    @Test
    public void viewsAnotherUsersPosts() {
        signIn("13800000003");
        HisDynamicsActivity a = start(HisDynamicsActivity.class, new Intent().putExtra("userid", "1").putExtra("title", "王小周"));
        View v = a.getWindow().getDecorView();
        assertEquals("王小周的动态", text(v, R.id.toolbar_title));
        texts(v);
        RecyclerView rv = find(v, R.id.mEasyRecylerView);
        assertEquals(3, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        String r = texts(row);
        assertTrue(r, r.contains("王小周") && r.contains("12阅读") && r.contains("1评论") && r.contains("旅行"));
        row.findViewById(R.id.ll_item).performClick();
        Intent next = nextStarted(a);
        assertEquals(DynamicLabelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
    }
}
