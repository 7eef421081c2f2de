package com.ellafen.todayperiphery.places;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.AddCommonPositionActivity;
import com.ellafen.todayperiphery.views.activitys.index.CommonPositionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My common positions: use, rename, delete, add from the map. */
public class CommonPositionTest extends PlacesTest {
    private static final Intent FROM_DRAWER = new Intent().putExtra("fromActivity", "MainActivity");

    private List<JsonObject> positions() {
        return backend.store().rows("positions");
    }

    /** The row's 操作 menu, then option (tv_one rename, tv_two delete); the dialog it opens. */
    private static View menu(Activity a, String row, int option) {
        tap(row(root(a), row), "操作");
        click(popup(a), option);
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    @Test
    public void usesRenamesAndDeletesAPosition() {
        JsonObject p = new JsonObject();
        String[][] fields = {{"id", "501"}, {"user", "1"}, {"name", "故宫博物院"}, {"address", "景山前街4号"}, {"province", "110000"},
                {"city", "110100"}, {"area", "110101"}, {"lat", "39.9163"}, {"lng", "116.3972"}};
        for (String[] kv : fields) p.addProperty(kv[0], kv[1]);
        positions().add(p);
        signIn("13800000001");
        CommonPositionActivity c = start(CommonPositionActivity.class);
        View dialog = menu(c, "故宫博物院", R.id.tv_one);
        EditText remark = dialog.findViewById(R.id.et_input);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(remark.isFocused());
        click(dialog, R.id.tv_sure);
        assertEquals("请输入备注", toast());
        remark.setText("家");
        click(dialog, R.id.tv_sure);
        assertEquals("备注名字数限制为2-8个字，请重新输入", toast());
        remark.setText("我的单位");
        click(dialog, R.id.tv_sure);
        assertEquals("设置成功", toast());
        assertEquals("我的单位", p.get("brief").getAsString());
        tap(root(c), "我的单位");
        assertTrue(c.isFinishing());
        Intent r = shadowOf(c).getResultIntent();
        assertEquals("故宫博物院", r.getStringExtra("poiName"));
        assertEquals("116.3972", r.getStringExtra("lon"));
        assertEquals("110101", r.getStringExtra("areaCode"));

        CommonPositionActivity m = start(CommonPositionActivity.class, FROM_DRAWER);
        tap(root(m), "我的单位");
        assertFalse(m.isFinishing());
        click(menu(m, "我的单位", R.id.tv_two), R.id.tv_sure);
        assertEquals("删除成功", toast());
        assertNull(find(root(m), "我的单位"));
        assertTrue(positions().isEmpty());
    }

    @Test
    public void addsAPositionFromTheMap() {
        home();
        locate(39.9087, 116.3975);
        signIn("13800000001");
        CommonPositionActivity c = start(CommonPositionActivity.class, FROM_DRAWER);
        tap(root(c), "添加常用位置");
        Intent open = nextStarted(c);
        AddCommonPositionActivity a = start(AddCommonPositionActivity.class, open);
        assertEquals("添加常用位置", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        drag(a.findViewById(R.id.map), -400);
        View add = a.findViewById(R.id.tv_use_1);
        add.performClick();
        add.performClick();
        settle();
        assertEquals(1, positions().size());
        JsonObject p = positions().get(0);
        assertEquals("人民英雄纪念碑", p.get("name").getAsString());
        assertEquals("39.9032", p.get("lat").getAsString());
        assertEquals("110101", p.get("area").getAsString());
        assertTrue(a.isFinishing());
        shadowOf(c).receiveResult(open, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        settle();
        assertEquals("添加成功", toast());
        assertNotNull(find(root(c), "人民英雄纪念碑"));
    }
}
