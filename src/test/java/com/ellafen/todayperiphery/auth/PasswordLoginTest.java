package com.ellafen.todayperiphery.auth;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ellafen.todayperiphery.JobTest;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.PassWordLoginFragment;
import com.tumblr.remember.Remember;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PasswordLoginTest extends JobTest {
    @Test
    public void logsInWithStoredPassword() {
        LoginActivity a = start(LoginActivity.class);
        View page = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PassWordLoginFragment) page = f.getView();
        }
        ((EditText) page.findViewById(R.id.ed_phoneNumber)).setText("13800000001");
        ((EditText) page.findViewById(R.id.ed_password)).setText("abc123");
        page.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("登陆成功", toast());
        Intent next = nextStarted(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Remember.getString("token_value", "").isEmpty());
    }
}
