package com.ellafen.todayperiphery.chat;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ellafen.todayperiphery.R;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.domain.params.VerifYHJParams;
import com.ellafen.todayperiphery.domain.result.VerifYHJResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.tumblr.remember.Remember;
import com.ellafen.todayperiphery.views.activitys.shop.ErcodeResultActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.push.PushTopics;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shop sees what the customer paid once the payment push arrives. */
public class WriteOffDialogTest extends ChatJob {
    @Test
    public void showsTheWriteOffAmounts() throws Exception {
        login("13800000002");
        // The code check of 编码核销 (ErHeXiActivity, whose layout does not inflate yet) hands this screen its result.
        VerifYHJParams check = new VerifYHJParams();
        check.set_t(Remember.getString("token_value", ""));
        check.setMycoupon_id("73914025");
        VerifYHJResult verified = RetrofitManger.initRetrofit().create(IndexReposition.class).verifYHJ(check).execute().body();
        ErcodeResultActivity a = start(ErcodeResultActivity.class, new Intent().putExtra("params", verified));
        a.findViewById(R.id.toolbar_title_right).performClick();
        assertEquals("请输入金额", toast());
        settle();
        ((EditText) a.findViewById(R.id.ed_price)).setText("100");
        a.findViewById(R.id.toolbar_title_right).performClick();
        settle();
        assertEquals("等待用户付款", toast());

        JsonObject order = backend.store().first("orders", o -> "3".equals(Store.s(o, "type")));
        PushTopics.subscribe(RuntimeEnvironment.getApplication(), "pass_2");
        backend.store().markPaid(Store.s(order, "id"));
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("客户消费金额：100.00", text(d.getWindow().getDecorView(), R.id.tv_all_price));
        assertEquals("实际收款：" + Store.s(order, "money") + "元", text(d.getWindow().getDecorView(), R.id.tv_pay_price));
        assertEquals("优惠券抵扣：" + Store.s(order, "dic"), text(d.getWindow().getDecorView(), R.id.tv_Discount_price));
        d.findViewById(R.id.btn_ok).performClick();
        assertTrue(a.isFinishing());
    }
}
