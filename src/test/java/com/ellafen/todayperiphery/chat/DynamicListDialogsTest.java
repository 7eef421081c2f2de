package com.ellafen.todayperiphery.chat;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationRangeBean;
import com.ellafen.todayperiphery.utils.ChooseLocationRangeDiaLogUtils;
import com.ellafen.todayperiphery.views.activitys.index.IndexDynamicListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The shield dialog and the distance range dialog of the nearby post list. */
public class DynamicListDialogsTest extends ChatJob {
    private IndexDynamicListActivity a;
    private RecyclerView rv;

    /** What the map's 列表 button sends, at user 1's place. */
    private static Intent listIntent() {
        return new Intent().putExtra("lat", "39.9090").putExtra("lon", "116.3970")
                .putExtra("distance", "").putExtra("distance_position", -1).putExtra("look", "").putExtra("poiName", "天安门");
    }

    /** The list as the map's 列表 button opens it, at user 1's place. */
    private void openList() {
        login("13800000001");
        a = start(IndexDynamicListActivity.class, listIntent());
        rv = a.findViewById(R.id.pullToRefreshRecyclerView);
    }

    private View rowOf(String content) {
        for (int i = 1; i < rv.getAdapter().getItemCount() - 1; i++) {
            View r = row(rv, i);
            if (r.findViewById(R.id.ll_dongtai).getVisibility() == View.VISIBLE && content.equals(text(r, R.id.tv_content))) return r;
        }
        return null;
    }

    @Test
    public void shieldsAnAuthor() {
        openList();
        String post = "西单新开的咖啡店，拿铁不错";
        assertEquals(4, rv.getAdapter().getItemCount() - 2);
        rowOf(post).findViewById(R.id.pingbi).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_cancle).performClick();
        settle();
        assertFalse(d.isShowing());
        rowOf(post).findViewById(R.id.pingbi).performClick();
        d = ShadowDialog.getLatestDialog();
        assertEquals("屏蔽作者：陈小红", text(d.getWindow().getDecorView(), R.id.tv_name));
        d.findViewById(R.id.tv_name).performClick();
        assertEquals("确定", text(d.getWindow().getDecorView(), R.id.btn_cancle));
        d.findViewById(R.id.btn_cancle).performClick();
        settle();
        assertEquals("屏蔽成功", toast());
        assertNotNull(backend.store().first("relations", r -> "shield".equals(Store.s(r, "kind")) && "3".equals(Store.s(r, "to"))));
        assertEquals(3, rv.getAdapter().getItemCount() - 2);
        assertNull(rowOf(post));
    }

    @Test
    public void choosesADistance() {
        openList();
        a.findViewById(R.id.ll_choose_distance).performClick();
        settle();
        DialogFragment range = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ChooseLocationRangeDiaLogUtils");
        range.getView().findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择距离", toast());
        row((RecyclerView) range.getView().findViewById(R.id.easyRecyclerView), 1).findViewById(R.id.ll_item).performClick();
        range.getView().findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals("400m", ((TextView) a.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals(1, rv.getAdapter().getItemCount() - 2);
        assertEquals("天安门广场的早晨，升旗仪式很震撼", text(row(rv, 1), R.id.tv_content));
    }

    @Test
    public void closesTheDistanceDialogWhenThePhoneTurns() {
        login("13800000001");
        IndexDynamicListActivity turned = turned(IndexDynamicListActivity.class, listIntent(),
                a -> a.findViewById(R.id.ll_choose_distance).performClick());
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("ChooseLocationRangeDiaLogUtils"));
    }

    @Test
    public void choosesAnIndustry() {
        openList();
        final String[] chosen = new String[1];
        ChooseLocationRangeDiaLogUtils.showDialogNearbyIndustry(a, -1, new ChooseLocationRangeDiaLogUtils.OnOKClickLisenter() {
            @Override
            public void OnClick(LocationRangeBean bean, int position) {
                chosen[0] = bean.getDistance();
            }

            @Override
            public void dismiss() {
            }
        });
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        View r = row((RecyclerView) d.findViewById(R.id.easyRecyclerView_right), 1);
        assertEquals("休闲娱乐", text(r, R.id.tv_distance));
        r.findViewById(R.id.ll_item).performClick();
        assertEquals("休闲娱乐", chosen[0]);
        assertEquals("休闲娱乐", text(d.getWindow().getDecorView(), R.id.tv_sex));
    }
}
