package com.ellafen.todayperiphery;

import android.widget.TextView;

import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launcherOpens() {
        LoginOrRegistActivity a = Robolectric.buildActivity(LoginOrRegistActivity.class).setup().get();
        assertNotNull(a.getWindow().getDecorView());
    }
}
