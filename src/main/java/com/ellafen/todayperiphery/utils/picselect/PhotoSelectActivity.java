package com.ellafen.todayperiphery.utils.picselect;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to IMAGE_NUM images, or one video when "isselectionVideo" allows it, through the
 * system picker. Returns TYPE, DATA (local paths) and SIZE (byte sizes, parallel to DATA).
 */
public class PhotoSelectActivity extends Activity {
    public static final String IMAGE_NUM = "image_num";
    public static final String TYPE = "type";
    public static final String DATA = "data";
    public static final String SIZE = "size";
    public static final String IMAGE_TYPE = "image";
    public static final String VIDEO_TYPE = "video";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        if (getIntent().getBooleanExtra("isselectionVideo", false)) {
            pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(IMAGE_NUM, 9) > 1);
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        if (clip == null && data != null && data.getData() != null) uris.add(data.getData());
        if (resultCode != RESULT_OK || uris.isEmpty()) {
            finish();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = select(uris);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) setResult(RESULT_OK, result);
                        finish();
                    }
                });
            }
        }).start();
    }

    /** A video first in the choice is returned alone; otherwise the images, at most IMAGE_NUM. */
    private Intent select(List<Uri> uris) {
        String mime = getContentResolver().getType(uris.get(0));
        boolean video = mime != null && mime.startsWith("video/") && getIntent().getBooleanExtra("isselectionVideo", false);
        int max = video ? 1 : getIntent().getIntExtra(IMAGE_NUM, 9);
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> sizes = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= max) break;
            String type = getContentResolver().getType(uri);
            if (!video && type != null && !type.startsWith("image/")) continue;
            String path = copyToFile(this, uri, video ? ".mp4" : ".jpg");
            if (path == null) continue;
            paths.add(path);
            sizes.add(String.valueOf(new File(path).length()));
        }
        if (paths.isEmpty()) return null;
        return new Intent().putExtra(TYPE, video ? VIDEO_TYPE : IMAGE_TYPE).putExtra(DATA, paths).putExtra(SIZE, sizes);
    }

    /** Copies picked content to a file of the app; returns its path, or null when it can't be read. */
    public static String copyToFile(Context context, Uri uri, String suffix) {
        File dir = context.getExternalFilesDir("picked");
        if (dir == null) dir = new File(context.getFilesDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, System.nanoTime() + suffix);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
