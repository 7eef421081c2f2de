package com.ellafen.todayperiphery.auth;

import android.content.Intent;
import android.widget.ImageView;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.MainActivity;
import com.ellafen.todayperiphery.views.activitys.WelcomeActivity;
import com.ellafen.todayperiphery.views.activitys.loginregist.LoginOrRegistActivity;
import com.ellafen.todayperiphery.views.activitys.me.SettingActivity;
import com.ellafen.todayperiphery.views.fragments.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the welcome image, then the main screen when signed in, else the entry screen. */
public class WelcomeTest extends AuthTest {
    @Test
    public void takesSignedInUserBackInAndSignedOutUserToEntry() throws Exception {
        login(ME);
        final WelcomeActivity w = launch();
        waitFor(() -> ((ImageView) w.findViewById(R.id.iv_welcome)).getDrawable() != null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = follow(w, MainActivity.class);
        tab(main, MainActivity.TAB_ME);
        assertEquals("王小周", text(page(main, MeFragment.class), R.id.tv_username));
        click(page(main, MeFragment.class), R.id.btn_setting);
        SettingActivity s = follow(main, SettingActivity.class);
        click(s, R.id.btn_unlogin);
        press(R.id.btn_ok);
        WelcomeActivity again = launch();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        follow(again, LoginOrRegistActivity.class);
    }

    @Test
    public void leavingWelcomeOpensNoScreenLater() {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        settle();
        c.get().onBackPressed();
        c.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    /** Starts the manifest's launcher as the home screen does. */
    private WelcomeActivity launch() {
        Intent i = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), i.getComponent().getClassName());
        return start(WelcomeActivity.class, i);
    }
}
