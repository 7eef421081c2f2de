package com.ellafen.todayperiphery.chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.index.VipMealActivity;
import com.ellafen.todayperiphery.views.activitys.release.UserReleaseActivity;
import com.tumblr.remember.Remember;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The payment channel popup of 套餐选择 and the privilege popup of a VIP release. */
public class VipPopupsTest extends ChatJob {
    @Test
    public void choosesAPaymentChannel() throws Exception {
        login("13800000001");
        final VipMealActivity a = start(VipMealActivity.class, new Intent().putExtra("chooseType", "1"));
        row((RecyclerView) a.findViewById(R.id.mEasyRecylerView), 0).findViewById(R.id.ll_item).performClick();
        a.findViewById(R.id.tv_sure).performClick();
        settle();
        popup().getContentView().findViewById(R.id.ll_weixin).performClick();
        assertEquals("此设备没有安装微信！", toast());
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0);
        a.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals(0.3f, a.getWindow().getAttributes().alpha, 0.01);
        popup().getContentView().findViewById(R.id.ll_zhifubao).performClick();
        until(() -> "支付失败!".equals(toast()));
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void choosesReleasePrivileges() throws Exception {
        buyVip("13800000002", "704");
        login("13800000002");
        Remember.putString("location_info_bean", "{\"poiName\":\"王府井\",\"latitude\":\"39.9149\",\"longitude\":\"116.4110\"}");
        UserReleaseActivity a = start(UserReleaseActivity.class, new Intent().putExtra("releasetype", "1"));
        a.findViewById(R.id.btn_openvip).performClick();
        settle();
        View pop = popup().getContentView();
        assertEquals(View.GONE, pop.findViewById(R.id.ll_Navigation).getVisibility());
        pop.findViewById(R.id.ll_senior).performClick();
        assertEquals("1,-1", Remember.getString("isuservipopen", ""));
        pop.findViewById(R.id.tv_cancle).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_phone).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_chat).getVisibility());
    }
}
