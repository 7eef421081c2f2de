package com.ellafen.todayperiphery.places;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.AddCommonPositionActivity;
import com.ellafen.todayperiphery.views.activitys.index.ChooseLocationActivity;
import com.ellafen.todayperiphery.views.activitys.index.SearchLocationActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopChoosePositionActivity;
import com.ellafen.todayperiphery.views.activitys.release.UserReleaseActivity;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Store;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a place for a post, searching one by keyword, the shop's position; the codes a fix gives. */
public class LocationPickerTest extends PlacesTest {
    /** What the release screen hands over from the saved fix. */
    private ChooseLocationActivity choose() {
        home();
        return start(ChooseLocationActivity.class, new Intent().putExtra("cityName", "北京市").putExtra("cityCode", "110100")
                .putExtra("address", "北京市东城区东长安街").putExtra("poiName", "天安门").putExtra("lon", "116.3975").putExtra("lat", "39.9087"));
    }

    /** The picker's answer; a null code is not checked. */
    private static Intent picked(Activity a, String poi, String province, String city, String area) {
        assertTrue(a.isFinishing());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(poi, r.getStringExtra("poiName"));
        assertEquals(province, r.getStringExtra("provinceCode"));
        if (city != null) assertEquals(city, r.getStringExtra("cityCode"));
        assertEquals(area, r.getStringExtra("areaCode"));
        return r;
    }

    /** Types text into the search screen and picks poi from its list. */
    private SearchLocationActivity search(Intent open, String text, String poi) {
        SearchLocationActivity s = start(SearchLocationActivity.class, open);
        EditText field = s.findViewById(R.id.et_input_search);
        field.setText(text);
        settle();
        field.setText("");
        settle();
        assertNull(find(root(s), "天安门"));
        tap(root(s), poi);
        return s;
    }

    @Test
    public void picksANearbyPlaceTheCurrentOneOrOneInAnotherCity() {
        Intent r = picked(tapped(choose(), "故宫博物院"), "故宫博物院", "110000", "110100", "110101");
        assertEquals("39.9163", r.getStringExtra("lat"));
        assertEquals("116.3975", picked(tapped(choose(), "北京市东城区东长安街"), "天安门", "110000", "110100", "110101").getStringExtra("lon"));

        ChooseLocationActivity c = choose();
        click(root(c), R.id.ll_choose_city);
        wheel(popup(c).findViewById(R.id.month), 1);
        tap(popup(c), "完成");
        assertEquals("杭州市", ((TextView) c.findViewById(R.id.tv_city)).getText().toString());
        assertNull(find(root(c), "故宫博物院"));
        picked(tapped(c, "西溪湿地"), "西溪湿地", "330000", "330100", "330106");
    }

    private static Activity tapped(Activity a, String text) {
        tap(root(a), text);
        return a;
    }

    @Test
    public void searchesAPlaceByKeyword() {
        ChooseLocationActivity c = choose();
        tap(root(c), "输入搜索");
        Intent open = nextStarted(c);
        assertEquals("nearSearch", open.getStringExtra("searchType"));
        SearchLocationActivity s = search(open, "故宫", "故宫博物院");
        Intent found = picked(s, "故宫博物院", "110000", "110100", "110101");
        assertEquals("景山前街4号", found.getStringExtra("address"));
        shadowOf(c).receiveResult(open, Activity.RESULT_OK, found);
        settle();
        assertEquals("39.9163", picked(c, "故宫博物院", "110000", "110100", "110101").getStringExtra("lat"));
    }

    /** Text changed again before the first answer came: only the places of the last text show. */
    @Test
    public void showsOnlyThePlacesOfTheLastText() {
        SearchLocationActivity s = searchScreen();
        EditText field = s.findViewById(R.id.et_input_search);
        field.setText("天安门");
        field.setText("故宫");
        settle();
        assertNotNull(find(root(s), "故宫博物院"));
        assertNull(find(root(s), "天安门广场"));
    }

    /** A hardware Enter after typing searches once: each place shows once. */
    @Test
    public void searchesOnceOnAHardwareEnter() {
        SearchLocationActivity s = searchScreen();
        EditText field = s.findViewById(R.id.et_input_search);
        field.setText("故宫");
        settle();
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals(1, Collections.frequency(texts(root(s)), "故宫博物院"));
    }

    /** The search screen, opened from the picker's search field. */
    private SearchLocationActivity searchScreen() {
        ChooseLocationActivity c = choose();
        tap(root(c), "输入搜索");
        return start(SearchLocationActivity.class, nextStarted(c));
    }

    /** From a screen's search field: 故宫 → 故宫博物院, handed back to the screen. */
    private void findsTheForbiddenCity(Activity a) {
        click(root(a), R.id.et_input_search);
        Intent open = nextStarted(a);
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, shadowOf(search(open, "故宫", "故宫博物院")).getResultIntent());
        settle();
    }

    @Test
    public void choosesTheShopPositionOnTheMapOrBySearch() {
        home();
        locate(39.9087, 116.3975);
        signIn("13800000002");
        ShopChoosePositionActivity p = start(ShopChoosePositionActivity.class);
        drag(p.findViewById(R.id.map), -400);
        click(root(p), R.id.tv_use_1);
        assertEquals("39.9032", picked(p, "人民英雄纪念碑", "110000", null, "110101").getStringExtra("lat"));

        p = start(ShopChoosePositionActivity.class);
        findsTheForbiddenCity(p);
        assertEquals("116.3972", picked(p, "故宫博物院", "110000", null, "110101").getStringExtra("lon"));
        assertTrue(backend.store().rows("positions").isEmpty());
    }

    /** In 杭州 (where the home screen saved the fix) the city search gives 330100 and the province search 330000: each screen keeps them apart. */
    @Test
    public void keepsTheCityAndProvinceOfAFixApart() {
        for (String[] kv : new String[][]{{"latitude", "30.2588"}, {"longitude", "120.1515"}, {"city_code", "330100"}}) Remember.putString(kv[0], kv[1]);
        locate(30.2588, 120.1515);
        signIn("13800000002");
        ShopChoosePositionActivity p = start(ShopChoosePositionActivity.class);
        click(root(p), R.id.tv_use_1);
        picked(p, "断桥残雪", "330000", "330100", "330106");
        assertEquals("330100", Remember.getString("city_code", ""));
        AddCommonPositionActivity a = start(AddCommonPositionActivity.class);
        click(root(a), R.id.tv_use_1);
        JsonObject c = backend.store().rows("positions").get(0);
        assertEquals("断桥残雪", Store.s(c, "name"));
        assertEquals("330000", Store.s(c, "province"));
        assertEquals("330100", Store.s(c, "city"));
        assertEquals("330100", Remember.getString("city_code", ""));
        // the fix both screens saved keeps its place name for the release screen
        assertEquals("断桥残雪", ((TextView) start(UserReleaseActivity.class, new Intent().putExtra("releasetype", "1")).findViewById(R.id.tv_address)).getText().toString());

        // a position in 北京, picked while the phone is in 杭州
        a = start(AddCommonPositionActivity.class);
        click(root(a), R.id.ll_choose_city);
        tap(popup(a), "完成");
        findsTheForbiddenCity(a);
        c = backend.store().rows("positions").get(1);
        assertEquals("故宫博物院", Store.s(c, "name"));
        assertEquals("110000", Store.s(c, "province"));
        assertEquals("110100", Store.s(c, "city"));
    }

    /** A phone with no fix yet, location first allowed when the screen asks: the city of the fix shows and goes to the search screen. */
    @Test
    public void addsACommonPositionFromTheFirstFix() {
        signIn("13800000002");
        allowsLocationWhenAsked(start(AddCommonPositionActivity.class));
    }

    /** The same on the shop's position screen. */
    @Test
    public void choosesTheShopPositionFromTheFirstFix() {
        signIn("13800000002");
        allowsLocationWhenAsked(start(ShopChoosePositionActivity.class));
    }

    /** Location is allowed when the screen asks, the fix at 天安门: its city shows and goes to the search screen. */
    private void allowsLocationWhenAsked(Activity a) {
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        locate(39.9087, 116.3975);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals("39.9087", Remember.getString("latitude", ""));
        assertEquals("北京市", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
        click(root(a), R.id.et_input_search);
        assertEquals("北京市", nextStarted(a).getStringExtra("cityName"));
    }
}
