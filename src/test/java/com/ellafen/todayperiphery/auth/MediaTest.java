package com.ellafen.todayperiphery.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;

import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.views.activitys.PhotosGalleryActivity;
import com.ellafen.todayperiphery.views.activitys.VideoActivity;
import com.ellafen.todayperiphery.views.activitys.release.TutuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures full screen, video and the camera component. */
public class MediaTest extends AuthTest {
    @Test
    public void galleryPagesFromTappedPicture() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(backend.url() + "files/ph-6fa8dc.png", backend.url() + "files/ph-f6b26b.png"));
        PhotosGalleryActivity a = start(PhotosGalleryActivity.class,
                new Intent().putExtra("image_urls", urls).putExtra("image_index", 1).putExtra("select", ""));
        assertEquals("2/2", text(a, R.id.indicator));
        assertEquals(View.GONE, a.findViewById(R.id.photos_page).getVisibility());
        click(a, R.id.gallery_back);
        assertTrue(a.isFinishing());
        assertEquals(urls, shadowOf(a).getResultIntent().getStringArrayListExtra("photos"));
    }

    @Test
    public void playsVideo() {
        String url = backend.url() + "files/clip.mp4";
        VideoActivity a = start(VideoActivity.class, new Intent().putExtra("videopath", url));
        assertEquals("视频播放", text(a, R.id.toolbar_title));
        assertEquals(url, shadowOf((android.widget.VideoView) a.findViewById(R.id.videoview)).getVideoPath());
        assertTrue(((android.widget.VideoView) a.findViewById(R.id.videoview)).isPlaying());
    }

    @Test
    public void cameraComponentReturnsCapturedPhoto() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(pm).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        TutuActivity a = start(TutuActivity.class);
        snap(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(new File(shadowOf(a).getResultIntent().getStringExtra("path")).length() > 0);
    }
}
