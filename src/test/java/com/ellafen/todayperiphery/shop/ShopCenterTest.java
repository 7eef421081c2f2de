package com.ellafen.todayperiphery.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.loginregist.FindPasswordActivity;
import com.ellafen.todayperiphery.views.activitys.me.MyWalletActivity;
import com.ellafen.todayperiphery.views.activitys.me.ShopGlActivity;
import com.ellafen.todayperiphery.views.activitys.shop.TXlistActivity;
import com.ellafen.todayperiphery.views.activitys.shop.ShopCenterFragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopCenterTest extends ShopTest {
    @Test
    public void showsShopCentre() {
        ShopGlActivity a = shopTab(ShopGlActivity.TAB_ME);
        View v = fragment(a, ShopCenterFragment.class);
        assertEquals("老北京炸酱面馆", text(v, R.id.tv_name));
        assertEquals("1", text(v, R.id.tv_fansnum));
        assertEquals("￥128.50", text(v, R.id.tv_money));
        click(v, R.id.btn_transactionMM);
        Intent i = started(a, FindPasswordActivity.class);
        assertEquals("13800000002", i.getStringExtra("phone"));
        assertEquals("pay", i.getStringExtra("type"));
    }

    @Test
    public void showsShopQrCode() throws Exception {
        ShopGlActivity a = shopTab(ShopGlActivity.TAB_ME);
        final View v = fragment(a, ShopCenterFragment.class);
        await(() -> ((ImageView) v.findViewById(R.id.iv_erweima)).getDrawable() instanceof BitmapDrawable);
        click(v, R.id.btn_qrcode);
        ImageView shown = find(dialog().getWindow().getDecorView(), ImageView.class);
        Bitmap qr = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertEquals("2&1", text);
    }

    @Test
    public void deregistersShop() {
        ShopGlActivity a = shopTab(ShopGlActivity.TAB_ME);
        click(fragment(a, ShopCenterFragment.class), R.id.btn_Cancellationshop);
        assertTrue(a.isFinishing());
        assertTrue(backend.store().rows("shops").isEmpty());
    }

    @Test
    public void listsWithdrawals() {
        add("withdraws", "{id:'501',shop:'1',money:'50.00',status:'1',update_time:'NOW',create_time:'NOW'}");
        ShopGlActivity a = shopTab(ShopGlActivity.TAB_ME);
        click(fragment(a, ShopCenterFragment.class), R.id.btn_mywallet);
        MyWalletActivity w = start(MyWalletActivity.class, started(a, MyWalletActivity.class));
        click(view(w), R.id.tv_submit);
        TXlistActivity t = start(TXlistActivity.class, started(w, TXlistActivity.class));
        View r = row((RecyclerView) t.findViewById(R.id.easyRecyclerView), 0);
        assertEquals("交易编号：501", text(r, R.id.tv_order_number));
        assertEquals("50.00", text(r, R.id.tv_price));
        assertEquals("审核通过", text(r, R.id.tv_status));
    }
}
