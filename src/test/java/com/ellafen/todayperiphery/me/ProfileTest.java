package com.ellafen.todayperiphery.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.me.EditingInformationActivity;
import com.ellafen.todayperiphery.views.activitys.me.EditingUserNameActivity;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends MeJob {
    private EditingInformationActivity profile() {
        signIn("13800000001");
        EditingInformationActivity a = start(EditingInformationActivity.class);
        assertEquals("ID:1", text(a.getWindow().getDecorView(), R.id.tv_userid));
        return a;
    }

    @Test
    public void editsNickname() {
        EditingInformationActivity a = profile();
        assertEquals("王小周", text(a.getWindow().getDecorView(), R.id.tv_username));
        click(a, R.id.btn_username);
        Intent edit = nextStarted(a);
        EditingUserNameActivity e = start(EditingUserNameActivity.class, edit);
        type(e.getWindow().getDecorView(), R.id.et_shop_brief, "周");
        click(e, R.id.tv_submit);
        assertEquals("昵称字数限制为2-6个字，请重新输入", toast());
        type(e.getWindow().getDecorView(), R.id.et_shop_brief, "周末达人");
        click(e, R.id.tv_submit);
        shadowOf(a).receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        settle();
        assertEquals("昵称修改成功", toast());
        assertEquals("周末达人", backend.store().user("13800000001").get("nickname").getAsString());
        assertEquals("周末达人", text(a.getWindow().getDecorView(), R.id.tv_username));
        assertEquals("周末达人", Remember.getString("username", ""));
    }

    @Test
    public void changesAvatarFromAlbum() {
        EditingInformationActivity a = profile();
        click(a, R.id.iv_avatar);
        dialogClick(R.id.myutils_sheet_album);
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent crop = nextStarted(a);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        settle();
        assertEquals("修改成功", toast());
        JsonObject me = backend.store().user("13800000001");
        String avatar = me.get("avatar").getAsString();
        assertNotNull(backend.store().file(avatar.substring(avatar.lastIndexOf('/') + 1)));
    }
}
