package com.ellafen.todayperiphery.chat;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.LastRegistParams;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.AgeActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.RegisterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The agreement, sex / merchant and age dialogs of registration. */
public class RegistrationDialogsTest extends ChatJob {
    @Test
    public void readsTheAgreement() {
        RegisterActivity a = start(RegisterActivity.class);
        a.findViewById(R.id.btn_userAgreement).performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("今日周边用户协议", ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.tv_upgrade_text)).getText().toString().contains("使用本应用即表示您同意"));
        d.findViewById(R.id.btn_cancel).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void choosesAgeSexAndMerchant() {
        LastRegistParams params = new LastRegistParams();
        params.set_t(backend.store().token("13800000003"));
        AgeActivity a = start(AgeActivity.class, new Intent().putExtra("params", params));
        a.findViewById(R.id.ed_Username).performClick();
        settle();
        DialogFragment age = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ageactivity");
        age.getView().findViewById(R.id.tv_sure).performClick();
        assertTrue(age.getDialog().isShowing());
        row((RecyclerView) age.getView().findViewById(R.id.easyRecyclerView), 3).findViewById(R.id.ll_item).performClick();
        age.getView().findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals("25-35", ((TextView) a.findViewById(R.id.ed_Username)).getText().toString());

        a.findViewById(R.id.btn_regist).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.btn_complete).performClick();
        assertEquals("请选择您的性别", toast());
        sex.findViewById(R.id.iv_two).performClick();
        sex.findViewById(R.id.btn_complete).performClick();
        Dialog merchant = ShadowDialog.getLatestDialog();
        merchant.findViewById(R.id.btn_complete).performClick();
        assertEquals("请选择您是否为商户经营者", toast());
        merchant.findViewById(R.id.iv_two).performClick();
        merchant.findViewById(R.id.btn_complete).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        JsonObject u = backend.store().user("13800000003");
        assertEquals("4", Store.s(u, "age"));
        assertEquals("2", Store.s(u, "sex"));
        assertEquals("0", Store.s(u, "is_business"));
    }

    @Test
    public void closesTheAgeDialogWhenThePhoneTurns() {
        LastRegistParams params = new LastRegistParams();
        params.set_t(backend.store().token("13800000003"));
        AgeActivity turned = turned(AgeActivity.class, new Intent().putExtra("params", params),
                a -> a.findViewById(R.id.ed_Username).performClick());
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("ageactivity"));
    }
}
