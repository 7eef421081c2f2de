package com.ellafen.todayperiphery.chat;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.CommonPositionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J24: rename or delete a saved location (常用位置 from the side menu). */
public class PositionDialogsTest extends ChatJob {
    @Test
    public void renamesThenDeletesAPlace() {
        login("13800000001");
        JsonObject p = new JsonObject();
        p.addProperty("id", "601");
        p.addProperty("user", "1");
        p.addProperty("name", "国贸大厦");
        p.addProperty("address", "建国门外大街1号");
        backend.store().rows("positions").add(p);
        CommonPositionActivity a = start(CommonPositionActivity.class, new Intent().putExtra("fromActivity", "MainActivity"));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.easyRecyclerView);
        assertEquals("国贸大厦", text(row(rv, 0), R.id.tv_title));

        row(rv, 0).findViewById(R.id.ll_function).performClick();
        popup().getContentView().findViewById(R.id.tv_one).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText input = (EditText) d.findViewById(R.id.et_input);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(input.isFocused());
        d.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入备注", toast());
        input.setText("公");
        d.findViewById(R.id.tv_sure).performClick();
        assertEquals("备注名字数限制为2-8个字，请重新输入", toast());
        input.setText("公司");
        d.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals("设置成功", toast());
        assertEquals("公司", text(row(rv, 0), R.id.tv_title));
        assertEquals("公司", Store.s(backend.store().get("positions", "601"), "brief"));

        row(rv, 0).findViewById(R.id.ll_function).performClick();
        popup().getContentView().findViewById(R.id.tv_two).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertNull(backend.store().get("positions", "601"));
    }
}
