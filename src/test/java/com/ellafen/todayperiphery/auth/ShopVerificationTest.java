package com.ellafen.todayperiphery.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationActivity;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationBiferActivity;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationFourFragment;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationOneFragment;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationThreeFragment;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationTwoFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop verification wizard and its one-field editor. */
public class ShopVerificationTest extends AuthTest {
    @Test
    public void appliesInFourStepsAndResumesWhereLeft() {
        signIn(HER);
        ShopAuthenticationActivity a = start(ShopAuthenticationActivity.class);
        View one = page(a, ShopAuthenticationOneFragment.class);
        type(one, R.id.tv_shopname, "小红咖啡");
        type(one, R.id.tv_shoptel, "01066660000");
        type(one, R.id.tv_chargeName, "陈小红");
        type(one, R.id.tv_chargeTel, HER);
        answer(a, one, R.id.btn_shopbrief, "手冲咖啡和甜点");
        answer(a, one, R.id.btn_shopslogan, "慢慢喝");
        assertEquals("手冲咖啡和甜点", text(one, R.id.tv_shopbrief));
        click(one, R.id.btn_next);
        View two = page(a, ShopAuthenticationTwoFragment.class);
        assertTrue(two.isShown());
        click(two, R.id.btn_classification);
        click(popup(), R.id.btn_complete);
        assertEquals("中餐", text(two, R.id.tv_classification));
        click(two, R.id.btn_opening);
        click(popup(), R.id.user_info_select_finish);
        click(two, R.id.btn_businessTime);
        click(popup(), R.id.user_info_select_finish);
        click(popup(), R.id.user_info_select_finish);
        assertEquals("提示开始结束时间不能一致，请修改", toast());
        click(two, R.id.btn_businessTime);
        click(popup(), R.id.user_info_select_finish);
        swipe(popup().findViewById(R.id.year), 9);
        click(popup(), R.id.user_info_select_finish);
        assertEquals("00:00-09:00", text(two, R.id.tv_businessTime));
        click(two, R.id.btn_next);
        assertTrue(page(a, ShopAuthenticationThreeFragment.class).isShown());
        JsonObject review = backend.store().first("reviews", r -> Store.s(r, "user").equals("3"));
        assertEquals("1", Store.s(review, "cate_id"));
        assertEquals("11", Store.s(review, "industry"));
        assertTrue(Store.s(review, "start_time").matches("\\d{4}-\\d{2}"));

        ShopAuthenticationActivity again = start(ShopAuthenticationActivity.class);
        assertTrue(page(again, ShopAuthenticationThreeFragment.class).isShown());
        click(again, R.id.tv_title2);
        two = page(again, ShopAuthenticationTwoFragment.class);
        assertEquals("00:00-09:00", text(two, R.id.tv_businessTime));
        click(two, R.id.btn_next);
        assertEquals("1", Store.s(review, "cate_id"));
        assertEquals("11", Store.s(review, "industry"));
        View three = page(again, ShopAuthenticationThreeFragment.class);
        click(three, R.id.btn_seleposition);
        ShadowActivity.IntentForResult pick = shadowOf(again).getNextStartedActivityForResult();
        shadowOf(again).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("lon", "116.3700").putExtra("lat", "39.9100")
                .putExtra("provinceCode", "110000").putExtra("cityCode", "110100").putExtra("areaCode", "110102").putExtra("poiName", "西单北大街"));
        type(three, R.id.ed_position, "二层东侧");
        click(three, R.id.btn_next);
        View four = page(again, ShopAuthenticationFourFragment.class);
        assertTrue(four.isShown());
        grant(Manifest.permission.CAMERA);
        click(four, R.id.btn_uploadmen);
        press(R.id.myutils_sheet_camera);
        snap(again);
        click(four, R.id.btn_submit);
        assertEquals("提交成功，正在审核", toast());
        assertTrue(again.isFinishing());
        JsonObject shop = backend.store().first("shops", s -> Store.s(s, "user_id").equals("3"));
        assertEquals("小红咖啡", Store.s(shop, "name"));
        assertEquals("西单北大街", Store.s(shop, "address"));
        assertEquals("1", Store.s(shop, "cate_id"));
        assertEquals("11", Store.s(shop, "industry"));
        assertTrue(Store.s(shop, "logo").startsWith(backend.url() + "files/"));
    }

    @Test
    public void editsOneShopField() {
        signIn(BOSS);
        ShopAuthenticationBiferActivity a = start(ShopAuthenticationBiferActivity.class,
                new Intent().putExtra("shoptype", 257).putExtra("content", "一碗面一座城"));
        assertEquals("经营口号", text(a, R.id.tv_ToolbarTitle));
        type(a, R.id.et_shop_brief, "一碗面一座城，一口酱一段情，一家老店三十年");
        click(a, R.id.tv_submit);
        assertEquals("经营口号字数限制为20字以内，请重新输入", toast());
        type(a, R.id.et_shop_brief, "面香三十年");
        click(a, R.id.tv_submit);
        assertEquals(257, shadowOf(a).getResultCode());
        assertEquals("面香三十年", shadowOf(a).getResultIntent().getStringExtra("content"));
        assertEquals("面香三十年", Store.s(backend.store().get("shops", "1"), "slogan"));
    }

    /** Writes a field in its editor screen, which saves it, and hands the editor's result back. */
    private void answer(Activity a, View page, int button, String content) {
        click(page, button);
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        ShopAuthenticationBiferActivity editor = start(ShopAuthenticationBiferActivity.class, next);
        type(editor, R.id.et_shop_brief, content);
        click(editor, R.id.tv_submit);
        shadowOf(a).receiveResult(next, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Drags a picker wheel up by that many rows and lets go slowly. */
    private static void swipe(View wheel, int rows) {
        float y = 500, to = y - rows * 32 * wheel.getResources().getDisplayMetrics().scaledDensity;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, to, 0));
    }
}
