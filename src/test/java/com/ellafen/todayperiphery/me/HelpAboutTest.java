package com.ellafen.todayperiphery.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.me.AboutUsActivity;
import com.ellafen.todayperiphery.views.activitys.me.HelpCenterActivity;
import com.ellafen.todayperiphery.views.activitys.me.HelpDetailsActivity;
import com.ellafen.todayperiphery.views.activitys.me.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HelpAboutTest extends MeJob {
    private SettingActivity settings() {
        signIn("13800000001");
        return start(SettingActivity.class, new Intent().putExtra("phone", "13800000001").putExtra("is_bind", "0"));
    }

    @Test
    public void readsHelpQuestion() {
        SettingActivity s = settings();
        click(s, R.id.btn_helpcenter);
        HelpCenterActivity help = follow(s, HelpCenterActivity.class);
        RecyclerView groups = help.findViewById(R.id.mEasyRecylerView);
        assertEquals(2, groups.getAdapter().getItemCount());
        View first = groups.getChildAt(0);
        assertEquals("账号问题", text(first, R.id.tv_title));
        View question = ((RecyclerView) first.findViewById(R.id.mEasyRecylerView)).getChildAt(0);
        assertEquals("如何修改登录密码？", text(question, R.id.tv_title));
        click(question, R.id.tv_title);
        Intent next = nextStarted(help);
        assertEquals("<p>在“我 - 设置 - 修改密码”中获取短信验证码，再设置新密码。</p>", next.getStringExtra("content"));
        HelpDetailsActivity d = start(HelpDetailsActivity.class, next);
        assertEquals("如何修改登录密码？", text(d.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void checksForUpdateAndCallsSupport() {
        SettingActivity s = settings();
        click(s, R.id.btn_AboutUs);
        AboutUsActivity a = follow(s, AboutUsActivity.class);
        assertEquals("1.0", text(a.getWindow().getDecorView(), R.id.tv_Edition));
        click(a, R.id.btn_Edition);
        assertEquals("已是最新版本!", toast());
        click(a, R.id.btn_contact_service);
        dialogClick(R.id.btn_ok);
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
