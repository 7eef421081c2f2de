package com.ellafen.todayperiphery.me;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.me.EditingInformationActivity;
import com.ellafen.todayperiphery.views.activitys.me.EditingUserNameActivity;
import com.google.gson.JsonObject;
import com.tumblr.remember.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

    /** The media scanner, which turns the file the camera is to write into a content uri (target SDK 23). */
    public static class MediaScanner extends ContentProvider {
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cropsTheShotTakenWhileTheScreenWasRecreated() {
        signIn("13800000001");
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<EditingInformationActivity> c = Robolectric.buildActivity(EditingInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditingInformationActivity.class)).setup();
        settle();
        click(c.get(), R.id.iv_avatar);
        dialogClick(R.id.myutils_sheet_camera);
        Intent cancelled = nextStarted(c.get());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cancelled.getAction());
        shadowOf(c.get()).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        assertNull(nextStarted(c.get()));

        click(c.get(), R.id.iv_avatar);
        dialogClick(R.id.myutils_sheet_camera);
        ShadowActivity.IntentForResult shot = shadowOf(c.get()).getNextStartedActivityForResult();
        String photo = MediaScanner.scanned;
        SystemClock.sleep(5000);
        c.recreate();
        settle();
        shadowOf(c.get()).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, null);
        Intent crop = nextStarted(c.get());
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData().getPath());
    }
}
