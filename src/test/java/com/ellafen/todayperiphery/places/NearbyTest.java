package com.ellafen.todayperiphery.places;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.AddCommonPositionActivity;
import com.ellafen.todayperiphery.views.activitys.index.NearbyPeopleActivity;
import com.ellafen.todayperiphery.views.activitys.index.NearbyShangFragment;
import com.ellafen.todayperiphery.views.activitys.index.NearbyUserFragment;
import com.tumblr.remember.Remember;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby people and shops with their filters, the location they are measured from, the signature prompt. */
public class NearbyTest extends PlacesTest {
    private NearbyPeopleActivity open(String phone, String sign) {
        Remember.putString("latitude", "39.9087");
        Remember.putString("longitude", "116.3975");
        Remember.putString("poi_name", "天安门");
        signIn(phone);
        return start(NearbyPeopleActivity.class, new Intent().putExtra("sign", sign));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void filtersPeopleByAgeAndSex() {
        NearbyPeopleActivity a = open("13800000001", "喜欢到处逛逛");
        View list = view(a, NearbyUserFragment.class);
        assertTrue(texts(list).indexOf("李老板") < texts(list).indexOf("陈小红"));
        click(list, R.id.ll_choose_age);
        tap(list, "20-30");
        assertEquals("20-30", text(list, R.id.tv_age));
        assertNull(find(list, "李老板"));
        click(list, R.id.ll_choose_sex);
        tap(list, "男");
        assertNull(find(list, "陈小红"));
        click(list, R.id.ll_choose_age);
        tap(list, "全部");
        assertNull(find(list, "陈小红"));
        tap(list, "炸酱面三十年");
        assertEquals("2", nextStarted(a).getStringExtra("id"));
    }

    @Test
    public void filtersShopsByIndustry() {
        NearbyPeopleActivity a = open("13800000001", "喜欢到处逛逛");
        tap(root(a), "附近商家");
        View list = view(a, NearbyShangFragment.class);
        assertNotNull(find(list, "老北京炸酱面馆"));
        click(list, R.id.ll_choose_age);
        View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop, "餐饮美食");
        tap(pop, "小吃快餐");
        tap(pop, "完成");
        assertEquals("小吃快餐", text(list, R.id.tv_age));
        assertNull(find(list, "老北京炸酱面馆"));
        click(list, R.id.ll_choose_age);
        pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        tap(pop, "餐饮美食");
        tap(pop, "完成");
        assertEquals("中餐", text(list, R.id.tv_age));
        tap(list, "老北京炸酱面馆");
        assertEquals("1", nextStarted(a).getStringExtra("id"));
    }

    @Test
    public void changesAndResetsTheLocation() {
        locate(39.9087, 116.3975);
        NearbyPeopleActivity a = open("13800000001", "喜欢到处逛逛");
        tap(root(a), "切换位置");
        Intent pick = nextStarted(a);
        AddCommonPositionActivity p = start(AddCommonPositionActivity.class, pick);
        drag(p.findViewById(R.id.map), -400);
        assertEquals("人民英雄纪念碑", text(root(p), R.id.tv_position_1));
        click(root(p), R.id.tv_use_1);
        assertTrue(p.isFinishing());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        settle();
        assertEquals("人民英雄纪念碑", text(root(a), R.id.tv_current_location));
        assertEquals("39.9032", backend.store().user("13800000001").get("lat").getAsString());
        tap(root(a), "清除位置");
        assertEquals("天安门", text(root(a), R.id.tv_current_location));
        assertEquals("39.9087", backend.store().user("13800000001").get("lat").getAsString());
    }

    @Test
    public void asksForTheMissingSignature() {
        backend.store().user("13800000003").addProperty("sign", "");
        NearbyPeopleActivity a = open("13800000003", "");
        View prompt = a.findViewById(R.id.fujin);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        click(prompt, R.id.btn_cancel);
        assertEquals(View.GONE, prompt.getVisibility());
        tap(root(a), "附近商家");
        assertEquals(View.VISIBLE, prompt.getVisibility());
        ((EditText) a.findViewById(R.id.ed_content)).setText("爱喝咖啡");
        click(prompt, R.id.btn_update);
        assertEquals("签名修改成功", toast());
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals("爱喝咖啡", backend.store().user("13800000003").get("sign").getAsString());
        tap(root(a), "附近人");
        assertEquals(View.GONE, prompt.getVisibility());
    }

    @Test
    public void showsThePeopleOnceAfterTurningThePhone() {
        Remember.putString("latitude", "39.9087");
        Remember.putString("longitude", "116.3975");
        signIn("13800000001");
        NearbyPeopleActivity a = turned(NearbyPeopleActivity.class, new Intent().putExtra("sign", "喜欢到处逛逛"));
        assertEquals(1, fragments(a, NearbyUserFragment.class));
        tap(root(a), "附近商家");
        assertNotNull(find(view(a, NearbyShangFragment.class), "老北京炸酱面馆"));
    }
}
