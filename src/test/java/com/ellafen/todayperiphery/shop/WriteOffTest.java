package com.ellafen.todayperiphery.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.result.VerifYHJResult;
import com.ellafen.todayperiphery.utils.qrcode.activity.CaptureActivity;
import com.ellafen.todayperiphery.views.activitys.me.ShopGlActivity;
import com.ellafen.todayperiphery.views.activitys.me.YouHuiPopActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ErHeXiActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ErcodeResultActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ShopCodeCheckActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ShopGoodsPriceActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ShopHeXiaoFragment;
import com.ellafen.todayperiphery.views.activitys.shop.ShopQuanXianFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.push.PushTopics;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WriteOffTest extends ShopTest {
    static final String CODE = "73914025";

    /** 编码核销 from the 核销 tab: the code typed by the shop, verified by the server. */
    ErHeXiActivity byCode() {
        ShopGlActivity a = shopTab(ShopGlActivity.TAB_Three);
        click(fragment(a, ShopHeXiaoFragment.class), R.id.ll_bianma);
        return start(ErHeXiActivity.class, started(a, ErHeXiActivity.class));
    }

    @Test
    public void redeemsByScanningQrCode() {
        ShopGlActivity a = shopTab(ShopGlActivity.TAB_Three);
        View v = fragment(a, ShopHeXiaoFragment.class);
        click(v, R.id.ll_erweima);
        assertEquals("为了您能获得更好的体验，本软件需要开启相机权限后使用", text(dialog().getWindow().getDecorView(), R.id.title));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(v, R.id.ll_erweima);
        Intent scan = started(a, CaptureActivity.class);
        result(a, scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "3&" + CODE));
        VerifYHJResult r = (VerifYHJResult) started(a, ErcodeResultActivity.class).getSerializableExtra("params");
        assertEquals(CODE, r.getData().getList().getMycoupon_id());
        assertEquals("满100减20", r.getData().getList().getTitle());
    }

    @Test
    public void redeemsByTypingCode() {
        ErHeXiActivity e = byCode();
        click(view(e), R.id.tv_submit);
        assertEquals("请输入优惠券编码", toast());
        type(view(e), R.id.et_shop_brief, "11112222");
        click(view(e), R.id.tv_submit);
        assertEquals("用户提供的优惠券是其他商家发布的，请提醒用户核实", toast());
        type(view(e), R.id.et_shop_brief, CODE);
        click(view(e), R.id.tv_submit);
        VerifYHJResult r = (VerifYHJResult) started(e, ErcodeResultActivity.class).getSerializableExtra("params");
        assertEquals(CODE, r.getData().getList().getMycoupon_id());
    }

    /**
     * The shop charges 陈小红's coupon: the bill reaches her coupon screen, her cancelled payment
     * reopens the shop's 确定, and once paid the shop sees what came in, each a push of the server.
     * This one device stands for both of theirs (topics pass_3 and pass_2).
     */
    @Test
    public void chargesCustomerThroughPushes() throws Exception {
        call("13800000003", "coupon/get", "{id:'104'}");
        JsonObject mc = backend.store().first("mycoupons", x -> Store.s(x, "user").equals("3"));
        PushTopics.subscribe(RuntimeEnvironment.getApplication(), "pass_3");
        PushTopics.subscribe(RuntimeEnvironment.getApplication(), "pass_2");
        signIn("13800000003");
        YouHuiPopActivity coupon = start(YouHuiPopActivity.class, new Intent().putExtra("id", Store.s(mc, "id")));

        ErHeXiActivity e = byCode();
        type(view(e), R.id.et_shop_brief, Store.s(mc, "code"));
        click(view(e), R.id.tv_submit);
        ErcodeResultActivity a = start(ErcodeResultActivity.class, started(e, ErcodeResultActivity.class));
        View v = view(a);
        assertEquals("满100减20", text(v, R.id.tv_title_name));
        assertEquals("满100减20", text(v, R.id.tv_Discount_rate));
        click(v, R.id.toolbar_title_right);
        assertEquals("请输入金额", toast());
        type(v, R.id.ed_price, "150");
        click(v, R.id.toolbar_title_right);
        assertEquals("等待用户付款", toast());
        assertFalse(v.findViewById(R.id.toolbar_title_right).isClickable());
        DialogFragment bill = (DialogFragment) coupon.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals("请支付130.00元", text(bill.getView(), R.id.tv_pay_price));

        // She pays with Alipay, whose stand-in answers unpaid: the order is cancelled.
        signIn("13800000003");
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.ll_zhifubao);
        await(() -> v.findViewById(R.id.toolbar_title_right).isClickable());
        assertEquals("2", Store.s(backend.store().rows("orders").get(0), "status"));

        signIn("13800000002");
        click(v, R.id.toolbar_title_right);
        JsonObject order = backend.store().rows("orders").get(1);
        assertEquals("130.00", Store.s(order, "money"));
        backend.store().markPaid(Store.s(order, "id"));
        settle();
        View d = dialog().getWindow().getDecorView();
        assertEquals("客户消费金额：150.00", text(d, R.id.tv_all_price));
        assertEquals("实际收款：130.00元", text(d, R.id.tv_pay_price));
        assertEquals("优惠券抵扣：20.00", text(d, R.id.tv_Discount_price));
        click(d, R.id.btn_ok);
        assertTrue(a.isFinishing());
        assertEquals("258.50", Store.s(backend.store().rows("shops").get(0), "balance"));
    }

    @Test
    public void checksCodeThenChargesGoodsPrice() {
        ShopGlActivity a = shopTab(ShopGlActivity.TAB_F);
        click(fragment(a, ShopQuanXianFragment.class), R.id.ll_code_check);
        ShopCodeCheckActivity c = start(ShopCodeCheckActivity.class, started(a, ShopCodeCheckActivity.class));
        click(view(c), R.id.tv_submit);
        assertEquals("请输入优惠券编码", toast());
        type(view(c), R.id.et_shop_brief, CODE);
        click(view(c), R.id.tv_submit);
        ShopGoodsPriceActivity p = start(ShopGoodsPriceActivity.class, started(c, ShopGoodsPriceActivity.class));
        click(view(p), R.id.tv_submit);
        assertEquals("请输入商品金额", toast());
        type(view(p), R.id.et_shop_brief, "80");
        click(view(p), R.id.tv_submit);
        assertEquals("等待用户付款", toast());
        JsonObject order = backend.store().rows("orders").get(0);
        assertEquals("80.00", Store.s(order, "total"));
        assertEquals("401", Store.s(order, "mycoupon"));
    }
}
