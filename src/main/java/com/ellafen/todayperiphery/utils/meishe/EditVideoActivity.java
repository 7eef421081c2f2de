package com.ellafen.todayperiphery.utils.meishe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Video editor: no editing engine is at hand, so the video comes back as it was given.
 */
public class EditVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String videoPath = getIntent().getStringExtra("videoPath");
        if (videoPath != null) setResult(RESULT_OK, new Intent().putExtra("completeVideoPath", videoPath));
        finish();
    }
}
