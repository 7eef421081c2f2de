// Stand-in for the TakePhoto library's host activity: picks through Android's ACTION_PICK and hands back local copies as TResult.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoActivity extends Activity {
    private static final int PICK = 0x7A01;
    private int limit;

    public TakePhoto getTakePhoto() {
        return new TakePhoto() {
            @Override
            public void onPickMultiple(int max) {
                limit = max;
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                try {
                    startActivityForResult(pick, PICK);
                } catch (Exception e) {
                    takeFail(new TResult(new ArrayList<TImage>()), e.toString());
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) return;
        if (resultCode != RESULT_OK || data == null) {
            takeCancel();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        if (clip == null && data.getData() != null) uris.add(data.getData());
        ArrayList<TImage> images = new ArrayList<>();
        try {
            for (int i = 0; i < uris.size() && i < limit; i++) {
                File out = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + i + ".jpg");
                InputStream in = getContentResolver().openInputStream(uris.get(i));
                OutputStream os = new FileOutputStream(out);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                in.close();
                os.close();
                images.add(new TImage(out.getPath()));
            }
        } catch (Exception e) {
            takeFail(new TResult(images), e.toString());
            return;
        }
        takeSuccess(new TResult(images));
    }

    public void takeSuccess(TResult result) {}

    public void takeFail(TResult result, String msg) {}

    public void takeCancel() {}
}
