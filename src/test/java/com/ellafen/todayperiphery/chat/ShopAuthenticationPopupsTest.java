package com.ellafen.todayperiphery.chat;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationActivity;
import com.ellafen.todayperiphery.views.activitys.user.ShopAuthenticationTwoFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The industry, opening month and business hours pickers of step 2 of 商家认证. */
public class ShopAuthenticationPopupsTest extends ChatJob {
    /** 陈小红 has done step 1; she opens step 2. */
    private View stepTwo() {
        login("13800000003");
        JsonObject rv = new JsonObject();
        rv.addProperty("id", "701");
        rv.addProperty("user", "3");
        rv.addProperty("name", "小红咖啡");
        rv.addProperty("status", "0");
        backend.store().rows("reviews").add(rv);
        ShopAuthenticationActivity a = start(ShopAuthenticationActivity.class);
        a.findViewById(R.id.tv_title2).performClick();
        settle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopAuthenticationTwoFragment) return f.getView();
        }
        return null;
    }

    @Test
    public void picksAnIndustry() {
        View page = stepTwo();
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择开业时间", toast());
        settle();
        page.findViewById(R.id.btn_classification).performClick();
        settle();
        View pop = popup().getContentView();
        RecyclerView left = pop.findViewById(R.id.EasyRecylerView_left), right = pop.findViewById(R.id.EasyRecylerView_right);
        assertEquals("中餐", text(row(right, 0), R.id.tv_content));
        row(left, 1).findViewById(R.id.tv_content).performClick();
        settle();
        row(right, 1).findViewById(R.id.tv_content).performClick();
        pop.findViewById(R.id.btn_complete).performClick();
        assertEquals("电影院", text(page, R.id.tv_classification));
    }

    @Test
    public void picksTheOpeningMonth() {
        View page = stepTwo();
        page.findViewById(R.id.btn_opening).performClick();
        View pop = popup().getContentView();
        spin(pop.findViewById(R.id.month), -1, 25);
        pop.findViewById(R.id.user_info_select_finish).performClick();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -1);
        if (c.get(Calendar.MONTH) == Calendar.DECEMBER) c.add(Calendar.YEAR, 1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(c.getTime()), text(page, R.id.tv_openingTime));
    }

    @Test
    public void picksBusinessHours() {
        View page = stepTwo();
        page.findViewById(R.id.btn_businessTime).performClick();
        popup().getContentView().findViewById(R.id.user_info_select_finish).performClick();
        popup().getContentView().findViewById(R.id.user_info_select_finish).performClick();
        assertEquals("提示开始结束时间不能一致，请修改", toast());
        settle();
        page.findViewById(R.id.btn_businessTime).performClick();
        spin(popup().getContentView().findViewById(R.id.year), 9, 16);
        popup().getContentView().findViewById(R.id.user_info_select_finish).performClick();
        spin(popup().getContentView().findViewById(R.id.year), 18, 16);
        spin(popup().getContentView().findViewById(R.id.month), 30, 16);
        popup().getContentView().findViewById(R.id.user_info_select_finish).performClick();
        assertEquals("09:00-18:30", text(page, R.id.tv_businessTime));
    }
}
