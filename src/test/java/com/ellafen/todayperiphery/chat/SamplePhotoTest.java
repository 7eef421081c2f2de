package com.ellafen.todayperiphery.chat;

import android.support.v4.app.DialogFragment;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.user.UserAuthenticationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The sample photo of the hand-held ID card in 实名认证. */
public class SamplePhotoTest extends ChatJob {
    @Test
    public void showsTheSamplePhoto() {
        login("13800000003");
        UserAuthenticationActivity a = start(UserAuthenticationActivity.class);
        a.findViewById(R.id.btn_lookImageExample).performClick();
        settle();
        DialogFragment sample = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("LookBigdigq");
        assertEquals("手持身份证照片", text(sample.getView(), R.id.tv_title).trim());
        sample.getView().findViewById(R.id.iv_img).performClick();
        settle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("LookBigdigq"));
    }
}
