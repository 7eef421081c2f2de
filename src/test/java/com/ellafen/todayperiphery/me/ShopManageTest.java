package com.ellafen.todayperiphery.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.index.ChooseLocationActivity;
import com.ellafen.todayperiphery.views.activitys.me.EditShopInfoActivity;
import com.ellafen.todayperiphery.views.activitys.me.ShopAddressActivity;
import com.ellafen.todayperiphery.views.activitys.me.ShopGlActivity;
import com.ellafen.todayperiphery.views.activitys.me.ShopLogoActivity;
import com.ellafen.todayperiphery.views.activitys.me.ShopResponsibleActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ShopCenterFragment;
import com.ellafen.todayperiphery.views.fragments.MeFragment;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopManageTest extends MeJob {
    private JsonObject shop() {
        return backend.store().get("shops", "1");
    }

    private EditShopInfoActivity editor() {
        signIn("13800000002");
        return start(EditShopInfoActivity.class);
    }

    private View shown(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void opensShopManagementFromMe() {
        signIn("13800000002");
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(MainActivity.TAB_ME).performClick();
        settle();
        View me = fragment(main, MeFragment.class, 0).getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_shops).getVisibility());
        assertEquals("已认证", text(me, R.id.tv_status));
        click(me, R.id.ll_shops);
        ShopGlActivity gl = follow(main, ShopGlActivity.class);
        ((ViewGroup) gl.findViewById(R.id.tabs)).getChildAt(ShopGlActivity.TAB_ME).performClick();
        settle();
        View center = fragment(gl, ShopCenterFragment.class, 0).getView();
        assertEquals("老北京炸酱面馆", text(center, R.id.tv_name));
        assertEquals("￥128.50", text(center, R.id.tv_money));
        click(center, R.id.btn_updatainfo);
        assertEquals(EditShopInfoActivity.class.getName(), nextStarted(gl).getComponent().getClassName());
    }

    @Test
    public void changesIndustry() {
        signIn("13800000002");
        ActivityController<EditShopInfoActivity> c = Robolectric.buildActivity(EditShopInfoActivity.class).create().start();
        click(c.get(), R.id.btn_logo);
        assertEquals("数据正在加载中", toast());
        EditShopInfoActivity a = c.resume().visible().get();
        settle();
        assertEquals("餐饮美食", text(shown(a), R.id.tv_classification));
        click(a, R.id.btn_classification);
        RecyclerView left = popup().findViewById(R.id.EasyRecylerView_left);
        assertEquals("休闲娱乐", text(left.getChildAt(1), R.id.tv_content));
        click(left.getChildAt(1), R.id.tv_content);
        RecyclerView right = popup().findViewById(R.id.EasyRecylerView_right);
        assertEquals("KTV", text(right.getChildAt(0), R.id.tv_content));
        click(popup(), R.id.btn_complete);
        assertEquals("2", shop().get("cate_id").getAsString());
        assertEquals("21", shop().get("industry").getAsString());
        assertEquals("审核中", text(shown(a), R.id.tv_classification));
    }

    @Test
    public void changesAddress() {
        Remember.putString("location_info_bean", "{\"address\":\"王府井大街88号\",\"cityCode\":\"010\",\"cityName\":\"北京市\",\"provinceCode\":\"110000\","
                + "\"districtCode\":\"110101\",\"latitude\":\"39.9149\",\"longitude\":\"116.4110\"}");
        Remember.putString("province_code", "110000");
        EditShopInfoActivity a = editor();
        click(a, R.id.btn_address);
        Intent open = nextStarted(a);
        ShopAddressActivity s = start(ShopAddressActivity.class, open);
        type(shown(s), R.id.ed_position, "");
        click(s, R.id.tv_submit);
        assertEquals("请输入具体位置", toast());
        type(shown(s), R.id.ed_position, "二层");
        click(s, R.id.btn_seleposition);
        Intent pick = nextStarted(s);
        ChooseLocationActivity choose = start(ChooseLocationActivity.class, pick);
        RecyclerView pois = choose.findViewById(R.id.pullToRefreshRecyclerView);
        pois.scrollToPosition(2);
        settle();
        click(pois.findViewHolderForAdapterPosition(2).itemView, R.id.ll_item);
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("王府井步行街", text(shown(s), R.id.tv_seleposition));
        click(s, R.id.tv_submit);
        assertEquals("王府井步行街", shop().get("address").getAsString());
        assertEquals("110101", shop().get("area").getAsString());
        assertEquals(260, shadowOf(s).getResultCode());
        shadowOf(a).receiveResult(open, 260, shadowOf(s).getResultIntent());
        assertEquals("审核中", text(shown(a), R.id.tv_address));
    }

    @Test
    public void changesResponsiblePerson() {
        EditShopInfoActivity a = editor();
        click(a, R.id.btn_responsible);
        Intent open = nextStarted(a);
        ShopResponsibleActivity s = start(ShopResponsibleActivity.class, open);
        assertEquals("李建国", text(shown(s), R.id.et_shop_name));
        type(shown(s), R.id.et_shop_name, "");
        click(s, R.id.tv_submit);
        assertEquals("请输入负责人姓名", toast());
        type(shown(s), R.id.et_shop_name, "李小明");
        type(shown(s), R.id.et_shop_phone, "13800000008");
        click(s, R.id.tv_submit);
        assertEquals("李小明", shop().get("principal").getAsString());
        assertEquals("13800000008", shop().get("phone").getAsString());
        shadowOf(a).receiveResult(open, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("审核中", text(shown(a), R.id.tv_responsible));
    }

    @Test
    public void changesLogo() throws Exception {
        EditShopInfoActivity a = editor();
        click(a, R.id.btn_logo);
        DialogFragment sample = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("LookBigdig");
        click(sample.getView(), R.id.iv_img);
        Intent open = nextStarted(a);
        ShopLogoActivity s = start(ShopLogoActivity.class, open);
        click(s, R.id.btn_uploadlogo);
        dialogClick(R.id.myutils_sheet_album);
        Intent pick = nextStarted(s);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logo.png");
        ImageIO.write(new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        click(s, R.id.toolbar_title_right);
        assertEquals("修改成功", toast());
        String logo = shop().get("logo").getAsString();
        assertNotEquals(open.getStringExtra("logo"), logo);
        assertTrue(logo, logo.contains("/files/u"));
        assertEquals(262, shadowOf(s).getResultCode());
    }
}
