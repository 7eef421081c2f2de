package com.ellafen.todayperiphery.utils.meishe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ellafen.todayperiphery.utils.picselect.PhotoSelectActivity;

/**
 * Records a video with the device's camera app and returns its local path as "videoPath".
 */
public class VideoRecordingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = PhotoSelectActivity.copyToFile(VideoRecordingActivity.this, data.getData(), ".mp4");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (path != null) setResult(RESULT_OK, new Intent().putExtra("videoPath", path));
                        finish();
                    }
                });
            }
        }).start();
    }
}
