package com.ellafen.todayperiphery.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.ChooseLabelActivity;
import com.ellafen.todayperiphery.views.activitys.index.CustomLabelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a post's label, and adding an own label. */
public class LabelTest extends HomeTest {
    private ChooseLabelActivity a;
    private View v;

    private void open() {
        signIn("13800000001");
        a = start(ChooseLabelActivity.class);
        v = a.getWindow().getDecorView();
    }

    private View label(int i) {
        texts(v);
        return ((RecyclerView) find(v, R.id.easyRecyclerView)).findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void choosesALabel() {
        open();
        assertEquals("标签选择", text(v, R.id.tv_title));
        click(v, R.id.tv_sure);
        assertEquals("请选择标签", toast());
        assertEquals("运动\n", texts(label(2)));
        label(2).findViewById(R.id.ll_item).performClick();
        click(v, R.id.tv_sure);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("运动", shadowOf(a).getResultIntent().getStringExtra("label"));
        assertEquals("3", shadowOf(a).getResultIntent().getStringExtra("labelId"));
    }

    @Test
    public void addsAnOwnLabel() {
        open();
        click(v, R.id.ll_add_custom_label);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        CustomLabelActivity c = start(CustomLabelActivity.class, req.intent);
        View cv = c.getWindow().getDecorView();
        click(cv, R.id.tv_sure);
        assertEquals("请输入标签名称", toast());
        type(cv, R.id.et_input, "猫");
        click(cv, R.id.tv_sure);
        assertEquals("标签名称字数限制为2-6个字，请重新输入", toast());
        type(cv, R.id.et_input, "猫咪日常");
        click(cv, R.id.tv_sure);
        assertNotNull(backend.store().first("labels", l -> Store.s(l, "name").equals("猫咪日常") && Store.s(l, "owner").equals("1")));
        shadowOf(a).receiveResult(req.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        settle();
        assertEquals("猫咪日常\n", texts(label(6)));
        click(v, R.id.tv_sure);
        assertEquals("猫咪日常", shadowOf(a).getResultIntent().getStringExtra("label"));
    }
}
