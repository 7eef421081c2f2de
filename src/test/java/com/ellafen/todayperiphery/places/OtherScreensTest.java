package com.ellafen.todayperiphery.places;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.OnlyWantSeeActivity;
import com.ellafen.todayperiphery.views.activitys.index.ShopAuthenticationSuccessActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My approved shop verification, and the "only want to see" choice, started directly (its opener hangs off the home map). */
public class OtherScreensTest extends PlacesTest {
    @Test
    public void showsTheApprovedShop() {
        signIn("13800000002");
        ShopAuthenticationSuccessActivity a = start(ShopAuthenticationSuccessActivity.class);
        assertTrue(texts(root(a)).containsAll(Arrays.asList("老北京炸酱面馆", "010****0000", "地道老北京风味，手擀面现做", "李建国",
                "138****0002", "2015年06月", "10:00-22:00", "中餐", "王府井大街88号")));
    }

    @Test
    public void choosesWhosePostsToSee() {
        OnlyWantSeeActivity a = start(OnlyWantSeeActivity.class);
        click(root(a), R.id.tv_only_see);
        assertFalse(a.isFinishing());
        click(root(a), R.id.ll_shang_publish);
        click(root(a), R.id.tv_only_see);
        assertTrue(a.isFinishing());
        assertEquals("2", shadowOf(a).getResultIntent().getStringExtra("only_see"));
    }
}
